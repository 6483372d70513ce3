package gov.va.med.pcmm.service.validation.validators.staffAssignment;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.TimelineUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * A staff member's StaffAssignments on the same Team may not overlap
 * (per Position for non-primary-care teams).
 *
 */
@Component
public class EnsureStaffAssignmentsWithinTeamDoNotOverlap extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{		
		Team team = config.getTeam();
		Long staffId = config.getStaffId();
		// This decides the grouping. Primary care teams check all of a staff member's assignments
		// together, while other teams check them per position.
		boolean isPrimaryCare = team.getCareType().isPrimaryCare();
		
		Set<Staff> staffMembers = team.getUniqueStaffMembersAssigned();	//get the list of staff assigned to the team
		for (Staff staff : staffMembers) 
		{			
			if (staffId != null && !staffId.equals(staff.getId()))
			{
				continue;
			}
			
			// Each set is checked independently, so overlaps between assignments in different sets
			// are never reported.
			List<Set<StaffAssignment>> setsToCheck = new ArrayList<>();
			
			//this is the universe of staff assignments on a team for a staff member
			SortedSet<StaffAssignment> staffAssignmentsOnTeam = team.getStaffAssignmentsForCriteria(
					staff, //criteria: this Staff member
					null,
					null,
					null,
					null,
					null);
						
			//validate only the assignments at each position (if not a PC team)
			if (!isPrimaryCare)
			{
				Map<Long, Set<StaffAssignment>> assignmentsByPosition = new HashMap<>();
				for (StaffAssignment sa : staffAssignmentsOnTeam)
				{
					// Grouping by position id means overlapping assignments on different positions
					// of a non-primary-care team are allowed. Only overlaps at the same position
					// are reported.
					Set<StaffAssignment> assignmentsForPosition = CollectionUtil.getOrInsert(sa.getPosition().getId(), assignmentsByPosition, new HashSet<StaffAssignment>());
					assignmentsForPosition.add(sa);
				}
				setsToCheck.addAll(assignmentsByPosition.values());
			}
			else
			{
				setsToCheck.add(staffAssignmentsOnTeam);
			}
			
			//check for duplicates for each list to be checked: duplicates would be
			//with more than one assignment per position for non-PC teams, or all
			//assignments for PC team
			for (Set<StaffAssignment> setToCheck : setsToCheck)
			{
				List<TimelineInterval[]> overlappingIntervals = TimelineUtil.getOverlappingIntervals(setToCheck);
				// A null return is treated the same as no overlaps.
				if (overlappingIntervals != null)
				{
					// The casts below rely on each interval in a pair being one of the
					// StaffAssignment objects from the checked set.
					for (TimelineInterval[] pair : overlappingIntervals)
					{
						/*
						 * The only special thing to check here is if the date validation is using an "afterDate".
						 * We should only generate errors for overlaps after the given date.
						 */
						StaffAssignment sa1 = (StaffAssignment)pair[0];
						StaffAssignment sa2 = (StaffAssignment)pair[1];
						
						// An open end date always counts as active. Otherwise the end must be
						// strictly after afterDate. With afterDate at day 10, an assignment ending
						// on day 10 is inactive.
						boolean sa1Active = sa1.getEndDate() == null || (config.getAfterDate() != null && sa1.getEndDate().isAfter(config.getAfterDate()));
						boolean sa2Active = sa2.getEndDate() == null || (config.getAfterDate() != null && sa2.getEndDate().isAfter(config.getAfterDate()));
						
						// With afterDate set, a pair is skipped when either assignment ended on or
						// before it. Without afterDate, every overlapping pair is reported.
						if (config.getAfterDate() != null && (!sa1Active || !sa2Active))
						{
							continue;
						}					
						
						result.addResult(new ServiceValidationException(
								getType(), 
								staff.getDisplayName(),
								team.getName(),
								sa1.getPosition().getRoleAndDescription(), //position role and desc
								new ZonedDateTime[]
								{
									sa1.getStartDate(), //staff assignment start date
									sa1.getEndDate() //staff assignment end date
								},
								sa2.getPosition().getRoleAndDescription(), //position role and desc
								new ZonedDateTime[]
								{
									sa2.getStartDate(), //staff assignment start date
									sa2.getEndDate() //staff assignment end date
								}
						));	
					}
				}
			}
		}
	}

	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.STAFF_ASSNS_WITHIN_TEAM_DO_NOT_OVERLAP;
	}
}
