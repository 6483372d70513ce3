/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import java.util.Objects;

/**
 * The plain entity key: a key value, the class of the entity and, optionally, the version of the entity seen.
 *
 * @param <T> the type of the entity identified
 */
public class BaseEntityKey<T> implements VersionedEntityKey<T> {

	private static final long serialVersionUID = -2710651283526400977L;

	private final Object keyValue;

	private final Integer version;

	private final Class<T> entityClass;

	public BaseEntityKey(Object keyValue, Class<T> entityClass) {
		this(keyValue, null, entityClass);
	}

	public BaseEntityKey(Object keyValue, Integer version, Class<T> entityClass) {
		this.keyValue = keyValue;
		this.version = version;
		this.entityClass = entityClass;
	}

	@Override
	public Object getKeyValue() {
		return keyValue;
	}

	@Override
	public String getKeyValueAsString() {
		return keyValue == null ? null : keyValue.toString();
	}

	@Override
	public Class<T> getEntityClass() {
		return entityClass;
	}

	@Override
	public Integer getVersion() {
		return version;
	}

	/**
	 * Two keys are equal when they name the same entity class and key value; the version is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof EntityKey)) {
			return false;
		}
		EntityKey<?> other = (EntityKey<?>) o;
		return Objects.equals(entityClass, other.getEntityClass()) && Objects.equals(keyValue, other.getKeyValue());
	}

	@Override
	public int hashCode() {
		return Objects.hash(entityClass, keyValue);
	}

	@Override
	public String toString() {
		return (entityClass == null ? "?" : entityClass.getSimpleName()) + "[" + keyValue
				+ (version == null ? "" : ", version " + version) + "]";
	}
}
