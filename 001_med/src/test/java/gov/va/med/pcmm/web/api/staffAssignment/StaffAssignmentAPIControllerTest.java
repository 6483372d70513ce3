/*
 * Reads a staff assignment and drives its timeline through the staff assignment endpoint as an
 * administrator. The timeline test runs in order: add an event, fetch the assignment to learn the
 * new event's id, update that event, delete it, then count the events. Each step relies on the one
 * before.
 */
package gov.va.med.pcmm.web.api.staffAssignment;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

import com.jayway.jsonpath.JsonPath;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class StaffAssignmentAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void readsAStaffAssignment() throws Exception {
		mvc.perform(get("/staffAssignment/1").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.staffAssignment.id").value(1))
				.andExpect(jsonPath("$.fteeRequiredTypeCode").value("R"));
	}

	/** A team updater adds, changes and deletes the events of a staff assignment's timeline. */
	@Test
	public void timelineEventIsAddedChangedAndDeleted() throws Exception {
		RequestPostProcessor admin = signIn(ADMIN);
		// ADD_TIMELINE takes only the position id, an effective date in month/day/year
		// hour:minute:second form, and the FTEE.
		mvc.perform(post("/staff/assignment").with(admin).param("staffAssignMode", "ADD_TIMELINE").param("positionId", "1")
				.param("effectiveDateStr", "06/01/2024 00:00:00").param("ftee", "0.5"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.success").exists());
		String timeline = mvc.perform(get("/staffAssignment/1").with(admin)).andReturn().getResponse().getContentAsString();
		// Index 1 is taken as the added event, so the seeded assignment must hold one event at
		// index 0 before the add.
		String eventId = JsonPath.read(timeline, "$.staffAssignment.timeline[1].id").toString();
		mvc.perform(post("/staff/assignment").with(admin).param("staffAssignMode", "UPDATE_TIMELINE")
				.param("staffAssignmentTimlineEventId", eventId).param("effectiveDateStr", "07/01/2024 00:00:00").param("ftee", "0.75"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.success").exists());
		mvc.perform(post("/staff/assignment").with(admin).param("staffAssignMode", "DELETE_TIMELINE")
				.param("staffAssignmentTimlineEventId", eventId))
				.andExpect(status().isOk()).andExpect(jsonPath("$.success").exists());
		// After the delete the timeline is back to its single seeded event.
		mvc.perform(get("/staffAssignment/1").with(admin)).andExpect(jsonPath("$.staffAssignment.timeline.length()").value(1));
	}
}
