/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Objects;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.proxy.HibernateProxyHelper;

/**
 * Base class of the terminology entities: a row of a reference table with a numeric key (attribute
 * {@code identifier}), a code, a name and a description. A subclass names its table and columns with
 * {@code @Table} and {@code @AttributeOverride(name="identifier"|"code"|"name"|"description", ...)}.
 * <p>
 * The attributes are mapped on the fields (field access), so that a subclass may decorate what its getters return
 * (e.g. a facility's name with its station number) without that reaching the database or the cache.
 * <p>
 * Two lookups are equal when they are of one class and have the same code.
 */
@MappedSuperclass
public abstract class AbstractLookup extends AbstractEntity implements Lookup {

	private static final long serialVersionUID = -1651203896442718745L;

	@Id
	private Long identifier;

	private String code;

	private String name;

	private String description;

	protected AbstractLookup() {
	}

	/**
	 * Copy constructor: the copy has the key, code, name and description of the given lookup.
	 */
	protected AbstractLookup(AbstractLookup l) {
		identifier = l.identifier;
		code = l.code;
		name = l.name;
		description = l.description;
	}

	public Long getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Long identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		builder.append("identifier", identifier).append("code", code).append("name", name);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AbstractLookup)) {
			return false;
		}
		return HibernateProxyHelper.getClassWithoutInitializingProxy(this)
				.equals(HibernateProxyHelper.getClassWithoutInitializingProxy(o))
				&& Objects.equals(getCode(), ((AbstractLookup) o).getCode());
	}

	@Override
	public int hashCode() {
		return Objects.hash(HibernateProxyHelper.getClassWithoutInitializingProxy(this).getName(), getCode());
	}
}
