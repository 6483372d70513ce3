/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

/**
 * Thrown when a component finds its configuration incomplete or inconsistent.
 */
public class InvalidConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 5236213474417236424L;

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
