/*
 * Drives the reference-data endpoints through MockMvc as a signed-in administrator, using the mvc
 * field and signIn helper of AbstractAPIControllerTest. One test reads the care-type list. The
 * other posts a lookup, reads it back by type and code, then posts a lookup for a code the care
 * types lack and expects a failure message inside a 200 response.
 */
package gov.va.med.pcmm.web.api.reference;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class ReferenceDataAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void listsTheCareTypes() throws Exception {
		// The JSON key is spelled cateTypesList as the response gives it; six entries are
		// expected, with Primary Care first.
		mvc.perform(get("/reference/careType").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.cateTypesList.length()").value(6))
				.andExpect(jsonPath("$.cateTypesList[0].name").value("Primary Care"));
	}

	/** A non-VA provider role of a new code is added; a care type must exist to be changed. */
	@Test
	public void addsANewNonVaProviderRoleOnly() throws Exception {
		RequestPostProcessor admin = signIn(ADMIN);
		mvc.perform(post("/reference/lookup").with(admin).param("referenceDataTypeName", "NON_VA_PROVIDER_ROLE")
				.param("lookupCode", "NP").param("lookupName", "Nurse Practitioner").param("lookupDescription", "Nurse Practitioner"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.updatedLookup.code").value("NP"));
		// Reads back the lookup just posted, so this call depends on the preceding post having
		// succeeded.
		mvc.perform(get("/reference/dataType/NON_VA_PROVIDER_ROLE/item/NP").with(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$.command.lookUp.description").value("Nurse Practitioner"));
		mvc.perform(post("/reference/lookup").with(admin).param("referenceDataTypeName", "CARE_TYPE")
				.param("lookupCode", "NONE").param("lookupName", "None").param("lookupDescription", "None"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.failure").value("Lookup does not exist."));
	}
}
