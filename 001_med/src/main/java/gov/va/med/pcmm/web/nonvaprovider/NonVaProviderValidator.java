/*
 * Spring component that validates NonVaProviderProfileCommand through AbstractPCMMValidator, with
 * an empty extra-validation hook that adds no errors.
 */
package gov.va.med.pcmm.web.nonvaprovider;

import gov.va.med.pcmm.web.AbstractPCMMValidator;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class NonVaProviderValidator extends AbstractPCMMValidator<NonVaProviderProfileCommand>{
	@Override
	public void doExtraValidations(NonVaProviderProfileCommand nonVaProviderCreateUpdateForm, Errors errors) {
	}

}
