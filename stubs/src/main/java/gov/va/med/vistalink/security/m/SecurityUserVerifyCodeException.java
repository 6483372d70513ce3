/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.security.m;

import gov.va.med.exception.FoundationsException;

/**
 * The verify code has expired or needs changing.
 */
public class SecurityUserVerifyCodeException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public SecurityUserVerifyCodeException(String message) {
		super(message);
	}
}
