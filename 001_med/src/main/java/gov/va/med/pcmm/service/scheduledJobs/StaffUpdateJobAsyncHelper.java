/*
 * Refreshes the staff records of one station on a Spring async executor, saving a result item for
 * each staff member whose refreshed copy differs from the loaded one or whose refresh failed. The
 * station's data record gates the run: a disabled staff-update flag, or a last execution date
 * inside the skip window, returns false without refreshing anyone. A per-station Hazelcast cluster
 * lock keeps two nodes from working on the same station at once, and losing the tryLock also
 * returns false. After the staff loop, the start time is stored as the station's last execution
 * date in a new transaction and true is returned.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.StaffAssociationFieldType;
import gov.va.med.pcmm.service.StaffService;
import gov.va.med.pcmm.service.VistaStationDataService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.cluster.ClusterLockType;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

@Service
@Profile({ "default", "unattended" })
public class StaffUpdateJobAsyncHelper {
	
	private static final Logger log = LoggerFactory.getLogger(StaffUpdateJobAsyncHelper.class);
	
	@Autowired
	private JobExecutionResultItemService jobExecutionResultItemService;
	@Autowired
	private StaffDAO staffDAO;
	@Autowired
	private StaffService staffService;
	@Autowired
	private VistaStationDataService vistaStationDataService;
	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance clusterOpsUnattendedOnly;
	// Width of the skip window in minutes; a recorded last run later than now minus this value
	// skips the station unless the caller forces execution.
	@Value(value = "${scheduledJobs.staffUpdate.skipIfLastExecutionDateWithinMinutes}")
	int skipIfLastExecutionDateWithinMinutes;
	
	// Runs on the "staffUpdateTaskExecutor" pool when called through the Spring proxy. The Future
	// holds false when nothing was done (disabled station, lock held elsewhere, recent run) and
	// true once every listed staff member has been handled, even if some refreshes failed.
	@Async("staffUpdateTaskExecutor")
	public Future<Boolean> updateForStation(JobExecutionResult jobExecutionResult, String stationNumber, Integer maxRecords, boolean forceExecutionDespiteLastExecutionDateWithinMinutes) {
		
		log.info("{} : AsyncHelper for {} updating staff for station {}", Thread.currentThread().toString(), StaffUpdateJobAsyncHelper.class.getSimpleName(), stationNumber);
		
		VistaStationData vsd = vistaStationDataService.getOrCreateByStation(stationNumber);
		
		// Checked before the lock is requested, so a disabled station never takes the cluster
		// lock.
		if(!vsd.isStaffUpdateProcessEnabled()) {
			log.warn("Staff update requested but staff update process disabled in database for station {}; exiting", StringUtils.sanitizeLogMessage(stationNumber, true));
			return new AsyncResult<Boolean>(false);
		}
		
		// The lock name is built from the station number, so different stations can run in
		// parallel while the same station cannot.
		String lockName = ClusterLockType.STAFF_UPDATE.getLockName(stationNumber);
		Lock lock = clusterOpsUnattendedOnly.getLock(lockName);
		if(!lock.tryLock()) {
			//lock not acquired; another execution is running at the moment, so just continue
			return new AsyncResult<Boolean>(false);
		}
		// From here on, the finally block releases the lock on every path, including the early
		// skip return and any exception that escapes the loop.
		try {
			// Example: with a 60-minute window and a last run 20 minutes ago, isAfter is true and
			// the station is skipped; a null date counts as never run, so the update proceeds.
			if(!forceExecutionDespiteLastExecutionDateWithinMinutes && vsd.getStaffUpdateLastExecutionDate() != null && vsd.getStaffUpdateLastExecutionDate().isAfter(ZonedDateTime.now().minusMinutes(skipIfLastExecutionDateWithinMinutes))) {
				log.debug("Skipping staff update for station {} since the last execution occurred within {} minutes ago", stationNumber, skipIfLastExecutionDateWithinMinutes);
				return new AsyncResult<Boolean>(false);
			}

			// Captured before any work, so the stored last execution date, and the next skip
			// window, are measured from the start of this run.
			ZonedDateTime startTime = ZonedDateTime.now();

			QueryCustomization queryCustomization = new QueryCustomization(StaffAssociationFieldType.PERSON_CLASS);
			// A null, zero or negative maxRecords leaves the query without a row limit.
			if(maxRecords != null && maxRecords > 0) {
				queryCustomization.setRowLimitation(maxRecords);
			}

			// Station number is the only criterion set; the query customization asks for the
			// PERSON_CLASS association on the returned staff.
			List<Staff> staffList = staffDAO.findByCriteria(null, null, null, null, null, stationNumber, null, queryCustomization);
			for(Staff staff : staffList) {

				// Each staff member has its own try, so one failed refresh is recorded and the
				// loop moves on to the next.
				try {
					Staff updatedStaff = staffService.refreshStaff(staff, stationNumber, jobExecutionResult);
					//check changes here
					if(updatedStaff.isEqualsComparingAllFields(staff)) {
						// An unchanged staff member leaves no result item, so the job log lists
						// only real changes and failures.
						continue;
					}
					//record the change
					JobExecutionResultItem resultItem = new JobExecutionResultItem(ZonedDateTime.now());
					resultItem.setJobExecutionResult(jobExecutionResult);
					String msg = "Successfully updated staff \"" + updatedStaff.getDisplayName() + "\" (IEN " + updatedStaff.getIen() + ") at station " + stationNumber;
					log.debug(msg);
					resultItem.setItemStatusMessageStr(msg);	
					resultItem.setItemSuccessful(true);
					resultItem.setEndTime(ZonedDateTime.now());
					resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
				} catch(Exception e) {
					//error log for particular staff person, JobExecutionResultItem, continue
					boolean errorResultItemSaved = false;
					String msg = "Couldn't refresh provider info for IEN " + staff.getIen() + " at station " + stationNumber;
					log.error(StringUtils.sanitizeLogMessage(msg + " (set log to DEBUG to see full stack trace - continuing with other providers...)", true));
					log.error("Full error: ",e);

					JobExecutionResultItem resultItem = new JobExecutionResultItem(ZonedDateTime.now());
					resultItem.setJobExecutionResult(jobExecutionResult);
					resultItem.setItemStatusMessageStr(msg);
					resultItem.setItemSuccessful(false);
					resultItem.setStatusException(e);
					resultItem.setEndTime(ZonedDateTime.now());

					// The first save keeps the exception on the item; if that save throws, the
					// item is saved again below with the exception removed and its class and
					// message folded into the text. That second save has no guard, so its failure
					// leaves the loop, releases the lock and skips the last-execution-date update.
					try {
						resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
						errorResultItemSaved = true;
					} catch(Exception e1) {
						log.error(StringUtils.sanitizeLogMessage("Error while saving resultItem with exception", true), e1);
					}

					if(!errorResultItemSaved) {
						//could not save the exception info with the error; save error message only

						resultItem.setStatusException(null);
						resultItem.setItemStatusMessageStr(msg + " : couldn't log exception " + e.getClass().getName() + " " + e.getMessage());

						resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
					}
				}
			}

			//update lastExecutionDate in vistaStationDataService - requires new tx
			vistaStationDataService.saveOrUpdateWithFieldsInNewTransaction(stationNumber, null, null, null, null, startTime);
			// True means the loop finished; failures of single staff members are reported only
			// through their result items.
			return new AsyncResult<Boolean>(true);
		} finally {
			lock.unlock();
		}
	}
	
}
