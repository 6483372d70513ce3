package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The management operation that reconciles teams with their model team, behind the login of a user with a password:
 * the seeded team GREEN PACT against the seeded primary care model (the PACT teamlet).
 */
@SpringBootTest(classes = PcmmApplication.class)
public class ModelPositionServiceImplTest {

	@Autowired
	private ModelPositionServiceImpl modelPositionService;

	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@AfterEach
	public void signOut() {
		SecurityContextHolder.clearContext();
	}

	/** A wrong password is refused; VHAPCMMADMIN's creates on the team the model positions it lacks. */
	@Test
	public void teamGetsTheModelPositionsItLacksOnceTheUserLogsIn() throws Exception {
		// A failed login is reported as the returned message, not as an exception.
		assertEquals("Invalid user ID or password!", modelPositionService.reconcilePositionsForTeams("1", "VHAPCMMADMIN", "wrong"));

		// The reply lists each reconciled team by name and ID.
		assertEquals("Teams reconciled are:\n\nGREEN PACT (ID 1)", modelPositionService.reconcilePositionsForTeams("1", "VHAPCMMADMIN", "pcmm.admin1"));

		// The positions are read inside a transaction, since this class runs without one.
		List<Long> teamRoles = new TransactionTemplate(transactionManager).execute(s -> teamDAO.findByPrimaryKey(1L).getPositions().stream()
				.map(p -> p.getTeamRole().getId()).collect(Collectors.toList()));
		// containsAll allows for the positions the team already had before reconciling.
		assertTrue(teamRoles.containsAll(List.of(5L, 8L)), "care manager and clinical associate positions created: " + teamRoles);
	}
}
