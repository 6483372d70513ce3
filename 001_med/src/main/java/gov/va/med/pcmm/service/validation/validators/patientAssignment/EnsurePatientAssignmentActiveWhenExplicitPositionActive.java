/*
 * Reports patient-to-position assignments that are active when their position is not. It runs two
 * DAO queries, and each maps an offending position assignment to the timeline interval it
 * conflicts with. Entries from both maps go into the shared ValidationResult. Each message gives
 * the patient, the position's role and description, the team name, the assignment's dates and the
 * interval's dates.
 */
package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class EnsurePatientAssignmentActiveWhenExplicitPositionActive extends AbstractValidator {

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
        Team team = config.getTeam();
        long teamId = config.getTeamId();
        // These are declared outside the loops and overwritten for every entry, so they carry
        // nothing from one entry to the next.
        PatientPositionAssignment badAssignment = null;
        TimelineInterval badInterval = null;

        // Both queries take the same team, position assignment, position and after-date arguments,
        // and their maps are scanned independently, so an assignment present in both is reported
        // twice.
        Map<PatientPositionAssignment, TimelineInterval> badPositionAssignments = patientPositionAssignmentDAO.findAssignmentsOutsideOfPositionActiveIntervals(teamId, config.getPatientPositionAssignmentId(), config.getPositionId(), config.getAfterDate());
        Map<PatientPositionAssignment, TimelineInterval> badPositionAssignments2 = patientPositionAssignmentDAO.findAssignmentsActiveBeforePositions(teamId, config.getPatientPositionAssignmentId(), config.getPositionId(), config.getAfterDate());
        // All entries of the first map are added before any of the second. Within each map the
        // order is whatever that map's implementation yields.
        for (Map<PatientPositionAssignment, TimelineInterval> m : new Map[]{badPositionAssignments, badPositionAssignments2}) {
            for (Map.Entry<PatientPositionAssignment, TimelineInterval> entry : m.entrySet()) {
                badAssignment = entry.getKey();
                badInterval = entry.getValue();
                // The patient comes from the parent assignment, and the team name comes from
                // config rather than from the position.
                PatientAssignment pa = badAssignment.getPatientAssignment();
                result.addResult(new ServiceValidationException(
                        getType(),
                        pa.getPatient().getDisplayNameLastFirstAndSSNLast4(),
                        badAssignment.getPosition().getRoleAndDescription(),
                        team.getName(),
                        new ZonedDateTime[]{badAssignment.getStartDate(), badAssignment.getEndDate()},
                        new ZonedDateTime[]{badInterval.getStartDate(), badInterval.getEndDate()}
                ));
            }
        }
    }

    @Override
    public ValidatorType getType() {
        return ValidatorType.PAT_POS_ASSN_ENSURE_POSITION_ACTIVE;
    }
}
