/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service;

/**
 * Checked exception thrown by services when a business or technical operation fails.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 2946377306418627457L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
