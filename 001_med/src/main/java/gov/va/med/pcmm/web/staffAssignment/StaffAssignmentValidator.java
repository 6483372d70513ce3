package gov.va.med.pcmm.web.staffAssignment;

import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.web.AbstractPCMMValidator;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

/**
 * Checks that depend on the StaffAssignmentMode of the request. Which fields are required changes
 * with the action, so adding a mode means revisiting every branch below.
 */
@Component
public class StaffAssignmentValidator extends AbstractPCMMValidator<StaffAssignmentCommand> {

	@Override
	public void doExtraValidations(StaffAssignmentCommand command,
			Errors errors) {

		//STAFF ASSIGNMENT TIMELINE ITEM SPECIFIC VALIDATIONS
		
		StaffAssignmentMode staffAssignMode = command.getStaffAssignMode();
		
		// DELETE and UPDATE_TIMELINE leave staffId unchecked.
		if (staffAssignMode == StaffAssignmentMode.CREATE || staffAssignMode == StaffAssignmentMode.UPDATE
				|| staffAssignMode == StaffAssignmentMode.CHANGE)
		{
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "staffId", "staffAssignment.staffId.missing", "Please select a Staff member.");
		}
		
		if (staffAssignMode == StaffAssignmentMode.CREATE)
		{
			// Only a new assignment picks a position. Every other mode leaves positionId
			// unchecked.
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "positionId", "staffAssignment.positionId.missing", "Please select a Position.");
		}

		// Presence is enforced only when the FTEE type is REQUIRED and the mode sets a timeline
		// value, so UPDATE and DELETE skip it. The range check below still runs in every mode.
		if ((command.getFteeRequiredTypeCode().equals(FteeRequiredType.FteeRequiredTypes.REQUIRED.getCode()))
				&& (staffAssignMode == StaffAssignmentMode.CREATE || staffAssignMode == StaffAssignmentMode.CHANGE
				|| staffAssignMode == StaffAssignmentMode.UPDATE_TIMELINE))
		{
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "ftee", "staffAssignment.ftee.missing", "Please enter an FTE.");
		}
		
		//only validate FTEE if a value was put on it. Leave the above validation to enforce it's required
		//(if it's required to be there). We only kick it out if it's there AND out of bounds
		BigDecimal ftee = command.getFtee();
		// Uses compareTo rather than equals, because BigDecimal.equals is scale-sensitive: 0.00
		// does not equal ZERO, but compareTo returns 0 for it.
		if (ftee != null)
		{
			//can't be zero if it's specified
			if (ftee.compareTo(BigDecimal.ZERO) == 0)
			{
				//special case on message here due to case of a user having several timeline events, and the
				//last item has stuff zeroed out, but previous items still has good values.  So
				//this second check is for editing a given timeline item, but there are others.
				//Without this message, it just looks like they changed a standalone item to
				//be zero, when really they zeroed out the last item which it auto-copied forward 
				//from their edit on the prev (last) item.  Confusing.
				errors.reject("staffAssignment.ftee.requiredButZero",
						"This position needs an FTE but one or more staff assignment timeline events has a 0.0 value. Please specify a non-zero FTE for all events.");
			}
	
			//can't be below 1% or above 100% (regardless of whether position requires one)
			int i1 = ftee.compareTo(new BigDecimal("0.01"));
			// Both bounds are inclusive, so 0.01 and 1.00 pass while 0.005 and 1.01 fail. A zero
			// FTE also fails here, so it gets both the global message above and this field error.
			int i2 = ftee.compareTo(new BigDecimal("1.00"));
			if ((i1 < 0) || (i2 > 0))
			{
				errors.rejectValue("ftee", "positionAssignment.ftee.lowerLimit",
						"FTE must be between 0.01 and 1.00");
			}
		}
	
		//require assignment date for new or updated (non-timeline-change) staff assignment
		if (staffAssignMode == StaffAssignmentMode.CREATE || staffAssignMode == StaffAssignmentMode.UPDATE)
		{
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "assignmentDate", "staffAssignment.assignmentDate.missing", "Please enter an assignment date.");
		}
				
		//require unassignment date for a staff unassignment
		if (staffAssignMode == StaffAssignmentMode.DELETE)
		{
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "unassignmentDate", "staffAssignment.unassignmentDate.missing", "Please enter an unassignment date.");
		}

		//if it's a staff assignment change or timeline update, it requires an effective date unless it is the first item
		if (staffAssignMode == StaffAssignmentMode.CHANGE
				|| (staffAssignMode == StaffAssignmentMode.UPDATE_TIMELINE && !command.isEditingFirstEvent()))
		{
			ValidationUtils.rejectIfEmptyOrWhitespace(errors, "effectiveDate", "staffAssignment.effectiveDate.missing", "Please enter an effective date.");
		}

		//if both an assignment AND unassignment date got specified, they better be in the right order (assign BEFORE unassign.)
		if ((command.getAssignmentDate() != null) && (command.getUnassignmentDate() != null))
		{
			// The check is strict, so an unassignment on the same date as the assignment is
			// rejected.
			if ( ! command.getAssignmentDate().isBefore(command.getUnassignmentDate()))
			{
				errors.rejectValue("unassignmentDate", "staffAssignment.unassignmentDate.invalidOrder",
						"The unassignment date must come after the assignment date.");
			}
		}
		
		//if an unassignment date got specified, they better have selected a reason!
		if (command.getUnassignmentDate() != null)
		{
			// A reason is required whenever an unassignment date is present, whatever the mode.
			if (command.getUnassignmentReasonId() == null)
			{
				errors.rejectValue("unassignmentReasonId", "staffAssignment.unassignmentReasonId.missing",
						"Please select an unassignment reason.");
			}
		}
	}

}
