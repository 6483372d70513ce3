/*
 * Flags team 1 for validation and VistA update in a committed transaction and then runs the team
 * validation job. The cleared flags are checked at once. The VistA synchronisation happens later,
 * after a message is sent, so the test re-reads the team until its last sync date is no earlier
 * than the test's start.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;

import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The background validation of the flagged teams, run as its schedule runs it.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class TeamValidationJobTest {

	@Autowired
	private TeamValidationJob job;

	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private PlatformTransactionManager transactionManager;

	/** A valid flagged team has its flags cleared and is sent over pcmm.vistaEvents to the VistA synchronisation. */
	@Test
	public void aValidFlaggedTeamIsClearedAndSynchronizedWithVista() throws Exception {
		// Committed before the job runs, so the job's own transaction sees the flag.
		new TransactionTemplate(transactionManager).executeWithoutResult(status -> teamDAO.flagForValidationAndVistaUpdate(1L, false, null));
		// Taken before the job, so a sync date left by an earlier run cannot pass the check.
		ZonedDateTime started = ZonedDateTime.now();

		job.validateTeams();

		Team team = teamDAO.findByPrimaryKey(1L);
		assertEquals(false, team.isValidationNeeded());
		assertEquals(null, team.getLastValidationErrorStr());
		// Up to 100 re-reads 200 ms apart, ending early once a sync date at or after started
		// appears; a null date means the team is not synchronised yet.
		for (int i = 0; i < 100 && (team.getLastVistaSyncDate() == null || team.getLastVistaSyncDate().isBefore(started)); i++) {
			Thread.sleep(200);
			team = teamDAO.findByPrimaryKey(1L);
		}
		// The condition is asserted again after the loop, so the test fails if the wait ran out.
		assertTrue(team.getLastVistaSyncDate() != null && !team.getLastVistaSyncDate().isBefore(started), "team 1 synchronized with VistA");
	}
}
