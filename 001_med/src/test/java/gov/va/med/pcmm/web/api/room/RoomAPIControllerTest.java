/*
 * Exercises the room endpoints as an administrator: listing rooms, and checking that an update the
 * server rejects does not change the stored room. The second test creates an exam room, reads its
 * id from the response, posts a changed copy that fails validation, then reads the room back.
 */
package gov.va.med.pcmm.web.api.room;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

import com.jayway.jsonpath.JsonPath;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class RoomAPIControllerTest extends AbstractAPIControllerTest {

	/**
	 * Builds the form post for an exam room with type code E, number 107 and institution 500; only
	 * the URL, the name and the expected exam FTEE vary between calls.
	 */
	private static MockHttpServletRequestBuilder examRoom(String url, String name, String expectedExamFtee) {
		return post(url).param("name", name).param("number", "107").param("typeCode", "E").param("institutionId", "500")
				.param("expectedExamFtee", expectedExamFtee).param("expectedInterviewFtee", "0").param("roomActive", "true");
	}

	@Test
	public void listsTheRoomsOfTheStation() throws Exception {
		mvc.perform(get("/room").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.roomsResultSet").isArray());
	}

	@Test
	public void refusedUpdateLeavesTheRoomAsItWas() throws Exception {
		RequestPostProcessor admin = signIn(ADMIN);
		String created = mvc.perform(examRoom("/room", "EXAM 7", "1").with(admin))
				.andExpect(jsonPath("$.messages['room.create.success']").exists()).andReturn().getResponse().getContentAsString();
		Number id = JsonPath.read(created, "$.room.id");

		// The same form with a zero exam FTEE is expected to be refused with a
		// room.expectedExamFtee message, even though the name changes too.
		mvc.perform(examRoom("/room/" + id, "EXAM 8", "0").with(admin))
				.andExpect(jsonPath("$.messages['room.expectedExamFtee']").exists());

		mvc.perform(get("/room/" + id).with(admin)).andExpect(jsonPath("$.room.name").value("EXAM 7"));
	}
}
