/*
 * Queries the staff search and staff-assignment endpoints as an administrator and checks fields of
 * the JSON answers against the seeded data.
 */
package gov.va.med.pcmm.web.api.staff;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class StaffAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void findsTheStaffOfTheStationByName() throws Exception {
		// Searching by the last name PROVIDER is expected to return two providers.
		mvc.perform(get("/staff/searchInternal").param("lastName", "PROVIDER").with(signIn(ADMIN)))
				.andExpect(status().isOk()).andExpect(jsonPath("$.providers.length()").value(2));
	}

	/** The dates come in the signed-in user's time zone. */
	@Test
	public void readsTheAssignmentsOfAStaff() throws Exception {
		// Staff id 2 must have an active assignment whose first entry is on the team GREEN PACT.
		mvc.perform(get("/staff/2/assignment").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.activeAssignments[0].teamName").value("GREEN PACT"));
	}
}
