/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A lookup whose entries are maintained by the application: it carries a version number (attribute
 * {@code version}) that JPA checks and increments on each update.
 */
@MappedSuperclass
public abstract class AbstractVersionedLookup extends AbstractLookup {

	private static final long serialVersionUID = 8263120190542779409L;

	@Version
	private Integer version;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("version", version);
	}
}
