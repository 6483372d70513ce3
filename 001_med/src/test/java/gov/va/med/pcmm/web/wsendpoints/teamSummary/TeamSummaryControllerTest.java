/*
 * MockMvc tests of the team summary endpoint, which serves GET /teamSummary/{station}/{team} as
 * JSON or XML by the Accept header; each request signs in as the ADMIN user of the shared base
 * test.
 */
package gov.va.med.pcmm.web.wsendpoints.teamSummary;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class TeamSummaryControllerTest extends AbstractAPIControllerTest {

	@Test
	public void summarizesATeamAsJson() throws Exception {
		mvc.perform(get("/teamSummary/500/1").accept("application/json").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.teamInfo.name").value("GREEN PACT"));
	}

	@Test
	public void summarizesATeamAsXml() throws Exception {
		// The same URL yields XML when text/xml is accepted, matched here as raw text rather than
		// by path.
		mvc.perform(get("/teamSummary/500/1").accept("text/xml").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(content().string(containsString("<name>GREEN PACT</name>")));
	}

	/** A team's IEN is that of its station's VistA: team 1 of station 640 is not GREEN PACT of station 500. */
	@Test
	public void aTeamIenOfAnotherStationIsNotThatStationsTeam() throws Exception {
		// The status stays 200 for a team number unknown at that station, so only the absent team
		// name shows the mismatch.
		mvc.perform(get("/teamSummary/640/1").accept("application/json").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(jsonPath("$.teamInfo.name").doesNotExist());
	}

	/** A request that accepts neither JSON nor XML gets the page that says so. */
	@Test
	public void offersAPageWhenNeitherJsonNorXmlIsAccepted() throws Exception {
		// Failed content negotiation is no error status: the request is forwarded to a static page
		// and still answers 200.
		mvc.perform(get("/teamSummary/500/1").accept("text/html").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(forwardedUrl("/contentNegotiationError.html"));
	}
}
