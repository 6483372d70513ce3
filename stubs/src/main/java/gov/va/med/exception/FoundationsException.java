/* Stand-in for the VistaLink/KAAJEE foundations library (gov.va.med.exception), written from its callers in this project. */
package gov.va.med.exception;

/**
 * Checked exception at the root of the VistaLink client's faults: the VistA stand-in throws its subclasses when a
 * sign-on or an RPC fails.
 */
public class FoundationsException extends Exception {

	private static final long serialVersionUID = 4516307146155232816L;

	public FoundationsException(String message) {
		super(message);
	}

	public FoundationsException(String message, Throwable cause) {
		super(message, cause);
	}
}
