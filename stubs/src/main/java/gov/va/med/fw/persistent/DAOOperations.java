/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.persistent;

import gov.va.med.fw.model.EntityKey;

/**
 * The operations every data access object offers on any entity: read by key, insert, merge and remove.
 */
public interface DAOOperations {

	/**
	 * @return the entity the key identifies, or null when there is none or the key has no value
	 */
	<T> T getByKey(EntityKey<T> key);

	/**
	 * Merges the state of the entity into the persistence context and writes it to the database at once.
	 *
	 * @return the managed entity holding the merged state
	 */
	<T> T mergeAndFlush(T entity);

	/**
	 * Makes a new entity persistent; it is written when the transaction commits or flushes.
	 */
	void persist(Object entity);

	/**
	 * Makes a new entity persistent and writes it to the database at once, so that its generated key is set.
	 */
	void insertObject(Object entity);

	/**
	 * Removes the entity from the database.
	 */
	void remove(Object entity);
}
