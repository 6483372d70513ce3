/*
 * Requests the patient summary as XML from two URL forms, both with station 500 and patient 1, and
 * checks the summary text for a patient without a local PACT.
 */
package gov.va.med.pcmm.web.wsendpoints.patientSummary;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class PatientSummaryControllerTest extends AbstractAPIControllerTest {

	/**
	 * CPRS reads the summary as XML, its text rendered from the CPRS pop-up window template (a template that fails
	 * leaves its stack trace there instead).
	 */
	@Test
	public void summarizesAPatientForCprs() throws Exception {
		// The text sits in a CDATA section and ends with a newline, so the full match includes
		// that newline along with the success flag.
		mvc.perform(get("/patientSummary/500/1").accept("text/xml").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(content().string(containsString("<success>true</success>")))
				.andExpect(content().string(containsString(
						"<PatientSummaryText><![CDATA[No Local PACT assigned. A remote assignment may exist.\n]]>")));
	}

	@Test
	public void answersTheSummaryAsXmlWithItsCdata() throws Exception {
		// The /patient path is expected to give the same summary text; only its start is matched.
		mvc.perform(get("/patient/500/1").accept("text/xml").with(signIn(ADMIN))).andExpect(status().isOk())
				.andExpect(content().string(containsString("<PatientSummaryText><![CDATA[No Local PACT assigned.")));
	}
}
