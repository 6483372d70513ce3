/*
 * Static helpers for date and time work: shared format patterns, a far-future sentinel,
 * null-tolerant conversion of raw values, formatting of instants in a user's time zone, and
 * trimming the time part off VistA date strings. The formatting methods chain: a user is turned
 * into a zone, then each date is shifted to that zone and printed with zone.
 */
package gov.va.med.pcmm.util;

import gov.va.med.fw.security.UserPrincipal;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

public final class DateUtil {
	public static final String DATE_ONLY = "M/d/yyyy";
	public static final String TWO_DIGIT_DATE_ONLY = "MM/dd/yyyy";
	public static final String MILITARY_DATE_TIME = "M/d/yyyy HH:mm";
	public static final String MILITARY_DATE_TIME_SECONDS = "M/d/yyyy HH:mm:ss";	
	public static final String MILITARY_DATE_TIME_WITH_ZONE = "M/d/yyyy HH:mm z";
	public static final String MILITARY_DATE_TIME_SECONDS_WITH_ZONE = "M/d/yyyy HH:mm:ss z";
	public static final String TWO_DIGIT_MILITARY_DATE_TIME = "MM/dd/yyyy HH:mm";
	public static final String MSD_TO_LSD = "yyyyMMddHHmm";
	public static final String TWO_DIGIT_DATE_TIME_MASK = "99/99/9999 99:99";
    /**
     * Built in the JVM default zone when the class loads, so a later change to the default zone
     * does not move it.
     */
    public static final ZonedDateTime END_OF_TIME = ZonedDateTime.of(2999, 1, 1, 0, 0, 0, 0, ZoneId.of(TimeZone.getDefault().getID()));
    
    public static ZonedDateTime currentMinute(){
        // Drops seconds and smaller fields, so two calls in the same minute give equal values.
        return ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }
    
    public static ZonedDateTime nullSafeDateTime(Object object){
        if (object==null){
            return null;
        }
        // Non-null input must already be a ZonedDateTime or the cast throws ClassCastException.
        return (ZonedDateTime)object;
    }

    public static LocalDate nullSafeLocalDate(Object object){
        if (object==null){
            return null;
        }
        String str = (String)object;
        // The string must be ISO yyyy-MM-dd or LocalDate.parse throws DateTimeParseException.
        return LocalDate.parse(str);
    }
    
    /**
     * @param currentUser
     * @return Return the time zone of the current user.
     */
    public static ZoneId getUserTimeZone(UserPrincipal<?> currentUser) {
        // Falls back to the JVM default zone when the user has no zone set; a null user throws
        // NullPointerException.
        return currentUser.getTimeZone()!=null ? currentUser.getTimeZone().toZoneId(): 
            ZoneId.of(TimeZone.getDefault().getID());
    }
    
    /**
     * Formats an input date in the local time in the user's time zone.
     * @param user
     * @param date
     */
    public static String localFormat(UserPrincipal<?> user, ZonedDateTime date) {
        return localFormat(getUserTimeZone(user), date);
    }    
    
    public static String localFormat(ZoneId userZone, ZonedDateTime date) {
        // The same instant is shown as wall time in the user's zone with the zone name, and null
        // prints as "(unspecified)".
        return date == null ? "(unspecified)"
                : date.withZoneSameInstant(userZone).format(
                        DateTimeFormatter.ofPattern(DateUtil.MILITARY_DATE_TIME_WITH_ZONE));
    }  
    
    public static String getDateRangeDescription(ZoneId userZone, ZonedDateTime startDate, ZonedDateTime endDate) {
        if (startDate != null && endDate != null) {
            return "between " + localFormat(userZone, startDate) + " and " + localFormat(userZone, endDate);
        } else if (startDate != null) {
            return "from " + localFormat(userZone, startDate) + " onward";
        } else {
            // Reached also when both dates are null, which gives "before (unspecified)".
            return "before " + localFormat(userZone, endDate);
        }
    }
    
    /**
     * @param date
     * @return If VistA's date contains time, remove it. Returns null when the 
     * date starts with the time separator.
     */
    public static String removeTimeFromVistaDateFormat(String date) {
        if (date == null) {
            return date;
        }
        
        // The dot separates date from time in VistA values: "1234567.89" gives "1234567", ".89"
        // gives null and a value without a dot is returned as is.
        int indexOfDot = date.indexOf(".");
        if (indexOfDot == 0) {
            return null;
        }
        
        if (indexOfDot > 0) {
            return date.substring(0, indexOfDot);
        }
        return date;
    }
}
