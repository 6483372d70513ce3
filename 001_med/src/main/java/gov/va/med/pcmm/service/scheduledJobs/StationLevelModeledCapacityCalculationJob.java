/*
 * Scheduled job that fans out the modeled capacity calculation to the async helper, one call per
 * VistaLink-mapped station, then waits on each returned Future. A single JobExecutionResult is
 * saved first and handed to every station call, so all result items attach to it; once the waits
 * finish it is given an end date or removed if empty. A JMX operation runs the same path for one
 * station.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;
import gov.va.med.vistalink.institution.InstitutionMappingDelegate;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
@Profile({ "default", "unattended" })
@ManagedResource
public class StationLevelModeledCapacityCalculationJob extends AbstractPCMMScheduledJob {
	private static final Logger log = LoggerFactory.getLogger(StationLevelModeledCapacityCalculationJob.class);
	
	/** User the job logs in as */
	public static final String JOB_USER = "PCMM_ModelCapCalcJob";
	
	@Autowired
	private StationLevelModeledCapacityCalculationAsyncHelper stationLevelModeledCapacityCalculationAsyncHelper;
	// Timeout for each Future's get. The waits run one after another, so with 3 stations and 60000
	// ms the job can block for up to 180 seconds when every station hangs.
	@Value(value="${scheduledJobs.stationLevelModeledCapacityCalculationJob.maxStationRecalculateTimeMillis}")
	private long maxStationRecalculateTimeMillis;
	
	// With a fixed delay the next pass is scheduled only after this method returns, so time spent
	// waiting on stations pushes back the next run.
	@Scheduled(initialDelayString="${scheduledJobs.startupDelayMillis}", fixedDelayString="${scheduledJobs.stationLevelModeledCapacityCalculationJob.fixedDelay}")
	public void performModeledCapacityCalculations() throws ExecutionException {		
		log.debug("Running {}", StationLevelModeledCapacityCalculationJob.class.getSimpleName());
		Set<String> stations = null;
		try {
			stations = InstitutionMappingDelegate.getVistaLinkMappedStationNumberSet();
		} catch (InstitutionMapNotInitializedException e) {
			log.error("Couldn't get the VistaLink mapped station numbers", e);
			return;
		}
		// An empty station set ends the pass before any JobExecutionResult is created.
		if(stations.isEmpty()) {
			log.warn("No VistaLink stations mapped, so existing {}", StationLevelModeledCapacityCalculationJob.class.getSimpleName());
			return;
		}
		runForStations(stations);
	}
	
	/**
	 * Starts the calculation for each station and waits for each to finish or time out.
	 * @param stationNumbers
	 * @throws ExecutionException
	 */
	void runForStations(Collection<String> stationNumbers) throws ExecutionException {
		// The job user logs in before the lookup and the result save, and the result is persisted
		// before dispatch so each helper call receives a saved result to link its items to.
		login(JOB_USER);
		JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.STATION_LEVEL_MODELED_CAPACITY_CALCULATIONS);
		JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now());
		result = jobExecutionResultService.saveOrUpdate(result);
		
		Map<String,Future<Boolean>> results = new HashMap<>();
		try {
			for(String stationNumber : stationNumbers) {
				log.info("{} : Requesting staff updates for station {}", Thread.currentThread().toString(), stationNumber);
				Future<Boolean> r = stationLevelModeledCapacityCalculationAsyncHelper.calculateForStation(result, stationNumber);
				results.put(stationNumber, r);
			}
			// Timeouts and execution failures are logged per station and do not stop the waits on
			// the remaining stations.
			for(Future<Boolean> r : results.values()) {
				try {
					r.get(maxStationRecalculateTimeMillis, TimeUnit.MILLISECONDS);
				} catch (TimeoutException e) {
					// cancel(true) interrupts the helper thread; the helper's finally block still
					// releases its cluster lock.
					r.cancel(true);
					log.error(StationLevelModeledCapacityCalculationJob.class.getSimpleName() + " was interrupted or timed out", e);
				} catch (ExecutionException e) {
					log.error(StationLevelModeledCapacityCalculationJob.class.getSimpleName() + " station calculation failed", e);
				}
			}
			// Reached only when no wait was interrupted; on InterruptedException every Future is
			// cancelled and the result keeps no end date.
			jobExecutionResultService.setEndDateOrRemoveIfEmpty(result.getId());
		} catch (InterruptedException e) {
			for(Future<Boolean> r : results.values()) {
				r.cancel(true);
			}
		}
	}
	
	// Runs runForStations on the calling thread, so the JMX caller blocks until the station
	// finishes or times out before receiving this message.
	@ManagedOperation(description="Run Modeled Capacity Calculation Job")
	public String updateForStation(String station, Integer maxResults) throws ExecutionException {
		runForStations(Arrays.asList(station));
		return "Job submitted - view background job log for completion details.";
	}
}
