/*
 * Runs two Spring Batch jobs end to end against the seeded database and waits for what each job
 * records. Each test starts the work and then polls awaitEndedResult for a finished result. The
 * first test starts it by handing an operation map to the batch service; the second commits a
 * position inactivation. The time passed to awaitEndedResult is taken just before the work starts,
 * so it filters out results of earlier runs. Setup and cleanup that must be committed go through
 * inTransaction. Each test unassigns the patients it placed on team 1, so the other tests find
 * them free.
 */
package gov.va.med.pcmm.service.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.PCMMStatus.PCMMStatusType;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason.PositionStatusChangeReasonType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.persistence.dao.lookup.StaffRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.util.SecurityUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A batch operation on patients, as the batch page requests it: sent on the batch queue, started by its listener as
 * the Spring Batch job {@code performBulkPatientOperations}, and run through its tasklets to the completion alert; and
 * the move of a preceptee position's patients when it is inactivated, the job {@code transferPatientsToEntireTeam}.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PCMMBatchProcessServiceTest {

	/**
	 * Takes the operation map, but does not return the job's outcome; the test reads that back
	 * from the JobExecutionResult the job records.
	 */
	@Autowired
	private PCMMBatchProcessService batchProcessService;

	/**
	 * Looked up by bean name; it supplies the user object the bulk operation runs under.
	 */
	@Resource(name = "securityDAO")
	private SecurityDAO securityDAO;

	/**
	 * Used for JPQL counts outside any transaction opened by the test, so the counts read rows the
	 * job and the helper transactions have committed.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	@Autowired
	private PositionService positionService;

	@Autowired
	private StaffAssignmentService staffAssignmentService;

	@Autowired
	private PatientAssignmentService patientAssignmentService;

	@Autowired
	private PositionStatusTimelineEventService positionStatusTimelineEventService;

	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private TeamRoleDAO teamRoleDAO;

	@Autowired
	private StaffRoleDAO staffRoleDAO;

	@Autowired
	private LoginManager loginManager;

	/**
	 * Backs the TransactionTemplate built in inTransaction.
	 */
	@Autowired
	private PlatformTransactionManager tm;

	/**
	 * Clears the login made by loginAnonymous so it does not carry over to the next test on this
	 * thread.
	 */
	@AfterEach
	public void signOut() {
		SecurityContextHolder.clearContext();
	}

	@Test
	public void bulkAssignmentRunsItsJobToTheCompletionAlert() throws Exception {
		// Taken before the request, so the result, the assignments and the alert of this run all
		// have timestamps at or after it. awaitEndedResult and the assignment count use it as
		// their lower bound.
		ZonedDateTime requested = ZonedDateTime.now();
		HashMap<String, Serializable> operation = new HashMap<>();
		// The selected ids go as one comma-separated string: patients 1 and 2.
		operation.put(PatientBatchOperationContextBuilder.PARAM_PATIENT_IDS_SELECTED, "1,2");
		operation.put(PatientBatchOperationContextBuilder.PARAM_OP_CODE, PatientBatchOperationContext.PatientBatchOperationType.ASSIGN.getCode());
		operation.put(PatientBatchOperationContextBuilder.PARAM_TEAM_TO, "1");
		operation.put(PatientBatchOperationContextBuilder.PARAM_POSITION_TO, "1");
		// The effective date is the request time, formatted with the builder's own pattern so the
		// builder can read it back.
		operation.put(PatientBatchOperationContextBuilder.PARAM_EFFECTIVE_DATE,
				requested.format(DateTimeFormatter.ofPattern(PatientBatchOperationContextBuilder.EFFECTIVE_DATE_PATTERN)));

		batchProcessService.performBulkPatientOperations(operation, securityDAO.getUserByName("VHAPCMMADMIN"), null);

		JobExecutionResult result = awaitEndedResult(requested);
		// Zero failed items means neither patient's item was recorded with itemSuccessful false.
		assertEquals(0L, entityManager.createQuery("select count(i) from JobExecutionResultItem i"
				+ " where i.jobExecutionResult.id = :id and i.itemSuccessful = false", Long.class)
				.setParameter("id", result.getId()).getSingleResult());
		// Two new team 1 assignments, one per patient; the date bound leaves out any older
		// assignments of these patients.
		assertEquals(2L, entityManager.createQuery(
				"select count(pa) from PatientAssignment pa where pa.team.id = 1 and pa.patient.id in (1, 2)"
				+ " and pa.recordCreatedDate >= :requested", Long.class).setParameter("requested", requested).getSingleResult());
		// Any positive count passes: at least one alert is linked to this job's result.
		assertTrue(entityManager.createQuery("select count(a) from Alert a where a.jobExecutionResult.id = :id", Long.class)
				.setParameter("id", result.getId()).getSingleResult() > 0);
		// the patients leave the team again, for the other tests
		loginManager.loginAnonymous("VHAPCMMADMIN");
		// Each patient is ended one day after the request with reason id 3, each in its own
		// committed transaction.
		for (long patient : new long[] { 1, 2 }) {
			inTransaction(() -> patientAssignmentService.unassignPatientFromTeam(1, patient, requested.plusDays(1), 3,
				SecurityUtil.getCurrentUser(), true, null));
		}
	}

	/**
	 * PROVIDER,BRIAN in an associate provider position of GREEN PACT, a preceptee of its primary care provider, with
	 * PCMMPATIENT,BRAVO on it: the position's inactivation sends its job, which moves BRAVO to the primary care provider.
	 */
	@Test
	public void inactivatedPrecepteePositionsPatientIsMovedToThePrimaryCareProvider() throws Exception {
		// A fixed zone and date, so the start date written by the job can be matched exactly in
		// the check below.
		ZoneId zone = ZoneId.of("America/New_York");
		ZonedDateTime moved = ZonedDateTime.of(2024, 9, 2, 0, 0, 0, 0, zone);
		// a user with Data Cleanup, as the API's user: no team validations
		loginManager.loginAnonymous("VHAPCMMADMIN");
		// Kept so the setup, the inactivation and the cleanup all run as the same user.
		UserPrincipal<?> user = SecurityUtil.getCurrentUser();
		// The setup is committed in its own transaction before the inactivation is recorded, so
		// the job started from the inactivation finds the position, its staff assignment and the
		// patient.
		long ap = inTransaction(() -> {
			Position position = new Position();
			position.setTeam(teamDAO.findRequiredByPrimaryKey(1L));
			position.setTeamRole(teamRoleDAO.findByCode("4"));
			position.setFtee(BigDecimal.ONE);
			position.setDescription("GREEN AP");
			// The position is active from three months before the move, 2024-06-02. The staff
			// assignment starts the same day and the patient on 2024-07-02, so all three are in
			// force on 2024-09-02.
			long id = positionService.createNewPosition(position, PCMMStatusType.ACTIVE, moved.minusMonths(3),
				PositionStatusChangeReasonType.NEW_TEAM_POSITION, user, null).getId();
			staffAssignmentService.createStaffAssignment(id, 3, BigDecimal.ONE, moved.minusMonths(3), null, null,
				staffRoleDAO.findRequiredByPrimaryKey(32L), user, null, false, false);
			// Patient 2 goes on team 1 with the new position as its only position.
			patientAssignmentService.assignPatientToTeam(1, 2, moved.minusMonths(2), List.of(id), user, null, false);
			return id;
		});
		// Taken after the setup, so only a result started after the inactivation passes the filter
		// in awaitEndedResult.
		ZonedDateTime requested = ZonedDateTime.now();

		// Records the INACTIVE status as of the move date. It is committed in its own transaction,
		// so the job started from it works on the saved change.
		inTransaction(() -> positionStatusTimelineEventService.checkForPatientMovesAndCreateUpdateEvents(null, ap,
			PCMMStatusType.INACTIVE.getId(), PositionStatusChangeReasonType.INACTIVATE_POSITION.getCode(), moved, user, new HashMap<>()));

		// Found under the same bulk modification type as in the first test.
		JobExecutionResult result = awaitEndedResult(requested);
		assertEquals(0L, entityManager.createQuery("select count(i) from JobExecutionResultItem i"
				+ " where i.jobExecutionResult.id = :id and i.itemSuccessful = false", Long.class)
				.setParameter("id", result.getId()).getSingleResult());
		// One position assignment of patient 2 on position 1 starts exactly on the move date.
		assertEquals(1L, entityManager.createQuery("select count(ppa) from PatientPositionAssignment ppa where ppa.position.id = 1"
				+ " and ppa.patientAssignment.patient.id = 2 and ppa.startDate = :moved", Long.class).setParameter("moved", moved).getSingleResult());
		// BRAVO leaves the team again, for the other tests
		inTransaction(() -> patientAssignmentService.unassignPatientFromTeam(1, 2, moved.plusMonths(3), 3, user, true, null));
	}

	/**
	 * Runs the call in a new transaction that commits on return. A checked exception is wrapped in
	 * IllegalStateException, and as a runtime exception it makes the template roll back before it
	 * reaches the test.
	 */
	private <T> T inTransaction(Callable<T> call) {
		return new TransactionTemplate(tm).execute(status -> {
			try {
				return call.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** The result the job records, once its completion listener has ended it. */
	private JobExecutionResult awaitEndedResult(ZonedDateTime requested) throws InterruptedException {
		// Polls up to 120 times with 500 ms pauses, about one minute, before failing.
		for (int i = 0; i < 120; i++) {
			// Only results of the bulk modification type count, and only those started at or after
			// the given time with an end time set.
			List<JobExecutionResult> results = entityManager.createQuery("select r from JobExecutionResult r where r.type.code = :type"
					+ " and r.startTime >= :requested and r.endTime is not null", JobExecutionResult.class)
					.setParameter("type", JobExecutionType.JobExecutionTypeValue.PATIENT_BULK_MODIFICATION.getCode())
					.setParameter("requested", requested).getResultList();
			if (!results.isEmpty()) {
				// If several match, the first in query order is taken; the query has no ORDER BY.
				return results.get(0);
			}
			Thread.sleep(500);
		}
		throw new AssertionError("the batch job recorded no ended result");
	}
}
