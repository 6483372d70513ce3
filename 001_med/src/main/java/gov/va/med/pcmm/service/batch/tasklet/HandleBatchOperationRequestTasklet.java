/*
 * Runs a bulk patient operation (unassign, assign, team move or position move) as a Spring Batch
 * tasklet that handles one target patient per call and returns CONTINUABLE until the list is
 * exhausted. Progress survives between calls in two step-context attributes: the index of the
 * patient last handled and the running list of patient ids that succeeded. Each failed patient
 * gets its own result item through addFailureResult. When the index reaches the end of the list,
 * addSuccessResult saves one combined item for all successes. Both kinds of item attach to the job
 * result that getOrCreateJobExecutionResult supplies.
 */
package gov.va.med.pcmm.service.batch.tasklet;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType.JobExecutionTypeValue;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext.PatientBatchOperationType;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.MessageUtil;
import gov.va.med.pcmm.util.PersistenceUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.stereotype.Service;

@Service
public class HandleBatchOperationRequestTasklet extends AbstractPCMMTasklet
{
    private static final Logger log = LoggerFactory.getLogger(HandleBatchOperationRequestTasklet.class);
    /**
     * Step-context key for the index of the patient handled by the previous call; it is absent on
     * the first call, and execute treats that as starting at index 0.
     */
    private static final String ATTRIBUTE_LAST_PATIENT_PROCESSED_IDX = "lastPatientIdx";
    /**
     * Step-context key for the List<Long> of patient ids operated on successfully; execute stores
     * it back after each success so later calls keep appending to it.
     */
    private static final String ATTRIBUTE_PATIENT_OPERATED_SUCCESS_LIST = "patientsOperatedSuccessfullyList";

    /**
     * Builds the combined success text from the count and the batch type. For example, 3 ids with
     * TEAM_MOVE give "3 Patients were  moved out successfully from the team A onto the team  B". A
     * single id gives "1 Patient was". If the type matches none of the four branches, the text
     * ends after "was"/"were".
     */
    protected String getBatchSuccessMessage(List<Long> patientIdsOperatedOnSuccessfully, PatientBatchOperationContext pboc) 
    {
        int successfulMovesCount = patientIdsOperatedOnSuccessfully.size();
        
        String batchSuccessMessage = successfulMovesCount + (successfulMovesCount>1? " Patients were " : " Patient was ");
        
        if  (pboc.getBatchOperationType().equals(PatientBatchOperationType.UNASSIGN))
        {
            batchSuccessMessage = batchSuccessMessage + " unassigned successfully from the team  " + pboc.getTeamToTransferFrom().getName();
        }
        else if (pboc.getBatchOperationType().equals(PatientBatchOperationType.ASSIGN))
        {
            batchSuccessMessage = batchSuccessMessage + " assigned successfully to the team  " + pboc.getTeamToTransferTo().getName(); 
        }
        else if (pboc.getBatchOperationType().equals(PatientBatchOperationType.TEAM_MOVE))
        {
            batchSuccessMessage = batchSuccessMessage + " moved out successfully from the team "  + pboc.getTeamToTransferFrom().getName()  +" onto the team  " + pboc.getTeamToTransferTo().getName();
        }
        else if (pboc.getBatchOperationType().equals(PatientBatchOperationType.POSITION_MOVE))
        {
            // A null source position reads "whole team", and so does an empty target list. Only
            // the first target position is named, even when several are given.
            batchSuccessMessage = batchSuccessMessage + " moved out successfully from the " + ( pboc.getPositionToTransferFrom() == null ? "whole team " : ("team position " + pboc.getPositionToTransferFrom().getRoleAndDescription())) + (CollectionUtils.isNotEmpty(pboc.getPositionsToTransferTo()) ? (" onto the team position " + pboc.getPositionsToTransferTo().get(0).getRoleAndDescription()) : " onto the whole team ");
        }
        return batchSuccessMessage;
    }
    
    /**
     * Uses " UNKNOWN " when the batch type matches no branch or when the patient was never loaded.
     * This is why addFailureResult can pass a null patient.
     */
    protected String getItemFailureMessage(PatientBatchOperationContext pboc, Patient patientBeingOperatedOn, String detailedExceptionMessage) 
    {
    	String operationType = " UNKNOWN ";
    	
        if  (pboc.getBatchOperationType().equals(PatientBatchOperationType.UNASSIGN))
        {
            operationType = " Unassignment ";	
        }
        else if (pboc.getBatchOperationType().equals(PatientBatchOperationType.ASSIGN))
        {
            operationType = " Assignment ";
        }
        else if (pboc.getBatchOperationType().equals(PatientBatchOperationType.TEAM_MOVE))
        {
            operationType = " Move between teams ";
        }
        else if (pboc.getBatchOperationType().equals(PatientBatchOperationType.POSITION_MOVE))
        {
            operationType = " Move between positions ";
        }
    	
    	String failureMessage = "The operation of the " + operationType+ " for the Patient " +(patientBeingOperatedOn != null ? patientBeingOperatedOn.getDisplayNameLastFirst() : " UNKNOWN ") + " failed " + " due to following problem : " + detailedExceptionMessage;
    	
        return failureMessage;
    }

    /**
     * Marks the item successful and points it at the source position and team, either of which may
     * be null. It attaches the item to the job's shared result and persists it. execute calls this
     * once, after the last patient, and only if at least one patient succeeded.
     */
    protected void addSuccessResult(JobExecutionResultItem resultItem, StepContext stepContext, List<Long> patientIdsOperatedOnSuccessfully, PatientBatchOperationContext pboc) 
    {
        resultItem.setEndTime(ZonedDateTime.now());
        resultItem.setItemSuccessful(true);
        
        String itemMessageStatusStr = getBatchSuccessMessage(patientIdsOperatedOnSuccessfully, pboc);
        
        resultItem.setItemStatusMessageStr(itemMessageStatusStr);
        resultItem.setReferencePosition(pboc.getPositionToTransferFrom());
        resultItem.setReferenceTeam(pboc.getTeamToTransferFrom());
                
        JobExecutionResult result = getOrCreateJobExecutionResult(stepContext, JobExecutionTypeValue.PATIENT_BULK_MODIFICATION, pboc.getInitiator());
        resultItem.setJobExecutionResult(result);
        
        resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
    }

    /**
     * Records one failed patient as its own result item, so a batch with failures ends with one
     * item per failure plus at most one success item.
     */
    protected void addFailureResult(JobExecutionResultItem moveResult, StepContext stepContext, PatientBatchOperationContext pboc, Patient patientBeingOperatedOn, Exception ex) 
    {
        moveResult.setEndTime(ZonedDateTime.now());

        moveResult.setItemSuccessful(false);
        moveResult.setStatusException(ex);

        String detailedErrorMessage = "";
        // Validation failures are resolved through messageSource with the default locale. The rule
        // and recommendation texts are appended only when their keys resolve, so missing keys
        // leave just the base message.
        if (ex instanceof ServiceValidationException)
        {
            ServiceValidationException svex = (ServiceValidationException) ex;
            detailedErrorMessage = messageSource.getMessage(svex, Locale.getDefault());
            
            if (MessageUtil.messageExists(messageSource, svex.getRuleMessageKey()))
            {
                detailedErrorMessage += " " + messageSource.getMessage(svex.getRuleMessageKey(), svex.getArguments(), Locale.getDefault());
            }
            if (MessageUtil.messageExists(messageSource, svex.getRecommendationMessageKey()))
            {
                detailedErrorMessage += " " + messageSource.getMessage(svex.getRecommendationMessageKey(), svex.getArguments(), Locale.getDefault());
            }        
        }
        else
        {
            // Any other exception reports only its class name in the item text, and the full stack
            // trace goes to the log.
            detailedErrorMessage = "An unexpected exception caused the operation to fail  " + ex.getClass().getName();
            log.error(detailedErrorMessage, ex);
        }
        
        String itemFailureMessage = getItemFailureMessage(pboc, patientBeingOperatedOn, detailedErrorMessage);

        moveResult.setItemStatusMessageStr(itemFailureMessage);

        // The patient and the context's source position and team may still be null if the failure
        // happened before they were loaded, so each is set only when present.
        if (patientBeingOperatedOn != null)
        {
            moveResult.setReferencePatient(patientBeingOperatedOn);
        }
        
        if (pboc != null)
        {
            if (pboc.getPositionToTransferFrom() != null)
            {
                moveResult.setReferencePosition(pboc.getPositionToTransferFrom());
            }
            if (pboc.getTeamToTransferFrom() != null)
            {
                moveResult.setReferenceTeam(pboc.getTeamToTransferFrom());
            }
        }
        JobExecutionResult result = getOrCreateJobExecutionResult(stepContext, JobExecutionTypeValue.PATIENT_BULK_MODIFICATION, pboc.getInitiator());
        moveResult.setJobExecutionResult(result);
        
        moveResult = jobExecutionResultItemService.saveOrUpdate(moveResult);
    }
    
    /**
     * Each call processes at most one patient. Spring Batch keeps calling while CONTINUABLE is
     * returned, so the step ends only on a FINISHED return.
     */
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws  Exception
    {
        StepContext stepContext = chunkContext.getStepContext();

        PatientBatchOperationContext pboc = null;
        Patient patientBeingOperatedOn = null;
        JobExecutionResultItem moveResult = new JobExecutionResultItem(ZonedDateTime.now());
        boolean processedIdxStored = false;
        
        try
        {
            pboc = patientBatchOperationContextBuilder.buildPatientBatchOperationContext(stepContext, true);
            
            // Login the prospective principal
            CISSUser initiator = pboc.getInitiator();
            // Logs in as the initiator's name before any service call; with no initiator, no login
            // happens.
            if (initiator != null)
            {
                String batchInitiatorId = initiator.getName();
                login(batchInitiatorId);
            }
            
            // Derives the index to work on now. A missing attribute means 0, and a stored 2 means
            // 3.
            Object lastProcessedPatientIdx = stepContext.getAttribute(ATTRIBUTE_LAST_PATIENT_PROCESSED_IDX);
            int currentPatientProcessIdx = 0;
            if (lastProcessedPatientIdx != null)
            {
                currentPatientProcessIdx = (Integer) lastProcessedPatientIdx;
                currentPatientProcessIdx = currentPatientProcessIdx + 1;
            }
            
            // We keep track of the patients that we successfully operated on as we process the operation in order to 
            // combine them in one single success message when done
            Object successfullyOperatedPatientIds = stepContext.getAttribute(ATTRIBUTE_PATIENT_OPERATED_SUCCESS_LIST);
            // The same list object is reused across calls, so successes from earlier calls are
            // kept for the final message.
            List<Long> patientIdsOperatedOnSuccessfully = null;
            if (successfullyOperatedPatientIds != null)
            {
                patientIdsOperatedOnSuccessfully = (List<Long>) successfullyOperatedPatientIds;
            }
            else
            {
                patientIdsOperatedOnSuccessfully = new ArrayList<>();
            }
            
            // With 3 target ids, calls at indexes 0, 1 and 2 each process one patient, and the
            // fourth call sees 3 == size and finishes. An empty target list finishes on the first
            // call without saving any result item.
            if (currentPatientProcessIdx == pboc.getTargetPatientIds().size())
            {
                // Done
                if (patientIdsOperatedOnSuccessfully.size() > 0 ) {
                    // If every patient failed, only the per-patient failure items exist and no
                    // success item is written.
                    addSuccessResult(moveResult, stepContext, patientIdsOperatedOnSuccessfully, pboc);
                }
                return RepeatStatus.FINISHED;
            }
            else
            {
                // Still have patients to process
                stepContext.setAttribute(ATTRIBUTE_LAST_PATIENT_PROCESSED_IDX, currentPatientProcessIdx);
                // The index is stored before the patient is processed, so a patient that fails is
                // not retried; the next call moves on to the following index.
                processedIdxStored = true;
            }
            
            Long patientIdToProcess = pboc.getTargetPatientIds().get(currentPatientProcessIdx);
            // The loaded patient is used only to name the patient in a failure message. The
            // service calls below take the id.
            patientBeingOperatedOn = patientDAO.findByPrimaryKey(patientIdToProcess);
            
            ZonedDateTime effectiveTransferDateTime = pboc.getEffectiveDate();
            // Each optional part of the context becomes a null id when it is absent, so no null
            // dereference happens here. The meaning of a null id is left to the assignment
            // service.
            Long teamToTransferFromId = pboc.getTeamToTransferFrom() != null ? pboc.getTeamToTransferFrom().getId() : null;
            Long positionToTransferFromId = pboc.getPositionToTransferFrom() != null ? pboc.getPositionToTransferFrom().getId() : null;
            Long teamToTransferToId = pboc.getTeamToTransferTo() != null ? pboc.getTeamToTransferTo().getId() : null;
            List<Position> positionsToTransferTo = pboc.getPositionsToTransferTo();
            Long unassignReasonId = pboc.getUnassignReason() != null ? pboc.getUnassignReason().getId() : null;
            
            // Perform the operation
            if  (pboc.getBatchOperationType() == PatientBatchOperationType.UNASSIGN)
            {
                // A source position narrows the unassignment to that position; otherwise the
                // patient is unassigned from the whole source team.
                if (positionToTransferFromId != null)
                {
                    // If a position from is specified then we are unassigning from the specified position in the team.
                    patientAssignmentService.unassignPatientFromPositionInBulkMode(positionToTransferFromId, patientIdToProcess, effectiveTransferDateTime, unassignReasonId, (UserPrincipal) initiator, true, null);
                }
                else
                {
                    // No position from is specified so we are unassigning from the team.
                    patientAssignmentService.unassignPatientFromTeamInBulkMode(teamToTransferFromId, patientIdToProcess, effectiveTransferDateTime, unassignReasonId, (UserPrincipal) initiator, true, null);
                }
            }
            else if (pboc.getBatchOperationType() == PatientBatchOperationType.POSITION_MOVE)
            {
                // Position moves pass only the target team and target position ids; the source
                // team and position are not passed.
                patientAssignmentService.movePatientToPositions(patientIdToProcess, teamToTransferToId, PersistenceUtil.translateObjectsToIds(positionsToTransferTo), effectiveTransferDateTime, (UserPrincipal) initiator, null);
            }
            else if (pboc.getBatchOperationType() == PatientBatchOperationType.ASSIGN)
            {
                patientAssignmentService.assignPatientToTeamInBulkMode(teamToTransferToId, PersistenceUtil.translateObjectsToIds(positionsToTransferTo), patientIdToProcess, effectiveTransferDateTime, (UserPrincipal) initiator, null);
            }
            else if (pboc.getBatchOperationType() == PatientBatchOperationType.TEAM_MOVE)
            {
                patientAssignmentService.transferPatientBetweenTeamsInBulkMode(teamToTransferFromId, teamToTransferToId, PersistenceUtil.translateObjectsToIds(positionsToTransferTo), patientIdToProcess, effectiveTransferDateTime, unassignReasonId, (UserPrincipal) initiator, null, null);
            }      

            // Reached only when the service call returned without throwing, so the list holds
            // successes only.
            patientIdsOperatedOnSuccessfully.add(patientIdToProcess);
            // We may need this for the next step.
            stepContext.setAttribute(ATTRIBUTE_PATIENT_OPERATED_SUCCESS_LIST, patientIdsOperatedOnSuccessfully);
        }
        catch (Exception ex)
        {
            addFailureResult(moveResult, stepContext, pboc, patientBeingOperatedOn, ex);
            // A failure before the index was stored means the context or progress state could not
            // be read. Returning FINISHED then stops the step instead of repeating the same
            // failing call forever.
            if (!processedIdxStored)
            {
                return RepeatStatus.FINISHED;
            }
        }  

        // Reached both after a success and after a per-patient failure, so the batch continues
        // with the next patient either way.
        return RepeatStatus.CONTINUABLE;
    }
}
