/*
 * Checks the non-VA provider API as two users. The viewer can read the reference data, which lists
 * five categories. The administrator's practice save with a two-digit phone number still returns
 * 200, carrying a message for the phone field.
 */
package gov.va.med.pcmm.web.api.nonva;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class NonvaAPIControllerTest extends AbstractAPIControllerTest {

	/** The viewer only reads non-VA providers; any one of the permissions opens the reference data. */
	@Test
	public void referenceDataOpensToAReader() throws Exception {
		// length() counts the categories array in the reply, and exactly five are expected.
		mvc.perform(get("/nonva/providerReferenceData").param("includeCategories", "true").with(signIn(VIEWER)))
				.andExpect(status().isOk()).andExpect(jsonPath("$.allCategories.length()").value(5));
	}

	@Test
	public void practiceWithABadPhoneGetsTheMessage() throws Exception {
		// Validation errors come back in the body under messages, keyed by field name, so the
		// status stays 200.
		mvc.perform(post("/nonva/practice").param("name", "Clinic").param("addressLine1", "1 Main St").param("phone", "12")
				.with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.messages.phone").value("Please enter a valid phone number."));
	}
}
