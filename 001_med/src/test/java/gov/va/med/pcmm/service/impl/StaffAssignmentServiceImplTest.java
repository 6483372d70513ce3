/*
 * Checks the staff assignment service against the seeded data in two ways. The first test assigns
 * a staff member to a position and then ends the assignment. Each service call and each check runs
 * in its own TransactionTemplate transaction, so every read sees what an earlier commit stored.
 * The second test expects a second assignment to a position that is already held to be refused,
 * and it runs in one test transaction. A coordinator is signed in before each test and the
 * security context is cleared after it, so the current user passed to the service comes from that
 * sign-in.
 */
package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.dao.lookup.StaffRoleDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;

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
 * Staff put on a position of the team GREEN PACT of station 500 (data.sql) and taken off it, each call in a
 * transaction of its own as StaffAPIController makes it, by a coordinator whose changes the team validators check.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class StaffAssignmentServiceImplTest {

	/**
	 * Primary keys of seeded rows for positions, staff, roles and unassignment reasons. Each kind
	 * of row has its own key space, so equal values name different rows: 1 is both a position and
	 * a role, and 4 is both a staff member and a reason.
	 */
	private static final long PCP_POSITION = 1;
	private static final long MSA_POSITION = 2;
	private static final long PROVIDER_BRIAN = 3;
	private static final long NURSE_CAROL = 4;
	private static final long ADMIN_COORDINATOR = 1;
	private static final long PHYSICIAN = 32;
	/**
	 * The key of the unassignment reason; the round trip expects to read its code back as the
	 * string "4".
	 */
	private static final long NO_LONGER_NEEDED = 4;
	/**
	 * A fixed zone keeps the start and end from depending on the machine's default zone; the
	 * checks compare instants, not local times.
	 */
	private static final ZoneId ZONE = ZoneId.of("America/New_York");

	@Autowired
	private StaffAssignmentService staffAssignmentService;

	@Autowired
	private StaffAssignmentDAO staffAssignmentDAO;

	@Autowired
	private StaffRoleDAO staffRoleDAO;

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
		// SecurityContextHolder is thread-bound, so without this the coordinator would stay signed
		// in on the thread after the test.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void staffAssignedToPositionThenAssignmentEnded() {
		ZonedDateTime start = ZonedDateTime.of(2025, 2, 3, 0, 0, 0, 0, ZONE);
		ZonedDateTime end = ZonedDateTime.of(2025, 5, 1, 0, 0, 0, 0, ZONE);
		// One template serves all four steps; each execute call opens and commits a separate
		// transaction.
		TransactionTemplate tt = new TransactionTemplate(tm);
		// The user is read once, outside the transactions, and the same principal goes to both the
		// create call and the unassign call.
		UserPrincipal<?> user = SecurityUtil.getCurrentUser();

		// Only the id leaves this committed transaction, so the later steps reload the assignment
		// instead of reusing a detached entity.
		long id = tt.execute(status -> {
			try {
				StaffRole staffRole = staffRoleDAO.findRequiredByPrimaryKey(ADMIN_COORDINATOR);
				// Assigns the staff member to the position at 0.50 FTEE from start, in the
				// coordinator's role.
				return staffAssignmentService.createStaffAssignment(MSA_POSITION, NURSE_CAROL, new BigDecimal("0.50"),
					start, null, null, staffRole, user, null, false, false).getId();
			} catch (Exception e) {
				// TransactionTemplate callbacks cannot throw checked exceptions, so the service's
				// exceptions are wrapped; the runtime exception rolls the transaction back and
				// fails the test.
				throw new IllegalStateException(e);
			}
		});
		// The check reads in a transaction of its own, so the assignment and its timeline are
		// loaded from what the create step committed.
		tt.executeWithoutResult(status -> {
			StaffAssignment created = staffAssignmentDAO.findRequiredByPrimaryKey(id);
			assertEquals(NURSE_CAROL, created.getStaff().getId());
			// A new assignment stays open-ended until it is unassigned.
			assertEquals(null, created.getEndDate());
			// the FTEE history starts with the assignment
			assertEquals(0, new BigDecimal("0.50").compareTo(created.getTimeline().first().getFtee()));
			// The first history entry must be dated at the assignment's start; comparing instants
			// ignores the zone the stored date comes back in.
			assertEquals(start.toInstant(), created.getTimeline().first().getEffectiveDate().toInstant());
		});

		tt.executeWithoutResult(status -> {
			try {
				// Ends the assignment at end for the reason NO_LONGER_NEEDED, committed before the
				// check below reads it.
				staffAssignmentService.unassignStaff(id, end, NO_LONGER_NEEDED, user, null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		tt.executeWithoutResult(status -> {
			StaffAssignment ended = staffAssignmentDAO.findRequiredByPrimaryKey(id);
			assertEquals(end.toInstant(), ended.getEndDate().toInstant());
			// The reason's code is a string, so the key 4 is checked as "4".
			assertEquals("4", ended.getUnassignmentReason().getCode());
		});
	}

	@Test
	@Transactional
	public void secondStaffOnAStaffedPositionIsRefused() {
		// PROVIDER,ANNA M holds the primary care provider position since 2024
		ServiceValidationException e = assertThrows(ServiceValidationException.class,
			() -> staffAssignmentService.createStaffAssignment(PCP_POSITION, PROVIDER_BRIAN, BigDecimal.ONE,
				ZonedDateTime.of(2025, 2, 3, 0, 0, 0, 0, ZONE), null, null, staffRoleDAO.findRequiredByPrimaryKey(PHYSICIAN),
				SecurityUtil.getCurrentUser(), null, false, false));

		// The error code, not the message text, shows which validation refused the assignment.
		assertEquals("validation.overlappingStaffAssignmentIntervalsToPosition", e.getErrorCode());
	}
}
