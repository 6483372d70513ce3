/*
 * Flags patients on primary care HBPC teams who hold two direct care provider position assignments
 * at once. isApplicable limits the check to that care type. doValidationInternal gets the
 * overlapping pairs from the inherited position assignment DAO, scoped by team, patient
 * assignment, after date and sta3n, and turns each pair into one ServiceValidationException.
 */
package gov.va.med.pcmm.service.validation.validators.patientPositionAssignment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.DateUtil;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class EnsurePatientPositionAssignmentExistsToOnlyOneDirectCareProvider extends AbstractValidator
{
	@Override
	public boolean isApplicable(ValidatorConfig config)
	{
		CareType careType = config.getTeam().getCareType();
		return careType.isPrimaryCareHBPC();
	}

	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		List<PatientPositionAssignment[]> overlappingAssignments = patientPositionAssignmentDAO.findWithMultipleConcurrentDCPPositionAssignment(
				config.getTeamId(), config.getPatientAssignmentId(), config.getAfterDate(), config.getSta3n());
		// Each array is read at indexes 0 and 1, so every entry the DAO returns must hold at least
		// two assignments. The patient and team come from the first element only.
		for (PatientPositionAssignment[] ppaArr : overlappingAssignments)
		{
			PatientAssignment patientAssignment = ppaArr[0].getPatientAssignment();
			Team team = patientAssignment.getTeam();
			// The message arguments are the patient and team name, then the role and date range of
			// each of the two assignments. Both ranges are rendered in the user's zone.
			result.addResult(new ServiceValidationException(this.getType(), patientAssignment.getPatient().getDisplayNameLastFirstAndSSNLast4(), 
					team.getName(), ppaArr[0].getPosition().getRoleAndDescription(),
					DateUtil.getDateRangeDescription(userZone, ppaArr[0].getStartDate(), ppaArr[0].getEndDate()), ppaArr[1].getPosition().getRoleAndDescription(), 
					DateUtil.getDateRangeDescription(userZone, ppaArr[1].getStartDate(), ppaArr[1].getEndDate()) ));

		}
	}

	@Override
	public ValidatorType getType() { return ValidatorType.PAT_ASSN_MULTIPLE_EXPLICIT_DCP_ASSIGNMENT; }
}
