/*
 * Creates, updates and deletes FTEE timeline events on a staff assignment, then revalidates and
 * flags the affected teams. Save and update load the target, check the FTEE range, persist the
 * event and its assignment, and check FTEE against the care type's required or forbidden rule.
 * They then queue a CPRS header sync, run the post-persist validators built by
 * getValidationRequest, and flag and save the team. Delete follows the same path without the FTEE
 * checks. Save and update also flag the staff member's other teams that have a recorded validation
 * error.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.service.StaffAssignmentTimelineEventService;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.SecurityUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.SortedSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class StaffAssignmentTimelineEventServiceImpl extends AbstractPCMMServiceImpl
	       	implements StaffAssignmentTimelineEventService {

	/**
	 * Used to flag the changed staff assignment for a CPRS header sync at the team's sta3n.
	 */
	@Autowired
	private VistaPatientService vistaPatientService;

	 /**
	 * Checks to make sure a FTEE is valid for the given timeline event
	 *
	 * @param evt the timeline event to check
	 * @throws ServiceValidationException if the FTEE is not valid
	 */
	 public static void checkFtee(StaffAssignmentTimelineEvent evt) throws ServiceValidationException{
		 Position position = evt.getAssignment().getPosition();
		 // Only care type roles whose team role code matches the position's role are checked.
		 // REQUIRED throws on a null FTEE and FORBIDDEN throws on a non-null one. Any other code,
		 // or no matching role at all, passes without error.
		 for(CareTypeTeamRole cttr: position.getTeam().getCareType().getCareTypeTeamRoles()) {
			 if(cttr.getTeamRole().getCode().equals(position.getTeamRole().getCode())) {
				 if(FteeRequiredType.FteeRequiredTypes.REQUIRED.getCode().equals(cttr.getFteeRequiredType().getCode())) {
					 if (evt.getFtee() == null)
						 throw new ServiceValidationException("validation.actual.ftee.required", position.getTeam().getCareType().getName(), position.getRoleAndDescription());
				 } else if (FteeRequiredType.FteeRequiredTypes.FORBIDDEN.getCode().equals(cttr.getFteeRequiredType().getCode())) {
					 if (evt.getFtee() != null)
						 throw new ServiceValidationException("validation.actual.ftee.forbidden", position.getTeam().getCareType().getName(), position.getRoleAndDescription());
				 }
			 }
		 }
	 }

	/**
	 * Returns a ValidationRequest for the default set of StaffAssignment/StaffAssignmentTimelineEvent
	 * validations that need to be done via ValidationService, after the StaffAssignment data has been persisted.
	 *
	 * @param sa the StaffAssignment to pass to the ValidationRequest
	 * @param actionType the UserActionType to set on the request.
	 * @return the ValidationRequest
	 */
	private ValidationRequest getValidationRequest(StaffAssignment sa, UserActionType actionType) {
		// Staff-wide validators are keyed by staff id, assignment validators by assignment id and
		// one by position id. The two team-scoped validators get their team from the id passed to
		// validationService.execute.
		final long id = sa.getId();
		final long staffId = sa.getStaff().getId();
		ValidationRequest vr = new ValidationRequest(actionType);
		vr.add(ValidatorType.STAFF_FTEE_IN_BOUNDS, ValidationScopeType.STAFF, staffId);
		vr.add(ValidatorType.STAFF_ASSNS_WITHIN_TEAM_DO_NOT_OVERLAP, ValidationScopeType.STAFF, staffId);
		vr.add(ValidatorType.STAFF_ASSIGNMENT_OVERLAP_TO_POSITION, ValidationScopeType.STAFF, staffId);
		vr.add(ValidatorType.STAFF_ASSNS_ACTIVE_OVER_POSITION_ACTIVE_RANGES, ValidationScopeType.STAFF_ASSIGNMENT, id);
		vr.add(ValidatorType.STAFF_ASSN_TIMELINE_WITHIN_STAFF_ASSN_DATE_RANGE, ValidationScopeType.STAFF_ASSIGNMENT, id);
		vr.add(ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP, ValidationScopeType.STAFF_ASSIGNMENT, id);
		vr.add(ValidatorType.PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES, ValidationScopeType.POSITION, sa.getPosition().getId());
		vr.addWithTeamScope(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES);
		vr.addWithTeamScope(ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES);
		return vr;
	}

	/**
	    * Save a StaffAssignmentTimelineEvent and associates it with the given Position and effectiveDate
	    *
	    * @return the persisted StaffAssignmentTimelineEvent
	    */
	    @Override
	    @PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams', "
	    	    + "'Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams')")
	    public StaffAssignmentTimelineEvent saveStaffAssignmentTimelineEvent(long positionId, ZonedDateTime effectiveDate, BigDecimal ftee, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
			// Throws if no position has this id. The assignment is then chosen by the date: the
			// one active on effectiveDate.
			Position position = positionDAO.findRequiredByPrimaryKey(positionId);
			StaffAssignment staffAssignment = position.getStaffAssignmentAsOfDate(effectiveDate);
			// A null assignment means the position had nobody assigned on effectiveDate, so there
			// is nothing to attach the event to.
			if (staffAssignment == null) {
				throw new ServiceValidationException("effectiveDate", "position.staffassignment.errors.invalidEffectiveDateForTimelineEventAddition", new Serializable[]{position.getRoleAndDescription(), effectiveDate});
			}
			// Runs before anything is persisted, so an out-of-range FTEE leaves the database
			// unchanged.
			ensureFTEEInRange(vistaStationDataDAO, currentUser, staffAssignment, ftee);
			StaffAssignmentTimelineEvent event = new StaffAssignmentTimelineEvent();
			event.setAssignment(staffAssignment);
			event.setEffectiveDate(effectiveDate);
			event.setFtee(ftee);
			// The event is saved before validation so it has an id, which the
			// unique-effective-date validator at the scope below needs.
			event = staffAssignmentTimelineEventDAO.saveOrUpdate(event);
			checkFtee(event);
			staffAssignment.getTimeline().add(event);
			staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);
			// This call is not guarded by the care-type and assignment CPRS checks that update and
			// delete apply.
			vistaPatientService.flagForCPRSHeaderSyncByCriteria(null, staffAssignment.getId(), null, null, null, staffAssignment.getTeam().getSta3n());
			final Team team = staffAssignment.getTeam();
			ValidationRequest request = getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_TIMELINE_CREATE);
			request.add(ValidatorType.STAFF_ASSN_TIMELINE_EVENTS_HAVE_UNIQUE_EFFECTIVE_DATES, ValidationScopeType.STAFF_ASSIGNMENT_TIMELINE_EVENT, event.getId());
			// Throws the first validation error found, so the team is flagged and saved only when
			// every validator passes.
			validationService.execute(request, team.getId(), currentUser).throwFirstErrorIfPresent();
		   	team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
			teamDAO.saveOrUpdate(team);
			markOtherAffectedTeamsForStaffAssignmentChange(event, vistaAuthToken);
			return event;
		}

	/**
	 * Looks up every assignment the staff member holds on the event's effective date. It skips
	 * assignments on the event's own team, which callers have already flagged. Other teams are
	 * flagged only if they already carry a last validation error string, so that it gets
	 * re-evaluated.
	 */
	private void markOtherAffectedTeamsForStaffAssignmentChange(StaffAssignmentTimelineEvent event, Serializable vistaAuthToken) {
		long staffId = event.getAssignment().getStaff().getId();
		ZonedDateTime effectiveDateOfTimelineEvent = event.getEffectiveDate();
		//find the staff member's assignments as of the event's effective date
		SortedSet<StaffAssignment> staffAssignmentsForStaffAsOfEffectiveDate = staffAssignmentDAO.getAssignmentsForStaffAndEffectiveDate(staffId, effectiveDateOfTimelineEvent);
		// A null result from the DAO is treated as no other assignments.
		if (staffAssignmentsForStaffAsOfEffectiveDate != null) {
			Team team = event.getAssignment().getTeam();
			for (StaffAssignment candidateStaffAssignment: staffAssignmentsForStaffAsOfEffectiveDate){
				// Team ids are compared with equals, so boxed ids from different loads still
				// match.
				if (candidateStaffAssignment.getTeam().getId().equals(team.getId())) {
					continue;
				}
				if (candidateStaffAssignment.getTeam().getLastValidationErrorStr() != null) {
					candidateStaffAssignment.getTeam().flagForValidationAndVistaUpdate(true, vistaAuthToken);
				}
		     }
		}
	}

	/**
	    * Update a StaffAssignmentTimelineEvent with the given effectiveDate and FTEE
	    *
	    * @return the updated StaffAssignmentTimelineEvent
	    */
	   @Override
	   @PreAuthorize("hasAnyAuthority('Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams', "
	   		+ "'Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	   public StaffAssignmentTimelineEvent updateStaffAssignmentTimelineEvent(long staffAssignmentTimelineEventId, ZonedDateTime effectiveDate, BigDecimal ftee, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
    	   StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventDAO.findRequiredByPrimaryKey(staffAssignmentTimelineEventId);
    	   StaffAssignment staffAssignment = event.getAssignment();
    	   // The range check uses the assignment's start date, not the new effective date, to
    	   // decide whether the station's transition rule applies.
    	   ensureFTEEInRange(vistaStationDataDAO, currentUser, staffAssignment, ftee);
    	   event.setFtee(ftee);
    	   // The loaded event is already in this timeline, so a size of one means it is the only
    	   // event. If the assignment also has a start date, the event is pinned to that start
    	   // date and the effectiveDate argument is ignored. Example: a single-event timeline
    	   // whose assignment starts on day X stays at X whatever date is passed.
    	   if (staffAssignment.getTimeline().size() ==1 && staffAssignment.getStartDate() != null) {
    		   event.setEffectiveDate(staffAssignment.getStartDate());
    	   } else {
    		   event.setEffectiveDate(effectiveDate);
    	   }
		   event = staffAssignmentTimelineEventDAO.saveOrUpdate(event);
		   checkFtee(event);
		   staffAssignment.getTimeline().add(event);
		   staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);
		   // The CPRS sync is queued only when both the team's care type and the assignment are
		   // reflected in the CPRS header.
		   if(staffAssignment.getTeam().getCareType().isReflectedInCPRSHeader() && staffAssignment.isReflectedInCprsHeader()){
		   		vistaPatientService.flagForCPRSHeaderSyncByCriteria(null, staffAssignment.getId(), null, null, null, staffAssignment.getTeam().getSta3n());
		   }
		   final Team team = staffAssignment.getTeam();
		   ValidationRequest request = getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_TIMELINE_UPDATE);
		   request.add(ValidatorType.STAFF_ASSN_TIMELINE_EVENTS_HAVE_UNIQUE_EFFECTIVE_DATES, ValidationScopeType.STAFF_ASSIGNMENT_TIMELINE_EVENT, event.getId());
		   validationService.execute(request, team.getId(), currentUser).throwFirstErrorIfPresent();
		   team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
		   teamDAO.saveOrUpdate(team);
		   markOtherAffectedTeamsForStaffAssignmentChange(event, vistaAuthToken);
 		   return event;
	   }

	   /**
	    * Delete a StaffAssignmentTimelineEvent
	    * @param staffAssignmentTimelineEventId the timeline event Id
	    * @throws ServiceValidationException thrown if the delete violates data entry rules
	    */
	    @Override
		@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams', "
			    	    + "'Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams')")
		public void deleteTimelineEvent(long staffAssignmentTimelineEventId, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
	    	// The event is loaded before its row is deleted so that its assignment and team can
	    	// still be reached afterwards.
	    	StaffAssignmentTimelineEvent staffAssignmentTimelineEvent = staffAssignmentTimelineEventDAO.findRequiredByPrimaryKey(staffAssignmentTimelineEventId);
	    	staffAssignmentTimelineEventDAO.delete(staffAssignmentTimelineEventId);
	    	StaffAssignment staffAssignment = staffAssignmentTimelineEvent.getAssignment();
	    	// Removes the deleted event from the in-memory timeline so the assignment saved next
	    	// matches the database.
	    	staffAssignment.getTimeline().remove(staffAssignmentTimelineEvent);
	    	staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);
	    	if(staffAssignment.getTeam().getCareType().isReflectedInCPRSHeader() && staffAssignment.isReflectedInCprsHeader()){
	    		vistaPatientService.flagForCPRSHeaderSyncByCriteria(null, staffAssignment.getId(), null, null, null, staffAssignment.getTeam().getSta3n());
	    	}
		    final Team team = staffAssignmentTimelineEvent.getAssignment().getTeam();
		   	// No unique-effective-date validator is added here, since the deleted event has no id
		   	// left to scope it to.
		   	validationService.execute(getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_TIMELINE_DELETE), team.getId(), currentUser).throwFirstErrorIfPresent();
		   	team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
			teamDAO.saveOrUpdate(team);
	    }

	    /**
		 * Ensures that ftee provided is within  the range accepted
		 *
		 * @param staffAssignment to be validated
		 * @throws ServiceValidationException if invalid
		 */
		public static void ensureFTEEInRange(VistaStationDataDAO vistaStationDataDAO, UserPrincipal<?> currentUser, StaffAssignment staffAssignment, BigDecimal ftee) throws ServiceValidationException {
			// Users with the Data Cleanup permission skip the check entirely. For everyone else,
			// the station's data is looked up by the assignment's institution station number.
			String stationNumber = staffAssignment.getTeam().getInstitution().getStationNumber();
			ZonedDateTime assignmentDate = staffAssignment.getStartDate();
			boolean userHasDataCleanupPermission = SecurityUtil.hasPermission("Data Cleanup");
			if (!userHasDataCleanupPermission) {
				final VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
				// The range is enforced in three cases: the station has no transition date, the
				// assignment has no start date, or the assignment starts on or after the
				// transition date. Only assignments that start before the transition date are
				// exempt.
				if ((vsd.getTransitionDate() == null || assignmentDate == null || !assignmentDate.isBefore(vsd.getTransitionDate()))) {
					// A null FTEE passes; otherwise the value must lie between 0.01 and 1
					// inclusive. Examples: 0 and 0.005 fail, 0.01 and 1.00 pass, and 1.5 fails.
					if (ftee != null && (ftee.compareTo(new BigDecimal("0.01")) < 0 || ftee.compareTo(BigDecimal.ONE) > 0)) {
						// we don't need to provide arguments here
						throw new ServiceValidationException("ftee", "position.staffassignment.errors.ftee", null);
					}
				}
			}
		}

		@Override
		public int updateIEN(long staffAssignmentTimelineEventId, String ien) {
			// Delegates to the DAO and returns its int result unchanged, with no validation or
			// team flagging.
			return staffAssignmentTimelineEventDAO.updateIEN(staffAssignmentTimelineEventId, ien);
		}
}
