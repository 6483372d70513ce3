/*
 * Checks the sign-in and sign-out paths through the security filters. A login without the terms
 * cookie is forwarded to the denial page and opens no session. A signed-out session is reported as
 * expired. A request without the sign-in header is refused with 403.
 */
package gov.va.med.pcmm.web.api.common;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class SecurityControllerTest extends AbstractAPIControllerTest {

	@Test
	public void loginWithoutAcceptedTermsOpensNoSession() throws Exception {
		mvc.perform(get("/login").with(as(ADMIN))).andExpect(forwardedUrl("/error/loginDenied.html"));
		// A later call with the header but without a session answers with sessionExpired, which
		// shows the denied login opened none.
		mvc.perform(get("/reference/careType").with(as(ADMIN))).andExpect(jsonPath("$.sessionExpired").value(true));
	}

	/** Signing out ends the session and goes to the page the settings name. */
	@Test
	public void logoutEndsTheSessionAndGoesToTheSettingsPage() throws Exception {
		// signIn opens the session first, and logging out is expected to redirect to /login.
		mvc.perform(get("/logout").param("forUIInactivityTimeout", "false").with(signIn(ADMIN)))
				.andExpect(redirectedUrl("/login"));
		// The same session is now reported as expired to the API.
		mvc.perform(get("/reference/careType").with(as(ADMIN))).andExpect(jsonPath("$.sessionExpired").value(true));
	}

	@Test
	public void requestWithoutSignInHeaderIsRefused() throws Exception {
		// Without the header the filters have no user, so even /login is forbidden.
		mvc.perform(get("/login")).andExpect(status().isForbidden());
	}
}
