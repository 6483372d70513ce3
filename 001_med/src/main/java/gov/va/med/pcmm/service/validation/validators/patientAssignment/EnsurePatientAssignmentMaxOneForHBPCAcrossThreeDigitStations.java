package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import org.springframework.stereotype.Component;

/**
 A patient can only have one pending and one active HBPC assignment across all stations in the same
 three digit station group.
 */
@Component
public class EnsurePatientAssignmentMaxOneForHBPCAcrossThreeDigitStations
        extends EnsurePatientAssignmentMaxOneForCareTypesAcrossThreeDigitStations {

    @Override
    public boolean isApplicable(ValidatorConfig config) {
        // Runs only for HBPC teams.
        return config.getTeam().getCareType().isPrimaryCareHBPC();
    }

    @Override
    public String getApplicableCareType() {
        // Supplies the HBPC care type code required by the base class's getApplicableCareType.
        return CareType.CareTypeValue.PRIMARY_CARE_HBPC.getCode();
    }

    @Override
    public ValidatorType getType() {
        return ValidatorType.PAT_ASSN_NO_DUAL_HBPC_WITHIN_SAME_THREE_DIGIT_STATIONS;
    }
}
