package gov.va.med.pcmm.persistence.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.persistence.dao.AppUserVistaInfoDAO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * A user's VistA ID at a station, found by the user's login name ({@code user.userCredentials.userID}).
 */
@SpringBootTest(classes = PcmmApplication.class)
public class AppUserVistaInfoDAOImplTest {

	@Autowired
	private AppUserVistaInfoDAO appUserVistaInfoDAO;

	@Test
	public void foundByTheUsersLoginName() {
		// Relies on seeded data: VHAPCMMADMIN has VistA ID 10 at station 500. The lookup matches
		// on the login name.
		assertEquals("10", appUserVistaInfoDAO.findByActiveDirectoryNameAndStationNumber("VHAPCMMADMIN", "500").getVistaId());
	}
}
