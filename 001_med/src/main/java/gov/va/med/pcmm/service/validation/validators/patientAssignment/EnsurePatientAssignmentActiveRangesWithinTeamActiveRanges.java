/*
 * Reports a team's patient assignments whose dates fall outside the intervals when the team is
 * active. There is one result for each assignment the DAO query returns, and each carries the
 * patient label, the team name and the assignment's start and end dates.
 */
package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Patient assignment is within the active intervals of the team.
 */
@Component
public class EnsurePatientAssignmentActiveRangesWithinTeamActiveRanges extends AbstractValidator {

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
        // The team name in every message comes from config, not from each returned assignment, so
        // all results name the same team.
        Team team = config.getTeam();
        long teamId = config.getTeamId();

        // The query is scoped by team id, the assignment being validated and the after date; no
        // station number is passed.
        List<PatientAssignment> patientAssignments = patientAssignmentDAO.findAssignmentsOutsideOfTeamActiveIntervals(teamId, config.getPatientAssignmentId(), config.getAfterDate());
        for(PatientAssignment pa : patientAssignments) {
                result.addResult(new ServiceValidationException(
                        getType(),
                        pa.getPatient().getDisplayNameLastFirstAndSSNLast4(),
                        team.getName(),
                        new ZonedDateTime[] {pa.getStartDate(), pa.getEndDate()}
                ));
        }
    }

    @Override
    public ValidatorType getType() {
        return ValidatorType.PAT_ASSN_ACTIVE_WHEN_TEAM_ACTIVE;
    }
}
