/*
 * Checks the batch reference data as an administrator, matching codes across all entries with
 * Hamcrest.
 */
package gov.va.med.pcmm.web.api.team;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class BatchAPIControllerTest extends AbstractAPIControllerTest {

	/** The reasons the system sets by itself (death, inactivity) are not offered. */
	@Test
	public void referenceDataListsTheReasonsAUserMayPick() throws Exception {
		// The [*] path gathers every reason code into a list, so hasItem requires PR to be among
		// them and not(hasItem) requires DU to be absent.
		mvc.perform(get("/batch/referenceData").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.unassignmentReasons[*].code").value(hasItem("PR")))
				.andExpect(jsonPath("$.unassignmentReasons[*].code").value(not(hasItem("DU"))));
	}
}
