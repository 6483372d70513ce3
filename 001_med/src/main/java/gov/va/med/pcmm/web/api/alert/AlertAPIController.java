/*
 * Serves REST calls under /alert: per-station counts, the alert list for one station, disposing
 * one or several alerts, saving a comment, and mapping an alert to the screen that handles it.
 * Every handler first builds a result map and returns it straight away when isSessionOk reports
 * false. Each write runs in a TransactionTemplate with REQUIRES_NEW, so it commits or rolls back
 * apart from any outer transaction. Inside, each callback catches the exception, marks the
 * transaction rollback-only and returns the exception. The handler then turns it into a
 * ServiceException or into failure entries in the result.
 */
package gov.va.med.pcmm.web.api.alert;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.alert.template.AlertTemplate.AlertTemplateType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.web.alerts.AlertCommentCommand;
import gov.va.med.pcmm.web.alerts.AlertSummaryCommand;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Class containing methods for individual alert page
 *
 */

@RestController
@RequestMapping("/alert")
public class AlertAPIController extends AbstractAPIController {

	private static final Logger log = LoggerFactory.getLogger(AlertAPIController.class);

	/**
	 * Builds one AlertSummaryCommand per facility in the DAO's sorted map and keeps the map's key
	 * order; an empty map gives an empty "alertsSummary" list.
	 */
	@GetMapping("/summary")
	public Map<String, Object> listAlertsSummary() {
		
		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		//iterate through station summaries
		List<AlertSummaryCommand> alertSummaryList = new ArrayList<>();

		SortedMap<VAFacility,Long> alertSummaryMap = alertDAO.getAlertSummary(getCISSUserCached());
		for (Map.Entry<VAFacility, Long> entry: alertSummaryMap.entrySet()) {
			AlertSummaryCommand asc = new AlertSummaryCommand(new Institution(entry.getKey()), 
					entry.getValue());
			alertSummaryList.add(asc);
		}

		result.put("alertsSummary", alertSummaryList);

		return result;
	}

	@GetMapping
	public Map<String, Object> listAlerts(
	        @RequestParam(required=false) Long stationId,
	        @RequestParam(required=false, defaultValue="false") boolean closed
	        ) throws ServiceException {

		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}		
		final List<Long> restrictToStations = new ArrayList<>();

		VAFacility station = null;

		// An explicit stationId is passed to checkStationAccessGranted and then stored as the
		// session's site context, so later calls without a stationId reuse it. Without a stationId
		// the current site context is used, and one of the two must exist because station is
		// dereferenced below.
		if (stationId != null) {
			station = (VAFacility) pcmmTerminologyService.getById(VAFacility.class, stationId);
			checkStationAccessGranted(station.getCode());
			cissSession.setSiteContext(station);
		} else {
			station = cissSession.getSiteContext();
		}
		result.put("station", station);
		restrictToStations.add(station.getIdentifier());
		result.put("institution", new Institution(station));
		// The key includes the trailing colon, and clients must read it exactly as written.
		result.put("opened/closed:", (closed? "closed" : "opened"));
 
		
		//get all alerts for the station
		SortedMap<VAFacility,SortedSet<Alert>> alertSummaryMap = alertDAO.findAlertsForCriteria(
				getCISSUserCached(),
				restrictToStations, 
				null,
				closed, 
				null, null, null,
				null,null);
		//take the alerts of the first (only) station
		SortedSet<Alert> alerts = (alertSummaryMap.isEmpty()) ? null : 
			alertSummaryMap.values().iterator().next();
		// restrictToStations holds only this station's identifier, so the first map value is taken
		// as its alerts. An empty map puts null under "alerts", not an empty set.
		result.put("alerts", alerts);
		
		return result;
	}

	/**
	 * Shares dismissOrCompleteAlert with markActiveAlertAsComplete, so DELETE here and POST there
	 * dispose an alert the same way.
	 */
	@DeleteMapping(value="/{alertId}")
	public Map<String,Object> completeAlert(
			@PathVariable(required=true) long alertId) throws ServiceException{

		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		// The map built above serves only the early session return; dismissOrCompleteAlert builds
		// and returns its own.
		return dismissOrCompleteAlert(alertId);
	}

	/**
	 * selectedAlertIds is a comma-separated list. "12, 7,30" becomes 12, 7 and 30 after trimming,
	 * and a trailing comma is harmless because split drops trailing empty strings. "12,,7"
	 * produces an empty entry, new Long("") throws NumberFormatException, and the whole batch
	 * rolls back.
	 */
	@DeleteMapping(value="/multiple")
	public Map<String,Object> deleteSelectedAlerts(
			@RequestParam String selectedAlertIds,
			@RequestParam(required=false) Long stationId)
			throws ServiceException{
		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}

		// This check throws before any transaction is opened, so nothing is disposed without a
		// user and a selected station.
		if (getCISSUserCached() == null || getSiteContext() == null) {
			throw new ServiceException("User must log in and select station.");
		}
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		try {
			// All ids are parsed and disposed inside one REQUIRES_NEW transaction, so any failure,
			// parsing included, rolls back every disposal in the batch.
			Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
				public Exception doInTransaction(TransactionStatus status) {
					try {
						String regex = "\\,";
						String[] ids = selectedAlertIds.split(regex);
						Long[] alertIds = new Long[ids.length];
						for (int i=0; i<ids.length; i++){
							alertIds[i]=new Long(ids[i].trim());
						}
						alertService.disposeAlerts(getCISSUserCached(), alertIds);
					} catch (Exception e) {
						status.setRollbackOnly();
						// The failure entry is added, but the exception returned here is rethrown
						// below, so this result map is not sent back on that path.
						addFailure(result, "");
						return e;
					}
					addSuccess(result, "");
					return null;
				}
			});

			if (ex != null) {
				throw new ServiceException(ex);
			}
		} catch (Exception ex) {
			throw new ServiceException(ex);
		}
		return result;
	}
	
	@PostMapping("/{alertId}/comment")
	public Map<String,Object> saveAlertComment(
			@PathVariable(required=true) long alertId,
			@ModelAttribute AlertCommentCommand command, BindingResult br) 
			throws ServiceException {

		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}

		if (getCISSUserCached() == null || getSiteContext() == null) {
			throw new ServiceException("User must log in and select station.");
		}

		// Sanitizing happens before the transaction, so the stored comment is the sanitized text.
		command.sanitize();

		// add comment in its own transaction
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);

		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				try {
					alertService.saveAlertComment(command.getAlertComment(), 
							getCISSUserCached(),
							alertId);
				} catch (Exception e) {
					status.setRollbackOnly();
					return e;
				}
				return null;
			}
		});
		
		// Unlike dismissOrCompleteAlert, a failed save throws rather than returning failure
		// entries.
		if (ex==null) {
			addSuccess(result, "");			
		} else {
			throw new ServiceException(ex);
		}
		return result;
	}
	
	/**
	 * Reports success without changing the alert.
	 */
	@PostMapping("/{alertId}/saveForLater")
	public Map<String,Object> saveActiveAlertForLater() {

		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		addSuccess(result, "");
		return result;
	}

	/**
	 * POST counterpart of completeAlert; both dispose the alert through dismissOrCompleteAlert.
	 */
	@PostMapping("/{alertId}/markAsComplete")
	public Map<String,Object> markActiveAlertAsComplete(
			@PathVariable long alertId)
			throws ServiceException{

		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		return dismissOrCompleteAlert(alertId);
	}
		
	/**
	 * Chooses a "destination" screen from the alert's template type and adds the id that screen
	 * needs, without changing the alert.
	 */
	@GetMapping("/{alertId}/action")
	public Map<String,Object> workAlert(@PathVariable long alertId) throws ServiceException {
		
		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		Alert alert = this.alertDAO.findRequiredByPrimaryKey(alertId);
		
		AlertTemplate template = alert.getTemplate();
		AlertTemplateType templateType = template.getLookupType();
		
		// The multi-PCP request types all lead to the patient profile. multiPCPId is added only
		// when a referenced request exists, but patientId is always read, so these alerts need a
		// referenced patient.
		if (templateType == AlertTemplateType.MULTIPCP_REQUEST_CHANGE ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_DENIED ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_APPROVED ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_ACTION_NEEDED ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_NATIONAL_ESCALATION ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_VISN_ESCALATION ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_APPROVER_ESCALATION ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_CANCELED ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_RELOCATION_COMPLETED ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_RELOCATION_COMPLETED_INFORMATIONAL ||
				templateType == AlertTemplateType.MULTIPCP_REQUEST_OVERALL_APPROVED) {
			
			result.put("destination", "patientProfile");
			
			if (alert.getReferenceMultiPCP() != null) {
				result.put("multiPCPId", alert.getReferenceMultiPCP().getId());
			}
			
			result.put("patientId", alert.getReferencePatient().getId());
		} else if (templateType == AlertTemplateType.POSITIONS_CREATED_BASED_ON_MODEL ||
				templateType == AlertTemplateType.STAFF_PERSON_CLASS_INVALID) {
			
			// Model-based position creation and invalid staff person class both send the user to
			// the referenced team's positions.
			result.put("destination", "teamPositions");
			
			result.put("teamId", alert.getReferenceTeam().getId());					
		} else if (templateType == AlertTemplateType.MODEL_UPDATED_RECONCILE_TEAM) {
			
			result.put("destination", "teamPositions");
			
			result.put("teamId", alert.getReferenceTeam().getId());					
		} else if (templateType == AlertTemplateType.PATIENT_BATCH_COMPLETED ) {
			
			// A finished patient batch points to its job execution result.
			result.put("destination", "jobExecutionDetails");
			
			result.put("jobExecutionResultId", alert.getJobExecutionResult().getId());					
		} else if (templateType == AlertTemplateType.PATIENT_PANEL_PLACEMENT_CREATED_OR_UPDATED ||
				templateType == AlertTemplateType.SURVIVING_PATIENT_MVI_MOVE_PROCESSED ||
				templateType == AlertTemplateType.DEPRECATED_PATIENT_MVI_MOVE_PROCESSED ||
				templateType == AlertTemplateType.SURVIVING_PATIENT_MVI_MERGE_PROCESSED ||
				templateType == AlertTemplateType.DEPRECATED_PATIENT_MVI_MERGE_PROCESSED ||
				templateType == AlertTemplateType.PATIENT_SCHEDULED_FOR_INACTIVATION ||
				templateType == AlertTemplateType.PATIENT_INACTIVATED_DUE_TO_DEATH ||
				templateType == AlertTemplateType.PATIENT_INACTIVATED_DUE_TO_INACTIVITY ||
				templateType == AlertTemplateType.PATIENT_REACTIVATED_DUE_TO_DEATH_REVOCATION) {
			
			// Panel placement, identity move or merge, and inactivation or reactivation alerts all
			// open the referenced patient's profile.
			result.put("destination", "patientProfile");
			
			result.put("patientId", alert.getReferencePatient().getId());					
		} else if (templateType == AlertTemplateType.STAFF_TERMINATED) {
			
			// Termination and TVC role removal both open the referenced staff member's profile.
			result.put("destination", "staffProfile");
			
			result.put("staffId", alert.getReferenceStaff().getId());					
		} else if (templateType == AlertTemplateType.TVC_ROLE_REMOVED) {
			result.put("destination", "staffProfile");
			result.put("staffId", alert.getReferenceStaff().getId());					
		} else {
			// Any template type not named above, including a newly added enum constant, ends here,
			// so a new alert type needs its own branch.
			throw new ServiceException("Unhandled alert type " + templateType);
		}
		
		return result;
	}

	/**
	 * Only a missing user or site context throws here. A disposal error comes back as a failure
	 * entry plus an "ERROR" message, so the client gets a normal response either way.
	 */
	private Map<String,Object> dismissOrCompleteAlert(
			final long alertId) throws ServiceException {
		
		if (getCISSUserCached() == null || getSiteContext() == null) {
			throw new ServiceException("User must log in and select station.");
		}

		Map<String, Object> result = new HashMap<>();

		// dispose the alert in its own transaction
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);

		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				try {
					alertService.disposeAlert(getCISSUserCached(), alertId);
				} catch (Exception e) {
					status.setRollbackOnly();
					return e;
				}
				return null;
			}
		});
		if (ex == null) {
			addSuccess(result, "");
		} else {
			addFailure(result, "");
			// The exception's own message is passed to the client as the error text.
			addSingleMessage(result, "ERROR", ex.getMessage());
		}
		return result;
	}
}
