package gov.va.med.pcmm.service.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * A batch operation on patients, as the batch page requests it: sent on the batch queue, started by its listener as
 * the Spring Batch job {@code performBulkPatientOperations}, and run through its tasklets to the completion alert.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PCMMBatchProcessServiceTest {

	@Autowired
	private PCMMBatchProcessService batchProcessService;

	@Resource(name = "securityDAO")
	private SecurityDAO securityDAO;

	@PersistenceContext
	private EntityManager entityManager;

	@Test
	public void bulkAssignmentRunsItsJobToTheCompletionAlert() throws Exception {
		ZonedDateTime requested = ZonedDateTime.now();
		HashMap<String, Serializable> operation = new HashMap<>();
		operation.put(PatientBatchOperationContextBuilder.PARAM_PATIENT_IDS_SELECTED, "1,2");
		operation.put(PatientBatchOperationContextBuilder.PARAM_OP_CODE, PatientBatchOperationContext.PatientBatchOperationType.ASSIGN.getCode());
		operation.put(PatientBatchOperationContextBuilder.PARAM_TEAM_TO, "1");
		operation.put(PatientBatchOperationContextBuilder.PARAM_POSITION_TO, "1");
		operation.put(PatientBatchOperationContextBuilder.PARAM_EFFECTIVE_DATE,
				requested.format(DateTimeFormatter.ofPattern(PatientBatchOperationContextBuilder.EFFECTIVE_DATE_PATTERN)));

		batchProcessService.performBulkPatientOperations(operation, securityDAO.getUserByName("VHAPCMMADMIN"), null);

		JobExecutionResult result = awaitEndedResult(requested);
		assertEquals(0L, entityManager.createQuery("select count(i) from JobExecutionResultItem i"
				+ " where i.jobExecutionResult.id = :id and i.itemSuccessful = false", Long.class)
				.setParameter("id", result.getId()).getSingleResult());
		assertEquals(2L, entityManager.createQuery(
				"select count(pa) from PatientAssignment pa where pa.team.id = 1 and pa.patient.id in (1, 2)"
				+ " and pa.recordCreatedDate >= :requested", Long.class).setParameter("requested", requested).getSingleResult());
		assertTrue(entityManager.createQuery("select count(a) from Alert a where a.jobExecutionResult.id = :id", Long.class)
				.setParameter("id", result.getId()).getSingleResult() > 0);
	}

	/** The result the job records, once its completion listener has ended it. */
	private JobExecutionResult awaitEndedResult(ZonedDateTime requested) throws InterruptedException {
		for (int i = 0; i < 120; i++) {
			List<JobExecutionResult> results = entityManager.createQuery("select r from JobExecutionResult r where r.type.code = :type"
					+ " and r.startTime >= :requested and r.endTime is not null", JobExecutionResult.class)
					.setParameter("type", JobExecutionType.JobExecutionTypeValue.PATIENT_BULK_MODIFICATION.getCode())
					.setParameter("requested", requested).getResultList();
			if (!results.isEmpty()) {
				return results.get(0);
			}
			Thread.sleep(500);
		}
		throw new AssertionError("the batch job recorded no ended result");
	}
}
