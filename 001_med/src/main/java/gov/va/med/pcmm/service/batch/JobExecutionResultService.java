package gov.va.med.pcmm.service.batch;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;

import java.time.ZonedDateTime;

/**
 * saveOrUpdate joins the caller's transaction, while the InNewTransaction, delete, refresh and
 * setEndDateOrRemoveIfEmpty operations commit on their own. setEndDateOrRemoveIfEmpty either sets
 * the end date or deletes the whole record. After calling it, the caller's instance may refer to a
 * row that no longer exists, so it should not be saved again.
 */
public interface JobExecutionResultService 
{
	/**
	 * Persists the given <code>JobExecutionResult</code>.
	 * 
	 * @param jobExecutionResult the <code>JobExecutionResult</code> to persist
	 * @return the persisted <code>JobExecutionResult</code>
	 */
	public JobExecutionResult saveOrUpdate(JobExecutionResult jobExecutionResult);

	/**
	 * Persists the given <code>JobExecutionResult</code> in a new <code>Transaction</code>.
	 * 
	 * @param jobExecutionResult the <code>JobExecutionResult</code> to persist
	 * @return the persisted <code>JobExecutionResult</code>
	 */
	public JobExecutionResult saveOrUpdateInNewTransaction(JobExecutionResult jobExecutionResult);
	
	/**
	 * Deletes all <code>JobExecutionResult</code>s meeting the specified criteria in a new <code>Transaction</code>.
	 * 
	 * @param patientId the <code>Patient</code> primary key id to limit the <code>JobExecutionResult</code>s to, if non-null 
	 * @param includeCompletedResults whether to include <code>JobExecutionResult</code>s with their endDate non-null
	 * @param endDateBefore <code>ZonedDateTime</code> to limit the <code>JobExecutionResult</code>s to those having an earlier end date
	 * @param jobExecutionType the job execution type
	 * @param currentJobExecutionResultId the id of the current <code>JobExecutionResult</code>
	 * @param criteria the criteria to attach to the query as well as to log as running
	 * @return the number of entites deleted
	 */
	public int deleteByCriteria(Long patientId, boolean includeCompletedResults, ZonedDateTime endDateBefore, JobExecutionType.JobExecutionTypeValue jobExecutionType,
			Long currentJobExecutionResultId, String criteria);
	
	/**
	 * Refreshes a detached instance of JobExecutionResult and merges in a new transaction for specifically setting an exception class/stack
	 *
	 * @param jobResult jobExecutionResult
	 */
	public void refresh(JobExecutionResult jobResult);
	
	/**
	 * Sets the end date of the JobExecutionResult matching the provided id OR 
	 * deletes the record where all of the following are true:
	 *   1. Completion Date is Null
	 *   2. Finish and Next Execution Date are the same
	 *   3. Total Entities Processed is 0
	 *   
	 * Occurs in a new transaction.
	 * @param jobExecutionResultId the id of the JobExecutionResult to update
	 */
	public void setEndDateOrRemoveIfEmpty(long jobExecutionResultId);
}
