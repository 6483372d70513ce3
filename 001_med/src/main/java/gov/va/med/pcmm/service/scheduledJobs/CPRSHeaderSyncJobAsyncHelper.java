package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.service.cluster.ClusterLockType;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CPRSHeaderSyncJobAsyncHelper extends AbstractPCMMScheduledJob {
	private static final Logger log = LoggerFactory
			.getLogger(CPRSHeaderSyncJobAsyncHelper.class);
	
	/**
	 * This is the per-patient wait, in milliseconds; the station-level wait in CPRSHeaderSyncJob
	 * is in minutes.
	 */
	@Value("${scheduledJobs.cprsHeaderSync.maxSyncPatientTimeMillis}")
	long maxSyncPatientTimeMillis;
	
	/**
	 * how many records to pull at a time 
	 */
	@Value("${scheduledJobs.cprsHeaderSync.batchSize}")
	private int batchSize;
	
	
	/**
	 * Syncs the CPRS headers of the patients at the given station that require it,
	 * holding a cluster lock for the station while doing so.
	 * @param stationNumber the station to sync
	 * @return true if records were processed; false otherwise.
	 */
	@Async("cprsSiteHeaderSyncTaskExecutor")
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true) // updates are done under a new transaction
	public Future<Boolean> performCPRSHeaderSyncForStation(String stationNumber) {
		log.info("{} : AsyncHelper for {} updating CPRS headers for station {}",  Thread.currentThread().toString(),
				CPRSHeaderSyncJobAsyncHelper.class.getSimpleName(), stationNumber);
		
		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
		// The enabled check runs before the lock, so disabled stations never hold the lock and
		// leave no result record.
		if (!vsd.isCprsHeaderSyncProcessEnabled()) {
			// we use parameterized logging, so this is ok
			log.warn("CPRS header sync job requested but process disabled in database for station {} or it's an EHR station; exiting", StringUtils.sanitizeLogMessage(stationNumber, true));
			return new AsyncResult<Boolean>(false);
		}	
		
		// try to obtain the lock. If we can't, just quit.		
		String lockName = ClusterLockType.CPRS_HEADER_SYNC_STATION.getLockName(stationNumber);
		// One lock per station: different stations can run in parallel, but the same station is
		// never processed by two nodes at once.
		Lock lock = clusterOpsUnattendedOnly.getLock(lockName);

		// tryLock does not wait. If the lock is held, this run returns false at once.
		if (!lock.tryLock()) {
			// we couldn't acquire the lock. Some other manager must be currently processing this station.
			return new AsyncResult<Boolean>(false);
		}		
		
		// Every path after the lock is acquired, whether it returns or throws, is inside this try
		// so the finally releases the lock.
		try {
			login(CPRSHeaderSyncJob.JOB_USER);

			// get a batch of the patient ids for the station that need processing 
			List<Long> patientIDsToProcess = vistaPatientDAO.findPatientIDsRequiringCPRSHeaderSync(vsd.getStationNumber(), batchSize);
					
			// When no patient needs syncing, no JobExecutionResult is created, so idle runs leave
			// no record.
			if (patientIDsToProcess.isEmpty()) {
				return new AsyncResult<Boolean>(false);
			}
			
			// begin results tracking
			JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.CPRS_HEADER_SYNC);
			JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now());
			Institution institution = institutionDAO.findByStationNumber(stationNumber);
			result.setReferenceInstitutionAndSta3n(institution);
			// This is saved in its own transaction because this method's transaction is read-only.
			// The returned instance is used from here on.
			result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

			try
			{
				processPatientsForStation(result, patientIDsToProcess);
			}
			catch (Exception e) {
				boolean errorResultItemSaved = false;
				String msg =  "Failed to process CPRS Header synchronization for station " + stationNumber;
				log.error(msg, e);
				try {
					jobExecutionResultItemService.saveItemResultInNewTransaction(result, ZonedDateTime.now(), ZonedDateTime.now(),
							false, null, null, null, msg, e);
					errorResultItemSaved = true;
				}
				catch (Exception e1) {
					// try to save the item result without the stack trace
					log.error(StringUtils.sanitizeLogMessage("Error while saving resultItem with exception", true), e1);
				}

				// Fallback: puts the exception's class and message into the text and saves without
				// the exception. This second save is not guarded; if it throws, the exception
				// leaves the method and the finally still unlocks.
				if (!errorResultItemSaved) {
					msg = msg + " : couldn't log exception " + e.getClass().getName() + " " + e.getMessage();		
					jobExecutionResultItemService.saveItemResultInNewTransaction(result, ZonedDateTime.now(), ZonedDateTime.now(),
							false, null, null, null, msg, null);
				}
				// On failure, neither the station data nor the result's end time is updated.
				return new AsyncResult<Boolean>(false);
			}

			// Reached only when processPatientsForStation returned normally, including when it
			// stopped on an interrupt.
			vistaStationDataService.saveOrUpdateWithFieldsInNewTransaction(stationNumber, ZonedDateTime.now(), null,
					null, null, null);
		
			result.setEndTime(ZonedDateTime.now());
			result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);
		
			return new AsyncResult<Boolean>(true);	
		} finally {
			lock.unlock();
		}
	}
	
	
	/**
	 * Calculate CPRS Headers for the given list of patients at the given Vista instance (station).
	 * 
	 * @param jobExecutionResult the job result the items are recorded under
	 * @param patientIDsToProcess
	 */
	public void processPatientsForStation(JobExecutionResult jobExecutionResult, List<Long>patientIDsToProcess) {
		// The start item has no end time and records the batch size, e.g. "Processing 250
		// patients...".
		jobExecutionResultItemService.saveItemResultInNewTransaction(jobExecutionResult, ZonedDateTime.now(), null,
						true, null, null, null, 
						"Processing " + patientIDsToProcess.size() + " patients...", null);

		List<Future<VistaPatient>> completionStatusFutures = new ArrayList<Future<VistaPatient>>();

		try {
			// the calls to calculateAndSyncCPRSHeader should be made asynchronously
			for (Long patientID : patientIDsToProcess) {
				Future<VistaPatient> completionStatusResult = 
						vistaPatientService.calculateAndSyncCPRSHeader(jobExecutionResult, patientID, false);
				completionStatusFutures.add(completionStatusResult);
			}

			// Every patient is submitted before any is waited on. Waits run in sequence, so 100
			// patients with a 2000 ms limit can wait up to 200 seconds in total.
			for (Future<VistaPatient> future : completionStatusFutures) {
				try {
					// One patient's failure or timeout is recorded as an item, and the loop moves
					// on to the next patient.
					future.get(maxSyncPatientTimeMillis, TimeUnit.MILLISECONDS);
				} catch (ExecutionException | TimeoutException e) {
					// if the call failed or timed out, cancel the future and record the error
					future.cancel(true);
					String msg =  "There was an error while trying to calculate a CPRS header";
					log.error(msg, e);
					jobExecutionResultItemService.saveItemResultInNewTransaction(jobExecutionResult, ZonedDateTime.now(), ZonedDateTime.now(),
							false, null, null, null, msg, e);
				}
			}

		} catch(InterruptedException e) {
			// cancel all outstanding tasks and then exit
			for (Future<VistaPatient> future : completionStatusFutures) {
				// The interrupt is not rethrown, so the caller sees a normal return and goes on to
				// mark the station and result as finished.
				future.cancel(true);
			}
		}

	}
	
	/**
	 * This runs a CPRS Header sync job for a single patient, well their single patient record,
	 * and waits for the result.
	 * @param vistaPatientId
	 * @return the job result or an indication that nothing/failure happened
	 */
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true) // updates are done under a new transaction
	public String performCPRSHeaderSyncForVistaPatient(long vistaPatientId) {
		log.info("{} : AsyncHelper for {} updating CPRS header for vistaPatient id={}", Thread.currentThread().toString(),
				CPRSHeaderSyncJobAsyncHelper.class.getSimpleName(), vistaPatientId);
		
		VistaPatient vistaPatient = vistaPatientDAO.findByPrimaryKey(vistaPatientId);
		if (vistaPatient == null) {
			return "Vista Patient record was not found; exiting";
		}
		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(vistaPatient.getSta3n());
		// This check runs before login, so a disabled station returns its message without creating
		// a result record.
		if (!vsd.isCprsHeaderSyncProcessEnabled()) {
			// we use parameterized logging, so this is ok
			log.warn("CPRS header sync job requested but process disabled in database for station {} or it's an EHR station; exiting", StringUtils.sanitizeLogMessage(vistaPatient.getSta3n(), true));
			return "CPRS header sync job requested but process disabled in database for station " + vistaPatient.getSta3n() +
					" or it's an EHR station; exiting";
		}		
		
		// log in as the job user
		login(CPRSHeaderSyncJob.JOB_USER);
		

		JobExecutionType jobType = jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.CPRS_HEADER_SYNC);
		JobExecutionResult jobExecutionResult = new JobExecutionResult(jobType, queryCISSUser(), ZonedDateTime.now());
		Institution institution = institutionDAO.findByStationNumber(vistaPatient.getSta3n());
		jobExecutionResult.setReferenceInstitutionAndSta3n(institution);
		jobExecutionResult = jobExecutionResultService.saveOrUpdateInNewTransaction(jobExecutionResult);
		
		try {
			Future<VistaPatient> completionStatusResult = vistaPatientService.calculateAndSyncCPRSHeader(jobExecutionResult,
						vistaPatientId, true);
			
			try {
				// The catch covers timeout, task failure and interruption alike: the task is
				// cancelled, an error item is saved and the result is closed.
				completionStatusResult.get(maxSyncPatientTimeMillis, TimeUnit.MILLISECONDS);
				jobExecutionResult.setEndTime(ZonedDateTime.now());
				jobExecutionResult = jobExecutionResultService.saveOrUpdateInNewTransaction(jobExecutionResult);
				return "Ok";
			} catch (Exception e) {
				completionStatusResult.cancel(true);
				final String msg =  "Failed to process CPRS Header synchronization for vista patient id " + vistaPatientId;
				log.error(msg, e);
				jobExecutionResultItemService.saveItemResultInNewTransaction(jobExecutionResult, ZonedDateTime.now(), ZonedDateTime.now(),
						false, null, null, null, msg, e);
				
				jobExecutionResult.setEndTime(ZonedDateTime.now());
				jobExecutionResult = jobExecutionResultService.saveOrUpdateInNewTransaction(jobExecutionResult);
				return msg + " " + e.getMessage();
			}
		} catch (Exception e) {
			final String msg =  "Failed to process CPRS Header synchronization for vista patient id " + vistaPatientId;
			log.error(msg, e);
			jobExecutionResultItemService.saveItemResultInNewTransaction(jobExecutionResult, ZonedDateTime.now(), ZonedDateTime.now(),
					false, null, null, null, msg, e);
			jobExecutionResult.setEndTime(ZonedDateTime.now());
			jobExecutionResult = jobExecutionResultService.saveOrUpdateInNewTransaction(jobExecutionResult);

			return msg + " " + e.getMessage();
		}
		
	}

	
}
