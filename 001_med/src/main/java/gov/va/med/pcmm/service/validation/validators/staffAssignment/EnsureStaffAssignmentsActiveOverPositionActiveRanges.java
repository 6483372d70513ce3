package gov.va.med.pcmm.service.validation.validators.staffAssignment;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.TimelineUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.SortedSet;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * StaffAssignment date ranges must be entirely contained within an active Position time range.
 *
 */
@Component
public class EnsureStaffAssignmentsActiveOverPositionActiveRanges extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{		
		Team team = config.getTeam();
		Long staffAssignmentId = config.getStaffAssignmentId();
		Long positionId = config.getPositionId();
		
		for (Position position : team.getPositions())
		{
			// When a position id is set, assignments on other positions are not checked at all.
			if (positionId != null && !positionId.equals(position.getId()))
			{
				continue;
			}
			
			SortedSet<StaffAssignment> staffTimeline = position.getStaffTimeline(); //get all the staff assignments for the position 
			for (StaffAssignment staffAssignment : staffTimeline) //check each staff assignment
			{
				// This uses the same skip rule as the position filter. Only the configured
				// assignment is checked, and those ending before afterDate are ignored.
				if ((staffAssignmentId != null && !staffAssignmentId.equals(staffAssignment.getId())) ||
					(config.getAfterDate() != null && staffAssignment.getEndDate() != null && staffAssignment.getEndDate().isBefore(config.getAfterDate())))
				{
					continue;
				}
				
				ZonedDateTime badDate = null;
				
				//check to make sure the staff assignment's start date date falls within an active position range. 
				if (staffAssignment.getStartDate() != null && !position.isActiveAsOfDate(staffAssignment.getStartDate()))
				{
					badDate = staffAssignment.getStartDate();
				}
				else
				{
					//start date check passed, now check the timeline events of the position that were active in the date range
					SortedSet<PositionStatusTimelineEvent> overlappingEvents = TimelineUtil.getTimelineEventsActiveOverInterval(position.getTimeline(), staffAssignment);
					// The loop does not stop at the first non-active event. badDate ends as the
					// last non-active event in the set's iteration order.
					for (PositionStatusTimelineEvent event : overlappingEvents)
					{
						if (!PCMMStatus.PCMMStatusType.ACTIVE.getCode().equals(event.getStatus().getCode())) //make sure the position was ACTIVE
						{
							badDate = event.getEffectiveDate(); //it wasn't
						}
					}					
				}
				
				// There is at most one result per staff assignment, however many dates fall
				// outside an active range.
				if (badDate != null)
				{
					result.addResult(new ServiceValidationException(
							getType(),
							position.getRoleAndDescription(), //position role and desc
							team.getName(),//team name
							badDate, //invalid position date
							staffAssignment.getStaff().getDisplayNameLastFirst(), //staff member whose assn is out of range
							new ZonedDateTime[]
							{
								staffAssignment.getStartDate(), //staff assignment start date
								staffAssignment.getEndDate() //staff assignment end date
							}
					));
				}
			}
		}
	}
	
	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.STAFF_ASSNS_ACTIVE_OVER_POSITION_ACTIVE_RANGES;
	}
}
