/*
 * Writes a ZonedDateTime as a JSON object holding epoch milliseconds and a formatted string, the
 * same shape the VistaDate serializer gives normalized dates; annotated getters select it
 * explicitly.
 */
package gov.va.med.pcmm.web.conversion.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.springframework.stereotype.Component;

@Component
public class ZonedDateTimeSerializer extends JsonSerializer<ZonedDateTime> {

	private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss.SSS z(Z)");

	@Override
	public void serialize(ZonedDateTime value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		if (value != null) {
			gen.writeStartObject();
			// millis comes from the instant and so ignores the zone; for example, 14:05 at -0500
			// and 19:05 at UTC give the same number.
			gen.writeNumberField("millis", value.toInstant().toEpochMilli());
			gen.writeStringField("string", value.format(formatter));			
			gen.writeEndObject();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class handledType() {
		return ZonedDateTime.class;
	}
}
