/*
 * Supplies Spring with a parser for @DateTimeFormat properties that reads the text in the
 * signed-in user's time zone, looked up from the HTTP session on each parse call.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.ciss.ui.CISSSession;
import gov.va.med.pcmm.util.ServletUtil;

import java.text.ParseException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.format.Parser;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.format.datetime.standard.Jsr310DateTimeFormatAnnotationFormatterFactory;
import org.springframework.stereotype.Component;

/*
 * Parses date/time values of properties annotated with @DateTimeFormat and
 * shifts them into the current user's time zone.
 */
@Component("pcmmJodaDateTimeFormatAnnotationFormatterFactory")
public class PCMMJodaDateTimeFormatAnnotationFormatterFactory extends Jsr310DateTimeFormatAnnotationFormatterFactory {



	/**
	 *  Adjust TimeZone accordingly... 
	 */
	@Override
	public Parser<ZonedDateTime> getParser(DateTimeFormat annotation, Class<?> fieldType) {

	    Parser<ZonedDateTime> trimmingParser = new Parser<ZonedDateTime>() {
	      @Override
	      public ZonedDateTime parse(String text, Locale locale) throws ParseException {
				HttpServletRequest httpRequest;
				
				httpRequest = ServletUtil.getHttpServletRequest();
				HttpSession httpSession = httpRequest.getSession();

				ZoneId userTimeZone = CISSSession.getUserTimeZone(httpSession).toZoneId();
			
				// The formatter keeps the annotation's pattern and the caller's locale, and
				// withZone makes the user zone the fallback when the text carries no zone of its
				// own.
				ZonedDateTime x = ZonedDateTime.parse(text == null ? null : text.trim(), getFormatter(annotation, fieldType).withLocale(locale).withZone(userTimeZone));
				// Text that named another zone or offset is moved to the same instant in the
				// user's zone, so results share that zone.
				x = x.withZoneSameInstant(userTimeZone);
		        
		        return x;
	      }
	    };
	    
	    return trimmingParser;
	    
	  }

}
