package gov.va.med.pcmm.web.conversion.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.io.IOException;

/**
 * Writes a CISS entity as an object holding only its id, instead of its whole graph; subclasses add the few
 * other attributes the views need in {@link #serializeExtraAttributes(AbstractKeyedEntity, JsonGenerator, SerializerProvider)}.
 *
 * @param <T> the entity type
 */
public abstract class CISSIDOnlySerializer<T extends AbstractKeyedEntity<?>> extends JsonSerializer<T> {

	@Override
	public void serialize(T value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		jgen.writeStartObject();
		provider.defaultSerializeField("id", value.getId(), jgen);
		serializeExtraAttributes(value, jgen, provider);
		jgen.writeEndObject();
	}

	/**
	 * Writes the attributes, besides the id, of the entity's object.
	 */
	public abstract void serializeExtraAttributes(T value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException;
}
