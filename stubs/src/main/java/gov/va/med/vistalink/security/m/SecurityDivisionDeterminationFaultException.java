/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.security.m;

import gov.va.med.exception.FoundationsException;

/**
 * The division is not valid for the user.
 */
public class SecurityDivisionDeterminationFaultException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public SecurityDivisionDeterminationFaultException(String message) {
		super(message);
	}
}
