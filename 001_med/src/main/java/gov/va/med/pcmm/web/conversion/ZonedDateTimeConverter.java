/*
 * Turns form text into a ZonedDateTime. It accepts month/day/year with a 24-hour time, with or
 * without seconds, and places the result in the JVM's default time zone; blank text yields null.
 */
package gov.va.med.pcmm.web.conversion;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.GenericValidator;
import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component("pcmmJZonedDateTimeConverterFormatterFactory")
public class ZonedDateTimeConverter implements Converter<String, ZonedDateTime> {

	/*
	 * Accepted input formats: a user can enter the time with or without seconds.
	 */
	private final String DATE_TIME_SECONDS="M/d/yyyy HH:mm:ss";
	private final String DATE_TIME_MINUTES="M/d/yyyy HH:mm";
	private final DateTimeFormatter formatterWithSeconds = DateTimeFormatter.ofPattern(DATE_TIME_SECONDS);
	private final DateTimeFormatter formatterWithMinutes = DateTimeFormatter.ofPattern(DATE_TIME_MINUTES);


	@Override
	public ZonedDateTime convert(String source) {

		// Do not waste CPU cycles if the incoming time is blank
		if( StringUtils.isBlank(source.trim()) ) {
			return null;
		}
		
		// The seconds form is tried first, so text such as a date followed by 14:30 fails this
		// check and falls through to the minutes form.
		if(GenericValidator.isDate(source.trim(), DATE_TIME_SECONDS, false)) {
			// The zone comes from the JVM default, not the user's session, so the same text gives
			// different instants on servers with different defaults.
			return LocalDateTime.parse(source.trim(), formatterWithSeconds).atZone(ZoneId.of(TimeZone.getDefault().getID()));
        } 	
		else if(GenericValidator.isDate(source.trim(), DATE_TIME_MINUTES, false)) {
			return LocalDateTime.parse(source.trim(), formatterWithMinutes).atZone(ZoneId.of(TimeZone.getDefault().getID()));
        } 
		
		// Text that matches neither pattern converts to null rather than raising an error.
		return null;
		
	}
	
	
}
