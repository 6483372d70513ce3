/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date formatting and time zone helpers.
 */
public class DateUtils {

	/** The default display format of a date. */
	public static final String DEFAULT_DATE_FORMAT = "MM/dd/yyyy";

	private static final DateTimeFormatter DEFAULT_DATE_FORMATTER = DateTimeFormatter.ofPattern(DEFAULT_DATE_FORMAT);

	/** The text form of a date and time in the maps made for JSON. */
	private static final DateTimeFormatter JSON_DATE_TIME_FORMATTER =
			DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss.SSS z(Z)");

	/** A VistA (FileMan) date: years since 1700, month, day, and an optional time after a dot. */
	private static final Pattern FILEMAN_DATE = Pattern.compile("^(\\d{3})(\\d{2})(\\d{2})(\\.\\d{0,6})?$");

	/** A month/day/year date, with an optional time after it. */
	private static final Pattern NUMERIC_DATE = Pattern.compile("^(\\d{1,2})[/-](\\d{1,2})[/-](\\d{4})(\\s.*)?$");

	/** A date such as "JAN 05, 1950" or "Jan 5,1950". */
	private static final DateTimeFormatter MONTH_NAME_DATE = new DateTimeFormatterBuilder().parseCaseInsensitive()
			.appendPattern("MMM d[,][ ]yyyy").toFormatter(Locale.US);

	private static final int FILEMAN_EPOCH_YEAR = 1700;

	/**
	 * @param date a date, may be null
	 * @param pattern a {@link SimpleDateFormat} pattern
	 * @return the date formatted with the pattern, or null for a null date
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Rewrites a date received as text (a VistA FileMan date such as 2500105, a month/day/year date such as 1/5/1950,
	 * or a date such as JAN 05, 1950) in the default format MM/dd/yyyy. Text that is not a complete date (a
	 * "SENSITIVE" mask, an imprecise date) is returned unchanged.
	 *
	 * @param date the date text, may be null
	 * @return the date in the default format, the text itself when it is not a complete date, or null for null
	 */
	public static String dateFormatDefault(String date) {
		if (date == null) {
			return null;
		}
		String text = date.trim();
		LocalDate parsed = null;
		try {
			Matcher m = FILEMAN_DATE.matcher(text);
			if (m.matches()) {
				parsed = LocalDate.of(FILEMAN_EPOCH_YEAR + Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
						Integer.parseInt(m.group(3)));
			} else {
				m = NUMERIC_DATE.matcher(text);
				if (m.matches()) {
					parsed = LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)),
							Integer.parseInt(m.group(2)));
				} else {
					parsed = LocalDate.parse(text, MONTH_NAME_DATE);
				}
			}
		} catch (DateTimeParseException e) {
			return date;
		} catch (DateTimeException e) {
			// month or day 00 (unknown) or out of range: not a complete date
			return date;
		}
		return parsed.format(DEFAULT_DATE_FORMATTER);
	}

	/**
	 * Moves a date and time read without the user's time zone into that zone: the same wall-clock date and time,
	 * in the user's zone.
	 *
	 * @param dateTime the date and time as read, may be null
	 * @param userTimeZone the user's time zone, may be null (then the date is returned as is)
	 * @return the date and time in the user's zone, or null for null
	 */
	public static ZonedDateTime zonedDateTime2UserZone(ZonedDateTime dateTime, TimeZone userTimeZone) {
		if (dateTime == null || userTimeZone == null) {
			return dateTime;
		}
		return dateTime.withZoneSameLocal(userTimeZone.toZoneId());
	}

	/**
	 * @param dateTime a date and time, may be null
	 * @return a map that serializes to JSON as the date's epoch milliseconds ("millis") and its text ("string"),
	 *         or null for null
	 */
	public static Map<String, Object> zonedDateTime2JsonSerializableMap(ZonedDateTime dateTime) {
		if (dateTime == null) {
			return null;
		}
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("millis", dateTime.toInstant().toEpochMilli());
		map.put("string", dateTime.format(JSON_DATE_TIME_FORMATTER));
		return map;
	}
}
