/*
 * Decides whether a position's status change should move its directly assigned patients off the
 * position, and if so queues that move as a batch job. checkAndStartPatientMoveBatch works out
 * whether the change makes the position inactive and collects the affected patients. It then calls
 * transferPatientsToEntireTeam, which packs string parameters into a map and sends it through the
 * batch-events JmsTemplate wrapped in a BatchProcessMessageCreator. Bulk patient operations are
 * queued the same way. executeJob instead launches a registered Spring Batch job directly by name.
 */
package gov.va.med.pcmm.service.batch;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.jms.MessageProducerException;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.VistaStationDataService;

import java.io.IOException;
import java.io.Serializable;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.JobExecutionException;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.configuration.JobLocator;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Service;

@Service("pcmmBatchProcessService")
public class PCMMBatchProcessService {
	
	private static final Logger log = LoggerFactory.getLogger(PCMMBatchProcessService.class);

	@Autowired
	protected PositionDAO positionDAO;
	
	@Autowired
	protected RolePreceptorRuleDAO rolePreceptorRuleDAO;
	
	@Autowired
	protected PositionStatusTimelineEventDAO positionStatusTimelineEventDAO;
	
	@Autowired
	protected PatientPositionAssignmentDAO patientPositionAssignmentDAO;

	@Autowired
	protected VistaStationDataService vistaStationDataService;

	/**
	 * Every queued job message goes to the destination configured on this qualified template.
	 */
	@Autowired
	@Qualifier("jmsTemplate.batchProcessEvents")
	private JmsTemplate batchProcessJmsTemplate;
	
	@Autowired
	private JobLauncher jobLauncher;
	
	@Autowired
	private JobLocator jobLocator;
	
	/*
	 * logic to determine whether to perform movement of patients and, if so,
	 * to start the moves by sending a transfer job for the patients which need to be moved
	 */
	public boolean checkAndStartPatientMoveBatch(Long timelineEventId, 
			Long positionId, 
			Long statusCodeId,
			String statusChangeReasonCode,
			ZonedDateTime effectiveDate,
			UserPrincipal<?> user,
			Map<String, Serializable> vistaAuthTokenMap,
			PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType operationType) throws Exception {

		// Exactly one of these three flags is true for CREATE, UPDATE or DELETE. Any other
		// operation type falls through to the delete branch below.
		boolean isCreate = operationType == PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType.CREATE;
		boolean isUpdate = operationType == PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType.UPDATE;
		boolean isDelete = operationType == PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType.DELETE;
		
		// For Delete, use the current date/time rather than the date/time of the time-line event being deleted.
		effectiveDate = isDelete? ZonedDateTime.now():effectiveDate;
		
		// A position id that finds nothing makes the next line throw a NullPointerException.
		Position position = positionDAO.findByPrimaryKey(positionId);
		Team team = position.getTeam();

		boolean[] teamRolePreceptionRelationships = rolePreceptorRuleDAO.getPreceptorPrecepteeRelation(
				position.getCurrentStaffRole(), 
				position.getTeamRole());
		// Index 1 of the returned relation array is the preceptee flag. Only preceptee positions
		// can trigger a patient move.
		boolean positionIsPreceptee = teamRolePreceptionRelationships[1];
		boolean statusIsInactive = false;
		// Create has no stored event yet. Update and delete need the existing event, and
		// findRequiredByPrimaryKey is used so that a missing event fails here.
		PositionStatusTimelineEvent positionStatusEvent = !isCreate ? this.positionStatusTimelineEventDAO
				.findRequiredByPrimaryKey(timelineEventId) : null;

		// For create and update this is the code of the new status taken from statusCodeId. For
		// delete it is the code stored on the event being removed, or null when that event has no
		// status.
		String statusCodePassedIn = !isDelete ?
				PCMMStatus.PCMMStatusType.getById(statusCodeId).getCode():
					(positionStatusEvent != null && positionStatusEvent.getStatus() != null ? 
						positionStatusEvent.getStatus().getCode(): null);
		
		if (isCreate) {
			if (statusCodePassedIn == null) {
				throw new IllegalStateException("Passed parameters caused illegal state.");
			} 		
			// For create, only a new event with status INACTIVE counts as inactivation.
			statusIsInactive = statusCodePassedIn.equals(PCMMStatus.PCMMStatusType.INACTIVE.getCode()); 
		} else if (isUpdate) {
			if (positionStatusEvent != null && positionStatusEvent.getStatus() != null && statusCodePassedIn != null) {
				// For update, only a change from an active stored status to INACTIVE counts.
				// INACTIVE to INACTIVE, or anything to ACTIVE, leaves the flag false.
				statusIsInactive = positionStatusEvent.getStatus().isActive() && statusCodePassedIn.equals(PCMMStatus.PCMMStatusType.INACTIVE.getCode());
			} else { 
				throw new IllegalStateException("Passed parameters caused illegal state.");
			}
		} else { // delete
			// it's inactive on delete when the "previous" status is Active
			if (statusCodePassedIn == null) {
				throw new IllegalStateException("Passed parameters caused illegal state.");
			} 				
			// For delete, the flag is set only when the removed event's status code is ACTIVE.
			statusIsInactive = statusCodePassedIn.equals(PCMMStatus.PCMMStatusType.ACTIVE.getCode());
		}
		boolean patientsDirectlyAssigned = false;
		// The patients are those that unassigning this position as of the effective date would
		// affect. An id list of 12 and 45 becomes the string "12,45" for the job parameters.
		List<Long> patientIds = this.patientPositionAssignmentDAO.getPatientsAffectedByPositionUnassign(
				positionId, 
				effectiveDate);
		String patientIdsStr = "";
		if (!(patientIds.isEmpty())) {
			patientsDirectlyAssigned = true;
			patientIdsStr = StringUtils.join(patientIds, ",");
		}
		
		boolean teamIsPriCare = team.getCareType().isPrimaryCare();
		
		// All four conditions must hold. For example, an active-to-inactive update on a preceptee
		// position of a primary care team with two affected patients gives true. The same change
		// on a non-primary-care team gives false, and no message is sent.
		boolean patientMoveRequired = statusIsInactive && 
				teamIsPriCare && positionIsPreceptee && 
				patientsDirectlyAssigned;
		
		/*
		 * For a primary care team, look up the PCP position the patients can be transferred to.
		 * A null value here is OK: it means no PCP position was found as of the effective date.
		 */
		Long positionToTransferToId = null;
		// The PCP target is looked up for every primary care team, even when no move follows.
		if (teamIsPriCare) {
			Position positionToTransferTo = positionDAO.findPCPPositionForPrimaryCareTeamAsOfDate(effectiveDate, team.getId());
			if (positionToTransferTo != null) {
				positionToTransferToId = positionToTransferTo.getId();
			}
		}
		
		if (patientMoveRequired) {
			transferPatientsToEntireTeam(
					patientIdsStr,
					position.getId(),
					positionToTransferToId,
					effectiveDate,
					timelineEventId,
					statusCodeId,
					statusChangeReasonCode,
					operationType.getCode(),
					user,
					vistaAuthTokenMap);
		}

		// True tells the caller that a transfer job message was sent.
		return patientMoveRequired;
	}

	
	/*
	 * Sends a job which transfers the given patients from one position to another
	 */
	private void transferPatientsToEntireTeam(
			String patientIdsStr,
			Long positionToTransferFromId, 
			Long positionToTransferToId,
			ZonedDateTime effectiveDate,
			Long timelineEventId, 
			Long statusCodeId,
			String statusChangeReasonCode,
			String opCode,
			UserPrincipal<?> user,
			Map<String, Serializable> vistaAuthTokenMap) throws MessageProducerException, IOException {

		Map<String, Serializable> jobParamMap = new HashMap<String, Serializable>();
		
		// Every value is passed as a String, and the position ids are written in decimal.
		jobParamMap.put("batchActions_actionParams_positionFrom", String.valueOf(positionToTransferFromId));
		jobParamMap.put("patientIdsSelected", patientIdsStr);
		/*
		 * The position to transfer to is optional, as there may be no
		 *  primary care provider position to transfer the patients to.
		 */
		if (positionToTransferToId != null) {
			// When no PCP position exists, this key is left out entirely rather than set to null.
			jobParamMap.put("batchActions_actionParams_positionTo", String.valueOf(positionToTransferToId));
		}
		// The effective date is formatted as month/day/year and 24-hour hour:minute in its own
		// zone. Seconds and the zone itself are dropped, so the job receives local wall-clock
		// minutes.
		jobParamMap.put("batchActions_actionParams_effectiveDate",
				effectiveDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm")));

		if (timelineEventId != null)
			jobParamMap.put("timelineEventId", String.valueOf(timelineEventId));

		if (statusCodeId != null) 
			jobParamMap.put("statusCodeId", String.valueOf(statusCodeId));
		
		if (statusChangeReasonCode != null)
			jobParamMap.put("statusChangeReasonCode", statusChangeReasonCode);
		
		// Both op-code entries are written only when opCode is non-null. The dotted key always
		// carries POSITION_MOVE, while "opCode" carries the caller's timeline operation code.
		if (opCode != null) {
			jobParamMap.put("opCode", String.valueOf(opCode));
			jobParamMap.put("batchActions.actionParams.opCode",
					PatientBatchOperationContext.PatientBatchOperationType.POSITION_MOVE.getCode());
		}

		this.batchProcessJmsTemplate.send(
				new BatchProcessMessageCreator(
						PCMMBatchProcessType.TRANSFER_PATIENTS_ENTIRE_TEAM, 
						user,
						jobParamMap,
						vistaAuthTokenMap
					));
	}
	
    /**
     * The caller's map is forwarded unchanged as the job parameters. Its values must therefore
     * already be the serializable entries the bulk-operations job expects.
     */
    public void performBulkPatientOperations(
    		Map<String, Serializable> opParamsMap, UserPrincipal<?> currentUser, 
    		Map<String, Serializable> vistaAuthTokenMap) throws Exception {

		this.batchProcessJmsTemplate.send(
				new BatchProcessMessageCreator(
						PCMMBatchProcessType.PATIENT_BULK_OPERATIONS, 
						currentUser,
						opParamsMap,
						vistaAuthTokenMap
					));

    }
    
    public void executeJob(String jobName, Map<String, JobParameter> batchJobParameterMap)
			throws JobExecutionException {

		// The job is looked up by its registered name. A name the locator does not know ends in
		// the declared JobExecutionException, and the launcher reports its own launch failures the
		// same way.
		JobParameters jobParameters = new JobParameters(batchJobParameterMap);
		jobLauncher.run(jobLocator.getJob(jobName), jobParameters);
	}
}
