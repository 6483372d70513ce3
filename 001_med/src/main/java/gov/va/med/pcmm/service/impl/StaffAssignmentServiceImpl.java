package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.TimelineUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Implementation of the staff assignment service. Handles the business requirements for
 * assigning staff members to positions, editing, changing, ending and deleting those assignments.
 * </p>
 * <p>
 * The FTEE history of an assignment is kept in its {@link StaffAssignmentTimelineEvent}s: the first one
 * starts with the assignment, later ones are added by the staff assignment timeline event service.
 * After each change the team rules are validated and the parent team is marked for validation and
 * VistA update.
 * </p>
 */
@Service
public class StaffAssignmentServiceImpl extends AbstractPCMMServiceImpl implements StaffAssignmentService {

	@Autowired
	private VistaPatientService vistaPatientService;

	/**
	 * Assigns a staff member to a position, starting the FTEE history of the assignment on its start date.
	 *
	 * @param positionId the position the staff member is assigned to
	 * @param staffId the staff member
	 * @param ftee the FTEE of the assignment as of its start date, may be null
	 * @param startDate the assignment date
	 * @param endDate the unassignment date, or null if open ended
	 * @param unassignmentReasonId the unassignment reason when an unassignment date is given
	 * @param staffRole the staff role of the staff member on this assignment
	 * @param currentUser the current user
	 * @param vistaAuthToken the VistA credentials used for the VistA update of the team
	 * @param temporaryPcp whether the staff member is a temporary PCP
	 * @param virtualPcp whether the staff member is a virtual PCP
	 * @return the persisted staff assignment
	 * @throws ServiceValidationException in the case of validation failures
	 */
	@Override
	@PreAuthorize("hasAnyAuthority('Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams', '"
			+ "Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public StaffAssignment createStaffAssignment(long positionId, long staffId, BigDecimal ftee, ZonedDateTime startDate,
			ZonedDateTime endDate, Long unassignmentReasonId, StaffRole staffRole, UserPrincipal<?> currentUser,
			Serializable vistaAuthToken, Boolean temporaryPcp, Boolean virtualPcp) throws ServiceValidationException {
		Position position = positionDAO.findRequiredByPrimaryKey(positionId);
		Staff staff = staffDAO.findRequiredByPrimaryKey(staffId);
		checkDateOrder(startDate, endDate);

		StaffAssignment staffAssignment = new StaffAssignment(position);
		staffAssignment.setStaff(staff);
		staffAssignment.setStaffRole(staffRole);
		staffAssignment.setStartDate(startDate);
		staffAssignment.setEndDate(endDate);
		staffAssignment.setUnassignmentReason(getUnassignmentReason(endDate, unassignmentReasonId));
		staffAssignment.setTemporaryPcp(Boolean.TRUE.equals(temporaryPcp));
		staffAssignment.setVirtualPcp(Boolean.TRUE.equals(virtualPcp));
		StaffAssignmentTimelineEventServiceImpl.ensureFTEEInRange(vistaStationDataDAO, currentUser, staffAssignment, ftee);
		staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);

		// the FTEE history starts with the assignment
		StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventDAO.saveOrUpdate(
				new StaffAssignmentTimelineEvent(staffAssignment, startDate, ftee));
		StaffAssignmentTimelineEventServiceImpl.checkFtee(event);
		staffAssignment.getTimeline().add(event);

		position.getStaffTimeline().add(staffAssignment);
		Team team = staffAssignment.getTeam();
		team.getStaffAssignments().add(staffAssignment);

		validationService.execute(getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_CREATE),
				team.getId(), currentUser).throwFirstErrorIfPresent();

		flagForCPRSHeaderSync(staffAssignment);
		flagTeamsForValidationAndVistaUpdate(staffAssignment, vistaAuthToken);
		return staffAssignment;
	}

	/**
	 * Edits a staff assignment: its staff member, dates, unassignment reason, staff role and PCP flags. The first
	 * FTEE history entry moves with the assignment date; entries on or after the unassignment date are removed.
	 *
	 * @param staffAssignmentId the staff assignment to edit
	 * @param staffId the staff member
	 * @param startDate the assignment date
	 * @param endDate the unassignment date, or null if open ended
	 * @param unassignmentReasonId the unassignment reason when an unassignment date is given
	 * @param staffRole the staff role
	 * @param currentUser the current user
	 * @param vistaAuthToken the VistA credentials used for the VistA update of the team
	 * @param temporaryPcp whether the staff member is a temporary PCP
	 * @param virtualPcp whether the staff member is a virtual PCP
	 * @return the updated staff assignment
	 * @throws ServiceValidationException in the case of validation failures
	 */
	@Override
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public StaffAssignment updateStaffAssignment(long staffAssignmentId, long staffId, ZonedDateTime startDate,
			ZonedDateTime endDate, Long unassignmentReasonId, StaffRole staffRole, UserPrincipal<?> currentUser,
			Serializable vistaAuthToken, Boolean temporaryPcp, Boolean virtualPcp) throws ServiceValidationException {
		StaffAssignment staffAssignment = staffAssignmentDAO.findRequiredByPrimaryKey(staffAssignmentId);
		Staff staff = staffDAO.findRequiredByPrimaryKey(staffId);
		checkDateOrder(startDate, endDate);
		Staff previousStaff = staffAssignment.getStaff();

		// staff and start date order the assignment in the sorted sets that hold it
		Position position = staffAssignment.getPosition();
		Team team = staffAssignment.getTeam();
		position.getStaffTimeline().remove(staffAssignment);
		team.getStaffAssignments().remove(staffAssignment);

		staffAssignment.setStaff(staff);
		staffAssignment.setStaffRole(staffRole);
		staffAssignment.setStartDate(startDate);
		staffAssignment.setEndDate(endDate);
		staffAssignment.setUnassignmentReason(getUnassignmentReason(endDate, unassignmentReasonId));
		staffAssignment.setTemporaryPcp(Boolean.TRUE.equals(temporaryPcp));
		staffAssignment.setVirtualPcp(Boolean.TRUE.equals(virtualPcp));
		alignTimelineWithAssignmentDates(staffAssignment);
		staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);

		position.getStaffTimeline().add(staffAssignment);
		team.getStaffAssignments().add(staffAssignment);

		synchronizePreceptorAssignments(staffAssignment);

		ValidationRequest request = getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_UPDATE);
		if (!staffAssignment.getTimeline().isEmpty()) {
			request.add(ValidatorType.STAFF_ASSN_TIMELINE_EVENTS_HAVE_UNIQUE_EFFECTIVE_DATES,
					ValidationScopeType.STAFF_ASSIGNMENT_TIMELINE_EVENT, staffAssignment.getTimeline().first().getId());
		}
		// the staff role may no longer fit the preceptor assignments of the team
		request.addWithTeamScope(ValidatorType.PRECEP_ROLES_COMPATIBLE);
		validationService.execute(request, team.getId(), currentUser).throwFirstErrorIfPresent();

		flagForCPRSHeaderSync(staffAssignment);
		flagTeamsForValidationAndVistaUpdate(staffAssignment, vistaAuthToken);
		if (!previousStaff.getId().equals(staff.getId())) {
			markOtherAffectedTeams(previousStaff.getId(), team, vistaAuthToken);
		}
		return staffAssignment;
	}

	/**
	 * Changes the staffing of a position as of an effective date: the current assignment ends on the effective date
	 * and a new assignment of the given staff member, staff role and FTEE starts on it, taking over the remainder
	 * (unassignment date and reason) of the current one.
	 *
	 * @param staffAssignmentId the staff assignment active on the effective date
	 * @param staffId the staff member of the new assignment
	 * @param ftee the FTEE of the new assignment, may be null
	 * @param effectiveDate the date of the change
	 * @param staffRole the staff role of the new assignment
	 * @param currentUser the current user
	 * @param vistaAuthToken the VistA credentials used for the VistA update of the team
	 * @param temporaryPcp whether the staff member is a temporary PCP
	 * @param virtualPcp whether the staff member is a virtual PCP
	 * @return the new staff assignment
	 * @throws ServiceValidationException in the case of validation failures
	 */
	@Override
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public StaffAssignment changeStaffAssignment(long staffAssignmentId, long staffId, BigDecimal ftee,
			ZonedDateTime effectiveDate, StaffRole staffRole, UserPrincipal<?> currentUser, Serializable vistaAuthToken,
			Boolean temporaryPcp, Boolean virtualPcp) throws ServiceValidationException {
		StaffAssignment previousAssignment = staffAssignmentDAO.findRequiredByPrimaryKey(staffAssignmentId);
		Position position = previousAssignment.getPosition();
		if (!TimelineUtil.isActiveAsOfDate(previousAssignment, effectiveDate)
				|| (previousAssignment.getStartDate() != null && effectiveDate.isEqual(previousAssignment.getStartDate()))) {
			throw new ServiceValidationException("effectiveDate",
					"position.staffassignment.errors.invalidEffectiveDateForTimelineEventAddition",
					new Serializable[] { position.getRoleAndDescription(), effectiveDate });
		}
		Staff staff = staffDAO.findRequiredByPrimaryKey(staffId);

		// end the current assignment on the effective date
		ZonedDateTime previousEndDate = previousAssignment.getEndDate();
		StaffUnassignReason previousUnassignmentReason = previousAssignment.getUnassignmentReason();
		previousAssignment.setEndDate(effectiveDate);
		previousAssignment.setUnassignmentReason(null);
		alignTimelineWithAssignmentDates(previousAssignment);
		previousAssignment = staffAssignmentDAO.saveOrUpdate(previousAssignment);
		synchronizePreceptorAssignments(previousAssignment);

		// the new assignment takes over from the effective date
		StaffAssignment staffAssignment = new StaffAssignment(position);
		staffAssignment.setStaff(staff);
		staffAssignment.setStaffRole(staffRole);
		staffAssignment.setStartDate(effectiveDate);
		staffAssignment.setEndDate(previousEndDate);
		staffAssignment.setUnassignmentReason(previousUnassignmentReason);
		staffAssignment.setTemporaryPcp(Boolean.TRUE.equals(temporaryPcp));
		staffAssignment.setVirtualPcp(Boolean.TRUE.equals(virtualPcp));
		StaffAssignmentTimelineEventServiceImpl.ensureFTEEInRange(vistaStationDataDAO, currentUser, staffAssignment, ftee);
		staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);

		StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventDAO.saveOrUpdate(
				new StaffAssignmentTimelineEvent(staffAssignment, effectiveDate, ftee));
		StaffAssignmentTimelineEventServiceImpl.checkFtee(event);
		staffAssignment.getTimeline().add(event);

		position.getStaffTimeline().add(staffAssignment);
		Team team = staffAssignment.getTeam();
		team.getStaffAssignments().add(staffAssignment);

		ValidationRequest request = getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_REASSIGN);
		request.add(ValidatorType.STAFF_ASSNS_ACTIVE_OVER_POSITION_ACTIVE_RANGES, ValidationScopeType.STAFF_ASSIGNMENT, previousAssignment.getId());
		request.add(ValidatorType.STAFF_ASSN_TIMELINE_WITHIN_STAFF_ASSN_DATE_RANGE, ValidationScopeType.STAFF_ASSIGNMENT, previousAssignment.getId());
		request.add(ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP, ValidationScopeType.STAFF_ASSIGNMENT, previousAssignment.getId());
		validationService.execute(request, team.getId(), currentUser).throwFirstErrorIfPresent();

		flagForCPRSHeaderSync(previousAssignment);
		flagForCPRSHeaderSync(staffAssignment);
		flagTeamsForValidationAndVistaUpdate(staffAssignment, vistaAuthToken);
		if (!previousAssignment.getStaff().getId().equals(staff.getId())) {
			markOtherAffectedTeams(previousAssignment.getStaff().getId(), team, vistaAuthToken);
		}
		return staffAssignment;
	}

	/**
	 * Ends a staff assignment on the given date for the given reason. FTEE history entries on or after that date
	 * are removed and the preceptor assignments of the staff assignment are cut back to it.
	 *
	 * @param staffAssignmentId the staff assignment to end
	 * @param endDate the unassignment date
	 * @param reasonId the id of the {@link StaffUnassignReason}
	 * @param currentUser the current user
	 * @param vistaAuthToken the VistA credentials used for the VistA update of the team
	 * @return the ended staff assignment
	 * @throws ServiceValidationException in the case of validation failures
	 */
	@Override
	public StaffAssignment unassignStaff(long staffAssignmentId, ZonedDateTime endDate, long reasonId,
			UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
		StaffAssignment staffAssignment = staffAssignmentDAO.findRequiredByPrimaryKey(staffAssignmentId);
		checkDateOrder(staffAssignment.getStartDate(), endDate);

		staffAssignment.setEndDate(endDate);
		staffAssignment.setUnassignmentReason(staffChangeReasonDAO.findRequiredByPrimaryKey(reasonId));
		alignTimelineWithAssignmentDates(staffAssignment);
		staffAssignment = staffAssignmentDAO.saveOrUpdate(staffAssignment);

		synchronizePreceptorAssignments(staffAssignment);

		Team team = staffAssignment.getTeam();
		validationService.execute(getValidationRequest(staffAssignment, UserActionType.STAFF_ASSIGNMENT_UNASSIGN),
				team.getId(), currentUser).throwFirstErrorIfPresent();

		flagForCPRSHeaderSync(staffAssignment);
		flagTeamsForValidationAndVistaUpdate(staffAssignment, vistaAuthToken);
		return staffAssignment;
	}

	/**
	 * Deletes a staff assignment with its FTEE history and the preceptor assignments that use it.
	 *
	 * @param staffAssignmentId the staff assignment to delete
	 * @param currentUser the current user
	 * @param vistaAuthToken the VistA credentials used for the VistA update of the team
	 * @throws ServiceValidationException in the case of validation failures
	 */
	@Override
	public void delete(long staffAssignmentId, UserPrincipal<?> currentUser, Serializable vistaAuthToken)
			throws ServiceValidationException {
		StaffAssignment staffAssignment = staffAssignmentDAO.findRequiredByPrimaryKey(staffAssignmentId);
		Position position = staffAssignment.getPosition();
		Team team = staffAssignment.getTeam();
		long staffId = staffAssignment.getStaff().getId();

		// the patients whose CPRS header shows this assignment need to be found before it is gone
		flagForCPRSHeaderSync(staffAssignment);

		List<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByCriteria(
				null, null, Arrays.asList(staffAssignment.getId()), null, null, null, null);
		for (PreceptorAssignment preceptorAssignment : preceptorAssignments) {
			preceptorAssignmentDAO.delete(preceptorAssignment.getId());
		}

		position.getStaffTimeline().remove(staffAssignment);
		team.getStaffAssignments().remove(staffAssignment);
		// the FTEE history is removed with the assignment
		staffAssignmentDAO.delete(staffAssignmentId);

		// DELETE Validations
		validationService.execute(
				new ValidationRequest(UserActionType.STAFF_ASSIGNMENT_DELETE)
						.add(ValidatorType.PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES, ValidationScopeType.POSITION, position.getId())
						.addWithTeamScope(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES)
						.addWithTeamScope(ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES)
						, team.getId(), currentUser).throwFirstErrorIfPresent();

		// mark parent team for validation
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
		teamDAO.saveOrUpdate(team);
		markOtherAffectedTeams(staffId, team, vistaAuthToken);
	}

	@Override
	public int updateIENs(long staffAssignmentId, String startDateIen, String endDateIen) {
		return staffAssignmentDAO.updateIENs(staffAssignmentId, startDateIen, endDateIen);
	}

	/**
	 * Returns a ValidationRequest for the set of validations to be done via ValidationService after the
	 * StaffAssignment has been persisted.
	 *
	 * @param sa the StaffAssignment to pass to the ValidationRequest
	 * @param actionType the UserActionType to set on the request
	 * @return the ValidationRequest
	 */
	private ValidationRequest getValidationRequest(StaffAssignment sa, UserActionType actionType) {
		final long id = sa.getId();
		final long staffId = sa.getStaff().getId();
		final long positionId = sa.getPosition().getId();
		ValidationRequest vr = new ValidationRequest(actionType);
		vr.add(ValidatorType.STAFF_FTEE_IN_BOUNDS, ValidationScopeType.STAFF, staffId);
		vr.add(ValidatorType.STAFF_ASSNS_WITHIN_TEAM_DO_NOT_OVERLAP, ValidationScopeType.STAFF, staffId);
		vr.add(ValidatorType.STAFF_ASSIGNMENT_OVERLAP_TO_POSITION, ValidationScopeType.POSITION, positionId);
		vr.add(ValidatorType.STAFF_ASSNS_ACTIVE_OVER_POSITION_ACTIVE_RANGES, ValidationScopeType.STAFF_ASSIGNMENT, id);
		vr.add(ValidatorType.STAFF_ASSN_TIMELINE_WITHIN_STAFF_ASSN_DATE_RANGE, ValidationScopeType.STAFF_ASSIGNMENT, id);
		vr.add(ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP, ValidationScopeType.STAFF_ASSIGNMENT, id);
		vr.add(ValidatorType.PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES, ValidationScopeType.POSITION, positionId);
		vr.addWithTeamScope(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES);
		vr.addWithTeamScope(ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES);
		return vr;
	}

	/**
	 * Refuses an unassignment date that does not come after the assignment date.
	 */
	private void checkDateOrder(ZonedDateTime startDate, ZonedDateTime endDate) throws ServiceValidationException {
		if (startDate != null && endDate != null && !startDate.isBefore(endDate)) {
			throw new ServiceValidationException("unassignmentDate", "staffAssignment.unassignmentDate.invalidOrder", null);
		}
	}

	/**
	 * @return the unassignment reason of the given id, or null when the assignment is open ended or no reason is given
	 */
	private StaffUnassignReason getUnassignmentReason(ZonedDateTime endDate, Long unassignmentReasonId) {
		if (endDate == null || unassignmentReasonId == null) {
			return null;
		}
		return staffChangeReasonDAO.findRequiredByPrimaryKey(unassignmentReasonId);
	}

	/**
	 * Keeps the FTEE history inside the assignment: the first entry takes the assignment date, and entries on or
	 * after the unassignment date are removed.
	 */
	private void alignTimelineWithAssignmentDates(StaffAssignment staffAssignment) {
		SortedSet<StaffAssignmentTimelineEvent> timeline = staffAssignment.getTimeline();
		if (timeline.isEmpty()) {
			return;
		}
		StaffAssignmentTimelineEvent first = timeline.first();
		if (staffAssignment.getStartDate() != null && !staffAssignment.getStartDate().equals(first.getEffectiveDate())) {
			timeline.remove(first);
			first.setEffectiveDate(staffAssignment.getStartDate());
			timeline.add(first);
		}
		if (staffAssignment.getEndDate() != null) {
			for (StaffAssignmentTimelineEvent event : new ArrayList<>(timeline)) {
				if (event != first && !event.getEffectiveDate().isBefore(staffAssignment.getEndDate())) {
					timeline.remove(event);
					staffAssignmentTimelineEventDAO.delete(event.getId());
				}
			}
		}
	}

	/**
	 * Cuts the preceptor assignments that use the given staff assignment (as preceptor or preceptee) back to the
	 * date range of the staff assignment; those outside of it are removed.
	 */
	private void synchronizePreceptorAssignments(StaffAssignment staffAssignment) {
		List<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByCriteria(
				null, null, Arrays.asList(staffAssignment.getId()), null, null, null, null);
		for (PreceptorAssignment pa : preceptorAssignments) {
			if (TimelineUtil.intervalIsEnclosedBy(staffAssignment.getStartDate(), staffAssignment.getEndDate(),
					pa.getStartDate(), pa.getEndDate())) {
				continue;
			}
			TimelineInterval overlap = TimelineUtil.getOverlap(staffAssignment, pa);
			if (overlap != null) {
				pa.setStartDate(overlap.getStartDate());
				pa.setEndDate(overlap.getEndDate());
				preceptorAssignmentDAO.saveOrUpdate(pa);
			} else {
				preceptorAssignmentDAO.delete(pa.getId());
			}
		}
	}

	/**
	 * Flags the patients whose CPRS header reflects the given staff assignment for synchronization.
	 */
	private void flagForCPRSHeaderSync(StaffAssignment staffAssignment) {
		if (staffAssignment.getTeam().getCareType().isReflectedInCPRSHeader() && staffAssignment.isReflectedInCprsHeader()) {
			vistaPatientService.flagForCPRSHeaderSyncForStaffAssignment(staffAssignment);
		}
	}

	/**
	 * Marks the team of the staff assignment for validation and VistA update, and the other teams of its staff
	 * member whose last validation failed for validation again.
	 */
	private void flagTeamsForValidationAndVistaUpdate(StaffAssignment staffAssignment, Serializable vistaAuthToken) {
		Team team = staffAssignment.getTeam();
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
		teamDAO.saveOrUpdate(team);
		markOtherAffectedTeams(staffAssignment.getStaff().getId(), team, vistaAuthToken);
	}

	/**
	 * A change in a staff member's assignments may clear validation errors (FTEE, overlaps) of the staff member's
	 * other teams: those teams are marked for validation again.
	 */
	private void markOtherAffectedTeams(long staffId, Team team, Serializable vistaAuthToken) {
		for (StaffAssignment candidate : staffAssignmentDAO.getAssignmentsForStaff(staffId)) {
			Team candidateTeam = candidate.getTeam();
			if (candidateTeam.getId().equals(team.getId())) {
				continue;
			}
			if (candidateTeam.getLastValidationErrorStr() != null) {
				candidateTeam.flagForValidationAndVistaUpdate(true, vistaAuthToken);
			}
		}
	}
}
