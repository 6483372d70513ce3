package gov.va.med.pcmm.service.validation.validators.staffAssignment;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * This validator checks that the sum of FTEEs for all assignments for staff do not exceed 1.
 */
@Component
public class EnsureStaffFTEEInBounds extends AbstractValidator {
	/**
	 * For each staff member on the team, or only the one matching config.getStaffId(), checks
	 * total FTEE on every assignment start date, end date and timeline effective date. The total
	 * can only change on those dates, so checking them covers every point in time.
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config,
			ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		Long staffId = config.getStaffId();

		for (Staff staff : team.getUniqueStaffMembersAssigned()) {
			// If a specific staffId is given, make sure this staff is the
			// one matching the given id
			if (staffId != null && !staffId.equals(staff.getId()))
				continue;

			// Gather all assignments so we only hit the db once for them all
			SortedSet<StaffAssignment> assignmentSetToValidate = staffAssignmentDAO.getAssignmentsForStaff(staff
					.getId());

			// This is a list of dates we need to check to make sure overall
			// FTEEs aren't over 1
			SortedSet<ZonedDateTime> datesToCheck = new TreeSet<>();

			// The after-date skip below only keeps an assignment's dates out of datesToCheck. The
			// assignment stays in assignmentSetToValidate and is still summed on the dates
			// contributed by the others.
			for (StaffAssignment staffAssign : assignmentSetToValidate) {
				// Optimization - if end date is set and is before the given
				// date, then this assignment is invalid for any date we
				// would care
				if (config.getAfterDate() != null && staffAssign.getEndDate() != null
						&& staffAssign.getEndDate().isBefore(config.getAfterDate()))
					continue;

				// Populate a list of dates we need to check to make sure overall
				// FTEEs aren't over 1
				if (staffAssign.getStartDate() != null)
					datesToCheck.add(staffAssign.getStartDate());
				if (staffAssign.getEndDate() != null)
					datesToCheck.add(staffAssign.getEndDate());

				// Timeline events can change an assignment's FTEE partway through its span, so
				// each effective date may change the total.
				for (StaffAssignmentTimelineEvent event : staffAssign.getTimeline())
					datesToCheck.add(event.getEffectiveDate());
			}

			// Run the check on each date
			for (ZonedDateTime dateToCheck : datesToCheck)
				ensureStaffFTEEInBoundsOnDate(team.getId(), staff, assignmentSetToValidate, dateToCheck, userZone, result);
		}
	}

	/**
	 * Sums event FTEE for assignments whose assignment, position and team are all active on
	 * dateToCheck. A position with null FTEE is left out.
	 */
	private void ensureStaffFTEEInBoundsOnDate(long teamId, Staff staff, Collection<StaffAssignment> candidateAssignments,
			ZonedDateTime dateToCheck, ZoneId userZone, ValidationResult result) {
		BigDecimal ftee = BigDecimal.ZERO;

		boolean atLeastOneAssignmentForTeamBeingValidated = false;

		List<String> existingActiveAssignments = new ArrayList<>();

		// Sum up all the assignments at a certain point in time - only count assignments active as of the current point in time
		for (StaffAssignment sa : candidateAssignments) {
			if (!sa.isActiveAsOfDate(dateToCheck)) {
				continue;
			}

			Position pos = sa.getPosition();

			if (!pos.isActiveAsOfDate(dateToCheck) || pos.getFtee() == null) {
				continue;
			}

			Team team = pos.getTeam();

			if (!team.isActiveAsOfDate(dateToCheck)) {
				continue;
			}

			// Assignments on other teams still count toward the total. A failure is only raised
			// when this team has an active assignment on the date, so overload that exists only on
			// other teams is not reported here.
			if (team.getId().equals(teamId)) {
				atLeastOneAssignmentForTeamBeingValidated = true;
			}

			StaffAssignmentTimelineEvent event = sa.getTimelineEventAsOfDate(dateToCheck);

			// The amount added comes from the timeline event in effect on the date, not from the
			// position. Assignments with no event or a null event FTEE add nothing.
			if (event != null && event.getFtee() != null) {
				ftee = ftee.add(event.getFtee());
				existingActiveAssignments.add("{team '" + team.getName() + "', position '" + pos.getRoleAndDescription()
						+ "' at FTEE " + event.getFtee() + "}");
			}
		}

		// If we have at least one assignment for this team then check the overall
		// total - if FTEE is > 1 then fail
		if (atLeastOneAssignmentForTeamBeingValidated && ftee.signum() == 1 && ftee.compareTo(BigDecimal.ONE) > 0) {
			// Only a total strictly above 1 fails, so exactly 1.0 passes, while 0.5 plus 0.6 gives
			// 1.1 and fails. One result is added per failing date, so a single overload can be
			// reported more than once.
			result.addResult(new ServiceValidationException(getType(), dateToCheck, staff.getDisplayName(), String.valueOf(ftee),
			        StringUtils.join(existingActiveAssignments, ", ")));
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.STAFF_FTEE_IN_BOUNDS;
	}
}
