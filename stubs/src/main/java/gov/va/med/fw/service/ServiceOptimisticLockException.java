/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Thrown when the version of an entity a caller holds no longer matches the version on file.
 * Carries the entity on file and an error type the user interface can show.
 */
public class ServiceOptimisticLockException extends RuntimeException {

	private static final long serialVersionUID = -6036455866512512519L;

	private AbstractKeyedEntity<?> entity;

	private String errorType;

	public ServiceOptimisticLockException(String message) {
		super(message);
	}

	public ServiceOptimisticLockException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @return the entity on file whose version differs
	 */
	public AbstractKeyedEntity<?> getEntity() {
		return entity;
	}

	public void setEntity(AbstractKeyedEntity<?> entity) {
		this.entity = entity;
	}

	/**
	 * @return the error type, e.g. ROLE_DATA_CHANGED_ERROR
	 */
	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
