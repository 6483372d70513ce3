/*
 * Signs in as the administrator and checks only that the alert summary endpoint answers 200 with
 * an array, whatever the array holds.
 */
package gov.va.med.pcmm.web.api.alert;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class AlertAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void summarizesTheAlertsOfTheUsersStations() throws Exception {
		// signIn is evaluated before perform, so the login request has opened the session this
		// call uses.
		mvc.perform(get("/alert/summary").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.alertsSummary").isArray());
	}
}
