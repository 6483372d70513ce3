package gov.va.med.pcmm.persistence;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.proxy.HibernateProxyHelper;

/**
 * Base of PCMM persistent objects, including the read-only ones derived from database views that have no
 * generated id of their own. Two objects are equal when they are of the same class and their required
 * (business) fields, compared by {@link #requiredEquals(Object)}, are equal.
 * 
 * @param <T> the class itself
 */
public abstract class AbstractDerivedPersistent<T> implements Persistent {

	private static final long serialVersionUID = 2950436377357203581L;

	/**
	 * @return true if the required fields of this object and the other, of the same class, are equal
	 */
	protected abstract boolean requiredEquals(T o);

	/**
	 * @return the hash code of the required fields compared by {@link #requiredEquals(Object)}
	 */
	protected abstract int requiredHashCode();

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || HibernateProxyHelper.getClassWithoutInitializingProxy(this) 
				!= HibernateProxyHelper.getClassWithoutInitializingProxy(o)) {
			return false;
		}
		return requiredEquals((T) o);
	}

	@Override
	public int hashCode() {
		return requiredHashCode();
	}

	/**
	 * @return the id of the object, or null if the object is null
	 */
	protected static Long nullSafeGetId(IdentifiedObject o) {
		return o == null ? null : o.getId();
	}

	/**
	 * @return the id of the framework entity, or null if the entity is null
	 */
	protected static Long nullSafeGetId(AbstractKeyedEntity<?> o) {
		return o == null ? null : o.getId();
	}

	/**
	 * @return the identifier of the framework lookup (e.g. a CISS facility), or null if the lookup is null
	 */
	protected static Long nullSafeGetId(AbstractLookup o) {
		return o == null ? null : o.getIdentifier();
	}
}
