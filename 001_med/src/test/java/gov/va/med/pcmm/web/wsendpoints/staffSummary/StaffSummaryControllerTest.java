/*
 * Requests a provider summary as JSON and checks the staff member's last name.
 */
package gov.va.med.pcmm.web.wsendpoints.staffSummary;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class StaffSummaryControllerTest extends AbstractAPIControllerTest {

	@Test
	public void summarizesAProvider() throws Exception {
		// The path carries station 500 and staff id 11; the Accept header asks for the JSON form.
		mvc.perform(get("/providerSummary/500/11").accept("application/json").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.staffInfo.lastName").value("PROVIDER"));
	}
}
