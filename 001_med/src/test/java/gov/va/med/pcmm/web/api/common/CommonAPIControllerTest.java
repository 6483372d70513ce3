/*
 * Checks the current-user endpoint for two signed-in users: the administrator's display name, and
 * the first station and its facility type for the station-level viewer.
 */
package gov.va.med.pcmm.web.api.common;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class CommonAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void currentUserIsTheSignedInUser() throws Exception {
		mvc.perform(get("/commonapi/current-user").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.currentUser").value("Pat Admin"));
	}

	/** The stations of a user who is not a national administrator are those the user signed in with. */
	@Test
	public void currentUserOfAStationUserHasTheStations() throws Exception {
		// Only the first listed station is checked; the viewer's sign-in is expected to put
		// station 500 there.
		mvc.perform(get("/commonapi/current-user").with(signIn(VIEWER))).andExpect(status().isOk())
				.andExpect(jsonPath("$.institutionList[0].code").value("500"))
				.andExpect(jsonPath("$.institutionList[0].facilityType.code").value("VAMC"));
	}
}
