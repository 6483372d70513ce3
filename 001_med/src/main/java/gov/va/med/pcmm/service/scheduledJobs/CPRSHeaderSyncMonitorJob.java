package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.jobExecution.JobExecutionMetadata;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Flags VistaPatients whose CPRS header data changed since the last run. Only one server runs it
 * at a time because of the cluster lock, and the run is skipped when another server ran it within
 * the last fixedDelay.
 */
@Service
@Profile({"default", "unattended"})
@ManagedResource
public class CPRSHeaderSyncMonitorJob extends AbstractPCMMScheduledJob {
	
	private static final Logger log = LoggerFactory.getLogger(CPRSHeaderSyncMonitorJob.class);
	
	public static final String  METADATA_ITEM_LAST_EXECUTION_TIME = "lastExecutionTime";
	
	public static final String JOB_USER = "PCMM_CPRSHSM";

	@Value("${scheduledJobs.cprsHeaderSyncMonitor.fixedDelay}")
	private int fixedDelay;
	
	// The same fixedDelay property also drives the recency check below, so the skip window always
	// matches the schedule.
	@Scheduled(initialDelayString="${scheduledJobs.startupDelayMillis}", fixedDelayString="${scheduledJobs.cprsHeaderSyncMonitor.fixedDelay}")
	@ManagedOperation
	public void processRecentCPRSHeaderChanges() throws InstitutionMapNotInitializedException {
		processRecentCPRSHeaderChanges(false);
	}

	// Returns the number of patients flagged. Returns 0 when the lock is held, on the first run,
	// when another server ran recently, or when nothing changed. Passing true skips the recency
	// check only.
	int processRecentCPRSHeaderChanges(boolean ignoreLastExecutionTime) {
		log.debug("Running scheduled job {}", CPRSHeaderSyncMonitorJob.class.getSimpleName());
		
		// Log into vistalink system and get valid session
		login(JOB_USER);
		
		// get unique lock name - lock type and institution
		String lockName = ClusterLockType.CPRS_HEADER_SYNC_MONITOR.getLockName("");
		// The lock name is built from a constant, so every server asks for the same lock.
		Lock lock = clusterOpsUnattendedOnly.getLock(lockName);
		
		// If lock has already been acquired by another thread then exit immediately
		if(!lock.tryLock()) {
			// tryLock does not wait, so a concurrent run is dropped rather than queued.
			return 0;
		}

		try {
			
			JobExecutionType monitorType = jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.CPRS_HEADER_SYNC_MONITOR);
			
			// get last execution time
			JobExecutionMetadata lastExecTime = jobExecutionMetadataDAO.getWithName(monitorType, METADATA_ITEM_LAST_EXECUTION_TIME);
		
			// if none found then create one and save it to database, then exit
			if(lastExecTime == null) {
				// The first run only stores a baseline of now and flags nothing, so the next run
				// covers changes from this moment on.
				lastExecTime = new JobExecutionMetadata();
				lastExecTime.setType(jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.CPRS_HEADER_SYNC_MONITOR));
				lastExecTime.setName(METADATA_ITEM_LAST_EXECUTION_TIME);
				lastExecTime.setValue(ZonedDateTime.now().toString());
				lastExecTime = jobExecutionMetadataService.saveOrUpdate(lastExecTime);
				return 0;
			}
			
			// if no Last Execution date is stored in database then set last execution date time to current date time
			ZonedDateTime fromTime = null;
			String val = lastExecTime.getValue();
			if(val == null) {
				// A stored null starts the window at now, which leaves it nearly empty, and it
				// also bypasses the recency check.
				fromTime = ZonedDateTime.now();
			} else {
				// if database value is not in ZonedDateTime.toString format then try parse it as date time using format of 
				// dates saved Audit table
				try{
					fromTime = ZonedDateTime.parse(val);
				} catch(DateTimeParseException e) {
					// XXX accepts offsets such as "Z" or "+05:00". A value matching neither format
					// throws IllegalArgumentException, and the lock is still released in finally.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
			        Date fromDate = null;
					try {
						fromDate = df.parse(val);
					} catch (ParseException e1) {
						throw new IllegalArgumentException(e1);
					}
					
					fromTime = ZonedDateTime.ofInstant(fromDate.toInstant(), ZoneId.of(TimeZone.getDefault().getID()));
				}
				
				// If last execution time is more recent than expected then the current unattended was run by another server so exit
				if(!ignoreLastExecutionTime && fromTime.isAfter(ZonedDateTime.now().minus(fixedDelay, ChronoUnit.MILLIS))) {
					log.debug("Last execution of {} was more recent than expected; another unattended server must have run it. Skipping this execution...", CPRSHeaderSyncJob.class.getSimpleName());
					return 0;
				}
				
			}
			
			// toTime is captured once and stored as the next run's fromTime, so consecutive
			// windows meet with no gap.
			ZonedDateTime toTime = ZonedDateTime.now();

			// Query for all historic CPRS Patient Header Data changes between dates that have not been flagged already and
			// flag them in VistaPatient table for Cerner update, and exit if no changes found
			int numResults = vistaPatientService.flagForCPRSHeaderSyncByCriteria(null, null, fromTime, toTime, null, null);
			ZonedDateTime completionTime = ZonedDateTime.now();
			
			// update last execution time for monitor job
			lastExecTime.setValue(toTime.toString());
			// The execution time is saved even when nothing was flagged, so an empty window is not
			// scanned again.
			lastExecTime = jobExecutionMetadataService.saveOrUpdate(lastExecTime);

			if(numResults == 0) { // returned no patients in results
				return 0;
			}
			
			// Create results object associated with the current job and internal info
			CISSUser user = queryCISSUser();
			// A result record is written only when something was flagged. It starts at toTime and
			// ends at completionTime, after the flagging finished.
			JobExecutionResult result = new JobExecutionResult(monitorType, user, toTime);
			JobExecutionResultItem item = new JobExecutionResultItem(toTime);
			item.setJobExecutionResult(result);
			item.setItemSuccessful(true);
			item.setEndTime(completionTime);
			item.setItemStatusMessageStr(numResults+" VistaPatients flagged for CPRS header refresh");
			result.getJobExecutionResultItems().add(item);
			result = jobExecutionResultService.saveOrUpdate(result);

			return numResults;

		} finally {
			lock.unlock();
		}
	}


}
