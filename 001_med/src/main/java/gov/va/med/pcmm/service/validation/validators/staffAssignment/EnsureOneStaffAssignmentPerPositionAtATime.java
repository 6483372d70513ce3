/*
 * Flags a position that has two staff assignments at once. A DAO query, filtered by team,
 * position, staff member and after-date, returns the conflicting pairs. Each pair becomes one
 * error naming both staff members, their start dates and the first assignment's position.
 */
package gov.va.med.pcmm.service.validation.validators.staffAssignment;

import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * Do not allow multiple StaffAssignments during the same date range for a single Position.
 *
 */
@Component
public class EnsureOneStaffAssignmentPerPositionAtATime extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) 
	{		
		// Position id, staff id and after-date go to the query unchanged, so how a null value
		// widens the search depends on the DAO.
		List<StaffAssignment[]> overlappingAssignments = staffAssignmentDAO.findConcurrentAssignmentsToOnePosition(config.getTeamId(), config.getPositionId(), config.getStaffId(), config.getAfterDate());
		
		for (StaffAssignment[] items : overlappingAssignments)
		{
			// Each row is read as a pair, so an array shorter than two would throw
			// ArrayIndexOutOfBoundsException here.
			StaffAssignment first = items[0];
			StaffAssignment second = items[1];
			
			// Only start dates are reported, and the position text later comes from the first
			// assignment only.
			ZonedDateTime startDateLocal = first.getStartDate();
			ZonedDateTime startDate2Local = second.getStartDate();
	
			result.addResult(new ServiceValidationException(
					getType(), 
					first.getStaff().getDisplayNameLastFirst(), 
					startDateLocal, 
					second.getStaff().getDisplayNameLastFirst(),
					startDate2Local,
					first.getPosition().getRoleAndDescription()
					));
		}
	}
	
	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.STAFF_ASSIGNMENT_OVERLAP_TO_POSITION;
	}
}
