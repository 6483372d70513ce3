/*
 * Makes station 500's stored adjusted model panel size stale by setting it to 1 in a committed
 * transaction, then runs the modeled capacity job as the scheduler would. It then checks the job's
 * record and the recalculated value. The job's result items are selected by job type and by a
 * start time no earlier than the test's own, which keeps results of other runs out.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.JobExecutionType;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The scheduled recalculation of the stations' modeled capacity, run as its schedule runs it.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class StationLevelModeledCapacityCalculationJobTest {

	@Autowired
	private StationLevelModeledCapacityCalculationJob job;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@PersistenceContext
	private EntityManager entityManager;

	@Test
	public void aStationWhoseAdjustedModelSizeIsStaleIsRecalculatedAndRecorded() throws Exception {
		// A bulk JPQL update, committed here so the job reads the stale 1; the subquery picks the
		// institution by its station number.
		new TransactionTemplate(transactionManager).executeWithoutResult(status -> entityManager
				.createQuery("update PanelSizeAdjustment p set p.adjustedModelPanelSize = 1"
						+ " where p.institution.id in (select i.id from Institution i where i.stationNumber = '500')")
				.executeUpdate());
		// Taken after the update and before the job, so only results that this run starts can
		// match the query.
		ZonedDateTime started = ZonedDateTime.now();

		// Called directly on the bean, so it runs on the test's thread and has finished before the
		// checks.
		job.performModeledCapacityCalculations();

		// one ended result, whose only item is the station's successful recalculation
		assertEquals(List.of(Boolean.TRUE), entityManager.createQuery("select i.itemSuccessful from JobExecutionResultItem i"
				+ " where i.jobExecutionResult.type.code = :type and i.jobExecutionResult.startTime >= :started"
				+ " and i.jobExecutionResult.endTime is not null", Boolean.class)
				.setParameter("type", JobExecutionType.JobExecutionTypeValue.STATION_LEVEL_MODELED_CAPACITY_CALCULATIONS.getCode())
				.setParameter("started", started).getResultList());
		// 1 is the stale value set above, so any other value shows the job wrote a new size;
		// getSingleResult fails unless exactly one adjustment row exists for station 500.
		assertNotEquals(1L, entityManager.createQuery("select p.adjustedModelPanelSize from PanelSizeAdjustment p"
				+ " where p.institution.stationNumber = '500'", Long.class).getSingleResult());
	}
}
