package gov.va.med.ciss.service.vista;

import javax.resource.ResourceException;

/**
 * VistA answered an RPC with an error (an error block, or a <code>-1^message</code> reply), or the reply could not be
 * read into the expected records.
 */
public class RpcErrorException extends ResourceException {

	private static final long serialVersionUID = 6312853745032916407L;

	public RpcErrorException(String message) {
		super(message);
	}

	public RpcErrorException(String message, Throwable cause) {
		super(message, cause);
	}
}
