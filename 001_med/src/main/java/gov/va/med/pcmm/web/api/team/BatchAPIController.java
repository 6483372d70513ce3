/*
 * Exposes two endpoints under /batch: one returns reference data for the batch panel, and a POST
 * validates a PatientBatchOperationCommand and launches a bulk patient operation. After the
 * session check, the POST validates in a fixed order: patient ids, op code, the team or position
 * that the op code needs, effective date, then reason. It returns at the first failure with a
 * single failure message. Values that pass are flattened into a map of string-keyed values, mostly
 * strings. That map goes to batchProcessService together with the current user and the session's
 * VistA auth token map. A success message only means the launch call returned.
 */
package gov.va.med.pcmm.web.api.team;

import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.WebUtils;
import gov.va.med.pcmm.web.api.common.AbstractPatientTeamAPIController;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/batch")
public class BatchAPIController extends AbstractPatientTeamAPIController  { 
	
	private static final Logger log = LoggerFactory.getLogger(BatchAPIController.class);
	
	public static final String PARAM_PATIENT_IDS_SELECTED_TEAM = "patientIdsSelectedTeamId";
	public static final String PARAM_PATIENT_IDS_SELECTED = "patientIdsSelected";            //string with "," separated list of patient ids
	public static final String PARAM_PATIENT_IDS_PROCESSED = "patientIdsProcessed";
	
	@GetMapping(path = "/referenceData")
	public Map<String, Object> getBatchOperationReferenceData() {
				
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		createBatchOperationsReferenceData(result);  	
		
		return result;
	}
	
	@PostMapping(path = "/operation")
	@PreAuthorize("hasAnyAuthority('Read Team', 'Assign Patient to MH Team', 'Assign Patient to NVA Care Team', 'Assign Patient to PC Team', 'Assign Patient to Specialty Team')")
	public Map<String, Object> performBatchOperation(@ModelAttribute PatientBatchOperationCommand command, BindingResult br) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		// This key for the op code is dotted, unlike the underscore-separated keys added to
		// opParamsMap further down.
		final String BATCH_OP_ACTION_OP_CODE = "batchActions.actionParams.opCode";     //property name of the op code in the operation parameters
		
		Map<String, Serializable> opParamsMap = new HashMap<String, Serializable>();  //this will be populated with patient ids, OP code and operation parameters
		
		// 1.) patient ids provided from selection
		if (StringUtils.isEmpty(command.getTargetPatientIdsStr())) {
			addFailure(result, "At least 2 patient ids are required.");
			return result;
		}else {
			String targetPatientIds = trimIDs(command.getTargetPatientIdsStr());
			// The trimmed string is written back to the command so that the value stored under
			// PARAM_PATIENT_IDS_SELECTED has no trailing comma.
			command.setTargetPatientIdsStr(targetPatientIds);
			String[] patientIdsSelected = targetPatientIds.split(",");
			if (patientIdsSelected.length < 2) {
				addFailure(result, "At least 2 patient ids are required.");
				return result;
			}
			
		}
		opParamsMap.put(PARAM_PATIENT_IDS_SELECTED, command.getTargetPatientIdsStr());	
		
		// 2.) op code. 
		if (command.getBatchOperationTypeCode() == null) {
			addFailure(result, "Batch operation type is required.");
			return result;
		} 
		opParamsMap.put(BATCH_OP_ACTION_OP_CODE, command.getBatchOperationTypeCode());

		// 3.) team to's and from filled, depending on opcode
		// team unassignment operation
		if ("unassign".equals(command.getBatchOperationTypeCode()))  {
			if (command.getTeamFromId() == null) {
				addFailure(result, "Source Team ID is required.");
				return result;
			}
		}
		// team assignment operation
		if ("assign".equals(command.getBatchOperationTypeCode()))  {
			if (command.getTeamToId() == null) {
				addFailure(result, "Destination Team ID is required.");
				return result;
			}
		}
		// team Move operation
		if ("teamMove".equals(command.getBatchOperationTypeCode()))  {
			if (command.getTeamToId() == null) {
				addFailure(result, "Destination Team ID is required.");
				return result;
			}
		}
		// position Move operation
		if ("positionMove".equals(command.getBatchOperationTypeCode()))  {
			if (StringUtils.isEmpty(command.getPositionsToIdsStr())) {
				addFailure(result, "Destination Position IDs are required.");
				return result;
			}
			
		}
		// 4.) effective date 
		if (command.getEffectiveDate() == null) {
			addFailure(result, "Effective date is required.");
			return result;
		}
		else{
			//translate the effective date into the user's time zone
			ZonedDateTime translatedEffectiveDate = DateUtils.zonedDateTime2UserZone(command.getEffectiveDate(), getCISSUserCached().getTimeZone());
			command.setEffectiveDate(translatedEffectiveDate);
		}
		// 5.) reason present except for assign and position move
		if (!command.getBatchOperationTypeCode().equals(PatientBatchOperationContext.PatientBatchOperationType.ASSIGN.getCode()) && !command.getBatchOperationTypeCode().equals(PatientBatchOperationContext.PatientBatchOperationType.POSITION_MOVE.getCode())) {
			if (command.getUnassignReasonId() == null) {
				addFailure(result, "Reason is required.");
				return result;
			}
		}
		 		
		// Optional values are added only when they are present, each converted to a string.
		// positionFromId is passed on here without any validation above.
		if (command.getTeamFromId() != null) {
			opParamsMap.put("batchActions_actionParams_teamFrom",  String.valueOf( command.getTeamFromId()));
		}
		if (command.getTeamToId() != null) {
			opParamsMap.put("batchActions_actionParams_teamTo", String.valueOf(command.getTeamToId()));
		}
		if (command.getPositionFromId() != null) {
			opParamsMap.put("batchActions_actionParams_positionFrom", String.valueOf(command.getPositionFromId()));
		}
		
		if (command.getPositionsToIdsStr() != null) {
			opParamsMap.put("batchActions_actionParams_positionTo", command.getPositionsToIdsStr());
		}
		
		
		if (command.getEffectiveDate() != null) {
			// The pattern gives month and day without leading zeros and a 24-hour time, so a value
			// of day 5, month 3 at 14:30 is formatted as "3/5/" followed by its year and " 14:30".
			// Step 4 has already returned if the date was null, so this branch is always taken.
			String effectiveDate = command.getEffectiveDate().format(DateTimeFormatter.ofPattern("M/d/yyyy HH:mm"));
			opParamsMap.put("batchActions_actionParams_effectiveDate",  effectiveDate);
		}
		 
		if (command.getUnassignReasonId() != null) {
			opParamsMap.put("batchActions_actionParams_unassignReasonId", String.valueOf( command.getUnassignReasonId()));
		}
		
		//launch the batch patient operation
		try {
			
		// Any exception thrown by the launch is logged and turned into a failure message
		// containing the exception's text, and the method still returns the result map normally.
		batchProcessService.performBulkPatientOperations(opParamsMap, SecurityUtil.getCurrentUser(), cissSession
				.getOrCreateVistaAuthTokenMap());
		addSuccess(result, "A batch operation has been launched. Check your alerts to view the completion status of the batch job.");
		
		}catch(Exception ex) {
			log.error("An exception was encountered during a batch process", ex);
			addFailure(result, "The batch operation launch failed due to an unexpected exception: " + ex + ": " + ex.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Only one trailing comma is removed: "1,2,," becomes "1,2,", and null is returned unchanged.
	 */
	private String trimIDs(String ids) {
		if (ids == null) {
			return ids;
		} else if (ids.endsWith(",")) {
			return ids.substring(0, ids.length()-1);
		} else {
			return ids;
		}
	}
	
	private void createBatchOperationsReferenceData(Map<String, Object> result) {
		
		// Fills the reference map from inherited helpers with the unassignment reasons, the
		// TeamRoleType enum added by WebUtils, and the direct care providers used for batch moves
		// between like positions.
		result.put("unassignmentReasons", getPatientAuassignmentStatusReasonTOs(true));
		WebUtils.addEnumToModel(TeamRole.TeamRoleType.class,result);
		
		//direct care providers, in support of batch movement between like positions
		populateAllDirectCareProviders(careTypeTeamRoleDAO, result);
		
	}

}
