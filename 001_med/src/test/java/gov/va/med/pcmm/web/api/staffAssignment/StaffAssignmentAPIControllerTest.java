package gov.va.med.pcmm.web.api.staffAssignment;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class StaffAssignmentAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void readsAStaffAssignment() throws Exception {
		mvc.perform(get("/staffAssignment/1").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.staffAssignment.id").value(1))
				.andExpect(jsonPath("$.fteeRequiredTypeCode").value("R"));
	}
}
