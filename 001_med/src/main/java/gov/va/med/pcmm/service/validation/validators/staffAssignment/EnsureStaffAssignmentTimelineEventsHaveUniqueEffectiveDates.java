/*
 * Reports timeline events of one team's staff assignments that share an effective date, using a
 * DAO query that returns them grouped in arrays. One error is added per group, built from the
 * group's first event: its date, plus the staff name and position of that event's assignment.
 */
package gov.va.med.pcmm.service.validation.validators.staffAssignment;

import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * No StaffAssignmentTimelineEvents have the same effective date.
 *
 */
@Component
public class EnsureStaffAssignmentTimelineEventsHaveUniqueEffectiveDates extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		// The event id and after-date from the config are passed through unchanged, so the DAO
		// does all filtering.
		List<StaffAssignmentTimelineEvent[]> duplicateDateItems = staffAssignmentTimelineEventDAO.findWithDuplicateEffectiveDatesForTeam(
				config.getTeamId(),
				config.getStaffAssignmentTimelineEventId(),
				config.getAfterDate());
		
		for (StaffAssignmentTimelineEvent[] items : duplicateDateItems)
		{
			// Only items[0] is read. A group of three events on one date therefore gives one
			// message, not three, and names only the first event's assignment.
			result.addResult(new ServiceValidationException(
					getType(), 
					items[0].getEffectiveDate(), 
					items[0].getAssignment().getStaff().getDisplayNameLastFirst(),
					items[0].getAssignment().getPosition().getRoleAndDescription()
					));
		}
	}

	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.STAFF_ASSN_TIMELINE_EVENTS_HAVE_UNIQUE_EFFECTIVE_DATES;
	}
}
