package gov.va.med.ciss.service.vista;

/**
 * An RPC could not be run in VistA, or VistA answered it with an error.
 */
public class RPCException extends Exception {

	private static final long serialVersionUID = -3177474380391813236L;

	public RPCException(String message) {
		super(message);
	}

	public RPCException(String message, Throwable cause) {
		super(message, cause);
	}
}
