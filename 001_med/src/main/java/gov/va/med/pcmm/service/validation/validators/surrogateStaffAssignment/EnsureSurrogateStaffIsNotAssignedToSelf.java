package gov.va.med.pcmm.service.validation.validators.surrogateStaffAssignment;

import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.surrogateStaffAssignment.SurrogateStaffAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * This validator ensures that a staff member not only does not have a true, direct assignment to a position, but does
 * not have a surrogate assignment that essentially results in the same thing.
 */
@Component
public class EnsureSurrogateStaffIsNotAssignedToSelf extends AbstractValidator {
	/**
	 * Each row must hold a SurrogateStaffAssignment at index 0 and a StaffAssignment at index 1.
	 * If the query changes that order, the casts below throw ClassCastException.
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config,
			ZoneId userZone, ValidationResult result) {
		List<Object[]> overlappingAssignments = surrogateStaffAssignmentDAO
				.findSurrogateStaffAssignmentsToSelf(
						config.getTeamId(),
						config.getSurrogateStaffAssignmentId(),
						config.getAfterDate(),
						config.getSta3n());

		for (Object[] r : overlappingAssignments) {
			SurrogateStaffAssignment ssa = (SurrogateStaffAssignment) r[0];
			StaffAssignment sa = (StaffAssignment) r[1];

			// The message names the surrogate's staff and the position of the matching direct
			// assignment.
			result.addResult(new ServiceValidationException(getType(),
					ssa.getStaff().getDisplayName(),
					sa.getPosition().getRoleAndDescription()));
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.SURROGATE_STAFF_IS_NOT_ASSIGNED_TO_SELF;
	}

}
