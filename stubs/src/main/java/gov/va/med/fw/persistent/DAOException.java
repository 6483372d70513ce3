/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.persistent;

/**
 * Thrown by a data access object when reading or writing the database fails; carries the failure as its cause.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 2211749613442964117L;

	public DAOException(String message) {
		super(message);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
