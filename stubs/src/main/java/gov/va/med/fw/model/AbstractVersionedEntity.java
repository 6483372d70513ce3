/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.proxy.HibernateProxyHelper;

/**
 * A keyed entity that also carries a version number, mapped as attribute {@code version}, which JPA checks and
 * increments on each update (optimistic locking). Its {@link #getEntityKey()} carries the version, so a service
 * given the key can tell whether the entity on file changed since the key was taken.
 *
 * @param <T> the type of the entity itself
 */
@MappedSuperclass
public abstract class AbstractVersionedEntity<T> extends AbstractKeyedEntity<T> {

	private static final long serialVersionUID = -5489437335000622460L;

	private Integer version;

	@Version
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return a {@link VersionedEntityKey} with this entity's key and version
	 */
	@Override
	@Transient
	@SuppressWarnings("unchecked")
	public EntityKey<T> getEntityKey() {
		return new BaseEntityKey<T>(getId(), getVersion(),
				(Class<T>) HibernateProxyHelper.getClassWithoutInitializingProxy(this));
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("version", getVersion());
	}
}
