package gov.va.med.ciss.ui;

/**
 * The CISSSessionUpdateType defines what (context) data is being updated via
 * the CISSSession setters.
 * 
 *
 */
public enum CISSSessionUpdateType {
	/**
	 * There is one constant per CISSSession setter family. Listeners use it to tell how to read
	 * the portable data.
	 */
	UPDATE_SITE_CONTEXT, UPDATE_USER_CONTEXT, UPDATE_USER_TIME_ZONE, UPDATE_PATIENT_CONTEXT, 
	UPDATE_VISTA_AUTH_TOKEN, UPDATE_STATION_SSN
}
