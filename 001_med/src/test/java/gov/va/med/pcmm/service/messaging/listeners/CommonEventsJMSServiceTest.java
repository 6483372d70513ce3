/*
 * Sends events through the JMS service and then polls the database to check that the asynchronous
 * listener did their work. One event should produce a job result item under a job result created
 * beforehand, and the other an alert for a team. The listener works on another thread after the
 * send, so each test repeats its query through await until a row appears or the wait ends in an
 * AssertionError. first turns an empty result into null, which await treats as not yet done.
 */
package gov.va.med.pcmm.service.messaging.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.template.AlertTemplate.AlertTemplateType;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType.JobExecutionTypeValue;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.service.batch.JobExecutionResultService;
import gov.va.med.pcmm.service.messaging.events.TeamReconciliationEvent;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Common events sent through {@link CommonEventsJMSService} on the embedded broker's queue, and the work its
 * listener does for them.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class CommonEventsJMSServiceTest {

	@Autowired
	private CommonEventsJMSService commonEventsJMSService;

	@Autowired
	private JobExecutionResultService jobExecutionResultService;

	@Autowired
	private JobExecutionTypeDAO jobExecutionTypeDAO;

	@Autowired
	private SecurityService securityService;

	@Autowired
	private GenericDAOImpl dao;

	@Test
	public void createJobItemEventIsSavedByTheListener() throws InterruptedException {
		// The parent result is saved and committed in a new transaction, so the listener's
		// transaction can find it by the id the event carries.
		JobExecutionResult result = jobExecutionResultService.saveOrUpdateInNewTransaction(new JobExecutionResult(
				jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.VISTA_SYNC), securityService.getUser("VHAPCMMADMIN"),
				ZonedDateTime.now()));

		ZonedDateTime start = ZonedDateTime.now();
		// The item is sent as failed, for patient 1 and team 1, with an exception whose message
		// should reach the stored trace.
		commonEventsJMSService.sendCreateJobItemEvent(result.getId(), start, start.plusSeconds(1), false, 1L, 1L, null,
				"Patient not synchronized", new IllegalStateException("VistA is down"));

		// The fetch joins load the patient, team and exception together with the item, so the
		// checks below need no open session.
		JobExecutionResultItem item = await(() -> first(dao.find("select i from " + JobExecutionResultItem.class.getName()
				+ " i left join fetch i.referencePatient left join fetch i.referenceTeam left join fetch i.statusExceptionObj where i.jobExecutionResult.id = ?", result.getId())));
		assertEquals("Patient not synchronized", item.getItemStatusMessageStr());
		assertFalse(item.isItemSuccessful());
		assertEquals(1L, item.getReferencePatient().getId());
		assertEquals(1L, item.getReferenceTeam().getId());
		// The exception is stored as trace text, so the check looks for its message inside that
		// text.
		assertTrue(item.getStatusExceptionTrace().contains("VistA is down"));
	}

	@Test
	public void teamReconciliationEventAlertsTheTeamsStation() throws InterruptedException {
		TeamReconciliationEvent event = new TeamReconciliationEvent();
		// Station 500 and team 1 are seeded rows; the alert is then looked up by the team and by
		// the template code.
		event.setTeamIstitutionId(500L);
		event.setTeamId(1L);
		commonEventsJMSService.requestProcessTeamReconciled(event);

		Alert alert = await(() -> first(dao.find("select a from " + Alert.class.getName() + " a where a.referenceTeam.id = ? and a.template.code = ?",
				1L, AlertTemplateType.POSITIONS_CREATED_BASED_ON_MODEL.getCode())));
		assertEquals("Position Created via Model", alert.getMessage());
	}

	private static <T> T first(List<T> list) {
		// Null for no rows keeps await polling.
		return list.isEmpty() ? null : list.get(0);
	}

	/** Waits up to 20 seconds for the listener's work to show. */
	private static <T> T await(Supplier<T> query) throws InterruptedException {
		// The query runs before each sleep, so a row that is already there returns at once without
		// waiting.
		for (int i = 0; i < 100; i++) {
			T found = query.get();
			if (found != null) {
				return found;
			}
			Thread.sleep(200);
		}
		// Reached only when all 100 queries have found nothing.
		throw new AssertionError("The listener did not do the event's work in time");
	}
}
