/*
 * Requests the position reference data for team 1 as the administrator and expects a 200 reply
 * without a failure entry.
 */
package gov.va.med.pcmm.web.api.position;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class PositionAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void referenceDataOfATeam() throws Exception {
		// Only the absence of a failure key is checked, not the content of the reference data.
		mvc.perform(get("/position/referenceData").param("teamId", "1").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.failure").doesNotExist());
	}
}
