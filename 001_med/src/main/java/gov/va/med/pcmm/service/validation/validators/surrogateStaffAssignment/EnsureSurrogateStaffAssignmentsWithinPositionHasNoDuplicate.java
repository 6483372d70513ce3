package gov.va.med.pcmm.service.validation.validators.surrogateStaffAssignment;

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
 * For SurrogateStaffAssignment entries that we are to save make sure that a Position does not have multiple
 * Surrogate Assignments to Surrogate Staff with the same staff assignment to the team.
 */
@Component
public class EnsureSurrogateStaffAssignmentsWithinPositionHasNoDuplicate extends AbstractValidator {

	/**
	 * Uses the same DAO arguments as the overlap check, but only the first element of each row
	 * appears in the message: its staff and its team.
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		List<SurrogateStaffAssignment[]> overlappingAssignments = surrogateStaffAssignmentDAO
				.findDuplicateSurrogateStaffAssignment(
						config.getTeamId(),
						config.getSurrogateStaffAssignmentId(),
						config.getAfterDate(),
						config.getSta3n());

		// One result is added per row returned, so the number of messages follows the DAO.
		for (SurrogateStaffAssignment[] x : overlappingAssignments) {
			result.addResult(new ServiceValidationException(getType(),
					x[0].getStaff().getDisplayName(),
					x[0].getTeam().getName()));
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.SURROGATE_STAFF_ASSIGNMENT_WITHIN_POSITION_HAS_NO_DUPLICATE;
	}

}
