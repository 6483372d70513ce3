/*
 * Persists batch job result items, each recording one unit of batch work with its times, success
 * flag, message, optional exception and optional patient, team or position reference, and deletes
 * items by criteria. The methods marked REQUIRES_NEW write in their own transaction, which commits
 * on its own even if the calling job step's transaction rolls back. The WithTryCatch variants wrap
 * the plain writers and swallow their failures, so recording a result cannot abort the batch that
 * called them.
 */
package gov.va.med.pcmm.service.batch.impl;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.impl.AbstractPCMMServiceImpl;
import gov.va.med.pcmm.service.messaging.listeners.CommonEventsJMSService;

import java.time.ZonedDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Default implementation of the {@link JobExecutionResultItemService}
 * interface.
 *
 */
@Service
@Profile({"attended", "unattended"})
public class JobExecutionResultItemServiceImpl extends AbstractPCMMServiceImpl implements JobExecutionResultItemService {
		
	@Override
	public JobExecutionResultItem saveOrUpdate(JobExecutionResultItem result) {
		return jobExecutionResultItemDAO.saveOrUpdate(result);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public JobExecutionResultItem saveOrUpdateInNewTransaction(JobExecutionResultItem result) {
		return jobExecutionResultItemDAO.saveOrUpdate(result);
	}
	
	@Autowired
	protected CommonEventsJMSService commonEventsJMSService;

	/**
	 * Deletes result items matching the given criteria.
	 * </p>
	 * If jobExecutionResultId is specified:
	 * - only delete items belonging to the JobExecutionResult referenced by jobExecutionResultId
	 * </p>
	 * If olderThanDate is specified:
	 * - only delete items created prior to the olderThanDate
	 * </p>
	 * If preserveItemsReferencedByAlerts = true:
	 * - only delete items that are not referenced by an alert
	 * @return the number of deleted items
	 */
	@Override
	public int deleteByCriteria(Long jobExecutionResultId,
			boolean preserveItemsReferencedByAlerts, ZonedDateTime olderThanDate, JobExecutionType.JobExecutionTypeValue type, Long referenceJobExecutionId) {
		// Three DAO criteria between the result id and the date are always passed as null.
		// Following the rules above, an unspecified criterion does not narrow the delete.
		int numDeleted = jobExecutionResultItemDAO.deleteByCriteria(jobExecutionResultId, null, null, null, olderThanDate, preserveItemsReferencedByAlerts, referenceJobExecutionId, type);
		return numDeleted;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public JobExecutionResultItem saveItemResultInNewTransaction(JobExecutionResult result, ZonedDateTime start, ZonedDateTime end,
			boolean successful, Patient referencePatient, Team referenceTeam, Position referencePosition,
			String message, Exception ex) {
		// The start time goes through the constructor. Every other field is set afterwards.
		JobExecutionResultItem resultItem = new JobExecutionResultItem(start);
		// Each reference is applied only when given, so a null argument leaves the value the
		// constructor produced.
		if (referencePatient != null) {
			resultItem.setReferencePatient(referencePatient);
		}
		if (referenceTeam != null) {
			resultItem.setReferenceTeam(referenceTeam);
		}
		if (referencePosition != null) {
			resultItem.setReferencePosition(referencePosition);
		}
		resultItem.setEndTime(end);
		resultItem.setItemSuccessful(successful);
		resultItem.setItemStatusMessageStr(message);
		if (ex != null) {
			resultItem.setStatusException(ex);
		}
		// Links the item to its parent result before the save, so the stored row is attached to
		// that job run.
		resultItem.setJobExecutionResult(result);
		resultItem = saveOrUpdate(resultItem);
		return resultItem;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public JobExecutionResultItem updateEndTimeOfItemResultInNewTransaction(long id, ZonedDateTime end, Boolean success, Exception exception) {
		// Reloads the item by id rather than taking an entity, so the caller's copy can come from
		// another transaction.
		JobExecutionResultItem result = jobExecutionResultItemDAO.findByPrimaryKey(id);
		result.setEndTime(end);
		// A null success keeps the flag already stored. The Boolean lets callers update only the
		// end time.
		if (success != null) {
			result.setItemSuccessful(success);
		}
		if (exception != null) {
			result.setStatusException(exception);
		}
		// Captured before the save so that the fallback event below carries the time of this
		// attempt.
		ZonedDateTime now = ZonedDateTime.now();
		try {
			result = saveOrUpdate(result);
		} catch(Exception e) {
			// When the save throws, the update is published as an event instead. The method then
			// returns the modified but unsaved entity.
			commonEventsJMSService.sendUpdateBatchJobItemEvent(id, now, success, exception);
		}
		return result;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public JobExecutionResultItem saveItemResultInNewTransactionWithTryCatch(JobExecutionResult jobExecutionResult, ZonedDateTime start, ZonedDateTime end, 
			boolean success, Patient referencePatient, Team referenceTeam,Position referencePosition, String msg, Exception ex) {
		try {
			JobExecutionResultItem ri = saveItemResultInNewTransaction(jobExecutionResult, start, end, 
					success, referencePatient, referenceTeam, referencePosition, msg, ex);
			return ri;
		} catch (Exception e) {
			// Null tells the caller that the item could not be recorded. The exception itself is
			// dropped.
			return null;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void updateEndTimeOfItemResultInNewTransactionWithTryCatch(JobExecutionResultItem jobExecutionResultItem, ZonedDateTime end, boolean success, Exception ex) {
		// A null item makes the call a no-op, so a caller whose earlier save returned null can
		// pass that result straight through.
		if (jobExecutionResultItem != null) {
			try {
				updateEndTimeOfItemResultInNewTransaction(jobExecutionResultItem.getId(), ZonedDateTime.now(), success, ex);
			} catch(Exception e) {
				// swallow exception
			}
		}
	}
}
