/*
 * Adds a user's username and full name to the JSON that the CISSIDOnlySerializer base class writes
 * for a CISSUser, through its serializeExtraAttributes hook.
 */
package gov.va.med.pcmm.web.conversion.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializerProvider;

import gov.va.med.ciss.model.security.CISSUser;

import java.io.IOException;

public class CISSUserSerializer extends CISSIDOnlySerializer<CISSUser> {

	@Override
	public void serializeExtraAttributes(CISSUser value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		// Jackson writes a null getter result as a JSON null under that key.
		jgen.writeStringField("username",value.getUsername());
		jgen.writeStringField("fullname",value.getFullName());
	}

}
