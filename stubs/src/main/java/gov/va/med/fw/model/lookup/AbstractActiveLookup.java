/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A lookup whose entries can be retired: it carries an active flag (attribute {@code active}), and only active
 * entries are offered for new use.
 */
@MappedSuperclass
public abstract class AbstractActiveLookup extends AbstractLookup {

	private static final long serialVersionUID = 5090573478329010941L;

	private boolean active = true;

	protected AbstractActiveLookup() {
	}

	/**
	 * Copy constructor: the copy has the key, code, name, description and active flag of the given lookup.
	 */
	protected AbstractActiveLookup(AbstractActiveLookup l) {
		super(l);
		active = l.active;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("active", active);
	}
}
