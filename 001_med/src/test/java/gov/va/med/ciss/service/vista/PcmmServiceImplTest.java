/*
 * Calls PcmmServiceImpl's VistA RPCs against station 500: patient search by name, by full SSN and
 * by last initial plus last four digits, a provider lookup, filing and reading of teams, and an
 * FTEE history read that must fail. One test first gets a KAAJEE token for a web user and passes
 * it; every other call passes null as the token. The team tests file with setTeam, read back with
 * getTeam using the returned IEN, and use isLastSetPersisted to see whether the last set actually
 * wrote to VistA.
 */
package gov.va.med.ciss.service.vista;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.util.SerializableContainer;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.PcmmApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The VistA RPCs of {@link PcmmServiceImpl} on the records of the VistA of station 500 (the stand-in's data file),
 * under the station's application proxy unless a web user's token is given.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PcmmServiceImplTest {

	/**
	 * This station is used for every call in the class.
	 */
	private static final String STATION = "500";

	@Autowired
	private PcmmService pcmmService;

	@Autowired
	private LoginManager loginManager;

	@Test
	public void webUserSignedOnWithKaajeeSearchesPatientsByName() throws Exception {
		Object authToken;
		loginManager.loginAnonymous("VISTATEST");
		// The token is requested while an anonymous PCMM user is signed in. The context is cleared
		// in finally, so no signed-in user is left for the search or for later tests, even if
		// createAuthToken throws.
		try {
			authToken = new SerializableContainer(
				pcmmService.getRpcServiceUtilFactory().createAuthToken(STATION, "127.0.0.1", "PCMMAC11", "PCMMVC11!"));
		} finally {
			SecurityContextHolder.clearContext();
		}

		// VistA finds ALPHA, BRAVO J and CHARLIE; the first name keeps BRAVO J only
		List<SearchPatientEntry> found = pcmmService.searchPatients(STATION, authToken, "bravo", "pcmmpatient", null, null);

		// Only DFN 2 passes the first-name filter, and its SSN comes back unmasked, unlike the
		// sensitive patient searched below.
		assertEquals(List.of("2"), dfns(found));
		assertEquals("PCMMPATIENT,BRAVO J", found.get(0).getName());
		assertEquals("666000002", found.get(0).getSsn());
	}

	@Test
	public void searchBySsnKeepsTheSensitivePatientVistaMasks() throws Exception {
		// With every name argument null, the SSN char array is the only search key.
		List<SearchPatientEntry> found = pcmmService.searchPatients(STATION, null, null, null, null, "666-00-0004".toCharArray());

		assertEquals(List.of("4"), dfns(found));
		// The VistA mask replaces the SSN and must not be overwritten with the real digits.
		assertEquals("*SENSITIVE*", found.get(0).getSsn());
	}

	@Test
	public void searchBySsnEnteredWithDashes() throws Exception {
		// The stored SSN has no dashes, as 666000002 above shows, so the dashes entered must be
		// removed before matching.
		List<SearchPatientEntry> found = pcmmService.searchPatients(STATION, null, null, null, null, "666-00-0002".toCharArray());

		assertEquals(List.of("2"), dfns(found));
	}

	@Test
	public void searchByLastInitialAndLastFourOfSsn() throws Exception {
		// The fourth argument takes a last initial followed by the SSN's last four digits; the
		// lower-case t still matches TESTVETERAN.
		List<SearchPatientEntry> found = pcmmService.searchPatients(STATION, null, null, null, "t0005", null);

		assertEquals(List.of("5"), dfns(found));
		assertEquals("TESTVETERAN,ECHO R", found.get(0).getName());
	}

	@Test
	public void getProviderReadsTheNewPersonEntry() throws Exception {
		// Provider IEN 11 is read from its NEW PERSON entry.
		assertEquals("666100011", pcmmService.getProvider(STATION, null, "11").getSsn());
	}

	@Test
	public void teamFiledWithScmcFilerIsReadBack() throws Exception {
		VistaTeam team = team("PCMMTEST GREEN");
		// The newline checks that a multi-line description comes back with its line break in
		// place.
		team.setDescription("Primary care team\nof the green clinic");

		// setTeam returns the filed team carrying the IEN that VistA assigned, and that IEN is
		// what getTeam reads back.
		VistaTeam filed = pcmmService.setTeam(STATION, null, team, null);
		VistaTeam read = pcmmService.getTeam(STATION, null, filed.getIen());

		assertTrue(filed.isLastSetPersisted());
		assertEquals("PCMMTEST GREEN", read.getName());
		assertEquals("1", read.getStation());
		assertEquals("Primary care team\nof the green clinic", read.getDescription());
	}

	@Test
	public void onlyAChangedTeamIsFiledAgain() throws Exception {
		String ien = pcmmService.setTeam(STATION, null, team("PCMMTEST BLUE"), null).getIen();

		// A team set exactly as VistA returned it writes nothing, so isLastSetPersisted is false;
		// changing one field makes the next set write again under the same IEN.
		VistaTeam unchanged = pcmmService.setTeam(STATION, null, pcmmService.getTeam(STATION, null, ien), null);
		VistaTeam closed = pcmmService.getTeam(STATION, null, ien);
		closed.setClosedToAssignments("1");
		closed = pcmmService.setTeam(STATION, null, closed, null);

		assertFalse(unchanged.isLastSetPersisted());
		assertTrue(closed.isLastSetPersisted());
		assertEquals(ien, closed.getIen());
		assertEquals("1", pcmmService.getTeam(STATION, null, ien).getClosedToAssignments());
	}

	@Test
	public void teamWhoseVistaEntryIsGoneIsFiledAnew() throws Exception {
		VistaTeam team = team("PCMMTEST RED");
		// No entry has this IEN, so setTeam files the team as new and returns a different IEN
		// instead of failing.
		team.setIen("9999");

		VistaTeam filed = pcmmService.setTeam(STATION, null, team, null);

		assertNotEquals("9999", filed.getIen());
		assertEquals("PCMMTEST RED", pcmmService.getTeam(STATION, null, filed.getIen()).getName());
	}

	@Test
	public void fteeErrorReplySurfacesAsRpcException() {
		// The error reply for IEN 9999 must surface as an RPCException whose message names that
		// IEN; the message also serves as the assertion's failure text.
		RPCException e = assertThrows(RPCException.class,
			() -> pcmmService.fteeHistoryRead(STATION, null, "9999", "1"));
		assertTrue(e.getMessage().contains("9999"), e.getMessage());
	}

	/**
	 * Builds an unsaved team without an IEN, so setTeam files it as new.
	 */
	private static VistaTeam team(String name) {
		VistaTeam team = new VistaTeam();
		team.setName(name);
		team.setPurpose("1");
		team.setPrimaryCare("1");
		team.setServiceDepartment("1");
		team.setStation("1");
		return team;
	}

	/**
	 * Keeps the result order, so the assertions check both the order and the count of DFNs.
	 */
	private static List<String> dfns(List<SearchPatientEntry> entries) {
		return entries.stream().map(SearchPatientEntry::getDfn).collect(Collectors.toList());
	}
}
