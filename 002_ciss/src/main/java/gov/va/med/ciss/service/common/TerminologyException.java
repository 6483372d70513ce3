/*
 * Service exception for terminology failures, carrying a message and, through the second
 * constructor, the exception that caused it.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.fw.service.ServiceException;

public class TerminologyException extends ServiceException {

	private static final long serialVersionUID = -4621224528548563655L;

	public TerminologyException(String msg) {
		super(msg);
	}
	
	public TerminologyException(String msg, Exception ex) {
		super(msg, ex);
	}
}
