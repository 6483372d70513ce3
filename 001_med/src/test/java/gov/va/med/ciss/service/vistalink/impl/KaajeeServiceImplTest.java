/*
 * Signs on to station 500's VistA through KaajeeService with access/verify code pairs and checks
 * the handle or the error that comes back. Each test runs between signIn, which logs in an
 * anonymous PCMM user, and signOut, which clears the Spring Security context so no signed-in user
 * carries over to the next test. A good pair yields the user's DUZ and its single division; a
 * wrong verify code and a user lacking the division each raise KaajeeException with a fixed
 * message text.
 */
package gov.va.med.ciss.service.vistalink.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.authentication.kernel.VistaDivisionVO;
import gov.va.med.ciss.service.vistalink.KaajeeException;
import gov.va.med.ciss.service.vistalink.KaajeeService;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.PcmmApplication;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * KAAJEE sign-on to the VistA of station 500 (the stand-in's records) with the access/verify code pairs of its NEW
 * PERSON entries.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class KaajeeServiceImplTest {

	@Autowired
	private KaajeeService kaajeeService;

	@Autowired
	private LoginManager loginManager;

	@BeforeEach
	public void signIn() {
		// the sign-on is audited for the PCMM user doing it
		loginManager.loginAnonymous("KAAJEETEST");
	}

	@AfterEach
	public void signOut() {
		// JUnit runs @AfterEach even when the test fails, so the context is always cleared.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void goodPairSignsOnAsItsUserAtItsDivision() throws Exception {
		// The loopback address is passed as the client IP.
		KaajeeConnectionHandle kh = kaajeeService.login("500", "127.0.0.1", "PCMMAC10", "PCMMVC10!");

		assertEquals("10", kh.getDuz());
		// The user must have exactly one division, station 500, and it must be marked as the
		// default.
		assertEquals(1, kh.getDivisions().size());
		VistaDivisionVO division = kh.getDivisions().get(0);
		assertEquals("500", division.getNumber());
		assertEquals("PCMM TEST VAMC", division.getName());
		assertTrue(division.getIsDefault());
	}

	@Test
	public void wrongPairIsRefused() {
		// Only the verify code differs from the good pair above.
		KaajeeException e = assertThrows(KaajeeException.class,
			() -> kaajeeService.login("500", "127.0.0.1", "PCMMAC10", "WRONGVC10!"));
		assertTrue(e.getMessage().contains(KaajeeService.V_ACCESS_VERIFY_ERROR), e.getMessage());
	}

	@Test
	public void userWithoutTheDivisionIsRefused() {
		// getDuz refuses this user with the division error, which the test tells apart from the
		// access/verify error by its message text.
		KaajeeException e = assertThrows(KaajeeException.class,
			() -> kaajeeService.getDuz("500", "127.0.0.1", "PCMMAC13", "PCMMVC13!"));
		assertTrue(e.getMessage().contains(KaajeeService.V_DIVISION_ERROR), e.getMessage());
	}
}
