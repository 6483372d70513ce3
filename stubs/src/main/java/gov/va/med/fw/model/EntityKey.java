/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Identifies one persistent entity: the class of the entity and the value of its key.
 *
 * @param <T> the type of the entity identified
 */
public interface EntityKey<T> extends Serializable {

	/**
	 * @return the value of the entity's key (its primary key, or another unique value such as a VPID)
	 */
	Object getKeyValue();

	/**
	 * @return the key value as a string, or null when there is no key value
	 */
	String getKeyValueAsString();

	/**
	 * @return the class of the entity identified
	 */
	Class<T> getEntityClass();
}
