/*
 * Serves the position screens' JSON calls under /position: reading, creating, updating and
 * deleting positions, their status timeline, their patient and staff assignment lists, their
 * change history and their preceptor assignments. Every endpoint builds a result map, returns it
 * as it stands when the inherited session check fails, and otherwise fills it with data, messages
 * and a success or failure marker. Reads go straight to the inherited DAOs. Each write runs in a
 * fresh TransactionTemplate transaction whose callback hands back any exception instead of
 * throwing it, and the endpoint then rethrows, wraps or converts it into messages after the
 * transaction ends. The private helpers at the end build form reference data, the paged patient
 * assignment lists, the candidate preceptor lists and the care-type-based authority check shared
 * by the write endpoints.
 */
package gov.va.med.pcmm.web.api.position;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.NotificationType;
import gov.va.med.pcmm.model.lookup.NotificationType.NotificationTypeValue;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason.PositionStatusChangeReasonType;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.model.notification.NotificationDistributionRule;
import gov.va.med.pcmm.model.panelSizeAdjustment.CapacityCalculationType;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.views.PositionAttributeChangeHistory;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientPositionAssignmentAssociationFieldType;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.LookupUtil;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.TeamRoleStaffRolePair;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.util.WebUtils;
import gov.va.med.pcmm.web.TimelineCommand;
import gov.va.med.pcmm.web.ValidationException;
import gov.va.med.pcmm.web.api.common.AbstractPatientTeamAPIController;
import gov.va.med.pcmm.web.batch.BatchActionType;
import gov.va.med.pcmm.web.patient.TeamAndPositionProfilePatientAssignmentForm;
import gov.va.med.pcmm.web.position.PositionDetailsCommand;
import gov.va.med.pcmm.web.position.PositionValidator;
import gov.va.med.pcmm.web.team.ModelAttributeChangeHistoryContainer;
import gov.va.med.pcmm.web.team.ModelAttributeChangeHistoryElement;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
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
 * Controller for external interface between browser JSON AJAX calls and the 
 * PCMM server under the /position path.
 */
@RestController
@RequestMapping("/position")
public class PositionAPIController extends AbstractPatientTeamAPIController {
	/**
	 * Used only by the direct care provider lookup, which logs a warning when a team's care type
	 * has no link to the position's team role.
	 */
	private static final Logger log = LoggerFactory.getLogger(PositionAPIController.class);

	/**
	 * Injected validator, run inside the create/update transaction only after the command's fields
	 * have been copied onto the position entity, because it receives the command rather than the
	 * entity.
	 */
	@Autowired
	PositionValidator positionValidator;
	
	/**
	 * Get the backing data and info for a PCMM position to be displayed
	 * in the position details or position creation interface.
	 * 
	 * @param teamId
	 * @param positionId
	 * @return
	 * @throws ValidationException
	 */
	@GetMapping(value="/referenceData")
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public Map<String,Object> getPositionReferenceData(@RequestParam(required=true) long teamId,
			@RequestParam(required=false) Long positionId) throws ValidationException {
		
		// Failures found here are written into this map as messages and the method still returns
		// normally, so the caller must read the success marker rather than rely on an error
		// status.
		Map<String,Object> result = new HashMap<String,Object>();
		
		// Every endpoint opens this way: when the session check fails, the map is returned exactly
		// as the check left it and no data is read.
		if (!isSessionOk(result))
		{
			return result;
		}
		
		Team team = null;
		Position position = null;
		SecurityUtil.getCurrentUser().getTimeZone();
		ZoneId zoneId = TimeZone.getDefault().toZoneId();
		PositionDetailsCommand command = new PositionDetailsCommand(zoneId);
					
		// A null position id means the create form is being opened, so the team must exist and an
		// unsaved Position is built for it; otherwise the stored position is loaded and its own
		// team is used, ignoring the teamId parameter.
		if (positionId == null)
		{
			team = teamDAO.findByPrimaryKey(teamId);
			
			if (team == null)
			{
				addFailure(result, "Team does not exist.");
				return result;
			}
			
			// A fresh Position has no notification rules, so the helper called next gives it one
			// default rule per notification type before the reference data reads them back out for
			// the form.
			position = new Position();
			
			//default each new position to have a distribution rule for every notification type
			setUpDefaultNotificationDistributionRules(position);

			position.setTeam(team);
		}
		else
		{
			position = positionDAO.findByPrimaryKey(positionId);
			
			if (position == null)
			{
				addFailure(result, "Position does not exist.");
				return result;
			}
			
			team = position.getTeam();
		}
		
		command.setPosition(position);
		Map<String,Object> referenceData = new HashMap<String,Object>();
		result.put("referenceData", referenceData);
		// The last argument selects edit or create mode: in edit mode the reference data carries
		// active and pending patient counts, in create mode it carries the flattened default
		// notification rules instead.
		this.createPositionReferenceData(referenceData, team, position, positionId != null);
		
		addSuccess(result, "");
		// Lets the client tell the two modes apart; it is true exactly when no position id was
		// sent.
		result.put("positionCreation", positionId == null);
		
		return result;
	}
	
	/** 
	 * Process the deletion of the position represented by this authorized
	 * user team (or team admin) action. Note that no service exceptions 
	 * should be thrown from here as that would likely cause incorrect 
	 * error return messages to the caller. Appropriate feedback messages
	 * should be passed back to the caller in the result object whether
	 * the deletion actually occurs or not.
	 * 
	 * @param positionId
	 * @return position deleted success, failed or other messages
	 * @throws ServiceValidationException 
	 */
	@DeleteMapping("/{positionId}")
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public Map<String, Object> processPositionDelete(
			@PathVariable(required=true) long positionId) 
					throws ServiceValidationException {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		// The authority check needs the position's care type, so the position is loaded here,
		// outside the delete transaction, and checked before any change is attempted.
		Position position = positionDAO.findRequiredByPrimaryKey(positionId);
		checkTeamUpdateAuthority(position.getTeam().getCareType());
		
		// REQUIRES_NEW makes Spring suspend any surrounding transaction and run the callback in
		// its own, so a rollback here undoes only this deletion and its recalculation.
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		transactionTemplate.execute(getTransactionCallbackForDeletePosition(positionId, result));
		
		return result;
	}
	
	private TransactionCallbackWithoutResult getTransactionCallbackForDeletePosition(final long positionId, final Map<String, Object> result) {
		return new TransactionCallbackWithoutResult() {
			public void doInTransactionWithoutResult(TransactionStatus status) {
				// Loaded before the delete so that its team id is still reachable for the panel
				// size recalculation that follows the delete.
				Position positionBeingDeleted = positionDAO.findByPrimaryKey(positionId);
				
				try {
					positionService.delete(positionId, SecurityUtil.getCurrentUser(), null);
					// Runs in the same transaction as the delete and after it, so the team is
					// recalculated without the deleted position; the returned text is passed as
					// the argument of the success message.
					String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService.calculateModelPanelSizeForTeamChanges(positionBeingDeleted.getTeam().getId());
					addSingleMessage(null, result, "position.delete.success", modelPanelSizeCalculationResult);
					addSuccess(result, "");
				} catch (ServiceValidationException e) {
					// A validation failure becomes messages in the result instead of propagating,
					// so the endpoint still returns a normal map describing why nothing was
					// deleted.
					populateServiceValidationExceptionInfo(e, result);
					//this ends the transaction if a ServiceValidationException is thrown, so it must be set to rollback only
					status.setRollbackOnly();
				}
			}
		};
	}
	
	/**
	 * Process the creation or update of a position. This method returns the
	 * created or updated position, along with relevant messages.
	 * 
	 * @param command
	 * @param br
	 * @return position and other messages
	 * @throws ValidationException
	 * @throws ServiceException
	 */
	@PostMapping
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public Map<String,Object> processPositionCreateUpdate(@ModelAttribute PositionDetailsCommand command,
			BindingResult br) throws ValidationException, ServiceException {
		Map<String,Object> result = new HashMap<String,Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		// Binding errors end the request before any lookup or authority check; their messages are
		// copied into the result.
		if (br.hasErrors())
		{
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		
		// Only the codes O, F and R are accepted; a null code fails as well, because equals on
		// each literal returns false for null.
		if (!"O".equals(command.getFteeRequiredTypeCode()) && !"F".equals(command.getFteeRequiredTypeCode()) 
				&& !"R".equals(command.getFteeRequiredTypeCode())) {
			addFailure(result, "Permitted value for FTEE required type code is required.");
			return result;
		}
		
		// Authority depends on care type: an update is checked against the existing position's
		// team and a create against the team named in the command, both before the transaction
		// starts.
		if (command.getPositionId() != null){
			Position position = positionDAO.findRequiredByPrimaryKey(command.getPositionId());
			checkTeamUpdateAuthority(position.getTeam().getCareType());
		}else{
			Team team = teamDAO.findRequiredByPrimaryKey(command.getPositionTeamId());
			checkTeamUpdateAuthority(team.getCareType());
		}
				
		//fix time zone
		ZonedDateTime translatedEffectiveDate = DateUtils.zonedDateTime2UserZone(
				command.getTimeLineEventEffectiveDate(), getCISSUserCached().getTimeZone());
		// The effective date is shifted into the user's time zone once, before the transaction;
		// for a new position this translated value is what the timeline command receives.
		command.setTimeLineEventEffectiveDate(translatedEffectiveDate);
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		// The callback returns an exception rather than throwing it, so the template finishes and
		// the outer code decides what to raise. A null return means either success or a failure
		// already written to the result, and every failing null return sets rollback-only first.
		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				
				Position position = null;
				
				// On create the team is looked up again inside the transaction; a missing team id
				// or an unknown team ends with rollback and a failure message before anything is
				// saved.
				if (command.getPositionId() == null)
				{
					position = new Position();
					
					if (command.getPositionTeamId() == null)
					{
						status.setRollbackOnly();
						addFailure(result, "Team id is required.");
						return null;
					}
					
					Team team = teamDAO.findByPrimaryKey(command.getPositionTeamId());
					
					if (team == null)
					{
						status.setRollbackOnly();
						addFailure(result, "Team does not exist.");
						return null;
					}
					
					position.setTeam(team);
					
					// The model team is optional; with no id the new position is left without a
					// model team.
					if (command.getPositionModelTeamId() != null) {
					    ModelTeam positionModelTeam = (ModelTeam) modelTeamDAO.findByPrimaryKey(command.getPositionModelTeamId());
					    position.setModelTeam(positionModelTeam);
					}
					
					// One rule is built for each value of the notification type enumeration, using
					// the stored type found by its code and tied to the new position. A TreeSet is
					// used, so two rules that compare equal under the rule's ordering would be
					// kept as one.
					SortedSet<NotificationDistributionRule> notificationDistributionRules = new TreeSet<NotificationDistributionRule>();
					
					for (NotificationType.NotificationTypeValue ntv: NotificationType.NotificationTypeValue.values())
					{
						NotificationDistributionRule nr = new NotificationDistributionRule();
						NotificationType nt = notificationTypeDAO.findByCode(ntv.getCode());
						nr.setNotificationType(nt);
						nr.setPosition(position);
						
						if (nt.getCode() != null && nt.getCode().equals(NotificationType.NotificationTypeValue.AUTOMATIC_INACTIVATION))
						{
							nr.setDoNotSend(command.isPositionInactivationDistributionDoNotSendNotification());
							nr.setForAllTeamPatients(command.isPositionInactivationDistributionForAllTeamPatients());
							nr.setIncludePreceptor(command.isPositionInactivationDistributionIncludePreceptor());
						}
						else if (nt.getCode() != null && nt.getCode().equals(NotificationType.NotificationTypeValue.DEATH))
						{
							nr.setDoNotSend(command.isPositionDeathDistributionDoNotSendNotification());
							nr.setForAllTeamPatients(command.isPositionDeathDistributionForAllTeamPatients());
							nr.setIncludePreceptor(command.isPositionDeathDistributionIncludePreceptor());
						}
						else if (nt.getCode() != null && nt.getCode().equals(NotificationType.NotificationTypeValue.INPATIENT))
						{
							nr.setDoNotSend(command.isPositionInpatientDistributionDoNotSendNotification());
							nr.setForAllTeamPatients(command.isPositionInpatientDistributionForAllTeamPatients());
							nr.setIncludePreceptor(command.isPositionInpatientDistributionIncludePreceptor());
						}
						else if (nt.getCode() != null && nt.getCode().equals(NotificationType.NotificationTypeValue.TEAM))
						{
							nr.setDoNotSend(command.isPositionTeamDistributionDoNotSendNotification());
							nr.setForAllTeamPatients(command.isPositionTeamDistributionForAllTeamPatients());
							nr.setIncludePreceptor(command.isPositionTeamDistributionIncludePreceptor());
						}
						
						notificationDistributionRules.add(nr);
					}
					
					position.setNotificationDistributionRules(notificationDistributionRules);
				}
				else
				{
					position = positionDAO.findByPrimaryKey(command.getPositionId());
					
					if (position == null)
					{
						status.setRollbackOnly();
						addFailure(result, "Position does not exist.");
						return null;
					}
				}
				
				// The command has to hold the position before validation, since the validator is
				// given only the command.
				command.setPosition(position);
				
				// Only a new position gets a timeline command; it carries the initial status,
				// reason code and translated effective date that createNewPosition receives below.
				if (command.getPositionId() == null)
				{
					TimelineCommand tc = new TimelineCommand(getCISSUserCached().getTimeZone().toZoneId());
					tc.setTimeLineEventEffectiveDate(command.getTimeLineEventEffectiveDate());
					tc.setTimeLineEventReasonCode(command.getTimeLineEventReasonCode());
					tc.setTimeLineEventStatusCode(command.getTimeLineEventStatusCode());
					command.setTimelineCommand(tc);
				}
				
				position.setRequired(command.isPositionRequired());
				position.setTeamLead(command.isPositionTeamLead());
				position.setPrimaryTeamContact(command.isPositionPrimaryTeamContact());
				position.setSecondaryTeamContact(command.isPositionSecondaryTeamContact());
				// The team role is resolved from its code on every save, so a changed role code in
				// the form changes the stored role of an existing position too.
				position.setTeamRole(teamRoleDAO.findByCode(command.getPositionTeamRoleCode()));
				position.setFtee(command.getPositionFtee());
				position.setDescription(command.getPositionDescription());
				position.setCapacityOverrideReason(command.getPositionCapacityOverrideReason());
				position.setAllowOverride(command.isPositionAllowOverride());
				position.setCapacityOverride(command.getPositionCapacityOverride());
				
				// Runs for new and existing positions alike, copying the command's three flags
				// onto the rule whose notification type matches one of the four branches; rules of
				// any other type keep their current flags. For a new position this sets the same
				// flags the build loop above assigns.
				for (NotificationDistributionRule ndr: position.getNotificationDistributionRules())
				{
					if (ndr.getNotificationType().getLookupType().equals(NotificationTypeValue.AUTOMATIC_INACTIVATION))
					{
						ndr.setDoNotSend(command.isPositionInactivationDistributionDoNotSendNotification());
						ndr.setForAllTeamPatients(command.isPositionInactivationDistributionForAllTeamPatients());
						ndr.setIncludePreceptor(command.isPositionInactivationDistributionIncludePreceptor());
					}
					else if (ndr.getNotificationType().getLookupType().equals(NotificationTypeValue.DEATH))
					{
						ndr.setDoNotSend(command.isPositionDeathDistributionDoNotSendNotification());
						ndr.setForAllTeamPatients(command.isPositionDeathDistributionForAllTeamPatients());
						ndr.setIncludePreceptor(command.isPositionDeathDistributionIncludePreceptor());
					}
					else if (ndr.getNotificationType().getLookupType().equals(NotificationTypeValue.INPATIENT))
					{
						ndr.setDoNotSend(command.isPositionInpatientDistributionDoNotSendNotification());
						ndr.setForAllTeamPatients(command.isPositionInpatientDistributionForAllTeamPatients());
						ndr.setIncludePreceptor(command.isPositionInpatientDistributionIncludePreceptor());
					}
					else if (ndr.getNotificationType().getLookupType().equals(NotificationTypeValue.TEAM))
					{
						ndr.setDoNotSend(command.isPositionTeamDistributionDoNotSendNotification());
						ndr.setForAllTeamPatients(command.isPositionTeamDistributionForAllTeamPatients());
						ndr.setIncludePreceptor(command.isPositionTeamDistributionIncludePreceptor());
					}
				}
				
				// When overriding is not allowed, any capacity override and reason sent in the
				// form are cleared before validation and saving, so a saved position never carries
				// an override while its allow flag is off.
				if (!position.isAllowOverride())
				{
					position.setCapacityOverride(null);
					position.setCapacityOverrideReason(null);
				}
				
				try
				{
					// A ValidationException is returned to the outer code and rethrown unchanged
					// after rollback; errors only recorded in the binding result are turned into
					// messages on the following check instead.
					positionValidator.validate(command, br, false, "position");
				}
				catch (ValidationException e)
				{
					status.setRollbackOnly();
					return e;
				}
				
				if (br.hasErrors())
				{
					populateErrorMessagesFromValidator(br, result);
					status.setRollbackOnly();
					return null;
				}
				
				Position persystentPosition = null;
				
				try
				{
					// A new position goes through createNewPosition with the status and effective
					// date of its timeline command and the reason type found by its code; an
					// existing one goes through updatePosition. The entity returned by the
					// service, not the working copy, is what goes into the result.
					if (command.getPositionId() == null)
					{
						TimelineCommand tc = command.getTimelineCommand();
						PositionStatusChangeReasonType reasonType = LookupUtil.getByCode(
								PositionStatusChangeReasonType.class, tc.getReasonCode());
						
						persystentPosition = positionService.createNewPosition(position, tc.getStatus(), 
								tc.getEffectiveDate(), reasonType, SecurityUtil.getCurrentUser(), null);
					}
					else
					{
						persystentPosition = positionService.updatePosition(position, SecurityUtil.getCurrentUser(), null);
					}
					result.put("position", persystentPosition);
				}
				catch (ServiceValidationException e)
				{
					populateServiceValidationExceptionInfo(e, result);

					//this ends the transaction if a ServiceValidationException is thrown, so it must be set to rollback only
					status.setRollbackOnly();
					
					return null;
				}
				catch (Exception e)
				{
					status.setRollbackOnly();
					return e;
				}
				
				// The message key follows whether a position id came with the request, so one
				// endpoint reports either create or update success.
				addSingleMessage(null, result, command.getPositionId() == null ? "position.create.success" : "position.update.success", null);
				addSuccess(result, "");

				// Called while the transaction is still open, after the saved position has been
				// placed in the result.
				ensureObjectHidrated(result);
				
				return null;
			}
		});
		
		// After the transaction a ValidationException is rethrown as is and any other returned
		// exception is wrapped in a ServiceException; with no exception, the map filled inside the
		// callback is returned.
		if (ex != null)
		{
			if (ex instanceof ValidationException)
			{
				throw (ValidationException) ex; 
			}
			if (ex instanceof Exception)
			{
				throw new ServiceException(ex);
			}
		}
		
		return result;
	}
	
	/**
	 * Get a list of patient/position assignments on this position. 
	 * 
	 * @param positionId
	 * @param onlyActive
	 * @param offset
	 * @param limit
	 * @param filter
	 * @param sortColIndex
	 * @param sortDir
	 * @return
	 */
	@GetMapping("/{positionId}/patientAssignment")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getPatientPositionAssignments(@PathVariable long positionId,
			@RequestParam(required=false, defaultValue="true") boolean onlyActive,
			@RequestParam(required=false) Integer offset, @RequestParam(required=false) Integer limit, 
			@RequestParam(required=false) String filter, @RequestParam(required=false) Integer sortColIndex, 
			@RequestParam(required=false) String sortDir) {
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		// An unknown position id yields a failure with no message text.
		Position position = positionDAO.findByPrimaryKey(positionId);
		if (position == null) {
			addFailure(result, null);
			return result;
		}
		
		// The team id is needed because, on primary care teams, a position whose role has no
		// preception rules lists the whole team's patient assignments rather than its own.
		long teamId = position.getTeam().getId();
		
		List<TeamAndPositionProfilePatientAssignmentForm> results = generateSearchResultsForPosition(teamId, positionId, onlyActive, 
				offset, limit, filter, sortColIndex, sortDir);
		
		int totalFilteredPatientAssignmentCount = -1, totalPatientAssignmentCount = -1;
		
		// Both counts start from the unfiltered count of assignments on the position as of now;
		// only a non-empty filter triggers a second, filtered count. For example, 40 assignments
		// with a filter matching 3 give totalRecords 40 and totalDisplayRecords 3, while with no
		// filter both are 40.
		totalPatientAssignmentCount = totalFilteredPatientAssignmentCount = patientAssignmentDAO.countAssignmentsForPositionAsOfDate(positionId, 
				ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID())), null, null);
		
		if (StringUtils.isNotEmpty(filter)) {
			totalFilteredPatientAssignmentCount = patientAssignmentDAO.countAssignmentsForPositionAsOfDate(positionId, 
					ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID())), null, filter);	
		}
		
		result.put("totalDisplayRecords", totalFilteredPatientAssignmentCount != -1 ? totalFilteredPatientAssignmentCount : totalPatientAssignmentCount);
		result.put("totalRecords", totalPatientAssignmentCount);
		// Each form is reduced to its light version, so only that reduced shape reaches the
		// response.
		result.put("data", results.stream()
				.map(sa -> sa.getLightVersion())
				.collect(Collectors.toList()));
		
		return result;
	}
	
	/**
	 * Get the entire sorted staff assignment timeline for the position
	 * represented by this call.
	 * 
	 * @param positionId
	 * @return
	 */
	@GetMapping("/{positionId}/staffAssignmentTimeline")
	public Map<String,Object> getPositionStaffTimeline(@PathVariable long positionId) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		// Copied out of the DAO's sorted set into a list because a SortedSet cannot be reordered
		// in place.
		SortedSet<StaffAssignment> assignmentTimelineForPosition = this.staffAssignmentDAO.getAssignmentTimelineForPosition(positionId);
		List<StaffAssignment> timeline = new ArrayList<StaffAssignment>(assignmentTimelineForPosition);
		
		//reverse the timeline so the most recent is on top
		Collections.reverse(timeline);
		
		result.put("timeline", timeline);
		
		// Filled index by index alongside the reversed timeline, so entry i tells whether the
		// staff role of timeline entry i has any preceptor rule or any preceptee rule.
		List<Boolean> preceptionRelation = new ArrayList<Boolean>(result.size());
		
		for (StaffAssignment sa: timeline)
		{
			StaffRole staffRole = sa.getStaffRole();
			int preceptorRulesSize = staffRole.getPreceptorRules().size();
			int precepteeRulesSize = staffRole.getPrecepteeRules().size();
			preceptionRelation.add(preceptorRulesSize > 0 || precepteeRulesSize > 0);
		}
		
		result.put("preceptionRelation", preceptionRelation);
		
		Position position = this.positionDAO.findByPrimaryKey(positionId);
		// The DAO returns a pair computed from the position's current staff role and its team
		// role; element 0 is sent as the preceptor flag and element 1 as the preceptee flag.
		boolean[] teamRolePreceptionRelationships = 
				this.rolePreceptorRuleDAO.getPreceptorPrecepteeRelation(position.getCurrentStaffRole(), position.getTeamRole());
		result.put("isPreceptor", teamRolePreceptionRelationships[0]);
		result.put("isPreceptee", teamRolePreceptionRelationships[1]);
		
		return result;
	}

	/**
	 * Show the change history on attributes of this position.
	 * 
	 * @param positionId
	 * @return
	 */
	@GetMapping("/{positionId}/changeHistory")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> showPositionChangesHistory(@PathVariable long positionId) {
		Map<String, Object> result =  new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		Position position = positionDAO.findByPrimaryKey(positionId);
		
		if (position == null) {
			addFailure(result, "Position does not exist.");
			return result;
		}
		
		result.put("position", position);
		result.put("team", position.getTeam());
		
		// Each history row can record a capacity change, a justification change or both, so one
		// row may add an element to one container or to each of them.
		SortedSet<PositionAttributeChangeHistory> historyEntries =
				positionAttributeChangeHistoryDAO.findForCriteria(positionId);
		
		ModelAttributeChangeHistoryContainer adjustedOverrideChanges = new ModelAttributeChangeHistoryContainer();
		adjustedOverrideChanges.setAttributeShortName("adjustedOverride");
		adjustedOverrideChanges.setAttributeLongName("Adjusted Capacity");
		
		ModelAttributeChangeHistoryContainer capacityOverrideReasonChanges = new ModelAttributeChangeHistoryContainer();
		capacityOverrideReasonChanges.setAttributeShortName("capacityOverrideReason");
		capacityOverrideReasonChanges.setAttributeLongName("Justification for Capacity Adjustment");
		
		if (historyEntries != null) {
			for (PositionAttributeChangeHistory historyEntry : historyEntries) {
				if (historyEntry.isPatientAllowedCapacityChanged()) {
					ModelAttributeChangeHistoryElement changeElement = new ModelAttributeChangeHistoryElement();
					changeElement.setChangedOn(historyEntry.getAttributeChangeHistoryPK().getDateChanged());
					changeElement.setChangedBy(securityDAO.getUserByName(historyEntry.getChangeBy()));
					// A null previous or next capacity is shown as the text "No Override" instead
					// of a number; the justification below uses its own placeholder text for null.
					changeElement.setChangedFrom(historyEntry.getPreviousPatientAllowedCapacity() != null ? Long.toString(historyEntry.getPreviousPatientAllowedCapacity()) : "No Override");
					changeElement.setChangedTo(historyEntry.getNextPatientAllowedCapacity() != null ? Long.toString(historyEntry.getNextPatientAllowedCapacity()) : "No Override");
					adjustedOverrideChanges.getElements().add(changeElement);
				}
				
				if (historyEntry.isCapacityOverrideReasonChanged()) {
					ModelAttributeChangeHistoryElement changeElement = new ModelAttributeChangeHistoryElement();
					changeElement.setChangedOn(historyEntry.getAttributeChangeHistoryPK().getDateChanged());
					changeElement.setChangedBy(securityDAO.getUserByName(historyEntry.getChangeBy()));
					changeElement.setChangedFrom(historyEntry.getPreviousCapacityOverrideReason() != null ? historyEntry.getPreviousCapacityOverrideReason() : "No Override Justification");
					changeElement.setChangedTo(historyEntry.getNextCapacityOverrideReason() != null ? historyEntry.getNextCapacityOverrideReason() : "No Override Justification");
					capacityOverrideReasonChanges.getElements().add(changeElement);
				}
			}
		}
		
		// The container order is fixed, adjusted capacity first and justification second, and both
		// containers are returned even when they hold no elements.
		List<ModelAttributeChangeHistoryContainer> changeSet = new ArrayList<ModelAttributeChangeHistoryContainer>();
		changeSet.add(adjustedOverrideChanges);
		changeSet.add(capacityOverrideReasonChanges);
		result.put("changeSet", changeSet);
		
		addSuccess(result, "");
		
		return result;
	}
	
	/**
	 * Show the details on the position which are displayed in the
	 * position details view.
	 * 
	 * @param positionId
	 * @param request
	 * @return position details (stuff shown in Details view) or failure
	 * @throws Exception
	 */
	@GetMapping("/{positionId}")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> showPositionDetail(@PathVariable long positionId, 
			HttpServletRequest request) throws Exception {
		
		// Starts from the inherited default result map, as the timeline and preceptor assignment
		// reads also do, rather than from an empty map.
		Map<String, Object> result = getDefaultResult();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		SecurityUtil.getCurrentUser().getTimeZone();
		ZoneId zoneId = TimeZone.getDefault().toZoneId();
		PositionDetailsCommand command = new PositionDetailsCommand(zoneId);
		Position position = this.positionDAO.findByPrimaryKey(positionId);
		
		if (position == null)
		{
			addFailure(result, "Position does not exist.");
			return result;
		}
		
		result.put("position", position);
		Team team = position.getTeam();
		
		// Hands the request, the result and the four team update permission names to the inherited
		// helper before the position details are assembled.
		updateStationAndModelForTeamIfNecessary(team, request, result, 
				"Update PC Team", 
				"Update MH Team", 
				"Update Specialty Team", 
				"Update NVA Care Teams");
		
		// Adds default notification rules only when the position has none; a position that already
		// has rules keeps them unchanged.
		this.setUpDefaultNotificationDistributionRules(position);
		command.setPosition(position);
		TeamRole teamRole = position.getTeamRole();
		
		// Preceptor data is gathered only for primary care teams, so for any other care type the
		// preceptorAssignment, isPreceptor and isPreceptee keys are absent from the result.
		if (team.getCareType().isPrimaryCare())
		{
			//get current preceptor (if any)
			List<PreceptorAssignment> preceptorAssignments = this.preceptorAssignmentDAO.findByCriteria(null, null, null, null, Arrays.asList(positionId), null, DateCriteria.activeAsOfDate(ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID()))));
			
			// Only the first assignment active as of now is used: its preceptor's position id is
			// set on the command and the assignment itself goes into the result.
			if (!preceptorAssignments.isEmpty())
			{
				PreceptorAssignment preceptorAssignment = preceptorAssignments.get(0);
				command.setPreceptorPositionId(preceptorAssignment.getPreceptor().getPosition().getId());
				result.put("preceptorAssignment", preceptorAssignment);
			}
			
			List<StaffRole> positionHistoricalStaffRoles = position.getHistoricalStaffRoles();
			
			// With historical staff roles the flags come from the DAO as a pair, element 0 for
			// preceptor and element 1 for preceptee; with none, both flags are false.
			if (positionHistoricalStaffRoles.size() > 0)
			{
				boolean[] teamRolePreceptionRelationships = 
						this.rolePreceptorRuleDAO.getPreceptorPrecepteeRelationForStaffRoles(position.getHistoricalStaffRoles(), teamRole);
				result.put("isPreceptor", teamRolePreceptionRelationships[0]);
				result.put("isPreceptee", teamRolePreceptionRelationships[1]);
			}
			else
			{
				result.put("isPreceptor", false);
				result.put("isPreceptee", false);
			}
		}
		
		result.put("isMentalHealth", team.getCareType().isMentalHealth());
		StaffRole assignedStaffRole = position.getCurrentStaffRole();

		// Candidate preceptor positions can be listed only when a staff role is currently
		// assigned, because the preceptor rules are looked up by staff role and team role
		// together.
		if (! (assignedStaffRole == null))
		{
		    Long assignedStaffRoleId = assignedStaffRole.getId();
			List<Position> validPreceptorPositions = getValidPreceptorPositions(assignedStaffRoleId, teamRole.getId(), team.getId());
			result.put("preceptorPositions", validPreceptorPositions);
		}
		
		// Called in edit mode, so the result gains active and pending patient counts but not the
		// flattened default notification rules.
		this.createPositionReferenceData(result, team, position, true);
		
		addSuccess(result, "");
		
		return result;
	}
	
	/**
	 * Get position status timeline for the given position. 
	 */
	@GetMapping("/timelineEvent")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String,Object> getPositionStatusTimeline(@RequestParam long positionId) {
		Map<String, Object> result = getDefaultResult();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		// The DAO's sorted events are copied and reversed, so the last event in the DAO's ordering
		// comes first in the response.
		SortedSet<PositionStatusTimelineEvent> positionStatusEvents = this.positionStatusTimelineEventDAO.findByPosition(positionId);
		List<PositionStatusTimelineEvent> positionStatusEventslist = new ArrayList<PositionStatusTimelineEvent>(positionStatusEvents);
		Collections.reverse(positionStatusEventslist);
		result.put("timeline", positionStatusEventslist);
		
		return result;
	}

	/**
	 * Get the current position effective status.
	 * 
	 * @param positionId
	 * @return position status event or null if none
	 */
	@GetMapping("/timelineEvent/current")
	public Map<String,Object> positionStatusTimelineGetCurrentStatus(@RequestParam long positionId) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		SortedSet<PositionStatusTimelineEvent> positionStatusEvents = this.positionStatusTimelineEventDAO.findByPosition(positionId);
		// Picks from the sorted set the event in effect at the current instant, taken in the
		// server's default time zone.
		PositionStatusTimelineEvent event = TimelineUtil.getTimelineEventEffectiveAsOfDate(positionStatusEvents, ZonedDateTime.now());
		result.put("currentTimelineEvent", event);
		
		return result;
	}
	
	/**
	 * Create, update or delete position status entries.
	 * 
	 * @param command containing inputted info
	 * @param br
	 * @return
	 * @throws ServiceException
	 */
	@PostMapping("/statusTimeline")
	@PreAuthorize("hasAnyAuthority('Update MH Team', 'Update NVA Care Teams', 'Update PC Team', 'Update Specialty Team')")
	public Map<String,Object> positionStatusTimelineEventCreateUpdateDelete(@ModelAttribute PositionStatusTimelineCommand command,
			BindingResult br) throws ServiceException {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}

		// Binding errors add messages to the result but do not end the request; processing
		// continues below.
		if (br.hasErrors())
		{
			populateErrorMessagesFromValidator(br, result);
		}
		
		// Read once, outside the transaction, and passed as the acting user to every service call
		// made in the callback.
		UserPrincipal<?> currentUser = (UserPrincipal<?>) getCISSUserCached();
		Position position = positionDAO.findByPrimaryKey(command.getPositionId());
		
    	// Station access and care type authority are both checked against the position's team
    	// before the transaction starts.
    	checkStationAccessGranted(position.getTeam().getInstitution().getStationNumber());

    	checkTeamUpdateAuthority(position.getTeam().getCareType());
    	
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception e = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				try
				{
					String messageCode = null;
					
					if (command.getEffectiveDate() != null)
					{
						// The command's date is read as an instant, placed in the server's default
						// zone and then shifted into the user's zone; only the translated value is
						// passed to the service.
						ZonedDateTime effectiveDate = ZonedDateTime.ofInstant(command.getEffectiveDate().toInstant(), ZoneId.systemDefault());
						ZonedDateTime translatedEffectiveDate = DateUtils.zonedDateTime2UserZone(effectiveDate, getCISSUserCached().getTimeZone());
						command.setEffectiveDateTranslated(translatedEffectiveDate);
					}
					
					// CREATE must come without an event id and UPDATE with one, and both then need
					// position id, status id, effective date and reason code. These early returns
					// happen before any service call, so nothing has been changed when they leave
					// the transaction.
					if (command.getOperationType() == PositionStatusTimelineEventServiceOperationType.CREATE
							|| command.getOperationType() == PositionStatusTimelineEventServiceOperationType.UPDATE)
					{
						if (command.getOperationType() == PositionStatusTimelineEventServiceOperationType.CREATE)
						{
							if (command.getTimelineEventId() != null)
							{
								addFailure(result, "Timeline ID must be null for CREATE operation.");
								return null;
							}
						}
						else if (command.getOperationType() == PositionStatusTimelineEventServiceOperationType.UPDATE)
						{
							if (command.getTimelineEventId() == null)
							{
								addFailure(result, "Timeline ID is required for UPDATE operation.");
								return null;
							}
						}
						else
						{
							addFailure(result, "Unsupported operation.");
							return null;
						}

						if (command.getPositionId() == null)
						{
							addFailure(result, "Position ID is required for CREATE or UPDATE operation.");
							return null;
						}
						
						if (command.getStatusId() == null)
						{
							addFailure(result, "Status ID is required.");
							return null;
						}
						
						if (command.getEffectiveDate() == null)
						{
							addFailure(result, "Effective Date ID is required.");
							return null;
						}
						
						if (command.getStatusChangeReasonCode() == null)
						{
							addFailure(result, "Status change reason code is required.");
							return null;
						}
						
						// For create or update the service itself returns the message key that is
						// reported to the user.
						messageCode = positionStatusTimelineService.checkForPatientMovesAndCreateUpdateEvents(command.getTimelineEventId(), command.getPositionId(),
								command.getStatusId(), command.getStatusChangeReasonCode(), command.getEffectiveDateTranslated(), currentUser, cissSession.getOrCreateVistaAuthTokenMap());
					}
					else if (command.getOperationType() == PositionStatusTimelineEventServiceOperationType.DELETE)
					{
						if (command.getTimelineEventId() == null)
						{
							addFailure(result, "Timeline ID is required for DELETE operation.");
							return null;
						}
						
						// For DELETE the batch service first decides whether patients must be
						// moved; if it starts a batch move the event is not deleted here and the
						// message says the batch was started, otherwise the event is deleted at
						// once.
						boolean patientMoveNeededAndStarted = 
								batchProcessService.checkAndStartPatientMoveBatch(command.getTimelineEventId(), command.getPositionId(), null, 
								null, null, currentUser, cissSession.getOrCreateVistaAuthTokenMap(), PositionStatusTimelineEventServiceOperationType.DELETE);
						
						if (!patientMoveNeededAndStarted)
						{
							positionStatusTimelineService.deleteEvent(command.getTimelineEventId(), currentUser, null);
							messageCode = "position.statusTimeline.deleted";
						}
						else
						{
							messageCode = "position.statusTimeline.batchPatientMoveStarted";
						}
					}
					
					// Runs after each operation that reached this point, in the same transaction,
					// and its text is returned under its own key beside the message.
					String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService.calculateModelPanelSizeForPositionChanges(command.getPositionId());
					
					addSuccess(result, "");
					addSingleMessage(null, result, messageCode, null);
					result.put("modelPanelSizeCalculationResult", modelPanelSizeCalculationResult);
				}
				catch (ServiceValidationException e)
				{
					status.setRollbackOnly();
					return e;
				}
				catch (Exception e)
				{
					status.setRollbackOnly();
					return e;
				}
				
				return null;
			}
		});
		
		if (e != null)
		{
			if (!(e instanceof ServiceValidationException))
			{
				throw new ServiceException(e);
			}
			
			populateServiceValidationExceptionInfo((ServiceValidationException)e, result);
		}
		
		return result;
	}
	
	/**
	 * Get the preceptor assignment history relevant to this position.
	 * 
	 * @param positionId
	 * @return
	 */
	@GetMapping("/{positionId}/preceptionAssignmentTimeline")
	public Map<String,Object> getPositionPreceptionAssignmentHistory(@PathVariable long positionId) {
		
		Map<String, Object> result = getDefaultResult();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		// The position id goes in the sixth criteria argument here, whereas the current-assignment
		// lookups use the fifth. The results are sorted by their natural order and then reversed,
		// so they come out in descending order of that ordering.
		List<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByCriteria(null, null, null, null, null, Arrays.asList(positionId), null);
		List<PreceptorAssignment> results = new ArrayList<PreceptorAssignment>(preceptorAssignments);
		Collections.sort(results);
		Collections.reverse(results);
		
		result.put("preceptorAssignmentHistory", results);
		
		return result;
	}

	/**
	 * Get detailed preceptor/preceptee ID info for preception assignment form.
	 * 
	 * @param positionId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GetMapping("/{positionId}/preceptionAssignmentData")
	public Map<String, Object> getPreceptionAssignmentData(@PathVariable long positionId,
			@DateTimeFormat(pattern="M/d/yyyy HH:mm") @RequestParam ZonedDateTime startDate,
			@DateTimeFormat(pattern="M/d/yyyy HH:mm") @RequestParam(required=false) ZonedDateTime endDate) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		// Both ends of the range are shifted into the user's time zone before being compared with
		// staff assignment dates.
		startDate = DateUtils.zonedDateTime2UserZone(startDate, getCISSUserCached().getTimeZone());
		endDate = DateUtils.zonedDateTime2UserZone(endDate, getCISSUserCached().getTimeZone());
		Position position = positionDAO.findByPrimaryKey(positionId);
		
		if (position == null)
		{
			addFailure(result, "Position does not exist.");
			return result;
		}
		
		List<StaffAssignment> assignments = position.getEnclosingStaffAssignments(startDate, endDate);
		
		// Exactly one staff assignment on the position must enclose the range; finding none or
		// several both fail with the same preceptee message and return at once.
		if (assignments.size() != 1)
		{
			addFailure(result, "");
			addSingleMessage(result, "noSingleStaffAssignmentToPrecepteeError", "No staff member is assigned to the preceptee during the entire time range above.");
			return result;
		}
		
		StaffAssignment preceptee = assignments.get(0);
		// The preceptee's staff role, its position's team role and the position's team select the
		// candidate preceptor staff assignments for the same range.
		assignments = getValidEnclosingPreceptorStaffAssignments(assignments.get(0).getStaffRole().getId(), assignments.get(0).getPosition().getTeamRole().getId(), position.getTeam().getId(), startDate, endDate);
		
		// Unlike the preceptee check, a count other than one only marks failure and adds a
		// message; the method still returns the preceptee and whatever preceptors were found.
		if (assignments.size() != 1)
		{
			addFailure(result, "");
			addSingleMessage(result, "noSingleStaffAssignmentToPreceptorError", "No staff member is assigned to the preceptor position during the entire time range above. ");
		}
		
		List<Object[]> preceptors = new ArrayList<Object[]>(assignments.size());
		
		for (StaffAssignment sa: assignments)
		{
			// Each preceptor entry is a two-element array: first the staff assignment's position,
			// then the staff assignment itself.
			preceptors.add(new Object[]{sa.getPosition(), sa});
		}
		
		result.put("preceptee", preceptee);
		result.put("preceptors", preceptors);
		
		return result;
	}
	
	/**
	 * Get the preceptor assignment attached to this position. 
	 * 
	 * @param positionId
	 * @return preceptor assignment or failure
	 */
	@GetMapping("/{positionId}/preceptionAssignmentCurrent")
	public Map<String,Object> getCurrentPreceptionAssignment(
			@PathVariable Long positionId) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		Position position = positionDAO.findByPrimaryKey(positionId);
		
		if (position == null)
		{
			addFailure(result, "Position does not exist.");
			return result;
		}
		
		List<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByCriteria(null, null, null, null, Arrays.asList(positionId), null, 
				DateCriteria.activeAsOfDate(ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID()))));
		
		// Only the first assignment active as of now is returned, or null when none is active.
		result.put("preception", preceptorAssignments.isEmpty() ? null : preceptorAssignments.get(0));
		
		return result;
	}
	
	/**
	 * Get the details for this preceptor assignment.
	 * 
	 * @param assignmentId
	 * @return
	 */
	@GetMapping("/preceptionAssignment/{assignmentId}")
	public Map<String,Object> getPreceptionAssignment(@PathVariable long assignmentId) {
		
		Map<String, Object> result = getDefaultResult();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		PreceptorAssignment pa = this.preceptorAssignmentDAO.findByPrimaryKey(assignmentId);
		
		if (pa == null)
		{
			addFailure(result, "Preceptor assignment does not exist.");
		}
		else
		{
			addSuccess(result, "");
			result.put("preceptionAssignment", pa);
			// Candidates are chosen from the preceptee's staff role, its position's team role and
			// that position's team, checked against the assignment's own start and end dates.
			List<StaffAssignment> validPreceptorStaffAssignments = getValidEnclosingPreceptorStaffAssignments(pa.getPreceptee().getStaffRole().getId(), pa.getPreceptee().getPosition().getTeamRole().getId(), pa.getPreceptee().getPosition().getTeam().getId(), pa.getStartDate(), pa.getEndDate());
			
			List<Map<String, Object>> preceptors = new ArrayList<Map<String, Object>>(validPreceptorStaffAssignments.size());
			
			for (StaffAssignment sa: validPreceptorStaffAssignments)
			{
				// Each candidate is wrapped in its own single-entry map rather than returned
				// directly.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("staffAssignemnt", sa);
				preceptors.add(map);
			}
			
			result.put("validPreceptorStaffAssignments", preceptors);
		}
		
		return result;
	}
	
	/**
	 * Save or update details for a preceptor assignment.
	 * @param command
	 * @param br
	 * @return
	 * @throws ServiceException
	 */
	@PostMapping("/preceptionAssignment")
	public Map<String,Object> savePreceptionAssignment(PreceptionAssignmentCommand command, BindingResult br) throws ServiceException {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		///TODO add necessary validation here (ErrorValidationProvider for command object)
		if (br.hasErrors())
		{
			// Binding errors add messages but the save is still attempted below.
			populateErrorMessagesFromValidator(br, result);
		}
		
		// Start and end dates are each optional and are shifted into the user's time zone only
		// when present.
		if (command.getStartDate() != null)
		{
			ZonedDateTime translatedStartDate = DateUtils.zonedDateTime2UserZone(
					command.getStartDate(), getCISSUserCached().getTimeZone());
			command.setStartDate(translatedStartDate);
		}
		
		if (command.getEndDate() != null)
		{
			ZonedDateTime translatedEndDate = DateUtils.zonedDateTime2UserZone(
					command.getEndDate(), getCISSUserCached().getTimeZone());
			command.setEndDate(translatedEndDate);
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				try
				{
					// Both staff assignment ids and the optional assignment id go to one service
					// call; any exception marks the transaction rollback-only and is returned to
					// the outer code.
					preceptorAssignmentService.assignOrUpdatePreceptionAssignment(command.getPreceptionAssignmentId(), 
							command.getStartDate(), command.getEndDate(), 
							command.getPreceptorStaffAssignmentId(), 
							command.getPrecepteeStaffAssignmentId(), 
							SecurityUtil.getCurrentUser(), null, false);
					return null;
				}
				catch (Exception e)
				{
					status.setRollbackOnly();
					return e;
				}
			}
		});
		
		// Success is reported only when the callback returned no exception; a validation failure
		// becomes messages and any other exception is wrapped in a ServiceException.
		if (ex != null)
		{
			if (!(ex instanceof ServiceValidationException))
			{
				throw new ServiceException(ex);
			}
			
			populateServiceValidationExceptionInfo((ServiceValidationException) ex, result);
		}
		else
		{
			addSuccess(result, "");
		}
		
		return result;
	}
	
	/**
	 * Inactivate the preceptor assignment represented by this inactivation
	 * request.
	 * 
	 * @param preceptionAssignmentId
	 * @return
	 * @throws ServiceException
	 */
	@GetMapping("/preceptionAssignment/{preceptionAssignmentId}/inactivation")
	public Map<String,Object> inactivatePreceptionAssignment(@PathVariable long preceptionAssignmentId) throws ServiceException {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				try
				{
					// The service inactivates the assignment inside the new transaction; any
					// exception rolls it back and is handled after the transaction as in the save
					// endpoint.
					preceptorAssignmentService.inactivatePreceptionAssignment(preceptionAssignmentId, SecurityUtil.getCurrentUser(), null);
					return null;
				}
				catch (Exception e)
				{
					
					status.setRollbackOnly();
					return e;
				}
			}
		});
		
		if (ex != null)
		{
			if (!(ex instanceof ServiceValidationException))
			{
				throw new ServiceException(ex);
			}
			
			populateServiceValidationExceptionInfo((ServiceValidationException) ex, result);
		}
		else
		{
			addSuccess(result, "");
		}
		
		return result;
	}
	
	/**
	 * Delete the preceptor assignments represented by this delete request.
	 * @param preceptionAssignmentId
	 * @return
	 * @throws ServiceException
	 */
	@DeleteMapping("/preceptionAssignment/{preceptionAssignmentId}")
	public Map<String,Object> deletePreceptionAssignment(@PathVariable long preceptionAssignmentId) throws ServiceException {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result))
		{
			return result;
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				try
				{
					// Deletion follows the same pattern: one service call, rollback and return on
					// any exception, then conversion or wrapping after the transaction.
					preceptorAssignmentService.deletePreceptionAssignment(preceptionAssignmentId, SecurityUtil.getCurrentUser(), null);
					return null;
				}
				catch (Exception e)
				{
					status.setRollbackOnly();
					return e;
				}
			}
		});
		
		if (ex != null)
		{
			if (!(ex instanceof ServiceValidationException))
			{
				throw new ServiceException(ex);
			}
			
			populateServiceValidationExceptionInfo((ServiceValidationException) ex, result);
		}
		else
		{
			addSuccess(result, "");
		}
		
		return result;
	}
	
	/**
	 * Gives a position whose rule set is null or empty one rule for each notification type
	 * returned by findAllSorted(true), each set to do-not-send, all team patients, no preceptor
	 * and no team; a position that already has rules is left unchanged, and nothing is saved here.
	 */
	private void setUpDefaultNotificationDistributionRules(Position position) {
		//give a position without rules a default distribution rule for every active notification type
		if (position.getNotificationDistributionRules() == null 
				|| position.getNotificationDistributionRules().size() == 0)
		{
			SortedSet<NotificationType> notificationTypes = this.notificationTypeDAO.findAllSorted(true);
			SortedSet<NotificationDistributionRule> ndRules = new TreeSet<NotificationDistributionRule>();
			
			for (NotificationType notif: notificationTypes)
			{
				NotificationDistributionRule ndRule = new NotificationDistributionRule();
				ndRule.setDoNotSend(true);
				ndRule.setForAllTeamPatients(true);
				ndRule.setIncludePreceptor(false);
				ndRule.setTeam(null);
				ndRule.setPosition(position);
				ndRule.setNotificationType(notif);
				ndRules.add(ndRule);
			}
			
			position.setNotificationDistributionRules(ndRules);
		}
	}
	
	/**
	 * Fills the given map with the lookup lists, role list, FTEE type map, patient counts and team
	 * that the position form needs; isEdit decides which role filter applies and whether counts or
	 * default notification rules are added.
	 */
	private void createPositionReferenceData(Map<String, Object> result, Team team, 
			Position position, boolean isEdit) throws ValidationException {
		
		result.put("pcmmStatuses", this.pcmmStatusDAO.findAllSorted());
		
		WebUtils.addEnumToModel(BatchActionType.class, result);
		WebUtils.addEnumToModel(CapacityCalculationType.class, result);
		
		result.put("reasonList", this.positionStatusChangeReasonDAO.findAllSorted(true));
		// The care type comes from the position's team while the role set comes from the team
		// argument; each caller in this class passes the position's own team, so both describe the
		// same team.
		CareType careType = position.getTeam().getCareType();
		// Primary care and its home-based variant both count as primary care for the role
		// filtering below.
		boolean primaryCare = careType.isPrimaryCare() || careType.isPrimaryCareHBPC();
				
		//roles
		//TODO: Make sure that order is correct and consistent
		Set<TeamRole> teamRoles = team.getCareType().getTeamRoles();
		List<TeamRole> finalRoles = new ArrayList<TeamRole>();
		
		// When editing a primary care position whose role is itself primary care, only primary
		// care roles are offered; every other edit offers all roles of the care type.
		if (isEdit)
		{
			if (primaryCare && position.getTeamRole().isPrimaryCare())
			{
				for (TeamRole tr: teamRoles)
				{
					if (tr.isPrimaryCare())
					{
						finalRoles.add(tr);
					}
				}
			}
			else
			{
				finalRoles.addAll(teamRoles);
			}
		}
		else
		{	
			// On create for a primary care team, each role whose care type link is marked teamlet
			// is removed, except the three associate provider roles, which are skipped before the
			// link is checked and so always kept. For example, a teamlet-linked role of any other
			// type is dropped, while the physician assistant associate provider role stays even if
			// its link is a teamlet.
			finalRoles.addAll(teamRoles);
			
			if (primaryCare)
			{
				Iterator<TeamRole> it = finalRoles.iterator();
				
				while (it.hasNext())
				{
					TeamRole teamRole = it.next();
					
					if (teamRole.getLookupType() == TeamRole.TeamRoleType.ASSOCIATE_PROVIDER
							|| teamRole.getLookupType() == TeamRole.TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER
							|| teamRole.getLookupType() == TeamRole.TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER)
					{
						continue;
					}
					
					CareTypeTeamRole cttr = teamRole.getCareTypeTeamRoleForCareType(careType.getLookupType());
					
					if (cttr != null && cttr.isTeamlet()) {
						it.remove();
					}
				}
			}
		}
		
		// Sorted by TeamRole's natural ordering so the list order does not depend on the iteration
		// order of the role set.
		Collections.sort(finalRoles);
		result.put("roleList", finalRoles);
		
		Map<Long, String> fteeRequiredTypeMap = new HashMap<Long, String>();
		
		// Maps each team role id to the code of its FTEE required type; if two links of the care
		// type share a team role, the later one in iteration order wins.
		for (CareTypeTeamRole cttr : team.getCareType().getCareTypeTeamRoles()) {
			fteeRequiredTypeMap.put(cttr.getTeamRole().getId(), cttr.getFteeRequiredType().getCode());
		}
		
		result.put("fteeRequiredTypeMapString", fteeRequiredTypeMap);
		
		int activeCount = 0;
		int pendingCount = 0;
		
		// Counts are computed only for a stored position; on create both stay 0. On edit they
		// count active and pending assignments as of now, with no filter.
		if (isEdit) {
			activeCount = patientAssignmentDAO.countAssignmentsForPositionAsOfDate(position.getId(), 
					ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID())), 
					LookupCriteria.is(PatientAssignmentStatusType.ACTIVE), null);
			pendingCount = patientAssignmentDAO.countAssignmentsForPositionAsOfDate(position.getId(), 
					ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID())), 
					LookupCriteria.is(PatientAssignmentStatusType.PENDING), null);
		}
		
		result.put("numberOfPatientsAssignedActive", activeCount);
		result.put("numberOfPatientsAssignedPending", pendingCount);
		
		// Only on create are the rules sent as plain maps holding the notification type's name,
		// id, description and code, its category code and name, and the three flags, so the form
		// can show the defaults.
		if (!isEdit)
		{
			List<Map<String, Object>> notificatioDistributionRulesLis = 
					new ArrayList<Map<String, Object>>(position.getNotificationDistributionRules().size());
			
			for (NotificationDistributionRule ndr: position.getNotificationDistributionRules())
			{
				Map<String, Object> ndrMap = new HashMap<String, Object>();
				ndrMap.put("notificationTypeName", ndr.getNotificationType().getName());
				ndrMap.put("notificationTypeId", ndr.getNotificationType().getId());
				ndrMap.put("notificationTypeDescription", ndr.getNotificationType().getDescription());
				ndrMap.put("notificationTypeCode", ndr.getNotificationType().getCode());
				ndrMap.put("doNotSend", ndr.isDoNotSend());
				ndrMap.put("forAllTeamPatients", ndr.isForAllTeamPatients());
				ndrMap.put("includePreceptor", ndr.isIncludePreceptor());
				ndrMap.put("notificationCategoryCode", ndr.getNotificationType().getNotificationCategory().getCode());
				ndrMap.put("notificationCategoryName", ndr.getNotificationType().getNotificationCategory().getName());
				
				notificatioDistributionRulesLis.add(ndrMap);
			}
			
			result.put("defaultNotificationRules", notificatioDistributionRulesLis);
		}

		result.put("team", team);
	}

	/**
	 * Chooses between two lists of rows: assignments held by the position itself, or the patient
	 * assignments of its whole team, and converts either into the same form type.
	 */
	private List<TeamAndPositionProfilePatientAssignmentForm> generateSearchResultsForPosition(long assignTeamId, long assignPositionId,
			boolean onlyActive, Integer offset, Integer limit, String filter, Integer sortColIndex, String sortDir) {
		List<TeamAndPositionProfilePatientAssignmentForm> results = new ArrayList<TeamAndPositionProfilePatientAssignmentForm>();
		
		Position position = positionDAO.findByPrimaryKey(assignPositionId);
		Team team = position.getTeam();

		boolean priCareTeam = team.getCareType().isPrimaryCare();
		
		// On a primary care team, a role with any preceptee or preceptor rule lists the position's
		// own assignments, and any other role lists the team's assignments; every non-primary-care
		// position lists its own.
		if (priCareTeam) {
			boolean teamRoleCanBePreceptee = !position.getTeamRole().getPrecepteeRules().isEmpty();
			boolean teamRoleCanBePreceptor = !position.getTeamRole().getPreceptorRules().isEmpty();
			
			if (teamRoleCanBePreceptee || teamRoleCanBePreceptor) {
				LinkedHashMap<Patient, PatientPositionAssignment> patientAssignments = getPatientPositionAssignmentsForPosition(assignTeamId, assignPositionId, 
						onlyActive, offset, limit, filter, sortColIndex, sortDir);
				results = convertPatientPositionAssignmentsToForms(patientAssignments);
			} else {
				List<PatientAssignment> patientAssignments = getPatientAssignmentsForTeam(assignTeamId, onlyActive, 
					offset, limit, filter, sortColIndex, sortDir);
				results = convertPatientAssignmentsToForms(team, patientAssignments);
			}
		} else {
			LinkedHashMap<Patient, PatientPositionAssignment> patientAssignments = getPatientPositionAssignmentsForPosition(assignTeamId, assignPositionId, 
					onlyActive, offset, limit, filter, sortColIndex, sortDir);
			results = convertPatientPositionAssignmentsToForms(patientAssignments);
		}
		
		
		return results;
	}
	
	private LinkedHashMap<Patient, PatientPositionAssignment> getPatientPositionAssignmentsForPosition(long assignTeamId, long assignPositionId, 
			boolean activeStatus, Integer offset, Integer limit, String filter, Integer sortColIndex, String sortDir) {
		
		// Name sort expression: last name, a comma, first name, a space and middle name, with each
		// null part replaced by an empty string so partial names still sort.
		String patientSort = "CONCAT(ISNULL(p.lastName,''), ',', ISNULL(p.firstName,''), ' ', ISNULL(p.middleName,''))";
		String sort = null;
		
		// Column 1 sorts by name, 3 by status, 4 by start date, 5 by auto-inactivation date when
		// listing active rows or end date otherwise, and 6 or 7 by last encounter date; any other
		// index, or none, leaves the order unset.
		if (sortColIndex != null) {
			if (sortColIndex == 1) {
				sort = patientSort;
			} else if (sortColIndex == 3) {
				sort = "pa.assignmentStatus.name";
			} else if (sortColIndex == 4) {
				sort = "pt.startDate";
			} else if (sortColIndex == 5) {
				sort = activeStatus ? "pa.autoInactivationDate" : "pt.endDate";
			} else if (sortColIndex == 6 || sortColIndex == 7) {
				sort = "pa.lastEncounterDate";
			}
		}
		
		// The direction is appended only when it is asc or desc after trimming, in any case; any
		// other value leaves the sort without a direction.
		if (sortDir != null && sort != null) {
			if (("asc".equalsIgnoreCase(sortDir.trim()) || "desc".equalsIgnoreCase(sortDir.trim()))) {
				sort = sort + " " + sortDir;
			}			
		}
		
		// Columns 3 to 6 add the name as an ascending tie-break. For example, column 4 with desc
		// gives the start date descending, then the name ascending; column 7 sorts by the same
		// date as 6 but without the tie-break.
		if (Arrays.asList(3, 4, 5, 6).contains(sortColIndex)) {
			sort = sort + (sort == null ? "" : ", ") + patientSort + " asc";
		}
		
		// Offset and limit page the query, and the patient assignment association is passed along
		// for the query to use.
		QueryCustomization queryCustomization = new QueryCustomization(offset, limit, PatientPositionAssignmentAssociationFieldType.PATIENT_ASSIGNMENT);

		queryCustomization.setOrderBy(sort);
		
		List<PatientPositionAssignment> patientAssignments = patientPositionAssignmentDAO.findByCriteria(null, 
				Arrays.asList(assignPositionId), null, null, activeStatus, ZonedDateTime.now(), filter, queryCustomization);
		
		// A LinkedHashMap keeps the query's order; a second row for the same patient replaces the
		// stored value but keeps the patient's first position.
		LinkedHashMap<Patient, PatientPositionAssignment> results = new LinkedHashMap<Patient, PatientPositionAssignment>();
		
		for (PatientPositionAssignment ppa : patientAssignments) {
			results.put(ppa.getPatientAssignment().getPatient(), ppa);
		}

		return results;
	}
	
	private List<TeamAndPositionProfilePatientAssignmentForm> convertPatientPositionAssignmentsToForms(
			LinkedHashMap<Patient, PatientPositionAssignment> patientAssignments) {
		ZonedDateTime now = ZonedDateTime.now();
		List<TeamAndPositionProfilePatientAssignmentForm> results = new ArrayList<TeamAndPositionProfilePatientAssignmentForm>();
		boolean isEHRStation = isEHRStation();
		
		for (PatientPositionAssignment ppa : patientAssignments.values()) {
			// Direct care providers are looked up as of now for an assignment active now,
			// otherwise as of one minute before its end date, the last moment it was still in
			// effect.
			ZonedDateTime dcpEffectiveAsOf = ppa.isActiveAsOfDate(now) ? now : ppa.getEndDate().minusMinutes(1);
			boolean cernerInactive = false;
			
			// The inactive flag is set only when the current station is an EHR station and the
			// patient's record for the assignment's station has a null getDfnOriginal(); with no
			// such record it stays false.
			VistaPatient vp = ppa.getPatientAssignment().getPatient().getVistaPatientForStationNumber(ppa.getSta3n());
			
			if (vp != null) {
				cernerInactive = isEHRStation && vp.getDfnOriginal() == null;
			}
			
			List<StaffAssignment> directCareProviderAssignments = getDirectCareProviderAssignmentsForPatientPositionAssignmentAsOf(dcpEffectiveAsOf, ppa);
			getCISSUserCached().getTimeZone();
			TeamAndPositionProfilePatientAssignmentForm f = new TeamAndPositionProfilePatientAssignmentForm("MM/dd/yyyy HH:mm", 
					TimeZone.getDefault().toZoneId(), ppa.getPatientAssignment(), ppa, directCareProviderAssignments, 
					cernerInactive);
			
			results.add(f);
		}
		
		return results;
	}
	
	private List<StaffAssignment> getDirectCareProviderAssignmentsForPatientPositionAssignmentAsOf(
			ZonedDateTime effectiveDate, PatientPositionAssignment ppa) {
		
		List<StaffAssignment> dcps = new ArrayList<StaffAssignment>();
		Team team = ppa.getPatientAssignment().getTeam();
		Position position = ppa.getPosition();
		TeamRole teamRole = position.getTeamRole();
		// The link between the team's care type and the position's team role decides whether the
		// position is a direct care provider.
		List<CareTypeTeamRole> careTypeTeamRoles = careTypeTeamRoleDAO.findByCriteria(team.getCareType().getCode(), teamRole.getCode());
		
		// With no link the warning is logged and no provider is returned, so the row is still
		// shown without one.
		if (careTypeTeamRoles.isEmpty())
		{
			log.warn("Missing {} with care type {} and team role {}", CareTypeTeamRole.class.getSimpleName(), team.getCareType(), teamRole);
			return dcps;
		}
		
		CareTypeTeamRole careTypeTeamRole = careTypeTeamRoles.get(0);
		
		// Only a direct care provider link yields the position's staff assignment at the given
		// date, so the list holds at most one entry.
		if (careTypeTeamRole.isDirectCareProvider())
		{
			StaffAssignment staffAssignment = position.getStaffAssignmentAsOfDate(effectiveDate);
			
			if (staffAssignment != null)
			{
				dcps.add(staffAssignment);
			}
		}
		
		return dcps;
	}
	
	private List<PatientAssignment> getPatientAssignmentsForTeam(Long assignTeamId, Boolean onlyActive, 
			Integer offset, Integer limit, String filter, Integer sortColIndex, String sortDir) {
		
		DateCriteria dateCriteria = null;

		// A null onlyActive leaves the date criteria null; true selects assignments active as of
		// now and false those inactive as of now.
		if(onlyActive != null)
		{
			dateCriteria = onlyActive ? DateCriteria.activeAsOfDate(ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID()))) : 
				DateCriteria.inactiveAsOfDate(ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID())));
		}
		
		// Same column scheme as the position-level query, with team assignment fields under the pt
		// alias.
		String patientSort = "CONCAT(ISNULL(p.lastName,''), ',', ISNULL(p.firstName,''), ' ', ISNULL(p.middleName,''))";
		String sort = null;
		
		if (sortColIndex != null) {
			if (sortColIndex == 1) {
				sort = patientSort;
			} else if (sortColIndex == 3) {
				sort = "pt.assignmentStatus.name";
			} else if (sortColIndex == 4) {
				sort = "pt.startDate";
			} else if (sortColIndex == 5) {
				sort = onlyActive ? "pt.autoInactivationDate" : "pt.endDate";
			} else if (sortColIndex == 6 || sortColIndex == 7) {
				sort = "pt.lastEncounterDate";
			}
		}
		
		if (sortDir != null && sort != null
				&& ("asc".equalsIgnoreCase(sortDir.trim()) || "desc".equalsIgnoreCase(sortDir.trim()))) {
			sort = sort + " " + sortDir;
		}
		
		if (Arrays.asList(3, 4, 5, 6).contains(sortColIndex)) {
			sort = sort + (sort == null ? "" : ", ") + patientSort + " asc";
		}

		// Positions associated with each assignment are requested, and the patient association is
		// registered under alias p, the alias the name sort expression uses.
		QueryCustomization queryCustomization = new QueryCustomization(offset, limit, 
				PatientAssignmentAssociationFieldType.ASSOCIATED_POSITIONS).prefetchField(PatientAssignmentAssociationFieldType.PATIENT, "p");
		
		queryCustomization.setOrderBy(sort);
		
		List<PatientAssignment> patientAssignments = patientAssignmentDAO.findAssignmentsForCriteria(dateCriteria, assignTeamId, null,
				null, filter, null, null, null, null, null, queryCustomization);

		return patientAssignments;
	}
	
	private List<TeamAndPositionProfilePatientAssignmentForm> convertPatientAssignmentsToForms(Team team, 
			 List<PatientAssignment> patientAssignments) {
		ZonedDateTime now = ZonedDateTime.now();
		boolean isEHRStation = isEHRStation();
		List<TeamAndPositionProfilePatientAssignmentForm> results = new ArrayList<TeamAndPositionProfilePatientAssignmentForm>(patientAssignments.size());
		
		for (PatientAssignment pa: patientAssignments)
		{
			boolean cernerInactive = false;
			
			VistaPatient vp = pa.getPatient().getVistaPatientForStationNumber(pa.getSta3n());
			
			if (vp != null) {
				cernerInactive = isEHRStation && vp.getDfnOriginal() == null;
			}
	
			final PatientAssignmentStatus assignmentStatus = pa.getAssignmentStatus();
			
			List<StaffAssignment> directCareProviderAssignments = null;
			
			// Only active or pending assignments get direct care providers; every other status
			// gets an empty list.
			if (assignmentStatus.isActive() || assignmentStatus.isPending()) {	
					// An assignment that has already ended is checked one minute before its end,
					// and one not yet started one minute after its start, so the lookup falls
					// inside the assignment; otherwise the current time is used.
					ZonedDateTime dcpAsOfDate = now;
					//If the patient assignment has already ended, look one minute before its end date; if it is
					//still pending, look one minute after its start date, so a direct care provider is found.
					
					if (pa.getEndDate() != null && pa.getEndDate().isBefore(now)) {
						dcpAsOfDate = pa.getEndDate().minusMinutes(1);
					} else if (pa.getStartDate() != null && pa.getStartDate().isAfter(now)) {
						dcpAsOfDate = pa.getStartDate().plusMinutes(1);
					}
					
				directCareProviderAssignments = getDirectCareProviderAssignments(dcpAsOfDate, pa.getAssociatedPositions());
			} else {
				directCareProviderAssignments = new ArrayList<StaffAssignment>();
			}
			
			getCISSUserCached().getTimeZone();
			TeamAndPositionProfilePatientAssignmentForm f = new TeamAndPositionProfilePatientAssignmentForm(
					"MM/dd/yyyy HH:mm", TimeZone.getDefault().toZoneId(), pa, null, directCareProviderAssignments, cernerInactive);
			
			results.add(f);
		}
		
		return results;
	}
	
	/**
	 * Returns the team's positions whose team role matches a preceptor pair allowed for the given
	 * preceptee staff role and team role, whose current staff role matches that pair's staff role,
	 * and which have a current staff assignment.
	 */
	private List<Position> getValidPreceptorPositions(long staffRoleId, long teamRoleId, long teamId) {
		Collection<TeamRoleStaffRolePair> preceptorTeamRoleStaffRoleList = this.rolePreceptorRuleDAO.findPreceptorsByPreceptee(staffRoleId, teamRoleId);
		Team team = this.teamDAO.findByPrimaryKey(teamId);
		List<Position> teamPositions = team.getPositions();
		
		List<Position> validPreceptorPositions = new ArrayList<Position>();
		
		for (Position teamPosition: teamPositions)
		{
			for (TeamRoleStaffRolePair preceptorTeamRoleStaffRole: preceptorTeamRoleStaffRoleList)
			{
				if (preceptorTeamRoleStaffRole.getTeamRole().getId().equals(teamPosition.getTeamRole().getId()))
				{
					StaffRole staffRole = teamPosition.getCurrentStaffRole();
					
					if (staffRole != null 
							&& Objects.equals(staffRole.getId(), preceptorTeamRoleStaffRole.getStaffRole().getId())
							&& teamPosition.getCurrentStaffAssignment() != null)
					{
						validPreceptorPositions.add(teamPosition);
					}
				}
			}
		}
		
		return validPreceptorPositions;
	}
	
	/**
	 * Walks every staff assignment on every position of the team and keeps those whose position's
	 * team role and own staff role match a preceptor pair allowed for the preceptee's roles and
	 * whose interval satisfies intervalIsEnclosedBy, called with the staff assignment's dates
	 * first and the requested range second.
	 */
	private List<StaffAssignment> getValidEnclosingPreceptorStaffAssignments(long staffRoleId, long teamRoleId, 
			long teamId, ZonedDateTime startDate, ZonedDateTime endDate) {
		List<StaffAssignment> result = new ArrayList<StaffAssignment>();
		Collection<TeamRoleStaffRolePair> preceptorTeamRoleStaffRoleList = this.rolePreceptorRuleDAO.findPreceptorsByPreceptee(staffRoleId, teamRoleId);
		Team team = this.teamDAO.findByPrimaryKey(teamId);
		List<Position> teamPositions = team.getPositions();
		
		for (Position teamPosition: teamPositions)
		{
			for (StaffAssignment staffAssignment: teamPosition.getStaffTimeline())
			{
				for (TeamRoleStaffRolePair preceptorTeamRoleStaffRole: preceptorTeamRoleStaffRoleList)
				{
					StaffRole staffRole = staffAssignment.getStaffRole();
					
					if (staffRole != null 
							&& teamPosition.getTeamRole().getId().equals(preceptorTeamRoleStaffRole.getTeamRole().getId())
							&& staffRole.getId().equals(preceptorTeamRoleStaffRole.getStaffRole().getId())
							&& TimelineUtil.intervalIsEnclosedBy(staffAssignment.getStartDate(), staffAssignment.getEndDate(), startDate, endDate))
					{
						result.add(staffAssignment);
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Picks the permission to check from the care type code: primary care and its home-based
	 * variant need Update PC Team, mental health treatment needs Update MH Team, non-VA care needs
	 * Update NVA Care Teams, and every other code falls through to Update Specialty Team.
	 */
	private void checkTeamUpdateAuthority(CareType careType)  {
    	if (CareTypeValue.PRIMARY_CARE.getCode().equals(careType.getCode())
    			|| CareTypeValue.PRIMARY_CARE_HBPC.getCode().equals(careType.getCode()) ) {
    		checkAccessRoleOrPermission("Update PC Team");
    	} else if (CareTypeValue.MENTAL_HEALTH_TREATMENT.getCode().equals(careType.getCode())) {
    		checkAccessRoleOrPermission("Update MH Team");
    	}  else if (CareTypeValue.NON_VA_CARE.getCode().equals(careType.getCode())) {
    		checkAccessRoleOrPermission("Update NVA Care Teams");
    	} else {
    		checkAccessRoleOrPermission("Update Specialty Team");
    	}    	
    }
}
