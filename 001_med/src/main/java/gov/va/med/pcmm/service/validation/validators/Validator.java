/*
 * Contract every validator meets: give its ValidatorType, say whether a config applies, and write
 * findings into a ValidationResult.
 */
package gov.va.med.pcmm.service.validation.validators;

import gov.va.med.pcmm.service.validation.ValidationResult;

import java.time.ZoneId;

public interface Validator {
    
    ValidatorType getType();
    
    boolean isApplicable(ValidatorConfig config);
    
    void doValidation(ValidatorConfig config, ZoneId userZone, ValidationResult result);
}
