/*
 * Reports, for primary care teams, pairs of unapproved current primary care assignments at the
 * same station, with one result per pair from the DAO query. Each result names the patient, the
 * first assignment's institution and team, and the second assignment's team.
 */
package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * A patient can have only one pending and one active assignment at the same station.
 */
@Component
public class EnsurePatientAssignmentMaxOneCurrentPendingAndOneActiveWithinInstitution extends AbstractValidator {

    @Override
    public boolean isApplicable(ValidatorConfig config) {
        // Only the team's care type decides whether this check applies.
        return config.getTeam().getCareType().isPrimaryCare();
    }

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
        long teamId = config.getTeamId();

        // Unlike the other same-station checks, this query takes only the team id and the
        // assignment being validated, with no after date or station number.
        List<PatientAssignment[]> unapproved = patientAssignmentDAO.findCurrentUnapprovedPCAssignmentsInSameStation(teamId, config.getPatientAssignmentId());
        for (PatientAssignment[] invalidPair : unapproved) {
            // Both array elements are read, so each returned pair needs two entries that have
            // teams.
            result.addResult(new ServiceValidationException(
                    getType(), 
                    invalidPair[0].getPatient().getDisplayNameLastFirstAndSSNLast4(), 
                    invalidPair[0].getTeam().getInstitution().getDisplayName(), 
                    invalidPair[0].getTeam().getName(), 
                    invalidPair[1].getTeam().getName())
            );
        }
    }


    @Override
    public ValidatorType getType() {
        return ValidatorType.PAT_ASSN_NO_DUAL_PCP_WITHIN_SAME_STATION;
    }
}
