/*
 * Reports patients on primary care HBPC teams whose patient assignment has no explicit direct care
 * provider position assignment. isApplicable limits the check to teams of that care type.
 * doValidationInternal asks the inherited patient assignment DAO for the offending assignments and
 * adds one ServiceValidationException, tagged with getType, for each one.
 */
package gov.va.med.pcmm.service.validation.validators.patientPositionAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class EnsurePatientPositionAssignmentExistsToDirectCareProvider extends AbstractValidator
{
	@Override
	public boolean isApplicable(ValidatorConfig config)
	{
		return config.getTeam().getCareType().isPrimaryCareHBPC();
	}

	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		long teamId = config.getTeamId();
		// The team id, patient assignment id and after date from the config go straight to the
		// DAO. Each returned assignment supplies the patient, team and institution names for its
		// message, and an empty list adds nothing to result.
		List<PatientAssignment> unapproved = patientAssignmentDAO.findWithMissingDirectCareProviderAssignment(teamId, config.getPatientAssignmentId(), config.getAfterDate());
		for (PatientAssignment invalid : unapproved)
		{

			result.addResult(new ServiceValidationException(this.getType(), 
					invalid.getPatient().getDisplayNameLastFirstAndSSNLast4(), invalid.getTeam().getName(), invalid.getTeam().getInstitution().getDisplayName()));
		}
	}

	@Override
	public ValidatorType getType() { return ValidatorType.PAT_ASSN_MISSING_EXPLICIT_DCP_ASSIGNMENT; }
}
