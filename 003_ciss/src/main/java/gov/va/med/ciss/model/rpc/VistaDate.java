/*
 * Holds one date value in the text forms a VistA system sends and turns it into a ZonedDateTime
 * plus a display description. Accepted forms include slash dates such as 5/4/2012, month-name
 * dates such as May 4, 2012, bare years, and the seven-digit VistA form where 3120504 means
 * 2012-05-04. Building from text runs the nested parser, which tries its regular expressions in a
 * fixed order and records the parsed time, placeholder flags for an unknown month or day, and how
 * precise the time is; the outer constructor then builds the description from those results. Text
 * containing "sensitive" skips parsing and keeps no date, while the static format methods go the
 * other way, writing a ZonedDateTime back as VistA text. Equality and hashing use only the trimmed
 * original text, ordering uses the parsed time first, and JSON output comes from the getters
 * rather than the fields.
 */
package gov.va.med.ciss.model.rpc;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.ciss.service.vista.PcmmServiceImpl;
import gov.va.med.fw.util.StringUtils;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This model class holds a Vista Date value and can normalize that value
 * into a valid Java Date for calculation purposes.
 *
 */
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.ANY, isGetterVisibility=JsonAutoDetect.Visibility.ANY)
public class VistaDate implements Comparable<VistaDate>, Serializable
{
    private static final Logger log = LoggerFactory.getLogger(VistaDate.class);

    // The VistA epoch year and its offset in yyyyMMdd form
    private static final int VISTA_EPOCH_YEAR = 1700;
    /**
     * 1700 shifted four decimal places left, so subtracting it from a yyyyMMdd number gives the
     * VistA form: 20120504 - 17000000 = 3120504.
     */
    private static final long VISTA_EPOCH_YEAR_ADJUSTMENT = 17000000L;

    /**
     * In this class both formatters are used only to write VistA text; parsing builds its own
     * formatter in parseToZonedDateTime.
     */
    public static final DateTimeFormatter VISTA_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");
    public static final DateTimeFormatter VISTA_TIME_FORMAT = DateTimeFormatter.ofPattern("HHmmss");

    // The search text we are looking for when we receive a value of sensitive
    private static final String SENSITIVE_SEARCH_TEXT = "sensitive"; // Matching is done case-insensitively
    /**
     * Stored as the description of every sensitive value in place of the received text.
     */
    private static final String SENSITIVE_DISPLAY_TEXT = "SENSITIVE";


    /**
     * Reads the local yyyyMMdd fields in the date's own zone as a number and subtracts the epoch
     * offset, giving the seven-digit VistA date; null gives an empty string.
     */
    public static String formatDate(ZonedDateTime date)
    {
        if(date == null) return "";

        long ymd = Long.parseLong(VISTA_DATE_FORMAT.format(date));
        return String.valueOf(ymd - VISTA_EPOCH_YEAR_ADJUSTMENT);
    }


    /**
     * Appends the time as digits after a dot with trailing zeros dropped: 14:42:00 becomes
     * "144200", then "1442", giving "3120504.1442", and 14:00:00 gives "3120504.14". At exactly
     * midnight all six zeros are removed, so only the date is returned.
     */
    public static String formatDateTime(ZonedDateTime date)
    {
        if(date == null) return "";

        String _date = formatDate(date);
        String _time = VISTA_TIME_FORMAT.format(date);

        // Remove any trailing zeros
        if(_time.endsWith("0")) {
            StringBuilder sb = new StringBuilder(_time);
            // The length check stops the loop on "000000", which empties the builder entirely.
            while(sb.length() > 0 && sb.charAt(sb.length() -1 ) == '0') {
                sb.deleteCharAt(sb.length() -1);
            }
            _time = sb.toString();
        }

        return _time.length() == 0 ? _date : _date + "." + _time;
    }


    private String original; // The trimmed original value
    private boolean sensitive; // true if the value basically contains the string "sensitive"
    /**
     * Built by calculateDescription, or the trimmed input when parsing fails, or SENSITIVE for
     * sensitive values.
     */
    private String description;
    /**
     * Null when the value is sensitive or could not be parsed; for parsed text it is in the JVM
     * default zone with 1 standing in for an unknown month or day.
     */
    private ZonedDateTime normalized;
    /**
     * Decides whether the description and getDescriptionWithZone show a clock time.
     */
    private boolean timeDefined;

    /**
     * Null is rejected, but any other text produces an instance, because parse failures are logged
     * and caught here rather than thrown.
     */
    public VistaDate(String s) {
      if(s == null) {
        throw new IllegalArgumentException("Can't instantiate with a null String");
      }

      original = s.trim();

      // The check ignores case and looks anywhere in the untrimmed text, so "*SENSITIVE*" is
      // caught and such values never reach the parser.
      if(s.toLowerCase().contains(SENSITIVE_SEARCH_TEXT)) {
          this.sensitive = true;
          this.description = SENSITIVE_DISPLAY_TEXT;
          this.normalized = null;
      }
      else {
          this.sensitive = false;

          // The parser gets the trimmed text, so surrounding spaces do not stop its anchored
          // patterns from matching.
          VistaDateParser parser = new VistaDateParser(original);

          try {
              parser.parse();

              this.normalized = parser.getNormalized();

              // Null here means no pattern matched, since parse() then returns without setting
              // anything; the raw text becomes the description.
              if( this.normalized == null ) {
                  log.warn("Couldn't parse VistaDate with value {}", StringUtils.sanitizeLogMessage(original, true));
                  this.description = original;
                  this.timeDefined = false;
              }
              else {
                  this.timeDefined = parser.isTimeDefined();
                  // The parser's flags let the description read, for example, "May 2012 (unknown
                  // day)" for 3120500 rather than showing the placeholder day 1.
                  this.description = calculateDescription(parser.getNormalized(),
                                                          parser.isMonthUnknown(),
                                                          parser.isDayUnknown(),
                                                          parser.isTimeDefined(),
                                                          parser.isSecondsDefined());
              }
          }
          catch (Exception e) {
              // Reached when a pattern matched but the values are out of range, for example
              // "13/5/2012" fits the slash pattern but month 13 fails in parseToZonedDateTime; the
              // instance then behaves like unparsed text.
              log.error("Error parsing date " + StringUtils.sanitizeLogMessage(original, true), e);
              this.description = original;
              this.normalized = null;
              this.timeDefined = false;
          }
      }
    }


    /**
     * Keeps the given zone as it is, and original gets a time part only when some second of the
     * day has passed, so a value at midnight is written as the date alone, e.g. 3120504.
     */
    public VistaDate(ZonedDateTime d) {
        if( d == null ) {
            throw new IllegalArgumentException("Can't instantiate with a null DateTime");
        }

        if(d.toLocalTime().toSecondOfDay() > 0) {
            this.original = formatDateTime(d);
        }
        else {
            this.original = formatDate(d);
        }
        this.normalized = d;
        sensitive = false;
        // Time is detected here at millisecond precision, while original above looks only at whole
        // seconds.
        timeDefined = normalized.get(ChronoField.MILLI_OF_DAY) > 0;
        // Month and day are always known for a full date-time, and seconds are always shown when a
        // time exists.
        this.description = calculateDescription(d, false, false, timeDefined, true);
    }


    /**
     * Places the date at the start of the day in the JVM default zone with no time, so 2012-05-04
     * gives original 3120504 and description 5/4/2012.
     */
    public VistaDate(LocalDate d) {
        if( d == null ) {
            throw new IllegalArgumentException("Can't instantiate with a null LocalDate");
        }

        ZonedDateTime dateTimeAtStartOfDay = d.atStartOfDay().atZone(ZoneId.of(TimeZone.getDefault().getID()));

        original = formatDate(dateTimeAtStartOfDay);
        normalized = dateTimeAtStartOfDay;
        sensitive = false;
        timeDefined = false;
        description = calculateDescription(dateTimeAtStartOfDay, false, false, false, false);
    }


    /**
     * Known month and day give M/d/yyyy, an unknown day alone gives the month abbreviation and
     * year, an unknown month alone gives 00/d/yyyy, and both unknown give just the year. The
     * normalized value holds 1 in each unknown field, and those fields are never read from it
     * here.
     */
    private String calculateDescription(ZonedDateTime normalized,
                                        boolean monthUnknown,
                                        boolean dayUnknown,
                                        boolean timeDefined,
                                        boolean secondsDefined) {
        StringBuilder sb = new StringBuilder();

        if( monthUnknown ) {
            if( !dayUnknown ) {
                sb.append("00/").append(normalized.getDayOfMonth()).append("/");
            }
        }
        else {
            if( dayUnknown ) {
                // Pattern MMM uses the default locale, giving for example "May" in an English
                // locale.
                sb.append(DateTimeFormatter.ofPattern("MMM").format(normalized)).append(" ");
            }
            else {
                sb.append(normalized.getMonthValue()).append("/").append(normalized.getDayOfMonth()).append("/");
            }
        }
        sb.append(normalized.getYear());

        if( timeDefined ) {
            // The hour is unpadded and the minutes padded, so 14:42 shows as "14:42" and 9:05 as
            // "9:05".
            sb.append(" ").append(DateTimeFormatter.ofPattern(secondsDefined ? "H:mm:ss" : "H:mm").format(normalized));
        }

        // Appends the unknown parts after the date and time; with both flags set the loop writes
        // "month and day", because the second element is also the last and gets " and ".
        List<String> unknownElements = new ArrayList<>();
        if( monthUnknown ) {
            unknownElements.add("month");
        }
        if( dayUnknown ) {
            unknownElements.add("day");
        }
        if( !unknownElements.isEmpty() ) {
            sb.append(" (unknown ");

            for( int i = 0; i < unknownElements.size(); i++ ) {
                String element = unknownElements.get(i);

                if( i > 0 ) {
                    sb.append(i < unknownElements.size() -1 ? ", " : " and ");
                }
                sb.append(element);
            }

            sb.append(")");
        }

        return sb.toString();
    }


    /**
     * @return Gets the normalized date for this VistaDate. If the date
     *    is normalized as a day, then the time will be set. If the date
     *    cannot be determined because it's empty or set to be sensitive,
     *    then this function will return null.
     */
    public ZonedDateTime getNormalized()
    {
      // Sensitive values report no date regardless of the stored field.
      if(isSensitive()) return null;

      // For text input the constructor already stored the parsed value when parsing succeeded, so
      // that value is returned here.
      if( normalized != null ) {
          return normalized;
      }

      VistaDateParser parser = null;

      try {
          parser = new VistaDateParser(original);
      }
      catch (Exception e) {
          return null;
      }

      this.normalized = parser.getNormalized();

      return this.normalized;
    }


    /**
     * Returns a ZonedDateTime that fits on the atZone instant to retain the D/M/Y/H/m/s etc.
     * @param zoneId
     * @return a ZonedDateTime that fits on the zoneId instant (if not null) to retain the local D/M/Y/H/m/s etc.
     */
    public ZonedDateTime getNormalizedWithZoneRetainFields(ZoneId zoneId)
    {
      // Moves the same local clock fields to the given zone, so the instant changes: 14:42 in the
      // default zone becomes 14:42 in zoneId. A null from getNormalized is passed through
      // unchanged.
      ZonedDateTime val = getNormalized();

      if(val != null){
        val = val.withZoneSameLocal(zoneId);
      }

      return val;
    }


    /**
     * @return Gets the normalized date as a LocalDate, if possible. See
     *    {@link #getNormalized()}
     */
    public LocalDate getNormalizedAsLocalDate() {
      // Drops the time and zone, keeping the local date as it reads in the stored zone.
      ZonedDateTime d = getNormalized();

      return (d == null ? null : d.toLocalDate());
    }


    @Override
    public String toString() {
      // Logs and string concatenation therefore show text such as "May 2012 (unknown day)" rather
      // than the raw input.
      return getDescription();
    }


    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      // Only the trimmed original text is hashed, matching equals, so "5/4/2012" and "3120504" are
      // unequal even though they parse to the same moment.
      result = prime * result + ((original == null) ? 0 : original.hashCode());

      return result;
    }


    @Override
    public boolean equals(Object obj) {
      if(this == obj) return true;
      if(obj == null) return false;
      if(getClass() != obj.getClass()) return false;

      VistaDate other = (VistaDate) obj;
      if(original == null) {
        if(other.original != null) {
          return false;
        }
      }
      else if(!original.equals(other.original)) return false;

      return true;
    }


    @Override
    public int compareTo(VistaDate o) {
      // Orders by normalized time, then by original text to break ties; CompareToBuilder ranks
      // null below any value, so sensitive and unparsed entries sort before dated ones, and 0
      // results only when the original texts also match.
      return new CompareToBuilder().append(getNormalized(), o.getNormalized()).append(getOriginal(), o.getOriginal()).toComparison();
    }


    /**
     * @param zone the zone to be used.
     * @return a description with time zone, if defined.
     */
    public String getDescriptionWithZone( ZoneId zone ) {
      // The instant is converted to the given zone only to read its offset, as in "5/4/2012 14:42
      // -04:00"; the description text still holds the clock time from the stored zone.
      if(isTimeDefined())
      {
         ZonedDateTime zdt = getNormalized().withZoneSameInstant(zone);

         return getDescription() + " " + zdt.getOffset().toString();
      }

      return getDescription();
    }


    public String getOriginal() {
      return original;
    }


    public boolean isSensitive() {
      return sensitive;
    }


    public String getDescription() {
      return description;
    }


    public boolean isTimeDefined() {
      return timeDefined;
    }


    /**
     * This internal class handles the actual parsing of a VistaDate string value
     * into a normalized Java Date.
     *
     */
    static class VistaDateParser {
      static String OPTIONAL_TIME = "((\\D+)(\\d{2}):?(\\d{2})(:?(\\d{2}))?)?";
      /**
       * Month and day of one or two digits separated by / or -, then a two- or four-digit year.
       */
      static Pattern STD_FORMAT = Pattern.compile("^(\\d{1,2})(/|-)(\\d{1,2})(/|-)(\\d{2}|\\d{4})" + OPTIONAL_TIME + "$");
      /**
       * Month name and day form one optional group, so "2012" alone matches with both missing; the
       * comma is optional, so "May 4 2012" also matches.
       */
      static Pattern EXP_FORMAT = Pattern.compile("^(([A-Za-z]{3})\\s+(\\d{1,2})\\s*,?\\s*)?(\\d{2}|\\d{4})" + OPTIONAL_TIME + "$");
      /**
       * Seven or eight date digits, optionally followed by a dot and up to six time digits; a dot
       * with nothing after it, as in "3120500.", is allowed.
       */
      static Pattern VISTA_FORMAT = Pattern.compile("^(\\d{7,8})(\\.(\\d{1,6})?)?$");
      /**
       * Exactly a three-letter month, a space, a day, a comma and a space, then a four-digit year.
       */
      static Pattern FREEFORM_FORMAT = Pattern.compile("^(([a-zA-Z]{3}) (\\d{1,2}), (\\d{4}))$");

      private String original;
      private ZonedDateTime normalized;
      /**
       * Boxed, so null means the flag was never set; the is-methods below treat null as false.
       */
      private Boolean monthUnknown;
      private Boolean dayUnknown;
      private boolean timeDefined;
      private boolean secondsDefined;


      public VistaDateParser(String s) {
        original = s;
      }


      /**
       * Slash dates are tried first, then month-name and year-only dates, then the digit-only
       * VistA form, then the freeform form, and the first full match is handed to its setter. When
       * nothing matches no field is set, and exceptions from a setter's date parsing reach the
       * caller.
       */
      public void parse() {
        Matcher matcher = STD_FORMAT.matcher(original);

        if(matcher.matches()) {
          setStandardFormat(matcher);
          return;
        }

        matcher = EXP_FORMAT.matcher(original);

        if(matcher.matches()) {
          setExpandedFormat(matcher);
          return;
        }

        matcher = VISTA_FORMAT.matcher(original);

        if(matcher.matches()) {
          setVistaFormat(matcher);
          return;
        }

        matcher = FREEFORM_FORMAT.matcher(original);

        if(matcher.matches()) {
          setFreeformFormat(matcher);
          return;
        }
      }


      private void setVistaFormat(Matcher matcher) {
        StringBuilder pattern = new StringBuilder("yyyyMMdd");
        StringBuilder value = new StringBuilder();
        String ymd = matcher.group(1);
        String year;
        String month;
        String day;

        /* The ymd group is either in the form CCYYMMDD or in the 7-digit
         * VistA form where the first 3 digits represent the year relative to 1700.
         */
        if(ymd.length() == 8) {
          year = ymd.substring(0, 4);
          month = ymd.substring(4, 6);
          day = ymd.substring(6, 8);
        }
        else {
          // "312" + 1700 = 2012, so 3120504 is 2012-05-04; eight-digit values such as 19720501
          // take the year as written.
          year = String.valueOf(Integer.parseInt(ymd.substring(0, 3)) + VISTA_EPOCH_YEAR);
          month = ymd.substring(3, 5);
          day = ymd.substring(5, 7);
        }

        // Need to make sure we set the month and day to be valid values
        if("00".equals(month)) {
          month = "01";
          // The flag lets calculateDescription hide the placeholder, so 3120000 reads "2012
          // (unknown month and day)".
          monthUnknown = true;
        }

        if("00".equals(day)) {
          day = "01";
          dayUnknown = true;
        }

        value.append(year).append(month).append(day);

        // Handle the time component
        if(org.apache.commons.lang3.StringUtils.isBlank(matcher.group(3))) {
          normalized = parseToZonedDateTime(value.toString(), pattern.toString());
        }
        else {
          // Kept so the catch block can fall back to the date alone if the time part fails.
          String patternWithoutTime = pattern.toString();
          String valueWithoutTime = value.toString();

          try {
            timeDefined = true;
            String hms = matcher.group(3);
            // Five or six digits carry seconds: "14462" pads to "144620", i.e. 14:46:20, while
            // "144" pads to "144000", i.e. 14:40 with no seconds shown.
            secondsDefined = (hms.length() > 4);

            // if less than six characters, then zerofill until there are
            while(hms.length() < 6) {
              hms += "0";
            }

            // Now we have six characters.
            String hour = hms.substring(0, 2);

            // Protect against someone putting in a 24:00 date by capping it at 23
            if("24".equals(hour)) {
              hour = "23";
            }
            String minute = hms.substring(2, 4);

            // Protect against minutes and seconds of 60 so no subsequent errors down the line can occur
            if("60".equals(minute)) {
              minute = "00";
            }

            String second = hms.substring(4);

            if("60".equals(second)) {
              second = "00";
            }

            value.append(".").append(hour).append(minute).append(second);
            pattern.append("'.'HHmmss");

            // The pattern is now "yyyyMMdd'.'HHmmss", matching text such as "20120504.144200".
            normalized = parseToZonedDateTime(value.toString(), pattern.toString());
          }
          catch(Exception e) {
            // Logged only at debug level; an hour such as 25 in "3120504.25" fails here and leaves
            // 2012-05-04 with no time.
            if(log.isDebugEnabled()) {
              log.debug("Error parsing the time component of VistaDate value \"" + value.toString() + "\", ignoring the time component", e);
            }

            // There was an error parsing the time component, so just store off date
            timeDefined = false;
            secondsDefined = false;
            normalized = parseToZonedDateTime(valueWithoutTime, patternWithoutTime);
          }
        }
      }


      private void setExpandedFormat(Matcher matcher) {
        StringBuilder value = new StringBuilder();
        StringBuilder pattern = new StringBuilder();
        String month = matcher.group(2);

        // Handle the month if defined
        if(org.apache.commons.lang3.StringUtils.isBlank(month)) {
          // Groups 2 and 3 sit in the same optional group, so they are missing together and a bare
          // year such as "2012" sets both flags.
          monthUnknown = true;
        }

        String day = matcher.group(3);

        // Handle the day if defined
        if(org.apache.commons.lang3.StringUtils.isBlank(day)) {
          dayUnknown = true;
        }
        else if(Integer.parseInt(day) == 0) {
          dayUnknown = true;
          day = "01";
        }

        String year = matcher.group(4);

        // Handle the day or month not being defined.
        if(monthUnknown != null && monthUnknown) {
          pattern.append("MM-dd-yyyy");
          value.append("01-01-").append(year);
        }
        else {
          // LLL reads the three-letter month name in the default locale, matching text such as
          // "May 4, 2012".
          pattern.append("LLL d, yyyy");
          value.append(month).append(" ").append(day).append(", ").append(year);
        }

        // Group 7 is null when the input has no time; the separator in group 6 is discarded.
        String hour = matcher.group(7);

        // Handle the time component if present
        if(hour != null) {
          timeDefined = true;

          // Protect against someone putting in a 24:00 date
          if(Integer.parseInt(hour) > 23) {
            hour = "23";
          }

          String minute = matcher.group(8);
          pattern.append(" HH:mm");
          value.append(" ").append(hour).append(":").append(minute);

          // Group 10 holds only the seconds digits, without their optional colon.
          String second = matcher.group(10);

          if(second != null) {
            secondsDefined = true;
            pattern.append(":ss");
            value.append(":").append(second);
          }
        }

        normalized = parseToZonedDateTime(value.toString(), pattern.toString());
      }


      /**
       * Rebuilds the parts as "M/d/yyyy" text, so "5/4/2012" and "5-4-2012" both become "5/4/2012"
       * before parsing.
       */
      private void setStandardFormat(Matcher matcher) {
        StringBuilder pattern = new StringBuilder("M/d/yyyy"); // Must match value storage format
        StringBuilder value = new StringBuilder();
        String ymd = matcher.group(1);
        String month = ymd;

        // A zero month becomes 1 with its flag set, so "0/5/2012" is 2012-01-05, described as
        // "00/5/2012 (unknown month)".
        if(Integer.parseInt(month) == 0) {
          monthUnknown = true;
          month = "01";
        }

        String day = matcher.group(3);

        if(Integer.parseInt(day) == 0) {
          dayUnknown = true;
          day = "01";
        }

        String year = matcher.group(5);

        value.append(month).append("/").append(day).append("/").append(year);

        String hour = matcher.group(8);

        // Handle the time component if present
        if(hour != null) {
          timeDefined = true;

          // Protect against someone putting in a 24:00 date
          if(Integer.parseInt(hour) > 23) {
            hour = "23";
          }

          String minute = matcher.group(9);
          pattern.append(" HH:mm");
          value.append(" ").append(hour).append(":").append(minute);

          String second = matcher.group(11);

          if(second != null) {
            secondsDefined = true;
            pattern.append(":ss");
            value.append(":").append(second);
          }
        }

        // The pattern has time letters only when a time was appended, which is how
        // parseToZonedDateTime chooses between a date and a date-time.
        normalized = parseToZonedDateTime(value.toString(), pattern.toString());
      }


      /**
       * Maps the month name to its number and parses as "M/d/yyyy", so "JAN 17, 2007" becomes
       * "01/17/2007", which pattern M accepts with its leading zero.
       */
      private void setFreeformFormat(Matcher matcher) {
        StringBuilder pattern = new StringBuilder("M/d/yyyy"); // Must match value storage format
        StringBuilder value = new StringBuilder();
        String month = matcher.group(2);

        // Upper-casing with the default locale lets "jan" and "Jan" match too; any other three
        // letters become January.
        switch(month.toUpperCase(Locale.getDefault())) {
          case "JAN":
            month = "01";
            break;

          case "FEB":
            month = "02";
            break;

          case "MAR":
            month = "03";
            break;

          case "APR":
            month = "04";
            break;

          case "MAY":
            month = "05";
            break;

          case "JUN":
            month = "06";
            break;

          case "JUL":
            month = "07";
            break;

          case "AUG":
            month = "08";
            break;

          case "SEP":
            month = "09";
            break;

          case "OCT":
              month = "10";
              break;

          case "NOV":
              month = "11";
              break;

          case "DEC":
              month = "12";
              break;

          default:
            month = "01";
            break;
        }

        if(Integer.parseInt(month) == 0) {
          monthUnknown = true;
          month = "01";
        }

        String day = matcher.group(3);

        // Day 0 becomes 1 with the day flag set, as in the other forms.
        if(Integer.parseInt(day) == 0) {
          dayUnknown = true;
          day = "01";
        }

        String year = matcher.group(4);

        value.append(month).append("/").append(day).append("/").append(year);

        normalized = parseToZonedDateTime(value.toString(), pattern.toString());
      }


      public ZonedDateTime getNormalized() {
        return normalized;
      }


      public boolean isMonthUnknown() {
        return (monthUnknown != null && monthUnknown == true);
      }


      public boolean isDayUnknown() {
        return (dayUnknown != null && dayUnknown == true);
      }


      public boolean isTimeDefined() {
        return this.timeDefined;
      }


      public boolean isSecondsDefined() {
        return this.secondsDefined;
      }
    }


    /**
     * Parse a string to a ZonedDateTime
     * @param str Examples: "2015-12-01", "2015-12-01T13:30:59", "20151201130059", etc.
     * @param format Examples: if str is "2015-12-01", then format is "yyyy-MM-dd", or "yyyy'-'MM'-'dd". If str is "2015-12-01T13:30:59", then format is "yyyy-MM-dd'T'HH:mm:ss"
     * @return the ZonedDataTime, using the default system zone if none is defined in the str.
     */
    public static ZonedDateTime parseToZonedDateTime(String str, String format){
        ZonedDateTime result = null;
        // The zone comes from TimeZone.getDefault(), the same source the LocalDate constructor
        // uses.
        ZoneId defaultZoneId = ZoneId.of(TimeZone.getDefault().getID());

        DateTimeFormatterBuilder fb = new DateTimeFormatterBuilder();
        fb.appendPattern(format);
        DateTimeFormatter dtf = fb.toFormatter();

        // Any H, m or s in the format means a date-time, parsed as LocalDateTime and placed in the
        // default zone; otherwise the text is a LocalDate at the start of that day. Upper-case M
        // is month, so "yyyyMMdd" counts as date-only, and text that does not fit throws
        // DateTimeParseException to the caller.
        if((format.indexOf("H") >= 0) || (format.indexOf("m") >= 0) || (format.indexOf("s") >= 0)) { //Handle the time component
            LocalDateTime ldt = LocalDateTime.parse(str, dtf);
            result = ldt.atZone(defaultZoneId);
        }
        else{
            LocalDate ld = LocalDate.parse(str, dtf);
            result = ld.atStartOfDay(defaultZoneId);
        }

        return result;
    }


    /**
     * main() used for testing purposes to make sure that invalid data is handled gracefully
     *
     * @param args not used
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        // Each entry holds input text, expected description, expected normalized value and,
        // optionally, the expected sensitive flag, which defaults to false; the loop stops at the
        // first mismatch.
        List<Object[]> tests = new ArrayList<Object[]>();

        PcmmServiceImpl.preUnmarshalProviderTerminatedDate("JAN 17, 2007");

        // Expected values are built with parseToZonedDateTime, so they carry the same default zone
        // as parsed results and can be compared with equals.
        tests.add(new Object[] { "5/4/2012", "5/4/2012", parseToZonedDateTime("2012-05-04", "yyyy-MM-dd") });
        tests.add(new Object[] { "5/4/2012 14:42", "5/4/2012 14:42", parseToZonedDateTime("2012-05-04T14:42", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "5/4/2012 14:42:06", "5/4/2012 14:42:06", parseToZonedDateTime("2012-05-04T14:42:06", "yyyy-MM-dd'T'HH:mm:ss") });
        tests.add(new Object[] { "5/0/2012", "May 2012 (unknown day)", parseToZonedDateTime("2012-05-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "5/0/2012 14:00", "May 2012 14:00 (unknown day)", parseToZonedDateTime("2012-05-01T14:00", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "0/5/2012", "00/5/2012 (unknown month)", parseToZonedDateTime("2012-01-05", "yyyy-MM-dd") });
        tests.add(new Object[] { "0/5/2012 14:00", "00/5/2012 14:00 (unknown month)", parseToZonedDateTime("2012-01-05T14:00", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "0/0/2012", "2012 (unknown month and day)", parseToZonedDateTime("2012-01-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "May 4, 2012", "5/4/2012", parseToZonedDateTime("2012-05-04", "yyyy-MM-dd") });
        tests.add(new Object[] { "May 4, 2012 14:42", "5/4/2012 14:42", parseToZonedDateTime("2012-05-04T14:42", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "May 4, 2012 14:42:06", "5/4/2012 14:42:06", parseToZonedDateTime("2012-05-04T14:42:06", "yyyy-MM-dd'T'HH:mm:ss") });
        tests.add(new Object[] { "May 0, 2012", "May 2012 (unknown day)", parseToZonedDateTime("2012-05-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "May 0, 2012 14:00", "May 2012 14:00 (unknown day)", parseToZonedDateTime("2012-05-01T14:00", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "2012", "2012 (unknown month and day)", parseToZonedDateTime("2012-01-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "3120504", "5/4/2012", parseToZonedDateTime("2012-05-04", "yyyy-MM-dd") });
        tests.add(new Object[] { "3120504.1442", "5/4/2012 14:42", parseToZonedDateTime("2012-05-04T14:42", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "3120504.144206", "5/4/2012 14:42:06", parseToZonedDateTime("2012-05-04T14:42:06", "yyyy-MM-dd'T'HH:mm:ss") });
        tests.add(new Object[] { "3120500", "May 2012 (unknown day)", parseToZonedDateTime("2012-05-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "3120500.1442", "May 2012 14:42 (unknown day)", parseToZonedDateTime("2012-05-01T14:42", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "3120000", "2012 (unknown month and day)", parseToZonedDateTime("2012-01-01", "yyyy-MM-dd") });

        tests.add(new Object[] { "3120504.14", "5/4/2012 14:00", parseToZonedDateTime("2012-05-04T14:00", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "3120504.144", "5/4/2012 14:40", parseToZonedDateTime("2012-05-04T14:40", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "3120504.14462", "5/4/2012 14:46:20", parseToZonedDateTime("2012-05-04T14:46:20", "yyyy-MM-dd'T'HH:mm:ss") });
        tests.add(new Object[] { "3120500.", "May 2012 (unknown day)", parseToZonedDateTime("2012-05-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "3120500.14423", "May 2012 14:42:30 (unknown day)", parseToZonedDateTime("2012-05-01T14:42:30", "yyyy-MM-dd'T'HH:mm:ss") });

        tests.add(new Object[] { "19720501", "5/1/1972", parseToZonedDateTime("1972-05-01", "yyyy-MM-dd") });
        tests.add(new Object[] { "19720501.145", "5/1/1972 14:50", parseToZonedDateTime("1972-05-01T14:50", "yyyy-MM-dd'T'HH:mm") });
        tests.add(new Object[] { "19720501.146", "5/1/1972", parseToZonedDateTime("1972-05-01T00:00", "yyyy-MM-dd'T'HH:mm") });

        tests.add(new Object[] { "*SENSITIVE*", SENSITIVE_DISPLAY_TEXT, null, Boolean.valueOf(true) });

        int i = 0;

        for(Object[] test : tests) {
          System.out.println("Test " + i++);

          String orig = (String)test[0];

          VistaDate vd = new VistaDate(orig);

          // Entries hold three or four elements, so this branch prints the actual values for each
          // test.
          if(test.length != 5) {
              System.out.println("actual results for " + orig +
                                 ": description=" + vd.getDescription() +
                                 ", normalized=" + vd.getNormalized() +
                                 ", sensitive=" + vd.isSensitive());
          }

          if(!test[1].equals(vd.getDescription())) {
            System.out.println("Description doesn't match for " + test[0] + ": expected = " + test[1] + ", actual = " + vd.getDescription());
            break;
          }
          else if((test[2] == null && vd.getNormalized() != null) ||
                  (test[2] != null && !test[2].equals(vd.getNormalized()))) {
            System.out.println("Normalized doesn't match for " + test[0] + ": expected = " + test[2] + ", actual = " + vd.getNormalized());
            break;
          }
          else {
            boolean sensitive = (test.length < 4) ? false : ((Boolean)test[3]).booleanValue();

            if(sensitive != vd.isSensitive()) {
              System.out.println("Sensitive doesn't match for " + test[0] + ": expected = " + test[3] + ", actual = " + vd.isSensitive());
              break;
            }
          }
        }
    }
}
