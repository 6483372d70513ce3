package gov.va.med.pcmm.service.batch;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;

import java.time.ZonedDateTime;

/**
 * Methods without InNewTransaction join the caller's transaction, while the others commit on their
 * own, so their items survive a job rollback. The WithTryCatch variants absorb errors, so a
 * failing result write does not stop the batch. When an error must reach the caller, use the plain
 * variants. updateEndTimeOfItemResultInNewTransaction returns null when no item has checkpointId,
 * and its isSuccessful may be null. The WithTryCatch update takes a primitive boolean instead, so
 * a success value must always be given. In deleteByCriteria, a null patientId or
 * patientAssignmentImportId does not narrow the delete; only non-null values restrict it.
 */
public interface JobExecutionResultItemService 
{
	/**
	 * Persists the given <code>JobExecutionResultItem</code>.
	 * 
	 * @param jobExecutionResultItem the <code>JobExecutionResultItem</code> to persist
	 * @return the persisted <code>JobExecutionResultItem</code>
	 */
	public JobExecutionResultItem saveOrUpdate(JobExecutionResultItem jobExecutionResultItem);

	/**
	 * Persists the given <code>JobExecutionResultItem</code> in a new <code>Transaction</code>.
	 * 
	 * @param jobExecutionResultItem the <code>JobExecutionResultItem</code> to persist
	 * @return the persisted <code>JobExecutionResultItem</code>
	 */
	public JobExecutionResultItem saveOrUpdateInNewTransaction(JobExecutionResultItem jobExecutionResultItem);

	/**
	 * Deletes all <code>JobExecutionResultItem</code>s meeting the specified criteria in a new <code>Transaction</code>.
	 * 
	 * @param patientId the <code>Patient</code> primary key id to limit the <code>JobExecutionResultItem</code>s to, if non-null 
	 * @param includeCompletedResults whether to include <code>JobExecutionResult</code>s with their endDate non-null
	 * @param endDateBefore <code>ZonedDateTime</code> to limit the <code>JobExecutionResultItem</code>s to those having an earlier end date
	 * @param jobExecutionType the job execution type
	 * @param patientAssignmentImportId the patient assignment import id
	 * @return the number of entites deleted
	 */
	public int deleteByCriteria(Long patientId, boolean includeCompletedResults, ZonedDateTime endDateBefore, JobExecutionType.JobExecutionTypeValue jobExecutionType, Long patientAssignmentImportId);

	/**
	 * Creates and Persists a <code>JobExecutionResultItem</code> instance with the given parameters in a new <code>Transaction</code>.
	 * 
	 * @param jobExecutionResult the <code>JobExecutionResult</code> the new <code>JobExecutionResultItem</code> will have as its parent
	 * @param startDate the start date/time
	 * @param endDate the end date/time
	 * @return the created and persisted <code>JobExecutionResultItem</code>
	 */
	public JobExecutionResultItem saveItemResultInNewTransaction(JobExecutionResult jobExecutionResult, ZonedDateTime startDate, ZonedDateTime endDate, boolean success,
			Patient patient, Team team, Position position, String message, Exception e);

	/**
	 * Updates the end time of a <code>JobExecutionResultItem</code> in a new <code>Transaction</code>.
	 * 
	 * @param checkpointId the Primary Key ID of the <code>JobExecutionResultItem</code> to update
	 * @param endDate the end date/time
	 * @param isSuccessful (optional and can be null)
	 * @return the updated <code>JobExecutionResultItem</code> or null if not found
	 */
	public JobExecutionResultItem updateEndTimeOfItemResultInNewTransaction(long checkpointId, ZonedDateTime endDate, Boolean isSuccessful, Exception e);


	/**
	 * Creates and Persists a <code>JobExecutionResultItem</code> instance with the given parameters in a new <code>Transaction</code>
	 * with a try/catch or fail safe block so that non-fatal results due to unexpected system and/or data-related errors don't halt processing.
	 * 
	 * @param jobExecutionResult the <code>JobExecutionResult</code> the new <code>JobExecutionResultItem</code> will have as its parent
	 * @param startDate the start date/time
	 * @param endDate the end date/time
	 * @return the created and persisted <code>JobExecutionResultItem</code>
	 */
	public JobExecutionResultItem saveItemResultInNewTransactionWithTryCatch(JobExecutionResult jobExecutionResult, ZonedDateTime startDate, ZonedDateTime endDate, boolean success,
			Patient patient, Team team, Position position, String message, Exception e);

	/**
	 * Updates the end time of a <code>JobExecutionResultItem</code> in a new <code>Transaction</code>
	 * with a try/catch or fail safe block so that non-fatal results due to unexpected system and/or data-related errors don't halt processing.
	 * 
	 * @param jobExecutionResultItem the <code>JobExecutionResultItem</code> whose end time/date and success will be updated
	 * @param endDate the end date/time
	 * @param isSuccessful whether the item was successful
	 */
	public void updateEndTimeOfItemResultInNewTransactionWithTryCatch(JobExecutionResultItem jobExecutionResultItem, ZonedDateTime endDate, boolean isSuccessful, Exception e);


}
