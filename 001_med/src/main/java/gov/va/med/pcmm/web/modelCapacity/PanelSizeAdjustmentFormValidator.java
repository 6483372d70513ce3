/*
 * Spring component that validates PanelSizeAdjustment forms through AbstractPCMMValidator; its
 * extra-validation hook is empty, so it records no errors of its own.
 */
package gov.va.med.pcmm.web.modelCapacity;

import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;
import gov.va.med.pcmm.web.AbstractPCMMValidator;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class PanelSizeAdjustmentFormValidator extends AbstractPCMMValidator<PanelSizeAdjustment> {
 
	@Override
  public void doExtraValidations(PanelSizeAdjustment command, Errors errors) {
	}

}
