/*
 * Asks PcmmEncounterService for the encounters of patients 1 and 2 at station 500 from the given
 * start onward, keyed first by patient DFN and then by provider IEN, with each provider's
 * encounters held in a sorted set. The test checks which providers each patient is grouped under
 * and the time of patient 1's visit.
 */
package gov.va.med.ciss.service.vista;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.ciss.service.PcmmEncounterService;
import gov.va.med.pcmm.PcmmApplication;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The outpatient encounters of station 500's VistA (the stand-in's data file) through SCMC GET PATIENT ENCOUNTERS.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PcmmEncounterServiceImplTest {

	/**
	 * This is a fixed offset of minus five hours, not a region, so no daylight-saving shift
	 * applies. ZonedDateTime.equals compares zones too, so the time check only passes if the
	 * service returns times in this same offset.
	 */
	private static final ZoneId EASTERN = ZoneOffset.ofHours(-5);

	@Autowired
	private PcmmEncounterService pcmmEncounterService;

	@Test
	public void encountersOfPatientsAreGroupedByTheirPrimaryProviders() throws Exception {
		// The patient DFNs go in as one comma-separated string.
		Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> byPatient = pcmmEncounterService
			.getEncountersByPatientDFNThenProviderIEN("500", "1,2", ZonedDateTime.of(2024, 1, 1, 0, 0, 0, 0, EASTERN), null,
				EASTERN, null);

		// patient 1's visit of 15 January 2024 had provider 11 as primary, nurse 13 as secondary
		assertEquals(Set.of("11"), byPatient.get("1").keySet());
		// first() takes the lowest entry of the provider's sorted set.
		SimplePatientEncounterResult visit = byPatient.get("1").get("11").first();
		assertEquals(ZonedDateTime.of(2024, 1, 15, 9, 0, 0, 0, EASTERN), visit.getEncounterDateTime());
		// Patient 2 is keyed under two providers, so each of its encounters is grouped by its own
		// primary provider.
		assertEquals(Set.of("11", "12"), byPatient.get("2").keySet());
	}
}
