/*
 * Reports patient position assignments that fall outside the active intervals of the staff
 * assignment, for teams whose care type is not primary care. doValidationInternal builds a map
 * from care type to the team roles to exclude. It passes that map, with the team, assignment,
 * position and after date, to the inherited DAO and adds one ServiceValidationException per
 * returned assignment.
 */
package gov.va.med.pcmm.service.validation.validators.patientPositionAssignment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class EnsurePatientPositionAssignmentsRangesWithinStaffAssignmentRanges extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
	{
		// care type / team role combinations that are skipped by the check
		Map<CareType.CareTypeValue, List<TeamRole.TeamRoleType>> excludeCombos = new HashMap<>();
		// The single entry exempts the primary care provider role on primary care HBPC teams. The
		// map is rebuilt on each call, and Arrays.asList yields a fixed-size list.
		excludeCombos.put(CareType.CareTypeValue.PRIMARY_CARE_HBPC, Arrays.asList(TeamRole.TeamRoleType.PRIMARY_CARE_PROVIDER));

		List<PatientPositionAssignment> invalidAssignments = patientPositionAssignmentDAO.findAssignmentsOutsideOfStaffAssignmentActiveIntervals(config.getTeamId(), config.getPatientPositionAssignmentId(), config.getPositionId(), config.getAfterDate(), excludeCombos);
		// Each message gets the assignment's start and end as a two-element array, after the
		// patient and role.
		for (PatientPositionAssignment ppa : invalidAssignments)
			result.addResult(new ServiceValidationException(this.getType(), ppa.getPatientAssignment().getPatient().getDisplayNameLastFirstAndSSNLast4(), ppa.getPosition().getRoleAndDescription(), new ZonedDateTime[] { ppa.getStartDate(), ppa.getEndDate() }));
	}

	@Override
	public boolean isApplicable(ValidatorConfig config)
	{
		CareType careType = config.getTeam().getCareType();
		return !careType.isPrimaryCare();
	}

	@Override
	public ValidatorType getType() { return ValidatorType.PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES; }
}
