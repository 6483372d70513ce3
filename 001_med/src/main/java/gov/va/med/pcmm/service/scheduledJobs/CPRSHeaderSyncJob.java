package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;
import gov.va.med.vistalink.institution.InstitutionMappingDelegate;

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

/**
 * A job to maintain cprsHeaders for patients
 */
@Service
@Profile({"default", "unattended"})
@ManagedResource
public class CPRSHeaderSyncJob extends AbstractPCMMScheduledJob {
	private static final Logger log = LoggerFactory
			.getLogger(CPRSHeaderSyncJob.class);
	
	/**
	 * This job user is the username for the job (background process) 
	 */
	public static final String JOB_USER = "PCMM_CPRSHeaderSync";

	@Autowired
	private CPRSHeaderSyncJobAsyncHelper proxiedHelper;
	
	@Value("${scheduledJobs.cprsHeaderSync.maxStationProcessingTimeMinutes}")
	private long maxSyncPatientTimeMinutes;

	
	// With a fixed delay, the next run starts only after the previous one returns, so runs never
	// overlap on this node. The first run waits startupDelayMillis after startup.
	@Scheduled(
			initialDelayString="${scheduledJobs.startupDelayMillis}",
			fixedDelayString="${scheduledJobs.cprsHeaderSync.fixedDelay}")
	public void performCPRSHeaderSyncForMappedStations()
			throws InstitutionMapNotInitializedException, ExecutionException {
		log.debug("Running scheduled job " + CPRSHeaderSyncJob.class.getSimpleName());
		login(JOB_USER);
		Set<String> mappedStationNumbers = InstitutionMappingDelegate.getVistaLinkMappedStationNumberSet();
		// No mapped stations means nothing is submitted and no result record is written.
		if (mappedStationNumbers.isEmpty()) {
			return;
		}
		
		performCPRSHeaderSyncForStations(mappedStationNumbers);
		return;
	}

	/**
	 * This runs a CPRS Header sync job for each of the given stations.
	 * @param stationNumbers the stations to sync
	 * @throws ExecutionException 
	 */
	void performCPRSHeaderSyncForStations(Collection<String> stationNumbers) throws ExecutionException {
		// Logs in again so the job user is set even when this is called directly rather than from
		// the scheduled entry point.
		login(JOB_USER);
		
		// loop over the stations and sync at each station (each is done in a task executor thread)
		// saving the future of each request in the map
		Map<String,Future<Boolean>> results = new HashMap<String, Future<Boolean>>();
		try {
			for(String stationNumber : stationNumbers) {
				log.info("{} : Requesting " + CPRSHeaderSyncJob.class.getSimpleName() + " for station {}",  Thread.currentThread().toString(), stationNumber);
				// The call goes through the helper bean so Spring's @Async and @Transactional
				// proxies apply. It returns at once with a Future.
				Future<Boolean> r = proxiedHelper.performCPRSHeaderSyncForStation(stationNumber);
				results.put(stationNumber, r);
			}
			
			// shouldn't need to do anything with the results, but we might as well cancel any jobs that never finished. 
			for (Future<Boolean> r : results.values()) {
				try {
					// Waits run one after another, so a whole pass can take up to stations ×
					// limit. With 3 stations and a 30-minute limit, that is 90 minutes. An
					// ExecutionException is not caught here; it leaves the method, and later
					// futures are neither waited on nor cancelled.
					r.get(maxSyncPatientTimeMinutes, TimeUnit.MINUTES);
				} catch (TimeoutException e) {
					// cancel(true) asks for the running task's thread to be interrupted.
					r.cancel(true);
					log.error(CPRSHeaderSyncJob.class.getSimpleName()+ " was interrupted or timed out", e);
				}
			}
		} catch (InterruptedException e) {
			// cancel all outstanding tasks and then exit
			for (Future<Boolean> r : results.values()) {
				r.cancel(true);
			}
		}		
	}

	
	@ManagedOperation(description="Run CPRS Header Sync job for station")
	public String runCPRSHeaderSyncJobForStation(String station) throws ExecutionException {
		login(JOB_USER);
		// The Future is dropped, so this returns once the task is submitted, not when it
		// completes.
		proxiedHelper.performCPRSHeaderSyncForStation(station);
		return "Job submitted - view background job log for completion details.";
	}
	
	@ManagedOperation(description="Run CPRS Header Sync job for single vista patient")
	public String runCPRSHeaderSyncJobForVistaPatient(long vistaPatientId) throws ExecutionException {
		// Unlike the station run, this waits for the single patient's sync before returning.
		return proxiedHelper.performCPRSHeaderSyncForVistaPatient(vistaPatientId);
	}
}
