/*
 * Spring component that validates PrimaryCareIntensity forms through AbstractPCMMValidator; the
 * extra-validation hook is left empty, so this class adds no errors of its own.
 */
package gov.va.med.pcmm.web.modelCapacity;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensity;
import gov.va.med.pcmm.web.AbstractPCMMValidator;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class PrimaryCareIntensityFormValidator extends AbstractPCMMValidator<PrimaryCareIntensity> {

    @Override
    public void doExtraValidations(final PrimaryCareIntensity command, final Errors errors) {
    }
}
