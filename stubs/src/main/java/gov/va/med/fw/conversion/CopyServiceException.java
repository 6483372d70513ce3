/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.conversion;

/**
 * Thrown when the state of one object cannot be copied into another.
 */
public class CopyServiceException extends RuntimeException {

	private static final long serialVersionUID = 7915024735405542129L;

	public CopyServiceException(String message) {
		super(message);
	}

	public CopyServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
