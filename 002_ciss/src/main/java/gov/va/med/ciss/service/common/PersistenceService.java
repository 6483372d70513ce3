/*
 * Declares generic retrieval of an object by entity key, and saving an object.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.fw.model.EntityKey;

public interface PersistenceService {
	<T> T retrieve(EntityKey<T> key);

	<T> T saveObject(T obj);
}
