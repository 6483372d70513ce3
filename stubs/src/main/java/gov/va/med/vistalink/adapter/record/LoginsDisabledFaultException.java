/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.record;

import gov.va.med.exception.FoundationsException;

/**
 * Sign-on refused because logins are disabled on the M system.
 */
public class LoginsDisabledFaultException extends FoundationsException {

	private static final long serialVersionUID = 1L;

	public LoginsDisabledFaultException(String message) {
		super(message);
	}
}
