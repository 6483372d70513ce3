package gov.va.med.pcmm.web.api.room;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class RoomAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void listsTheRoomsOfTheStation() throws Exception {
		mvc.perform(get("/room").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.roomsResultSet").isArray());
	}
}
