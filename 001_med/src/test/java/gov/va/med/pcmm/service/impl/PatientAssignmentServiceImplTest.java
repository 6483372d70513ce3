/*
 * Assigns seeded patients to team 1 on its primary care provider position and unassigns them,
 * logged in as the coordinator. The first test runs each service call and each check in its own
 * TransactionTemplate, so every step commits before the next one reads it. It follows the
 * assignment from pending to closed, in its fields and in its history. The second test is
 * @Transactional, so both of its assignments are rolled back; it shows an overlapping second
 * primary care assignment failing validation. The call helper makes the checked
 * ServiceValidationException unchecked, so it can leave a template lambda and roll that
 * transaction back.
 */
package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentHistoryDAO;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Patients put on the primary care team GREEN PACT of station 500 (team 1 of data.sql: position 1 its primary care
 * provider, staffed since 2024) and taken off it, each call in a transaction of its own as PatientAPIController makes
 * it, by a coordinator whose changes the team validators check.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PatientAssignmentServiceImplTest {

	/**
	 * Seeded ids: team 1, its position 1, and unassignment reason id 3, which is stored with code
	 * RP.
	 */
	private static final long TEAM = 1;
	private static final long PCP_POSITION = 1;
	private static final long REQUESTED_BY_PATIENT = 3;
	/**
	 * Dates are built at midnight in this zone and compared as instants.
	 */
	private static final ZoneId ZONE = ZoneId.of("America/New_York");

	@Autowired
	private PatientAssignmentService patientAssignmentService;

	@Autowired
	private PatientAssignmentDAO patientAssignmentDAO;

	@Autowired
	private PatientAssignmentHistoryDAO patientAssignmentHistoryDAO;

	@Autowired
	private LoginManager loginManager;

	@Autowired
	private PlatformTransactionManager tm;

	@BeforeEach
	public void signIn() {
		// a coordinator: the changes of a user with Data Cleanup skip the team validations
		loginManager.loginAnonymous("VHAPCMMCOORD");
	}

	@AfterEach
	public void signOut() {
		SecurityContextHolder.clearContext();
	}

	@Test
	public void patientAssignedToTeamAndPositionThenUnassignedWithReason() {
		// Start 2025-03-03 and end 2025-06-02; the end comes after the start, so the unassignment
		// closes this assignment.
		ZonedDateTime start = ZonedDateTime.of(2025, 3, 3, 0, 0, 0, 0, ZONE);
		ZonedDateTime end = ZonedDateTime.of(2025, 6, 2, 0, 0, 0, 0, ZONE);
		TransactionTemplate tt = new TransactionTemplate(tm);

		// The first template commits the new assignment; its id is kept for the reads that follow.
		long id = tt.execute(status -> call(() -> patientAssignmentService.assignPatientToTeam(TEAM, 1, start,
			List.of(PCP_POSITION), SecurityUtil.getCurrentUser(), null, false))).getId();
		// Read back in a separate transaction so the associated positions can be loaded.
		tt.executeWithoutResult(status -> {
			PatientAssignment assigned = patientAssignmentDAO.findRequiredByPrimaryKey(id);
			// no encounter yet: the primary care assignment waits for one
			assertEquals("P", assigned.getAssignmentStatus().getCode());
			PatientPositionAssignment ppa = assigned.getAssociatedPositions().first();
			assertEquals(PCP_POSITION, ppa.getPosition().getId());
			// Compared as instants, so a stored date with another zone or offset still matches.
			assertEquals(start.toInstant(), ppa.getStartDate().toInstant());
			assertEquals(null, ppa.getEndDate());
		});

		// Ends the team assignment on the end date with reason 3.
		tt.execute(status -> call(() -> patientAssignmentService.unassignPatientFromTeam(TEAM, 1, end,
			REQUESTED_BY_PATIENT, SecurityUtil.getCurrentUser(), true, null)));
		tt.executeWithoutResult(status -> {
			PatientAssignment ended = patientAssignmentDAO.findRequiredByPrimaryKey(id);
			// ended before it was ever active
			assertEquals("C", ended.getAssignmentStatus().getCode());
			assertEquals("RP", ended.getUnassignmentReason().getCode());
			assertEquals(end.toInstant(), ended.getEndDate().toInstant());
			// Ending the team assignment also ends the position assignment on the same date.
			assertEquals(end.toInstant(), ended.getAssociatedPositions().first().getEndDate().toInstant());
			// each change is kept in the assignment's history
			assertEquals(List.of("P", "C"), patientAssignmentHistoryDAO.findHistory(List.of(id)).stream()
				.map(h -> h.getAssignmentStatus().getCode()).collect(Collectors.toList()));
		});
	}

	@Test
	@Transactional
	public void secondOverlappingPrimaryCareAssignmentIsRefused() throws Exception {
		// Patient 2 starts on 2025-03-03 with no end date, so the assignment is still open on
		// 2025-04-01.
		patientAssignmentService.assignPatientToTeam(TEAM, 2, ZonedDateTime.of(2025, 3, 3, 0, 0, 0, 0, ZONE),
			List.of(PCP_POSITION), SecurityUtil.getCurrentUser(), null, false);

		// The second start date falls inside the first assignment, which is still open.
		ServiceValidationException e = assertThrows(ServiceValidationException.class,
			() -> patientAssignmentService.assignPatientToTeam(TEAM, 2, ZonedDateTime.of(2025, 4, 1, 0, 0, 0, 0, ZONE),
				List.of(PCP_POSITION), SecurityUtil.getCurrentUser(), null, false));

		assertEquals("validation.patientAlreadyAssignedToTeam", e.getErrorCode());
	}

	/**
	 * Lets a lambda throw the checked ServiceValidationException.
	 */
	private interface ServiceCall<T> {
		T call() throws ServiceValidationException;
	}

	/**
	 * Wraps the checked exception in IllegalStateException. Thrown inside a TransactionTemplate,
	 * that runtime exception rolls the transaction back and fails the test.
	 */
	private static <T> T call(ServiceCall<T> c) {
		try {
			return c.call();
		} catch (ServiceValidationException e) {
			throw new IllegalStateException(e);
		}
	}
}
