/*
 * Spring service that creates, updates, relinks and deletes team positions, with each public
 * mutator guarded by team create or update authorities. Work goes through DAOs and
 * validationService inherited from the base class. Delete, update and create each end by calling
 * flagForValidationAndVistaUpdate on the owning team and saving it. Creation also builds the
 * position's status timeline: the requested event, an opposite event effective now when the
 * requested date is in the future, and events that mirror later team timeline events. Update and
 * create run the same position validator set and throw its first error.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.PreceptorAssignmentService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

/**
 * This is the position service implementation class.
 *
 */

@Service
public class PositionServiceImpl extends AbstractPCMMServiceImpl implements PositionService {

    /**
     * Used to create status timeline events when a position is created and when team timeline
     * events are mirrored onto it.
     */
    @Autowired
    protected PositionStatusTimelineEventService positionStatusTimelineService;
    
    @Autowired
    protected PreceptorAssignmentService preceptorAssignmentService;

	@Override
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
    public void delete(long positionId, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
		// The team is captured now because the position row is removed before the team is saved at
		// the end.
		Position position = positionDAO.findRequiredByPrimaryKey(positionId);
		Team team = position.getTeam();

		SortedSet<PositionStatusTimelineEvent> timeLineEvents =
       		positionStatusTimelineEventDAO.findByPosition(positionId);
		
		// Timeline events are removed one at a time by id.
		for (PositionStatusTimelineEvent event : timeLineEvents) {
			Long eventId = event.getId();
			positionStatusTimelineEventDAO.delete(eventId);
		}
		
		// Only the position-id list argument is set, so this fetches the preceptor assignments
		// tied to this position.
		List<PreceptorAssignment> preceptorAssignments =
				preceptorAssignmentDAO.findByCriteria(null, null, null, null, null, Arrays.asList(positionId), null);
		for (PreceptorAssignment pa : preceptorAssignments) {
			preceptorAssignmentDAO.delete(pa.getId());
		}

		// Job execution result items that refer to this position are bulk-updated for the current
		// user before the position row goes away.
		jobExecutionResultItemDAO.bulkUpdateForPositionDeletion(positionId, currentUser);
		
		// The position id is passed as the only criterion, in the second argument.
		List<PatientPositionAssignment> list = patientPositionAssignmentDAO.findByCriteria
			(null, 
			 Arrays.asList(positionId), 
			 null,
			 null,
			 null,
			 null,
			 null
			 );
		// Any returned patient assignment blocks the delete, and the message names the position by
		// its role and description.
		if( !list.isEmpty() ) {    		
    		throw new ServiceValidationException
    			("position.errors.delete.patientsExist", position.getRoleAndDescription());
    	}

		// After the position row is gone, the team is flagged with the VistA token and saved.
		positionDAO.delete(positionId);
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
		team = teamDAO.saveOrUpdate(team);
	}	

	@Override
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public Position updatePosition(Position position, UserPrincipal<?> currentUser, Serializable vistaAuthToken) 
		throws ServiceValidationException {
		//get the current teamrole from the database
		Position existingDBPosition = positionDAO.findRequiredByPrimaryKey(position.getId());
		// The role has to be read before the save below, because afterwards the stored position
		// carries the new role and the change could not be detected.
		TeamRole existingTeamRole = existingDBPosition.getTeamRole();
		
		//save the position
		position = positionDAO.saveOrUpdate(position);
		//if the team role is updated for the position, move the staff assignment to the new team role
		//all active staff assignments associated with the position should be moved
		if( !position.getTeamRole().equals(existingTeamRole) ) {
			// Only staff assignments active on or after now are fetched, so an assignment that
			// ended yesterday keeps its old role while current and future ones follow the
			// position.
			List<StaffAssignment> list = staffAssignmentDAO.findByCriteria(
					null, 
	    			null, 
	    			null,
	    			DateCriteria.activeOnOrAfterDate(ZonedDateTime.now()), 
	    			null, 
	    			position.getId()
	    			);
			for (StaffAssignment l : list) {
				l.setTeamRole(position.getTeamRole());
				l = staffAssignmentDAO.saveOrUpdate(l);
			}	    	
		}
		// The FTEE rule is checked against the saved position, so it uses the team and care type
		// reachable from it.
		checkFtee(position);
		
		Team team = position.getTeam();
		long id = position.getId();
        UserActionType userActionType = UserActionType.POSITION_UPDATE;
        // Validators run with the team id as context, and the first error found is raised as an
        // exception.
        validationService.execute(getValidatorRequest(id, userActionType), team.getId(), currentUser)
        	.throwFirstErrorIfPresent();
		
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);   		
		team = teamDAO.saveOrUpdate(team);
		
		return position;
	}

	/**
	 * All six validators are scoped to the same position id and share the given action type, so
	 * create and update check the same rules.
	 */
	private ValidationRequest getValidatorRequest(long id,
		UserActionType userActionType) {
		return new ValidationRequest(userActionType)
            .add(ValidatorType.POS_ACTIVE_RANGES_WITHIN_TEAM_ACTIVE_RANGES, ValidationScopeType.POSITION, id)
            .add(ValidatorType.POS_NO_DUAL_PCP_ON_PRIMARY_CARE_TEAM, ValidationScopeType.POSITION, id)
            .add(ValidatorType.POS_CONFLICTS_WITH_OTHER_LEAD_POS, ValidationScopeType.POSITION, id)
            .add(ValidatorType.POS_CONFLICTS_WITH_OTHER_PRIMARY_CONTACT_POS, ValidationScopeType.POSITION, id)
            .add(ValidatorType.POS_CONFLICTS_WITH_OTHER_SECONDARY_CONTACT_POS, ValidationScopeType.POSITION, id)
            .add(ValidatorType.POS_ROLE_ALLOWS_ONE_ACTIVE, ValidationScopeType.POSITION, id);
	}

	/**
	 * Finds each care type team role whose role code matches the position's role. REQUIRED demands
	 * a non-null FTEE and FORBIDDEN demands a null one. For example, a REQUIRED role with no FTEE
	 * throws validation.expected.ftee.required. Any other type, or no matching role, passes.
	 */
	private void checkFtee(Position position) throws ServiceValidationException {
		for (CareTypeTeamRole cttr : position.getTeam().getCareType().getCareTypeTeamRoles()) {
			if (cttr.getTeamRole().getCode().equals(position.getTeamRole().getCode())) { // found
				if (FteeRequiredType.FteeRequiredTypes.REQUIRED.getCode().equals(cttr.getFteeRequiredType().getCode())
					&& position.getFtee() == null) {
					throw new ServiceValidationException
						("validation.expected.ftee.required",  
						 position.getTeam().getCareType().getName(),
						 position.getRoleAndDescription());
				}
				if (FteeRequiredType.FteeRequiredTypes.FORBIDDEN.getCode().equals(cttr.getFteeRequiredType().getCode())
					&& position.getFtee() != null) {
					throw new ServiceValidationException
						("validation.expected.ftee.forbidden",  
						 position.getTeam().getCareType().getName(),
						 position.getRoleAndDescription());
				}
			}
		}
	}
	
	@Override
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public Position updatePositionForModelRecon(long positionId, ModelTeam modelTeam,
			UserPrincipal<?> currentUser) {
		
		// Unlike the other mutators, this only links the model team, with no validation, FTEE
		// check or team flagging.
		Position positionToUpdate = positionDAO.findByPrimaryKey(positionId);
		positionToUpdate.setModelTeam(modelTeam);
		
		Position persistentPosition = positionDAO.saveOrUpdate(positionToUpdate);
		
		return persistentPosition;
	}
	
	@Override
	@PreAuthorize("hasAnyAuthority('Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams')")
	public Position createNewPosition(Position position, PCMMStatus.PCMMStatusType statusType, ZonedDateTime effectiveDate, PositionStatusChangeReason.PositionStatusChangeReasonType reason, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {

		// The position is saved first so it has an id for the team link and the timeline events.
		position = positionDAO.saveOrUpdate(position);
	
		checkFtee(position);
		
		//add the position to the team, then save the parent
		Team team = teamDAO.findRequiredByPrimaryKey( position.getTeam().getId() );
		team.getPositions().add(position); 
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);   		
		team = teamDAO.saveOrUpdate(team);
			
		//create the position timeline
		positionStatusTimelineService.createNewEvent(
				position.getId(),
				statusType,
				reason,
				effectiveDate,
				currentUser, vistaAuthToken, false);
		
		
		//for a future effective date the timeline needs a second record with the opposite status, effective now
		if( effectiveDate.isAfter(ZonedDateTime.now()) ) {
			// A future-dated event gets the opposite status effective now. For example, ACTIVE
			// effective ten days from now gives INACTIVE now, then ACTIVE on that date. Any
			// requested status other than ACTIVE gives ACTIVE now.
			PCMMStatus.PCMMStatusType statusTypeToCreate = PCMMStatus.PCMMStatusType.ACTIVE;
			if (statusType == PCMMStatus.PCMMStatusType.ACTIVE) {
				statusTypeToCreate = PCMMStatus.PCMMStatusType.INACTIVE;
			}
			else {
				statusTypeToCreate = PCMMStatus.PCMMStatusType.ACTIVE;
			}
			positionStatusTimelineService.createNewEvent(
					position.getId(),
					statusTypeToCreate,
					reason,
					ZonedDateTime.now(),
					currentUser, vistaAuthToken, false);
		}
		
		//recreate based on team's timeline if there are team events with effective dates after this one
		createPositionTimelineBasedOnTeamTimeline(position, effectiveDate, statusType, currentUser, vistaAuthToken);
		
		//run position validations
        validationService.execute(
            getValidatorRequest(position.getId(), UserActionType.POSITION_CREATE),
            position.getTeam().getId(), currentUser).throwFirstErrorIfPresent();
    	
    	// The position is reloaded after events and validations so the caller gets its persisted
    	// state.
    	position = positionDAO.findRequiredByPrimaryKey(position.getId());
		
		return position;
	}
	
	/**
	 * Copies team status changes dated strictly after the position's effective date onto the
	 * position timeline, in the sorted order of the team's timeline set.
	 */
	private void createPositionTimelineBasedOnTeamTimeline(Position persistentPosition, ZonedDateTime effectiveDate, PCMMStatus.PCMMStatusType statusType,
			UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
		//recreate based on team's timeline if there are team events with effective dates after this one
		Team team = persistentPosition.getTeam();
		// The team is reloaded with its timeline association so that getTimeline has the events to
		// walk.
		team = teamDAO.findByPrimaryKey(team.getId(), new QueryCustomization(TeamAssociationFieldType.TIMELINE));
		SortedSet<TeamStatusTimelineEvent> teamEvents = team.getTimeline();
		// Counts only events dated after the effective date, so earlier team events do not affect
		// which event is the first.
		int eventAfterEffectiveDateCount = 0;
		for (TeamStatusTimelineEvent tse : teamEvents) {
			PCMMStatus tsStatus = tse.getStatus();
			if (tse.getEffectiveDate().isAfter(effectiveDate) ) {
				//the first event after the effective date is skipped if it matches the requested status
				eventAfterEffectiveDateCount += 1;
				// Example: the position is ACTIVE at date D and the team has ACTIVE at D+1,
				// INACTIVE at D+5 and ACTIVE at D+9. D+1 is skipped, D+5 adds an INACTIVATE_TEAM
				// event and D+9 adds a NEW_TEAM_POSITION event.
				if (eventAfterEffectiveDateCount == 1 && 
						tsStatus.getCode().equals(statusType.getCode())) {
					continue; //skip the first in the list
				}

				//active team events give NEW_TEAM_POSITION events, all others INACTIVATE_TEAM events
				if (tsStatus.getCode().equals(PCMMStatus.PCMMStatusType.ACTIVE.getCode())) {
					positionStatusTimelineService.createNewEvent(
						persistentPosition.getId(),
						tse.getStatus().getLookupType(),
						PositionStatusChangeReason.PositionStatusChangeReasonType.NEW_TEAM_POSITION,
						tse.getEffectiveDate(),
						currentUser, vistaAuthToken, false);
				}
				else 
				{
					positionStatusTimelineService.createNewEvent(
						persistentPosition.getId(),
						tse.getStatus().getLookupType(),
						PositionStatusChangeReason.PositionStatusChangeReasonType.INACTIVATE_TEAM,
						tse.getEffectiveDate(),
						currentUser, vistaAuthToken, false);
				}
			}
		}

	}

	@Override
	public int updateIEN(long positionId, String ien) {
		// Returns the DAO's integer result unchanged, with no authority check here.
		return positionDAO.updateIEN(positionId, ien);
	}
	
}
