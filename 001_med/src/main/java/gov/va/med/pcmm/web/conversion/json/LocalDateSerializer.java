/*
 * Writes a LocalDate as a JSON object holding both epoch milliseconds and an MM/dd/yyyy string, so
 * clients can pick either form.
 */
package gov.va.med.pcmm.web.conversion.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.springframework.stereotype.Component;

@Component
public class LocalDateSerializer extends JsonSerializer<LocalDate> {

	private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	@Override
	public void serialize(LocalDate value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		// A null value writes nothing at all, not even an empty object.
		if (value != null) {
			gen.writeStartObject();
			// Midnight in the JVM's default zone, so the millis depend on the server's time zone
			// setting.
			gen.writeNumberField("millis", value.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
			gen.writeStringField("string", value.format(formatter));
			gen.writeEndObject();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class handledType() {
		return LocalDate.class;
	}
}
