package gov.va.med.ciss.service.vss;

import gov.va.med.ciss.service.LoadLog;

/**
 * Load log for VSS data loads
 */
public class VssLoadLog extends LoadLog<VssLoadLog> {

	/**
	 * Kept fixed so that serialized load logs stay readable after the class changes.
	 */
	private static final long serialVersionUID = -2095272548705951577L;

}
