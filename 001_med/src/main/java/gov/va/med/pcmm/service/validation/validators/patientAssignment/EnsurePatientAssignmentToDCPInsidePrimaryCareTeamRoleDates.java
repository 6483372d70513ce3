/*
 * For home-based primary care teams, reports patients assigned to a DCP position outside the
 * intervals of the primary care staff assignments. There is one result for each position
 * assignment the DAO query returns.
 */
package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class EnsurePatientAssignmentToDCPInsidePrimaryCareTeamRoleDates extends AbstractValidator {

    @Override
    public boolean isApplicable(ValidatorConfig config) {
        // Applies only when the team's care type reports HBPC, unlike the preceptee check, which
        // tests for primary care.
        CareType careType = config.getTeam().getCareType();
        return careType.isPrimaryCareHBPC();
    }

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
        long teamId = config.getTeamId();
        
        // The query is filtered by team, position, the assignment being validated and the after
        // date; an empty list adds nothing.
        List<PatientPositionAssignment> invalidAssignments = patientPositionAssignmentDAO.getPatientsAssignedToDCPPositionOutsidePCStaffAssignmentIntervals(
            teamId,
            config.getPositionId(), 
            config.getPatientAssignmentId(), 
            config.getAfterDate()
        );
        
        // Each message takes its team name from the position's own team rather than from config,
        // and carries the position assignment's start and end dates.
        for (PatientPositionAssignment ppa : invalidAssignments) 
            result.addResult(new ServiceValidationException(
                getType(), 
                ppa.getPatientAssignment().getPatient().getDisplayNameLastFirstAndSSNLast4(),
                ppa.getPosition().getRoleAndDescription(), 
                ppa.getPosition().getTeam().getName(),
                new ZonedDateTime[]{ppa.getStartDate(), ppa.getEndDate()}
            ));
    }

    @Override
    public ValidatorType getType() {
        return ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES;
    }

}
