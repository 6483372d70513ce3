/*
 * Contract for recording VistaLink sign-on attempts; the constants give the action and status text
 * put in each VistaAccessLogEntry, and logAccess returns the stored entry.
 */
package gov.va.med.ciss.service.vistalink;

import gov.va.med.ciss.service.common.VistaAccessLogEntry;

public interface VistaLinkAuditService
{
	public static final String VL_ACTION_LOGIN = "LOGIN";
	public static final String VL_STATUS_WARNING = "WARNING";
	public static final String VL_STATUS_ERROR = "ERROR"; 
	public static final String VL_STATUS_SUCCESS = "SUCCESS";

	public VistaAccessLogEntry logAccess(VistaAccessLogEntry entry);
}
