/*
 * Reports patients whose position assignments overlap within one team, for teams whose care type
 * is not primary care. doValidationInternal passes the team, patient, patient position assignment
 * id and after date to the inherited DAO. It then adds one ServiceValidationException for each
 * overlapping pair returned.
 */
package gov.va.med.pcmm.service.validation.validators.patientPositionAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class EnsurePatientPositionAssignmentsDoNotOverlapWithinTeam extends AbstractValidator
{
	@Override
	public boolean isApplicable(ValidatorConfig config)
	{
		return !config.getTeam().getCareType().isPrimaryCare();
	}

	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		List<PatientPositionAssignment[]> overlappingAssignments = patientPositionAssignmentDAO.findOverlappingPositionAssignmentsWithinTeam(
				config.getTeamId(), config.getPatientId(), config.getPatientPositionAssignmentId(), config.getAfterDate());
		// Only element 0 of each pair is read, for the patient display name and role. The second
		// assignment is not named in the message, and an empty list adds nothing.
		for (PatientPositionAssignment[] overlappingAssignment : overlappingAssignments)
			result.addResult(new ServiceValidationException(this.getType(), overlappingAssignment[0].getPatientAssignment().getPatient().getDisplayNameLastFirstAndSSNLast4(), overlappingAssignment[0].getPosition().getRoleAndDescription()));
	}

	@Override
	public ValidatorType getType() { return ValidatorType.PAT_POS_ASSN_NO_OVERLAP_WITHIN_TEAM; }
}
