/*
 * Spring Boot tests on positions of team 1, each signed in as VHAPCMMADMIN and cleared afterwards.
 * Each body runs in a TransactionTemplate marked rollback-only at its start, so nothing it creates
 * is committed even when it passes. Checked exceptions are wrapped in IllegalStateException
 * because the template's callback cannot throw them. Assertion failures are Errors, not
 * Exceptions, so they pass through unwrapped. Both tests build their position with
 * associateProviderPosition, which needs an open transaction and the signed-in user.
 */
package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.PCMMStatus.PCMMStatusType;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason.PositionStatusChangeReasonType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.lookup.StaffRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.PreceptorAssignmentService;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.VistaObjectFactoryService;
import gov.va.med.pcmm.util.SecurityUtil;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;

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
 * A change of a position's status timeline brings the preceptor assignments of its staff in line with the position's
 * active periods. Each test runs in one transaction that is rolled back.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PositionStatusTimelineEventServiceImplTest {

	@Autowired
	private PositionStatusTimelineEventService positionStatusTimelineEventService;

	@Autowired
	private PositionService positionService;

	@Autowired
	private StaffAssignmentService staffAssignmentService;

	@Autowired
	private PreceptorAssignmentService preceptorAssignmentService;

	@Autowired
	private VistaObjectFactoryService vistaObjectFactoryService;

	/**
	 * These DAOs load seeded rows by fixed id or code: team 1, team role "4" and staff role 32.
	 */
	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private TeamRoleDAO teamRoleDAO;

	@Autowired
	private StaffRoleDAO staffRoleDAO;

	@Autowired
	private LoginManager loginManager;

	@Autowired
	private PlatformTransactionManager tm;

	@PersistenceContext
	private EntityManager entityManager;

	@AfterEach
	public void signOut() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * NURSE,CAROL in an associate provider position of GREEN PACT, precepted by PROVIDER,ANNA of its primary care
	 * provider position: the correction of the active position's activation date keeps the preceptor assignment.
	 */
	@Test
	public void activationDateCorrectionKeepsThePreceptorAssignmentOfTheActivePosition() {
		// A fixed date in a named zone keeps the activation and its one-day correction the same on
		// every run.
		ZonedDateTime activated = ZonedDateTime.of(2024, 3, 1, 0, 0, 0, 0, ZoneId.of("America/New_York"));
		// a user with Data Cleanup, as the API's user: no team validations
		loginManager.loginAnonymous("VHAPCMMADMIN");
		// The user is read once, outside the transaction, and passed explicitly to each service
		// call.
		UserPrincipal<?> user = SecurityUtil.getCurrentUser();
		new TransactionTemplate(tm).executeWithoutResult(status -> {
			// Set first, so the rollback happens whether the body passes or fails.
			status.setRollbackOnly();
			try {
				Position position = associateProviderPosition(activated, user);
				// The preceptee's assignment starts on the activation date, so it lies inside the
				// position's active period. Its id links the preceptor assignment.
				long precepteeAssignment = staffAssignmentService.createStaffAssignment(position.getId(), 4, BigDecimal.ONE,
					activated, null, null, staffRoleDAO.findRequiredByPrimaryKey(32L), user, null, false, false).getId();
				// Also starts on the activation date, with no end. Its id is kept so its row can
				// be counted afterwards.
				long preceptorAssignment = preceptorAssignmentService.assignOrUpdatePreceptionAssignment(null, activated, null,
					1L, precepteeAssignment, user, null, false).getId();
				// The position was created with a single event, so the first event of the timeline
				// is its activation.
				PositionStatusTimelineEvent activation = position.getTimeline().first();

				// Status and reason stay the same, and only the date moves one day earlier.
				// 2024-03-01 becomes 2024-02-29, a leap day. The position stays active over the
				// whole preceptor assignment, so aligning the assignments must not remove it.
				positionStatusTimelineEventService.updateEvent(activation.getId(), activation.getStatus(),
					activated.minusDays(1), activation.getStatusChangeReason(), user, null);

				// A count of 1 means the row still exists, and 0 would mean the update deleted it.
				// Under JPA's default AUTO flush mode, pending changes are flushed before this
				// query runs.
				assertEquals(1L, entityManager.createQuery("select count(pa) from PreceptorAssignment pa where pa.id = :id", Long.class)
					.setParameter("id", preceptorAssignment).getSingleResult());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** An associate provider position of GREEN PACT with no preceptor is not sent to VistA as a primary practitioner. */
	@Test
	public void associateProviderWithoutPreceptorIsNoPrimaryPractitionerInVista() {
		loginManager.loginAnonymous("VHAPCMMADMIN");
		UserPrincipal<?> user = SecurityUtil.getCurrentUser();
		new TransactionTemplate(tm).executeWithoutResult(status -> {
			status.setRollbackOnly();
			try {
				// Activated now, with no staff assignment and no preceptor.
				Position position = associateProviderPosition(ZonedDateTime.now(), user);

				// Only the primary practitioner field of the VistA position built for station
				// "500" is checked.
				assertEquals("0", vistaObjectFactoryService.buildVistaTeamPosition(position, "500").getPrimaryPractitioner());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Creates an ACTIVE position on team 1 with team role "4", FTEE 1 and reason
	 * NEW_TEAM_POSITION. It returns the saved position, whose id and timeline the tests use.
	 */
	private Position associateProviderPosition(ZonedDateTime activated, UserPrincipal<?> user) throws Exception {
		Position position = new Position();
		position.setTeam(teamDAO.findRequiredByPrimaryKey(1L));
		position.setTeamRole(teamRoleDAO.findByCode("4"));
		position.setFtee(BigDecimal.ONE);
		position.setDescription("GREEN AP NP");
		return positionService.createNewPosition(position, PCMMStatusType.ACTIVE, activated,
			PositionStatusChangeReasonType.NEW_TEAM_POSITION, user, null);
	}
}
