/*
 * Checks whether a Spring MessageSource can resolve a code, returning false for a null code.
 */
package gov.va.med.pcmm.util;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;

public class MessageUtil {
	public static boolean messageExists(MessageSource messageSource, String code) {
		if (code == null) {
			return false;
		}
		try {
			// Looks the code up in the default locale only; a code resolved through a default
			// message or in other locales alone is judged by that outcome.
			messageSource.getMessage(code, null, Locale.getDefault());
			return true;
		} catch (NoSuchMessageException e) {
			return false;
		}
	}
}
