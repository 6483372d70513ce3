/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import gov.va.med.fw.model.EntityKey;

import java.io.Serializable;

/**
 * A party known to the application by name and, once stored, by its entity key.
 *
 * @param <T> the concrete type of the principal
 */
public interface Principal<T> extends java.security.Principal, Serializable {

	/**
	 * @return the key of the stored principal, or null if it is not stored yet
	 */
	EntityKey<?> getEntityKey();
}
