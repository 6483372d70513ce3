package gov.va.med.pcmm.web.api.reference;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class ReferenceDataAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void listsTheCareTypes() throws Exception {
		mvc.perform(get("/reference/careType").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.cateTypesList.length()").value(6))
				.andExpect(jsonPath("$.cateTypesList[0].name").value("Primary Care"));
	}
}
