/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.security.m;

import gov.va.med.exception.FoundationsException;

/**
 * The user is not authorized to sign on or to run the RPC.
 */
public class SecurityUserAuthorizationException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public SecurityUserAuthorizationException(String message) {
		super(message);
	}
}
