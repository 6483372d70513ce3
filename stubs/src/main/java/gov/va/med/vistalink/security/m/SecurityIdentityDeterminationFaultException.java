/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.security.m;

import gov.va.med.exception.FoundationsException;

/**
 * The user could not be matched with a NEW PERSON entry.
 */
public class SecurityIdentityDeterminationFaultException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public SecurityIdentityDeterminationFaultException(String message) {
		super(message);
	}
}
