/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.security.m;

import gov.va.med.exception.FoundationsException;

/**
 * The access code/verify code pair is not valid.
 */
public class SecurityAccessVerifyCodePairInvalidException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public SecurityAccessVerifyCodePairInvalidException(String message) {
		super(message);
	}
}
