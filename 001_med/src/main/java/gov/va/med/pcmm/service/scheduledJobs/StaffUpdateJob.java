/*
 * Looks up stations due for a staff refresh, saves one STAFF_UPDATE JobExecutionResult for the
 * whole run, hands each station to the async helper along with that shared result and waits on
 * each Future up to a millisecond limit. Once the waits finish, setEndDateOrRemoveIfEmpty is
 * called with the result's id. The single-station JMX operation goes through the same path with
 * forcing turned on.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.JobExecutionType.JobExecutionTypeValue;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Scheduled staff update job. Records a job execution result, submits a staff update for each
 * station needing a staff refresh and waits for the per-station results.
 */
@Service
@Profile({"default", "unattended"})
@ManagedResource
public class StaffUpdateJob extends AbstractPCMMScheduledJob {

	private static final Logger log = LoggerFactory.getLogger(StaffUpdateJob.class);

	public static final String JOB_USER = "PCMM_StaffUpdateJob";

	@Autowired	private StaffUpdateJobAsyncHelper asyncHelper;

	/**
	 * Maximum time in milliseconds to wait for a single station's staff update to complete
	 */
	@Value("${scheduledJobs.staffUpdate.maxStationStaffUpdateTimeMillis}")			private long maxStationStaffUpdateTimeMillis;

	@Scheduled(cron = "${scheduledJobs.staffUpdate.cron}")
	@ManagedOperation(description = "Run Staff Update Job for all stations")
	public String performStaffUpdate() throws ExecutionException {
	    // Returns a status string for JMX callers: "Ok" after a completed run, a message when the
	    // lookup fails or finds no stations, or a RuntimeException's message followed by its
	    // toString; ExecutionException is not caught and propagates.
	    String stackTrace = "";
	    try {
	    
		    log.debug("Running {}", StaffUpdateJob.class.getSimpleName());
		    
		    List<VistaStationData> stations;
			try {
				stations = vistaStationDataService.getStationsNeedingStaffRefreshProcessing();
			} catch (InstitutionMapNotInitializedException e) {
				log.error("Couldn't search for stations needing staff refresh processing:", e);
				return "Couldn't search for stations needing staff refresh processing:" + e;			
			}
				    
		    if(stations.isEmpty()) {
		    	log.warn("No VistaLink stations mapped, so exiting {}", StaffUpdateJob.class.getSimpleName());
		    	return "No VistaLink stations mapped, so exiting " + StaffUpdateJob.class.getSimpleName();
		    }
		    
		    List<String> stationList = new ArrayList<>(stations.size());
		    
		    for(VistaStationData d : stations) {
		    	stationList.add(d.getStationNumber());
		    }
		    
		   	// The scheduled run passes no maxResults limit and does not force execution.
		   	runForStations(stationList, null, false);
		    return "Ok";
	    }
	    catch (RuntimeException re) {
	       stackTrace = re.getMessage() + re.toString();  
	    }
	    return stackTrace;
	}
	
	void runForStations(Collection<String> stationNumbers, Integer maxResults, boolean forceExecutionDespiteLastExecutionDateWithinMinutes) throws ExecutionException {

		login(JOB_USER);

		JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.STAFF_UPDATE);
		JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now()); 

		// Saved once before any station is submitted, and the same instance goes to every helper
		// call, so all stations share one execution record.
		result = jobExecutionResultService.saveOrUpdate(result);

		Map <String, Future<Boolean>> results = new HashMap<>();
		
		try {
		
			for(String stationNumber : stationNumbers) {
				
				log.info("{} : Requesting staff updates for station {}",
						Thread.currentThread().toString(), stationNumber);							
				
				Future<Boolean> r = asyncHelper.updateForStation(result, stationNumber, maxResults, forceExecutionDespiteLastExecutionDateWithinMinutes);
				
				results.put(stationNumber, r);
			}
					
		
			// Each get can block up to maxStationStaffUpdateTimeMillis in turn, so a value of
			// 600000 with two hung stations blocks about 20 minutes. Only timeouts are caught: an
			// ExecutionException from any station leaves the method, skipping later waits and
			// setEndDateOrRemoveIfEmpty.
			for(Future<Boolean> r : results.values()) {
				try {
					r.get(maxStationStaffUpdateTimeMillis, TimeUnit.MILLISECONDS);
				} catch (TimeoutException e) {
					// give up on this station and cancel its task
					r.cancel(true);
					log.error(StaffUpdateJob.class.getSimpleName() + 
							" timed out in " + maxStationStaffUpdateTimeMillis + " milliseconds.", e);
				} 
			}

			// Reached only when every wait either returned or timed out; an interrupt cancels all
			// Futures and skips this call.
			jobExecutionResultService.setEndDateOrRemoveIfEmpty(result.getId());
						
		} catch (InterruptedException e) {
			// if we've been interrupted, we're to cancel
			for(Future<Boolean> r : results.values()) {
				r.cancel(true);
			}
		}
	}



	@ManagedOperation(description = "Run Staff Update Job")
	public String updateForStation(String station, Integer maxResults) throws ExecutionException {

		// Runs synchronously through runForStations with force set, so this call blocks until that
		// station's wait ends, even though the returned text says the job was submitted.
		runForStations(Arrays.asList(station), maxResults, true);
		

		return "Job submitted - view background job log for completion details.";
	}



}
