package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.TeamStatusTimelineEventService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.TimelineUtil;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class TeamStatusTimelineEventServiceImpl extends AbstractPCMMServiceImpl implements TeamStatusTimelineEventService {

	@Autowired protected PositionStatusTimelineEventService positionStatusTimelineService;
	@Autowired protected StaffAssignmentService staffAssignmentService;

	private void unassignTeamPositionsIfNeeded(TeamStatusTimelineEvent event) throws ServiceValidationException {
		// Only an INACTIVE team event cascades to positions. Any other status leaves positions and
		// staff assignments untouched.
		if (event.getStatus().getCode().equals(PCMMStatus.PCMMStatusType.INACTIVE.getCode())) {
			Team team = event.getTeam();
			PCMMStatus.PCMMStatusType statusType = PCMMStatus.PCMMStatusType.getById(event.getStatus().getId());
			PositionStatusChangeReason.PositionStatusChangeReasonType statusReason = PositionStatusChangeReason.PositionStatusChangeReasonType.INACTIVATE_TEAM;

			// Make a defensive copy of team.getPositions() so that the underlying collection can be
			// modified without causing a ConcurrentModificationException.
			List<Position> teamPositionsCopy = new LinkedList<Position>();
			// The loop works on this copy because the position updates inside it may change
			// team.getPositions().
			teamPositionsCopy.addAll(team.getPositions());

			for (Position position : teamPositionsCopy) {
				// Positions that are already inactive on the effective date are skipped, so they
				// get no second inactivation event.
				if (position.isActiveAsOfDate(event.getEffectiveDate())) {

					// **** CONDITIONALLY UNASSIGN POSITION

					// determine if there are any staff assignments enclosing the event effective date
					List<StaffAssignment> staffAssignmentsToTerminate = position.getEnclosingStaffAssignments(event
							.getEffectiveDate(), event.getEffectiveDate());

					// Staff assignments that span the effective date are ended on that date before
					// the position itself is inactivated on the same date.
					for (StaffAssignment sa : staffAssignmentsToTerminate) {
						staffAssignmentService.unassignStaff(sa.getId(), event.getEffectiveDate(),
								StaffUnassignReason.StaffUnassignReasonType.TEAM_DEACTIVATED
										.getId(), SecurityUtil.getCurrentUser(),  null);
					}

					// **** INACTIVATE POSITION

					// if the new event represents an inactivation, terminate the position if needed
					positionStatusTimelineService.createNewEvent(position.getId(), statusType, statusReason, event
							.getEffectiveDate(), SecurityUtil.getCurrentUser(), null, true);
				}
			}
		}
	}

	/**
	 * Create new team timeline event. NOTE: This method will also create any related changes needed - for positions
	 * within the team. Specifically, position timeline entries may be created if the team status timeline entry has
	 * certain requirements. For example, if the new event represents an inactivation of the team, then all currently
	 * active positions belonging to the team will be terminated.
	 */
	@Override
	@PreAuthorize("hasAnyAuthority('Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams', 'Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public TeamStatusTimelineEvent createNewEvent(long teamId, PCMMStatus.PCMMStatusType statusType,
			TeamStatusChangeReason.TeamStatusChangeReasonType statusChangeReason, ZonedDateTime effectiveDate, UserPrincipal<?> currentUser, Serializable vistaAuthToken)
			throws ServiceValidationException {

		Team team = teamDAO.findRequiredByPrimaryKey(teamId);

		TeamStatusChangeReason reason = teamStatusChangeReasonDAO.findByLookup(statusChangeReason);
		PCMMStatus status = pcmmStatusDAO.findByPrimaryKey(statusType.getId());

		TeamStatusTimelineEvent timelineEvent = new TeamStatusTimelineEvent();
		timelineEvent.setTeam(team);
		timelineEvent.setStatus(status);
		timelineEvent.setStatusChangeReason(reason);
		timelineEvent.setEffectiveDate(effectiveDate);

		TeamStatusTimelineEvent persistentTimelineEvent = teamStatusTimelineEventDAO.saveOrUpdate(timelineEvent);
		team.getTimeline().add(persistentTimelineEvent);

		// This runs after the new event is saved and added to the team timeline. It may create
		// position events and end staff assignments.
		unassignTeamPositionsIfNeeded(timelineEvent);

		// Validation runs only after the team is saved, so it checks the timeline and positions as
		// they are after this change. The first error found is thrown.
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
		team = teamDAO.saveOrUpdate(team);

		// NOTE: This is a team-scoped validation request.
		validationService.execute(getValidationRequest(UserActionType.TEAM_TIMELINE_CREATE), teamId, currentUser)
				.throwFirstErrorIfPresent();

		return persistentTimelineEvent;
	}

	/**
	 * Return a validation request with set of validations to be performed for timeline modification.
	 */
	private ValidationRequest getValidationRequest(UserActionType userActionType) {

		// Create, update and delete share this set of team-scoped validators. Only the action type
		// differs.
		ValidationRequest vr = new ValidationRequest(userActionType);

		// NOTE: Team-scoped validations
		vr.addWithTeamScope(ValidatorType.PAT_ASSN_ACTIVE_WHEN_TEAM_ACTIVE);
		vr.addWithTeamScope(ValidatorType.POS_ACTIVE_RANGES_WITHIN_TEAM_ACTIVE_RANGES);
		vr.addWithTeamScope(ValidatorType.TEAM_NO_SEQUENTIAL_TIMELINE_STATUSES);
		vr.addWithTeamScope(ValidatorType.TEAM_TIMELINE_NO_ENTRIES_WITH_SAME_EFFECTIVE_DATE);
		vr.addWithTeamScope(ValidatorType.TEAM_WITH_ONLY_ONE_OEF_WITHIN_THREE_DIGIT_STATION);

		return vr;
	}

	@Override
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public TeamStatusTimelineEvent updateEvent(TeamStatusTimelineEvent teamStatusEvent, UserPrincipal<?>  currentUser, Serializable vistaAuthToken) throws ServiceValidationException {

		// Unlike createNewEvent, an update does not cascade an inactivation to the team's
		// positions or staff assignments.
		TeamStatusTimelineEvent newEvent = teamStatusTimelineEventDAO.saveOrUpdate(teamStatusEvent);

		Team team = newEvent.getTeam();

		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);

		team = teamDAO.saveOrUpdate(team);

		// Do team-scoped validation.
		validationService.execute(getValidationRequest(UserActionType.TEAM_TIMELINE_UPDATE), team.getId(), currentUser)
				.throwFirstErrorIfPresent();

		return newEvent;
	}

	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	@Override
	public void deleteEvent(long eventId, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {

		TeamStatusTimelineEvent event = teamStatusTimelineEventDAO.findRequiredByPrimaryKey(eventId);

		Team team = event.getTeam();
		// Remove the event from the in-memory timeline before scanning for duplicates, so the
		// deleted event is not part of the scan. Deleting a middle event can make its neighbours
		// adjacent with the same status. For example, ACTIVE, INACTIVE, ACTIVE becomes ACTIVE,
		// ACTIVE once INACTIVE is deleted, and the second ACTIVE is then deleted too.
		team.getTimeline().remove(event);

		teamStatusTimelineEventDAO.delete(eventId);

		// Delete any duplicate events.  The first event will remain active.  Subsequent, duplicate events
		// will be deleted.
		List<Collection<TeamStatusTimelineEvent>> duplicates = CollectionUtil.getSequentialDuplicates(
				team.getTimeline(), TimelineUtil.STATUS_COMPARATOR);

		// Delete all duplicates in the list.
		for (Collection<TeamStatusTimelineEvent> duplicateGroup : duplicates) {
			Iterator<TeamStatusTimelineEvent> it = duplicateGroup.iterator();
			// Skip the first event of each group so it stays in the timeline. Every later event
			// with the same status is removed from memory and deleted.
			it.next();
			while (it.hasNext()) {
				TeamStatusTimelineEvent e = it.next();
				team.getTimeline().remove(e);
				teamStatusTimelineEventDAO.delete(e.getId());
			}
		}

		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);

		team = teamDAO.saveOrUpdate(team);

		// Do team-scoped validation.
		validationService.execute(getValidationRequest(UserActionType.TEAM_TIMELINE_DELETE), team.getId(), currentUser)
				.throwFirstErrorIfPresent();
	}

	@Override
	public int updateIEN(long teamStatusTimelineEventId, String ien)
	{
		return teamStatusTimelineEventDAO.updateIEN(teamStatusTimelineEventId, ien);
	}
}
