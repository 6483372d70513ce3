package gov.va.med.pcmm.web.api;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import javax.servlet.Filter;
import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.PcmmSecurityConfiguration;

/**
 * Drives the controllers over MockMvc, through the program's security filters, as single sign-on does: the user
 * named in the sign-in header, the terms and conditions cookie, and {@code GET /login} opening the session the API
 * calls use. (MockMvc is built here rather than by {@code @AutoConfigureMockMvc}, so that all tests share the one
 * context of {@code @SpringBootTest(classes = PcmmApplication.class)}.)
 */
@SpringBootTest(classes = PcmmApplication.class)
public abstract class AbstractAPIControllerTest {

	/**
	 * Holds the permissions that the changing calls need, such as creating groups, which VIEWER is
	 * refused.
	 */
	protected static final String ADMIN = "VHAPCMMADMIN";

	/** Reads patients, teams, groups, rooms, reference data and non-VA providers; changes nothing. */
	protected static final String VIEWER = "VHAPCMMUSER";

	@Autowired
	private WebApplicationContext context;

	@Autowired
	@Qualifier("springSecurityFilterChain")
	private Filter springSecurityFilterChain;

	/**
	 * Rebuilt before each test.
	 */
	protected MockMvc mvc;

	/** The session of the signed-in user; the requests of a test go through {@link #as(String)}. */
	private final MockHttpSession session = new MockHttpSession();

	@BeforeEach
	public void setUpMockMvc() {
		// The security filter chain is added by hand. Without it, requests would skip sign-in and
		// permission checks, and the forbidden and session-expired expectations would fail.
		mvc = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain).build();
	}

	/**
	 * Signs the user in: {@code GET /login} with the header and the cookie redirects to the application.
	 * 
	 * @return the user's further requests in the session
	 */
	protected RequestPostProcessor signIn(String user) throws Exception {
		// Without the terms cookie, /login forwards to the login-denied page and opens no session.
		mvc.perform(get("/login").with(as(user)).cookie(new Cookie("termsAndConditionAccepted", "true")))
				.andExpect(redirectedUrl("/pcmmr/"));
		return as(user);
	}

	/** A request of the user in this test's session. */
	protected RequestPostProcessor as(String user) {
		// JUnit makes a new instance for each test, so each test gets a fresh session and starts
		// signed out.
		return request -> {
			request.addHeader(PcmmSecurityConfiguration.USER_HEADER, user);
			request.setSession(session);
			return request;
		};
	}
}
