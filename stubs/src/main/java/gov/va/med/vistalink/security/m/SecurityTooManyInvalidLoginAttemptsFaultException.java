/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.security.m;

import gov.va.med.exception.FoundationsException;

/**
 * Too many invalid sign-on attempts.
 */
public class SecurityTooManyInvalidLoginAttemptsFaultException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public SecurityTooManyInvalidLoginAttemptsFaultException(String message) {
		super(message);
	}
}
