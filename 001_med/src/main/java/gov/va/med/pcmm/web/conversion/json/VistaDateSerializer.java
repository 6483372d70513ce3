/*
 * Serializes a VistaDate as a JSON object with a millis number and a string form. Sensitive dates
 * are masked, and when no normalized time exists the original text is used instead.
 */
package gov.va.med.pcmm.web.conversion.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import gov.va.med.ciss.model.rpc.VistaDate;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import org.springframework.stereotype.Component;

@Component
public class VistaDateSerializer extends JsonSerializer<VistaDate> {

	/**
	 * Example output: 03/15/2021 14:05:09.123 EST(-0500), which is the zone name followed by the
	 * numeric offset in parentheses.
	 */
	private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss.SSS z(Z)");

	@Override
	public void serialize(VistaDate value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		if (value != null) {
			gen.writeStartObject();
			
			// Sensitivity is checked first, so a sensitive date never exposes its normalized or
			// original value.
			if (value.isSensitive()) {
				gen.writeNullField("millis");
				gen.writeStringField("string", "*SENSITIVE*");
			}
			else if (value.getNormalized() != null){
				gen.writeNumberField("millis", value.getNormalized().toInstant().toEpochMilli());
				gen.writeStringField("string", value.getNormalized().format(formatter));
			}else{
				// An unnormalized date keeps millis null and passes its original text through, or
				// writes null when that is absent too.
				gen.writeNullField("millis");
				if(value.getOriginal()==null)
					gen.writeNullField("string");
				else
					gen.writeStringField("string", value.getOriginal());
			}
			
			gen.writeEndObject();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class handledType() {
		return VistaDate.class;
	}
}
