/*
 * For primary care teams, reports a patient's assignments to the same team that overlap in time.
 * There is one result for each overlapping pair the DAO query returns, and each names the patient
 * and the configured team.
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
import java.util.List;

import org.springframework.stereotype.Component;

/**
 A patient's assignments to the same team must not overlap.
*/
@Component
public class EnsurePatientAssignmentsDoNotOverlapWithinTeam extends AbstractValidator {

    @Override
    public boolean isApplicable(ValidatorConfig config) {
        return config.getTeam().getCareType().isPrimaryCare();
    }

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
        // The team is read once from config and its name is used in every message, since only the
        // patient is taken from the returned pairs.
        final Team team = config.getTeam();

        // This is the only query in these checks that also filters by patient id, alongside team,
        // the assignment being validated, the after date and the station number.
        List<PatientAssignment[]> overlappingAssignments = patientAssignmentDAO.findOverlappingAssignmentsWithinTeam(
                config.getTeamId(),
                config.getPatientId(),
                config.getPatientAssignmentId(),
                config.getAfterDate(),
                config.getSta3n()
        );
        // Only r[0] is read, so the second assignment of each pair never appears in the message.
        for (PatientAssignment[] r : overlappingAssignments) {
            result.addResult(new ServiceValidationException(
                    getType(),
                    r[0].getPatient().getDisplayNameLastFirstAndSSNLast4(),
                    team.getName())
            );
        }
    }

    @Override
    public ValidatorType getType() {
        return ValidatorType.PAT_ASSN_NO_OVERLAP_WITHIN_TEAM;
    }
}
