package gov.va.med.pcmm.service.validation.validators.staffAssignment;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.SortedSet;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * StaffAssignmentTimelineEvents can only occur inside the date range of their StaffAssignment.
 *
 */
@Component
public class EnsureStaffAssignmentTimelineEventsWithinStaffAssignmentDateRange extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		Team team = config.getTeam();
		Long staffAssignmentId = config.getStaffAssignmentId();
		
		// get all position so we can check each staff assignment they have
		for (Position position : team.getPositions())
		{
			// get all staff assignment for the Position so we can check their timeline
			SortedSet<StaffAssignment> staffTimeline = position.getStaffTimeline();
			for (StaffAssignment staffAssignment : staffTimeline)
			{
				// Checks only the configured staff assignment when one is set. Assignments that
				// ended before afterDate are skipped, while open-ended ones are always checked.
				if ((staffAssignmentId != null && !staffAssignmentId.equals(staffAssignment.getId())) ||
					(config.getAfterDate() != null && staffAssignment.getEndDate() != null && staffAssignment.getEndDate().isBefore(config.getAfterDate())))
				{
					continue;
				}
				
				//get all StaffAssignmentTimelineEvents for this StaffAssignment
				SortedSet<StaffAssignmentTimelineEvent> timeline = staffAssignment.getTimeline();
				for (StaffAssignmentTimelineEvent event : timeline)
				{
					// Check the event's effective date against the overall staff assignment date range. If the staff assignment
					// dates are null, then they are open ended and it cant be invalid.
					if ((staffAssignment.getStartDate() != null && event.getEffectiveDate().isBefore(staffAssignment.getStartDate())) ||
						(staffAssignment.getEndDate() != null && !event.getEffectiveDate().isBefore(staffAssignment.getEndDate())))
					{
						// One result is added per offending event, so an assignment with several
						// out-of-range events yields several results.
						result.addResult(new ServiceValidationException(
								getType(), 
								staffAssignment.getStaff().getDisplayNameLastFirst(), //staff member name
								new ZonedDateTime[]
								{
									staffAssignment.getStartDate(), //staff assignment start date
									staffAssignment.getEndDate() //staff assignment end date
								},
								event.getEffectiveDate(), //staff assignment TLE effective date
								staffAssignment.getPosition().getRoleAndDescription()
						));						
					}
				}
			}
		}		
	}

	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.STAFF_ASSN_TIMELINE_WITHIN_STAFF_ASSN_DATE_RANGE;
	}
}
