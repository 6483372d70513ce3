package gov.va.med.pcmm.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.SQLException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * General utility methods
 * 
 */
public class StringUtil {
	
	/**
	 * Format a name in the CPRS/MSA notation of: {@code <last name>,<first name> <middle name>}
	 * @param firstName - first name
	 * @param middleName - middle name
	 * @param lastName - last name
	 * @param suffix - suffix
	 * @param useFirstInitial - boolean value indicating if only the first initials of the first and
	 * middle names should be used
	 * @return formatted string for the name
	 */
	public static String getDisplayNameCPRSFormat(String firstName, String middleName, 
            String lastName, String suffix, boolean useFirstInitial) {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(lastName);
		// Example: ("John", "Q", "Smith", "JR", false) gives "Smith,John Q JR", and with initials
		// gives "Smith,J Q JR". With initials, an empty or null firstName throws. A null lastName
		// or firstName is appended as "null".
		sb.append(",").append(useFirstInitial ? firstName.substring(0, 1) : firstName);
		
		if (StringUtils.isNotEmpty(middleName)) {
			// The isNotEmpty check keeps substring(0, 1) from running on an empty middle name.
			sb.append(" ").append(useFirstInitial ? middleName.substring(0, 1) : middleName);
		}
		
		if (StringUtils.isNotEmpty(suffix)) {
			sb.append(" ").append(suffix);
		}
		return sb.toString();
	}
	
	/**
	 * Parse the comma and space-separated name into the individual name components. Only the first
	 * three components are returned; missing components are returned as empty strings.
	 * @param name - name to be parsed
	 * @return a three-element array with the parsed name components
	 */
	public static String[] parseNameComponents(String name) {
		
		// Runs of commas and whitespace count as one separator. "Smith, John Q" gives ["Smith",
		// "John", "Q"]. Tokens after the third are dropped. A leading separator yields an empty
		// first token, and an empty name yields three empty strings.
		String[] tokens = name.split("[,\\s]+");
		String[] result = new String[3];

		result[0] = tokens[0];
		result[1] = tokens.length >= 2 ? tokens[1] : "";
		result[2] = tokens.length >= 3 ? tokens[2] : "";
		
		return result;
	}
	
	/**
	 * Return the full display name.
	 * If {@code lastFirst} is <code>true</code>, the name will be displayed in
	 * last first format: {@code <last name> <suffix>, <first name>} {@code <middle name>}
	 * Otherwise, the name it will be displayed in first format: {@code <first name> <middle name>} {@code <last name> <suffix>}
	 * @param lastFirst - boolean value indicating whether the last name is displayed first
	 * @param prefix - prefix (unused)
	 * @param firstName - first name
	 * @param middleName - optional middle name
	 * @param lastName - last name
	 * @param suffix - optional suffix
	 * @return the full display name
	 */
	public static String getDisplayName(boolean lastFirst, String prefix, String firstName, 
			String middleName, String lastName, String suffix) {
		// prefix is never read. Example: "Smith JR, John Q" when lastFirst is true, otherwise
		// "John Q Smith JR".
		StringBuilder sb = new StringBuilder();
		
		if (lastFirst) {
		    //  Create the display name if only last first is requested
			sb.append(lastName);
			if (StringUtils.isNotEmpty(suffix))
				sb.append(" ").append(suffix);
			sb.append(", ");
			sb.append(firstName);
			if (StringUtils.isNotEmpty(middleName))
				sb.append(" ").append(middleName);
		} else {
		    //  Create the display name using the original first last name format
	    	sb.append(firstName);
		    if (StringUtils.isNotEmpty(middleName))
		      sb.append(" ").append(middleName);
		    sb.append(" ").append(lastName);
		    if (StringUtils.isNotEmpty(suffix))
		      sb.append(" ").append(suffix);
		}
		return sb.toString();
	}
	
	/**
	 * Mask an SSN
	 * @param ssn - the SSN to be masked
	 * @return the SSN with all but the last four digits replaced with 'X' characters.
	 */
	public static String maskSSN(String ssn) {
		if (ssn==null) return null;
		// Zeros are padded before the dashes are removed, so the length check counts the dashes.
		// "1234" becomes "000001234", and the method returns "XXX-XX-1234".
		while (ssn.length()<9) {
			ssn = "0" + ssn;
		}
		// Example: "123-45-6789" becomes "123456789", and substring(5) keeps "6789".
		return "XXX-XX-" + ssn.replace("-", "").substring(5);
	}
	
	/**
	 * Remove all non-digit characters found in an SSN
	 * @param ssn - the SSN from which non-digit characters are to be removed
	 * @return the SSN with non-digit characters removed
	 */
	public static String removeNonDigitsIfNecessary(String ssn) {
		if (ssn==null) return null;
		return ssn.replaceAll("\\D", "");
	}
	
	/**
	 * generate a stack trace for the given exception and return
	 * 
	 * @param aThrowable - the exception
	 * @return string representation of the stack trace for the given exception
	 */
	private static String dumpStackTrace(Throwable aThrowable) {
		if (aThrowable == null) {
			return null;
		}
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		String stackTrace = result.toString();
		return stackTrace;
	}
	
	/**
	 * returns a formatted stack trace.
	 * NOTE only prints one level lower than the initial exception
	 * @param aThrowable - the Exception to produce the stack trace for.
	 * @return string formatted for the stack trace
	 */
	public static String getStackTrace(Throwable aThrowable) {
		String stackTrace=dumpStackTrace(aThrowable);
		// Only the first chained exception is appended; getNextException is not followed further.
		if (aThrowable instanceof SQLException) {
			SQLException sqle = (SQLException)aThrowable;
			if (sqle.getNextException() != null) {
				stackTrace=stackTrace + "\r\nNextException -> " +  dumpStackTrace(sqle.getNextException());						
			}
		}
		return stackTrace;
	}

	/**
	 * This method sets a log message to safe for logging purposes by removing any special HTML entities
	 * and carriage returns/line feeds
	 * 
	 * @param String msg - the message to be sanitized for logging
	 * @return String - the sanitized message
	 */
	public static String sanitizeLogMessage(String msg){
		
		// Messages this check treats as blank, including null, are returned unchanged, without the
		// CR/LF replacement.
		if(gov.va.med.fw.util.StringUtils.isBlank(msg)){
			return msg;
		}
		
		// sanitize carriage returns/line feeds
		msg = msg.replace("\n", "_").replace("\r", "_");
		
		// html escape
		msg = StringEscapeUtils.escapeHtml4(msg);
		
		// return the modified string
		return msg;
		
	}
	
	/**
	 * This method sets an input value to safe for storage purposes by removing any HTML entities 
	 * 
	 * @param String str - string to be sanitized
	 * @return String sanitized string
	 */
	public static String sanitizeInputString(String str){
		
		// Escaping happens only when a '<' or '>' is present. "a & b" is returned as is, while "<a
		// & b>" becomes "&lt;a &amp; b&gt;".
		if(gov.va.med.fw.util.StringUtils.isBlank(str) || (str.indexOf("<") < 0 && str.indexOf(">") < 0)){
			return str;
		}

		// html escape
		str = StringEscapeUtils.escapeHtml4(str);
		
		// return the modified string
		return str;
		
	}
	
}
