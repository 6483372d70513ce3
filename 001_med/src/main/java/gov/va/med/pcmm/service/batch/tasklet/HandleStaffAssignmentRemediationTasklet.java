/*
 * A Spring Batch tasklet that, for the position being transferred from, ends the staff assignment
 * in force on the effective date, deletes any later assignments, and records one result item for
 * the job. It stops early without saving anything when the job's result already holds failed items
 * or when the batch context cannot be built. The assignment changes run inside a try block, so a
 * failure becomes an unsuccessful result item with a message instead of an exception from the
 * step. The item is linked to the position, its team and the job's result, then saved, and the
 * step returns FINISHED on every path.
 */
package gov.va.med.pcmm.service.batch.tasklet;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PositionAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.SortedSet;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.stereotype.Service;

@Service
public class HandleStaffAssignmentRemediationTasklet extends AbstractPCMMTasklet
{
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception
	{
		StepContext stepContext = chunkContext.getStepContext();
		Long jobExecutionId = stepContext.getStepExecution().getJobExecutionId();
		JobExecutionResultItem moveResult = new JobExecutionResultItem(ZonedDateTime.now());
		JobExecutionResult result = jobExecutionResultDAO.findRequiredByJobExecutionId(jobExecutionId);
		// A nonzero failed-item count from earlier steps ends this step without touching any
		// assignment or saving a result item.
		int numFailures = result.getFailedResultItemCount();
		if (numFailures != 0)
		{
			return RepeatStatus.FINISHED;
		}

		PatientBatchOperationContext pboc = null;
		try
		{
			// Any exception from building the context ends the step quietly, because the
			// initiator, position and effective date all come from it.
			pboc = patientBatchOperationContextBuilder
					.buildPatientBatchOperationContext(stepContext, true);
		}
		catch (Exception pbex)
		{
			return RepeatStatus.FINISHED;
		}

		CISSUser cissUser = pboc.getInitiator();

		Long positionToInactiveOrDeleteId = pboc.getPositionToTransferFrom().getId();
		// The team and its institution are join-fetched with the position, so the later reads of
		// the position's team for the result item use data loaded by this query.
		Position positionToInactivateOrDelete = positionDAO.findRequiredByPrimaryKey(
				positionToInactiveOrDeleteId.longValue(),
				new QueryCustomization()
						.prefetchField(PositionAssociationFieldType.TEAM, "t")
						.addExtraJoin("join fetch t." + TeamAssociationFieldType.INSTITUTION.getFieldName()));
    	ZonedDateTime effectiveDate = pboc.getEffectiveDate();

		try
		{
			String itemMessageStatusStr = "";
			
			//find the current assignment and unassign it
    		StaffAssignment currentStaffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(positionToInactiveOrDeleteId, effectiveDate);
    		// Only an assignment in force on the effective date is unassigned, with the
    		// position-deactivated reason; when none exists the status message stays empty at this
    		// point.
    		if (currentStaffAssignment != null){
    			long unassignReasonId = StaffUnassignReason.StaffUnassignReasonType.POSITION_DEACTIVATED.getId();
    			staffAssignmentService.unassignStaff(currentStaffAssignment.getId(), effectiveDate, unassignReasonId, (UserPrincipal)cissUser, null);
    			itemMessageStatusStr += "Unassigned " + currentStaffAssignment.getStaff().getDisplayNameLastFirst()
    					+ " from the position " + positionToInactivateOrDelete.getRoleAndDescription();
    		}
    			
    		//find the current future assignments and remove it
    		SortedSet<StaffAssignment> futureStaffAssignments = staffAssignmentDAO.findFutureStaffAssignmentsByPositionAndEffectiveDate(positionToInactiveOrDeleteId, effectiveDate);
    		// Each future assignment is deleted outright and its staff name is appended to the
    		// message; an exception partway through jumps to the catch, so the item reports
    		// failure even after earlier changes in this block ran.
    		for (StaffAssignment futureStaffAssignment : futureStaffAssignments)
    		{
    			Long futureStaffAssignmentId = futureStaffAssignment.getId();
    			staffAssignmentService.delete(futureStaffAssignmentId, (UserPrincipal)cissUser, null);
    			itemMessageStatusStr += " Removed future assignment from the position for  " + futureStaffAssignment.getStaff().getDisplayNameLastFirst();
    		}
    		
    		//set move result values
    		moveResult.setItemStatusMessageStr(itemMessageStatusStr);
			moveResult.setEndTime(ZonedDateTime.now());
			moveResult.setItemSuccessful(true);
		}
		catch (Exception ex)
		{
			moveResult.setEndTime(ZonedDateTime.now());
			moveResult.setItemSuccessful(false);
			String detailedErrorMessage = "";
			// Validation errors are turned into a localized message in the default locale, while
			// any other exception is reported only by its class name.
			if (ex instanceof ServiceValidationException)
			{
				ServiceValidationException svex = (ServiceValidationException) ex;
				detailedErrorMessage = messageSource.getMessage(svex, Locale.getDefault());
			}
			else
			{
				detailedErrorMessage = "An unexpected exception caused the operation to fail  "+ ex.getClass().getName();
			}
			moveResult.setItemStatusMessageStr("Removal of Staff assignments from the position "
					+ positionToInactivateOrDelete.getTeamRole().getName() + " failed due to :" + detailedErrorMessage);
			moveResult.setStatusException(ex);
		}

		moveResult.setReferencePosition(positionToInactivateOrDelete);
		moveResult.setReferenceTeam(positionToInactivateOrDelete.getTeam());
		// The result is fetched or created as a patient bulk modification run, and the item is
		// saved after both the success path and the failure path.
		JobExecutionResult jobExecutionResult = getOrCreateJobExecutionResult(stepContext,
				JobExecutionType.JobExecutionTypeValue.PATIENT_BULK_MODIFICATION, cissUser);
		moveResult.setJobExecutionResult(jobExecutionResult);
		moveResult = jobExecutionResultItemService.saveOrUpdate(moveResult);
		return RepeatStatus.FINISHED;
	}
}
