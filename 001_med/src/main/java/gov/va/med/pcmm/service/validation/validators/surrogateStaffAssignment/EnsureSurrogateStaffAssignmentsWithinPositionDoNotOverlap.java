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
 * For SurrogateStaffAssignments, ensure that we are not attempting to save a SurrogateStaffAssignment to
 * a Position that overlaps with another SurrogateStaffAssignment.
 * A Position cannot have two Surrogate Staff Assigned at the same time.
 */
@Component
public class EnsureSurrogateStaffAssignmentsWithinPositionDoNotOverlap extends AbstractValidator {
	/**
	 * Each row from the DAO is expected to be a pair of overlapping surrogate assignments. The
	 * message names the staff of both entries and the team of the first.
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		List<SurrogateStaffAssignment[]> overlappingAssignments = surrogateStaffAssignmentDAO
				.findOverlappingSurrogateStaffAssignment(config.getTeamId(),
						config.getSurrogateStaffAssignmentId(),
						config.getAfterDate(),
						config.getSta3n());

		// One result is added per pair the DAO returns, with no de-duplication here.
		for (SurrogateStaffAssignment[] x : overlappingAssignments) {
			result.addResult(new ServiceValidationException(getType(),
					x[0].getStaff().getDisplayName(),
					x[1].getStaff().getDisplayName(),
					x[0].getTeam().getName()));
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.SURROGATE_STAFF_ASSIGNMENT_WITHIN_POSITION_DO_NOT_OVERLAP;
	}
}
