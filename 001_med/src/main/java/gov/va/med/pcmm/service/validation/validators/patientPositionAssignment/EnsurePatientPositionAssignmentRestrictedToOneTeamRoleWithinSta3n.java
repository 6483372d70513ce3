/*
 * Reports pairs of patient position assignments that the DAO treats as a prohibited duplicate team
 * role within one sta3n, naming the teams on both sides. isApplicable skips the check only for the
 * TEAM_BACKGROUND scope. doValidationInternal passes the config's team, position, assignment,
 * after date and sta3n, plus a configured flag, to the inherited DAO and adds one
 * ServiceValidationException per pair.
 */
package gov.va.med.pcmm.service.validation.validators.patientPositionAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EnsurePatientPositionAssignmentRestrictedToOneTeamRoleWithinSta3n extends AbstractValidator
{
	/**
	 * Loaded from the Spring property with the same key and passed unchanged as the last DAO
	 * argument. No other code here reads it.
	 */
	@Value("${validator.EnsurePatientPositionAssignmentRestrictedToOneTeamRoleWithinSta3n.checkPreCondition}")
	private boolean checkPreCondition;

	@Override
	public boolean isApplicable(ValidatorConfig config)
	{
		return config.getScopeType() != ValidationScopeType.TEAM_BACKGROUND;
	} 

	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		List<PatientPositionAssignment[]> overlappingAssignments = patientPositionAssignmentDAO.findTeamWithProhibitedSta3nDuplicatePositionAssignment(
				config.getTeamId(), config.getPositionId(), config.getPatientPositionAssignmentId(), config.getAfterDate(), config.getSta3n(), checkPreCondition);
		// Each pair is read at indexes 0 and 1. The message arguments are the first team's name,
		// its role, the second team's name, the first team's institution and then the patient.
		for (PatientPositionAssignment[] ppaArr : overlappingAssignments)
			result.addResult(new ServiceValidationException(this.getType(), ppaArr[0].getPatientAssignment().getTeam().getName(), 
					ppaArr[0].getPosition().getRoleAndDescription(), ppaArr[1].getPatientAssignment().getTeam().getName(), 
					ppaArr[0].getPatientAssignment().getTeam().getInstitution().getDisplayName(), ppaArr[0].getPatientAssignment().getPatient().getDisplayNameLastFirstAndSSNLast4()));
	}

	@Override
	public ValidatorType getType() { return ValidatorType.PAT_POS_ASSN_TEAM_ROLE_ONLY_ALLOWED_ONE_WITHIN_THREE_DIGIT_STATION; }


}
