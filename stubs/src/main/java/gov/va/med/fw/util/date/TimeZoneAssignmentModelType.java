/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util.date;

/**
 * Where the time zone a user sees dates in comes from.
 */
public enum TimeZoneAssignmentModelType {

	/** The time zone the user chose, kept on the user's profile. */
	USER_PROFILE
}
