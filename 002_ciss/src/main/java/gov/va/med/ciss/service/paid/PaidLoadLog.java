/*
 * Adds no fields of its own; all state comes from LoadLog, typed to this class.
 */
package gov.va.med.ciss.service.paid;

import gov.va.med.ciss.service.LoadLog;

public class PaidLoadLog extends LoadLog<PaidLoadLog> {

	private static final long serialVersionUID = -2095272548705951577L;

}
