package gov.va.med.pcmm.service.batch.tasklet;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType.JobExecutionTypeValue;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PCMMStatus.PCMMStatusType;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason.PositionStatusChangeReasonType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PositionAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.LookupUtil;

import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Map;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.stereotype.Service;

/**
 * Tasklet that makes one position status timeline change (create, update or delete) as a single
 * job step. It always returns FINISHED, so it runs once per step.
 */
@Service
public class HandlePositionInactivationRequestTasklet extends AbstractPCMMTasklet
{
    // Job parameters used to support batch processing of inactivations
    public static final String PARAM_TIMELINE_EVENT_ID = "timelineEventId";
    /**
     * Job parameter values are read as Strings and parsed where numeric.
     */
    public static final String PARAM_STATUS_CODE_ID = "statusCodeId";
    public static final String PARAM_STATUS_CHANGE_REASON_CODE = "statusChangeReasonCode";
    public static final String PARAM_OP_CODE = "opCode";

    /**
     * A null exception means success. On failure the item is left unmarked as successful. The
     * position must not be null, since its description and team go into the item.
     */
    private void populateAndStoreItemResult(JobExecutionResultItem moveResult, StepContext stepContext, CISSUser cissUser, Position positionToInactivateOrDelete, Exception ex) 
    {
        moveResult.setEndTime(ZonedDateTime.now());

        if(ex != null){
            
            String detailedErrorMessage = "";
            if (ex instanceof ServiceValidationException)
            {
                ServiceValidationException svex = (ServiceValidationException) ex;
                detailedErrorMessage = messageSource.getMessage(svex, Locale.getDefault());
            }
            else
            {
                detailedErrorMessage = "An unexpected exception caused the operation to fail  " + ex.getClass().getName();
            }
            
            moveResult.setItemStatusMessageStr("Position" + positionToInactivateOrDelete.getRoleAndDescription() + " Inactivation failed due to :" + detailedErrorMessage);
            moveResult.setStatusException(ex);
        } 
        else
        {
            moveResult.setItemSuccessful(true);
            
            String itemMessageStatusStr = "Position " + positionToInactivateOrDelete.getRoleAndDescription() + " was inactivated successfully";
            
            moveResult.setItemStatusMessageStr(itemMessageStatusStr);
        }
        
        moveResult.setReferencePosition(positionToInactivateOrDelete);
        moveResult.setReferenceTeam(positionToInactivateOrDelete.getTeam());
                
        JobExecutionResult jobExecutionResult = getOrCreateJobExecutionResult(stepContext, JobExecutionTypeValue.PATIENT_BULK_MODIFICATION, cissUser);
        moveResult.setJobExecutionResult(jobExecutionResult);
        moveResult = jobExecutionResultItemService.saveOrUpdate(moveResult);
    }
    
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws  Exception
    {
        StepContext stepContext = chunkContext.getStepContext();
        Long jobExecutionId = stepContext.getStepExecution().getJobExecutionId();
        JobExecutionResultItem moveResult = new JobExecutionResultItem(ZonedDateTime.now());
        
        // Fetch the JobExecutionResult for this JobExecution by using the job execution id.
        JobExecutionResult jobExecutionResult = jobExecutionResultDAO.findRequiredByJobExecutionId(jobExecutionId);
        
        // Failed items recorded by an earlier step of this job execution cause this step to do
        // nothing.
        int numFailures = jobExecutionResult.getFailedResultItemCount();
        
        // If there were failures in the previous step of setting up this job then skip this...nothing to do in this step.
        if (numFailures == 0)
        {
            
            PatientBatchOperationContext pboc = null;
            
            // If the context cannot be built, the step ends without storing any result item.
            try
            {
            // The PatientBatchOperationContext is used to store the attributes required in the movement process between patients 
            pboc = (PatientBatchOperationContext) patientBatchOperationContextBuilder.buildPatientBatchOperationContext(stepContext, true);
            }
            catch(Exception pbex)
            {
                // Just jump out. No action required.
                return RepeatStatus.FINISHED;
            }  
            
            // Get the job parameters into a map in order to process them
            Map<String, Object> jobParams = (Map<String, Object>) stepContext.getJobParameters();
    
            // Without job parameters there is nothing to act on, and no result item is stored.
            if(jobParams != null && jobParams.size() > 0)
            {
                boolean isTimelineCreateEvent = false;
                boolean isTimelineUpdateEvent = false;
                boolean isTimelineDeleteEvent = false;
                // Figure out what type of event we were called for when the timeline event was saved.
                if (jobParams.containsKey(PARAM_OP_CODE))
                {
                    // The op code selects the timeline operation. If it is missing, all three
                    // flags stay false.
                    String opCodeStr = (String)jobParams.get(PARAM_OP_CODE);
                    isTimelineCreateEvent = opCodeStr.equals(PositionStatusTimelineEventServiceOperationType.CREATE.getCode());
                    isTimelineUpdateEvent = opCodeStr.equals(PositionStatusTimelineEventServiceOperationType.UPDATE.getCode());
                    isTimelineDeleteEvent = opCodeStr.equals(PositionStatusTimelineEventServiceOperationType.DELETE.getCode());
                }
                
                CISSUser cissUser = pboc.getInitiator();
                // This requires the context to carry a source position. Its id is the position
                // being inactivated.
                Long positionToInactiveOrDeleteId = pboc.getPositionToTransferFrom().getId();
                // We need to fetch the position and its team/inst so we have it later for the result if needed. We do an extra fetch because
                // if something goes wrong when we try to call the timeline event we will not have them anyway.
                Position positionToInactivateOrDelete = positionDAO.findRequiredByPrimaryKey(positionToInactiveOrDeleteId, new QueryCustomization().prefetchField(PositionAssociationFieldType.TEAM, "t").addExtraJoin("join fetch t." + TeamAssociationFieldType.INSTITUTION.getFieldName()));
                ZonedDateTime effectiveDate = pboc.getEffectiveDate();
                Long positionTimelineEventId = null;
                if(jobParams.containsKey(PARAM_TIMELINE_EVENT_ID))
                {
                    String timeLineEventId = (String)jobParams.get(PARAM_TIMELINE_EVENT_ID);
                    // The parameter must hold a decimal long. A malformed value throws from
                    // execute before any result item is stored.
                    positionTimelineEventId = Long.valueOf(String.valueOf(timeLineEventId));
                }
                
                PCMMStatus statusLookup = null;
                PCMMStatusType status = null;
                if(jobParams.containsKey(PARAM_STATUS_CODE_ID)) 
                {
                    String statusCodeId = (String)jobParams.get(PARAM_STATUS_CODE_ID);
                    // The same id is resolved twice: as an entity for the update call and as an
                    // enum for the create call.
                    statusLookup = pcmmStatusDAO.findByPrimaryKey(Long.valueOf(statusCodeId));
                    status = PCMMStatus.PCMMStatusType.getById(Long.valueOf(statusCodeId));  // This for the event creation directly.
                }
                
                PositionStatusChangeReason scr = null;
                PositionStatusChangeReasonType changeReasonType = null;
                if(jobParams.containsKey(PARAM_STATUS_CHANGE_REASON_CODE)) 
                {
                    String statusChangeReasonCode = (String)jobParams.get(PARAM_STATUS_CHANGE_REASON_CODE);
                    // As with the status, the code is resolved as an entity for update and as an
                    // enum type for create.
                    scr = positionStatusChangeReasonDAO.findByCode(statusChangeReasonCode);
                    changeReasonType  =  LookupUtil.getByCode(PositionStatusChangeReasonType.class, statusChangeReasonCode);
                }
                
                // A failed timeline call is recorded as a failure item instead of failing the
                // step.
                try
                {
                    // Call our logic in batch mode to act on the parameters and call the timeline event to actually inactivate the position.
                    if (isTimelineCreateEvent)
                    {
                        positionTimelineService.createNewEventInBatchMode(positionToInactiveOrDeleteId, status, changeReasonType, effectiveDate, (UserPrincipal)cissUser, null, true);
                    }
                    else if (isTimelineUpdateEvent)
                    {
                        positionTimelineService.updateEventInBatchMode(positionTimelineEventId, statusLookup, effectiveDate, scr, (UserPrincipal)cissUser, null);
                    }
                    else if (isTimelineDeleteEvent)
                    {
                        positionTimelineService.deleteEventInBatchMode(positionTimelineEventId, (UserPrincipal)cissUser, null);
                    }
                    
                    populateAndStoreItemResult(moveResult, stepContext, cissUser, positionToInactivateOrDelete, null);
                } 
                catch (Exception ex)
                {
                    //Since there was an exception we cannot trust the lazy load of the position from and team so send it along for the result
                    populateAndStoreItemResult(moveResult, stepContext, cissUser, positionToInactivateOrDelete, ex);
                } 
            }
        }
        return RepeatStatus.FINISHED;
    }
}
