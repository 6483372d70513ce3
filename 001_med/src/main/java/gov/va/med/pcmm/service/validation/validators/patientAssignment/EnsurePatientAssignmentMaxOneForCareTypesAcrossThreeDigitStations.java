/*
 * Provides a shared check for one patient holding overlapping assignments to teams across a
 * three-digit station group. Concrete subclasses supply applicability, the validator type and a
 * care type code, and doValidationInternal runs one DAO query and reports each returned pair.
 */
package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;

import java.time.ZoneId;
import java.util.List;

public abstract class EnsurePatientAssignmentMaxOneForCareTypesAcrossThreeDigitStations extends AbstractValidator {

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
        long teamId = config.getTeamId();

        // The after date is passed before the assignment id here, the reverse of the order in the
        // same-station queries.
        List<PatientAssignment[]> unapproved = patientAssignmentDAO.findOverlappingPatientAssignmentsToSpecificTeamInThreeDigitStations(teamId, config.getAfterDate(), config.getPatientAssignmentId());
        for (PatientAssignment[] invalidPair : unapproved) {
            // Each side contributes its team name followed by its institution display name, so the
            // message lists both teams with their stations.
            result.addResult(new ServiceValidationException(
                    getType(),
                    invalidPair[0].getPatient().getDisplayNameLastFirstAndSSNLast4(),
                    invalidPair[0].getTeam().getName(),
                    invalidPair[0].getTeam().getInstitution().getDisplayName(),
                    invalidPair[1].getTeam().getName(),
                    invalidPair[1].getTeam().getInstitution().getDisplayName())
            );
        }
    }

    /**
     * Subclasses return a care type code here; the HBPC subclass returns the PRIMARY_CARE_HBPC
     * code.
     */
    public abstract String getApplicableCareType();
}
