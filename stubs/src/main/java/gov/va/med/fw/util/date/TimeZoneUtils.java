/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util.date;

import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The time zones users may choose, and the time zone of the user signed in on the running thread.
 */
public class TimeZoneUtils {

	/** The time zones users may choose: time zone ID to display name, in display order. */
	public static final Map<String, String> TIME_ZONES;

	static {
		Map<String, String> zones = new LinkedHashMap<>();
		zones.put("US/Eastern", "Eastern Time");
		zones.put("US/Central", "Central Time");
		zones.put("US/Mountain", "Mountain Time");
		zones.put("US/Arizona", "Mountain Time (Arizona)");
		zones.put("US/Pacific", "Pacific Time");
		zones.put("US/Alaska", "Alaska Time");
		zones.put("US/Aleutian", "Hawaii-Aleutian Time (Aleutian Islands)");
		zones.put("US/Hawaii", "Hawaii Time");
		zones.put("America/Puerto_Rico", "Atlantic Time (Puerto Rico, Virgin Islands)");
		zones.put("Pacific/Guam", "Chamorro Time (Guam, Northern Mariana Islands)");
		zones.put("US/Samoa", "Samoa Time");
		zones.put("Asia/Manila", "Philippine Time");
		TIME_ZONES = Collections.unmodifiableMap(zones);
	}

	/**
	 * @return the time zone on the profile of the user signed in on this thread; the server's time zone when no
	 *         user is signed in or the user has not chosen one
	 */
	public static TimeZone getTimeZone() {
		UserPrincipal<?> user = SecurityContextHelper.getCurrentUser();
		TimeZone timeZone = user == null ? null : user.getTimeZone();
		return timeZone == null ? TimeZone.getDefault() : timeZone;
	}
}
