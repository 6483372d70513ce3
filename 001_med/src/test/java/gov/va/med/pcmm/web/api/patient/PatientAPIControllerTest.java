/*
 * Searches the station's patients by last name as the administrator and expects exactly two
 * matches, the first of them not marked sensitive.
 */
package gov.va.med.pcmm.web.api.patient;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

public class PatientAPIControllerTest extends AbstractAPIControllerTest {

	@Test
	public void findsThePatientsOfTheStationByName() throws Exception {
		// The search is posted as form parameters; the order of the results decides which
		// patient's sensitivity is checked.
		mvc.perform(post("/patient/searchInternal").param("lastName", "PCMMPATIENT").with(signIn(ADMIN)))
				.andExpect(status().isOk()).andExpect(jsonPath("$.patients.length()").value(2))
				.andExpect(jsonPath("$.patients[0].patientSensitive").value(false));
	}
}
