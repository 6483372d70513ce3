/*
 * Creates groups at station 500 through the group API and checks the JSON replies. A created group
 * is read back by its returned id. A second name that differs only in letter case is refused as a
 * duplicate. A create by a user without that permission is refused with 403. newGroup builds the
 * form post the tests share, and each test signs in once and reuses the returned post-processor
 * for its later requests in the same session.
 */
package gov.va.med.pcmm.web.api.group;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

import com.jayway.jsonpath.JsonPath;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class GroupAPIControllerTest extends AbstractAPIControllerTest {

	private static MockHttpServletRequestBuilder newGroup(String name) {
		// Every group gets the same contact, start and station; only the name changes between
		// calls.
		return post("/group").param("groupName", name).param("groupPrimaryPocName", "Pat Admin")
				.param("groupStartDate", "01/02/2025 08:00").param("groupInstitutionId", "500");
	}

	@Test
	public void createdGroupIsReadBack() throws Exception {
		RequestPostProcessor admin = signIn(ADMIN);
		String created = mvc.perform(newGroup("Tuesday Clinic").with(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$.messages['group.create.success']").value("The group was created."))
				.andReturn().getResponse().getContentAsString();
		// The id is read as a Number because the JSON parser decides its exact numeric type.
		Number id = JsonPath.read(created, "$.group.id");

		mvc.perform(get("/group/" + id).with(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$.group.name").value("Tuesday Clinic"));
	}

	@Test
	public void groupNameIsUniqueAtTheStation() throws Exception {
		RequestPostProcessor admin = signIn(ADMIN);
		mvc.perform(newGroup("Wednesday Clinic").with(admin)).andExpect(jsonPath("$.success").exists());

		// Only the letter case differs from the first name, yet the group is refused, so the check
		// ignores case; the refusal comes back as a failure key in the body, not as an error
		// status.
		mvc.perform(newGroup("WEDNESDAY CLINIC").with(admin)).andExpect(jsonPath("$.failure").exists())
				.andExpect(jsonPath("$.messages['group.name']").value(startsWith("A group with the same name already exists")));
	}

	@Test
	public void userWithoutCreateGroupIsRefused() throws Exception {
		// The permission check refuses the request with 403 before any form validation runs.
		mvc.perform(newGroup("Refused Clinic").with(signIn(VIEWER))).andExpect(status().isForbidden());
	}
}
