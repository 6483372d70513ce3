/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

import java.util.Collection;
import java.util.List;

/**
 * String helpers: everything of commons-lang's StringUtils, plus joining collections and making text safe to log.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

	/** What each carriage return, line feed or other control character is replaced with in a log message. */
	private static final char LOG_REPLACEMENT = '_';

	/**
	 * Makes a message safe to write to a log: line breaks and other control characters, which could forge log
	 * entries, are replaced by '_'; when asked, HTML markup characters are escaped as well so the log can be shown
	 * in a browser.
	 *
	 * @param message the message, possibly holding user input
	 * @param encodeHtml whether to escape &amp;, &lt;, &gt;, &quot; and '
	 * @return the sanitized message, or null for null
	 */
	public static String sanitizeLogMessage(String message, boolean encodeHtml) {
		if (message == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(message.length());
		for (int i = 0; i < message.length(); i++) {
			char c = message.charAt(i);
			if (c != '\t' && Character.isISOControl(c)) {
				sb.append(LOG_REPLACEMENT);
			} else if (encodeHtml) {
				switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#x27;"); break;
				default: sb.append(c);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @param collection the items to join, may be null
	 * @param delimiter what goes between items
	 * @return the items' string values joined by the delimiter; "" for null or empty
	 */
	public static String collectionToDelimitedString(Collection<?> collection, String delimiter) {
		return collection == null ? EMPTY : join(collection, delimiter);
	}

	/**
	 * @param list the items to join in order, may be null
	 * @param delimiter what goes between items
	 * @return the items' string values joined by the delimiter; "" for null or empty
	 */
	public static String listToDelimitedString(List<?> list, String delimiter) {
		return collectionToDelimitedString(list, delimiter);
	}
}
