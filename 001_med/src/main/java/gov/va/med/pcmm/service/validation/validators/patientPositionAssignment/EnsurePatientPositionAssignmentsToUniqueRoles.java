/*
 * Flags patients on primary care HBPC teams who are assigned to more than one position with the
 * same team role. isApplicable limits the check to that care type. doValidationInternal gets pairs
 * from the inherited DAO for the team, patient assignment and after date, and adds one
 * ServiceValidationException per pair.
 */
package gov.va.med.pcmm.service.validation.validators.patientPositionAssignment;

import gov.va.med.pcmm.model.lookup.CareType;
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
public class EnsurePatientPositionAssignmentsToUniqueRoles extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		List<PatientPositionAssignment[]> invalidAssignments = patientPositionAssignmentDAO.findAssignmentsToDuplicateTeamRoles(config.getTeamId(), config.getPatientAssignmentId(), config.getAfterDate());
		// Each pair is read at indexes 0 and 1. The patient comes from the first assignment,
		// followed by the role descriptions of both positions.
		for (PatientPositionAssignment[] ppa : invalidAssignments)
			result.addResult(new ServiceValidationException(this.getType(), ppa[0].getPatientAssignment().getPatient().getDisplayNameLastFirstAndSSNLast4(), ppa[0].getPosition().getRoleAndDescription(), ppa[1].getPosition().getRoleAndDescription()));
	}

	@Override
	public boolean isApplicable(ValidatorConfig config)
	{
		CareType careType = config.getTeam().getCareType();
		return careType.isPrimaryCareHBPC();
	}

	@Override
	public ValidatorType getType() { return ValidatorType.PAT_POS_ASSN_TO_UNIQUE_ROLES; }
}
