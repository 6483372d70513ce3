package gov.va.med.pcmm.service.batch.impl;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.JobExecutionResultAssociationFieldType;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.batch.JobExecutionResultService;
import gov.va.med.pcmm.service.impl.AbstractPCMMServiceImpl;

import java.time.ZonedDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Default implementation of the {@link JobExecutionResultService}
 * interface.
 *
 */
@Service
@Profile({"attended", "unattended"})
public class JobExecutionResultServiceImpl extends AbstractPCMMServiceImpl implements JobExecutionResultService {
	
	// When true, a result that ends with no items is deleted rather than given an end time. When
	// false, it is always kept.
	public boolean removeEmptyJobsFromDatabase = true;
	@Autowired
	private JobExecutionResultItemService jobExecutionResultItemService;
	
	@Override
	public JobExecutionResult saveOrUpdate(JobExecutionResult result) {
		return jobExecutionResultDAO.saveOrUpdate(result);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public JobExecutionResult saveOrUpdateInNewTransaction(JobExecutionResult result) {
		return jobExecutionResultDAO.saveOrUpdate(result);
	}

	/**
	 * Deletes matching result items first, then the matching results.
	 * </p>
	 * If jobExecutionResultId is specified:
	 * - only delete JobExecutionResult referenced by jobExecutionResultId
	 * </p>
	 * If olderThanDate is specified:
	 * - only delete result records created prior to the olderThanDate
	 * </p>
	 * If preserveResultsReferencedByAlerts = true:
	 * - only delete results that are not referenced by an alert
	 * @return the number of deleted results
	 */
	@Override
	public int deleteByCriteria(Long jobExecutionResultId, boolean preserveResultsReferencedByAlerts, ZonedDateTime olderThanDate, JobExecutionType.JobExecutionTypeValue type, Long referenceJobExecutionId, String initiatorCISSUserName) {
		// Items go first so that no matching item is left pointing at a result that is being
		// deleted. The item count is discarded, and only deleted results are counted.
		jobExecutionResultItemService.deleteByCriteria(jobExecutionResultId, preserveResultsReferencedByAlerts, olderThanDate, type, referenceJobExecutionId);
		int numDeleted = jobExecutionResultDAO.deleteByCriteria(jobExecutionResultId, preserveResultsReferencedByAlerts,
				olderThanDate, type, referenceJobExecutionId, initiatorCISSUserName);
		return numDeleted;
	}
	
	@Override
	public void refresh(JobExecutionResult result) {
		jobExecutionResultDAO.refresh(result);
	}


	@Override
	public void setEndDateOrRemoveIfEmpty(long jobExecutionResultId) {
		// Loads the items association with the result so the emptiness check below sees its items.
		JobExecutionResult result = jobExecutionResultDAO.findRequiredByPrimaryKey(jobExecutionResultId, new QueryCustomization(JobExecutionResultAssociationFieldType.RESULT_ITEMS));
		if (result.getJobExecutionResultItems().isEmpty() && this.removeEmptyJobsFromDatabase) {
			// Deletes by id only. Alert references are not preserved, and no date, type or
			// initiator filter applies.
			deleteByCriteria(jobExecutionResultId, false, null, null, null, null);
		} else {
			result.setEndTime(ZonedDateTime.now());
			result = saveOrUpdate(result);
		}
	}
}
