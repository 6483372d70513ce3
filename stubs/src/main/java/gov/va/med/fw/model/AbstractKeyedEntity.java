/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.proxy.HibernateProxyHelper;

/**
 * Base class of the persistent entities that have a generated numeric key, mapped as attribute {@code id} (an
 * entity names its column with {@code @AttributeOverride(name="id", ...)}). The key is mapped on its getter, so
 * the entities of this hierarchy use property access unless they say otherwise with {@code @Access}.
 * <p>
 * Two keyed entities are equal when they are of one class and have the same key; an entity not yet saved equals
 * only itself. The hash code depends on the class only, so it does not change when the entity is saved.
 *
 * @param <T> the type of the entity itself, which its {@link EntityKey} identifies
 */
@MappedSuperclass
public abstract class AbstractKeyedEntity<T> extends AbstractEntity {

	private static final long serialVersionUID = 6127365823160839512L;

	private Long id;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the key identifying this entity, holding a null key value while the entity is not saved
	 */
	@Transient
	@SuppressWarnings("unchecked")
	public EntityKey<T> getEntityKey() {
		return new BaseEntityKey<T>(getId(), (Class<T>) HibernateProxyHelper.getClassWithoutInitializingProxy(this));
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		builder.append("id", getId());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AbstractKeyedEntity)) {
			return false;
		}
		Long key = getId();
		return key != null && key.equals(((AbstractKeyedEntity<?>) o).getId())
				&& HibernateProxyHelper.getClassWithoutInitializingProxy(this)
						.equals(HibernateProxyHelper.getClassWithoutInitializingProxy(o));
	}

	@Override
	public int hashCode() {
		return HibernateProxyHelper.getClassWithoutInitializingProxy(this).getName().hashCode();
	}
}
