/*
 * Exercises AlertService against station 500: alerts are created from a template type, commented
 * on, and disposed singly or in bulk. Each test creates its alerts through the service and checks
 * them by reading back through AlertDAO or a JPQL query on GenericDAOImpl. The duplicate test
 * relies on the service returning an empty list for an unforced request while a matching alert is
 * open. The access test relies on dispose refusing a user who is not a recipient.
 */
package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.AlertComment;
import gov.va.med.pcmm.model.alert.recipient.RoleAlertRecipient;
import gov.va.med.pcmm.model.alert.template.AlertTemplate.AlertTemplateType;
import gov.va.med.pcmm.persistence.dao.alert.AlertDAO;
import gov.va.med.pcmm.service.alert.AlertService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.access.AccessDeniedException;

/**
 * Alerts through {@link AlertServiceImpl}: created from the seeded templates of station 500, which go to its
 * National Administrators (VHAPCMMADMIN), commented on and disposed by them.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class AlertServiceImplTest {

	/**
	 * Seeded ids passed as the station, team, staff and patient arguments of createAlerts.
	 */
	private static final long STATION_500 = 500;
	private static final long TEAM_GREEN = 1;
	private static final long STAFF_BRIAN = 3;
	private static final long PATIENT_BRAVO = 2;

	@Autowired
	private AlertService alertService;

	@Autowired
	private AlertDAO alertDAO;

	@Autowired
	private SecurityService securityService;

	@Autowired
	private GenericDAOImpl dao;

	@Test
	public void alertOfTemplateGoesToItsRecipientWhoCommentsAndDisposesIt() {
		// Only station and staff are given. The first recipient is expected to be a role recipient
		// rather than a named user.
		List<Alert> alerts = alertService.createAlerts(AlertTemplateType.STAFF_TERMINATED, STATION_500, null, STAFF_BRIAN, null, null,
				false, null, null, null, null);

		assertEquals(1, alerts.size());
		Alert created = alerts.get(0);
		assertEquals("Staff member terminated", created.getMessage());
		assertTrue(created.getRecipients().first() instanceof RoleAlertRecipient);

		// The same admin comments and disposes, as a member of the role the alert goes to.
		CISSUser admin = securityService.getUser("VHAPCMMADMIN");
		alertService.saveAlertComment("BRIAN's patients go to ANNA", admin, created.getId());
		alertService.disposeAlert(admin, created.getId());

		// Read back through the DAO, so the closed flag and closedBy reflect what dispose saved.
		Alert disposed = alertDAO.findByPrimaryKey(created.getId());
		assertTrue(disposed.isClosed());
		assertEquals(admin.getId(), disposed.getClosedBy().getId());
		// Uses a positional parameter with the entity's full class name in the query; only the
		// first comment is checked.
		List<AlertComment> comments = dao.find("select c from " + AlertComment.class.getName() + " c where c.alert.id = ?", created.getId());
		assertEquals("BRIAN's patients go to ANNA", comments.get(0).getComment());
	}

	@Test
	public void openDuplicateIsSkippedUnlessForcedAndAClosedOneIsNoDuplicate() {
		CISSUser admin = securityService.getUser("VHAPCMMADMIN");
		// The first open model-updated alert for team 1.
		Alert first = createModelUpdatedAlert(false).get(0);

		// While it is open, an unforced second request creates nothing and returns an empty list.
		assertTrue(createModelUpdatedAlert(false).isEmpty());
		// force true creates one anyway, which leaves two open alerts.
		Alert forced = createModelUpdatedAlert(true).get(0);

		// Both are closed in one call. With none left open, the next unforced request creates one
		// alert again.
		alertService.disposeAlerts(admin, new Long[] { first.getId(), forced.getId() });
		assertEquals(1, createModelUpdatedAlert(false).size());
	}

	@Test
	public void userWhoIsNoRecipientCannotDisposeTheAlert() {
		Alert alert = alertService.createAlerts(AlertTemplateType.PATIENT_SCHEDULED_FOR_INACTIVATION, STATION_500, null, null,
				PATIENT_BRAVO, null, false, null, null, null, null).get(0);

		// This user is not among the alert's recipients. Disposing must throw
		// AccessDeniedException and leave the alert open.
		CISSUser viewer = securityService.getUser("VHAPCMMUSER");
		assertThrows(AccessDeniedException.class, () -> alertService.disposeAlert(viewer, alert.getId()));
		assertFalse(alertDAO.findByPrimaryKey(alert.getId()).isClosed());
	}

	/**
	 * Requests the model-updated reconcile alert for station 500 and team 1; force decides whether
	 * an open duplicate blocks it.
	 */
	private List<Alert> createModelUpdatedAlert(boolean force) {
		return alertService.createAlerts(AlertTemplateType.MODEL_UPDATED_RECONCILE_TEAM, STATION_500, TEAM_GREEN, null, null, null,
				force, null, null, null, null);
	}
}
