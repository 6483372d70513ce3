/*
 * Builds a team assignment through the services directly, then calls the convert-to-canceled
 * endpoint on it and expects a refusal. The services act as the administrator's CISSUser, while
 * the MockMvc request signs in as the same user.
 */
package gov.va.med.pcmm.web.api.teamAssignment;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class TeamAssignmentAPIControllerTest extends AbstractAPIControllerTest {

	@Autowired
	private PatientAssignmentService patientAssignmentService;

	@Autowired
	private SecurityService securityService;

	/** A pending primary care assignment that ends is canceled, never inactive. */
	@Test
	public void onlyAnInactiveAssignmentIsConvertedToCanceled() throws Exception {
		RequestPostProcessor admin = signIn(ADMIN);
		CISSUser user = securityService.getUser(ADMIN);
		// The assignment starts ten days ago, so the unassignment dated one day ago ends it after
		// it began.
		patientAssignmentService.assignPatientToTeam(1L, 2L, ZonedDateTime.now().minusDays(10), List.of(1L), user, null, true);
		// The id of the object the unassignment returns is the one sent to the endpoint.
		long id = patientAssignmentService.unassignPatientFromTeam(1L, 2L, ZonedDateTime.now().minusDays(1), 3L, user, false, null).getId();

		// The refusal comes back as a failure field in the JSON with status 200, not as an HTTP
		// error status.
		mvc.perform(get("/teamAssignment/" + id + "/convertToCanceled").with(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$.failure").value("Only an inactive assignment can be converted to a canceled one."));
	}
}
