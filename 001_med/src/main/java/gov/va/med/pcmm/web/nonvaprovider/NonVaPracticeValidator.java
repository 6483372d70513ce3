/*
 * Spring component that rejects a NonVaPracticeProfileCommand whose name or first address line is
 * null, recording one field error for each missing value.
 */
package gov.va.med.pcmm.web.nonvaprovider;

import gov.va.med.pcmm.web.AbstractPCMMValidator;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class NonVaPracticeValidator extends AbstractPCMMValidator<NonVaPracticeProfileCommand>{
	@Override
	public void doExtraValidations(NonVaPracticeProfileCommand cmd, Errors errors) {
		// Only null fails this check; an empty or blank name passes.
		if (cmd.getName()== null) {
			errors.rejectValue("name", null, "Name id is required.");
		}
		if (cmd.getAddressLine1()== null) {
			errors.rejectValue("addressLine1", null, "Address Line 1 is required.");
		}
		if (errors.hasErrors()) {
			return;
		}
	}
}
