/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service;

/**
 * Thrown when an update is requested for an entity whose incoming state matches the state on file.
 */
public class EntityNotChangedException extends ServiceException {

	private static final long serialVersionUID = -4177307713916305146L;

	public EntityNotChangedException(String message) {
		super(message);
	}

	public EntityNotChangedException(String message, Throwable cause) {
		super(message, cause);
	}
}
