package gov.va.med.pcmm.service.modelCapacity;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;

/**
 * Keeps the model capacity settings ({@link PanelSizeAdjustment}) of an institution and care type.
 */
public interface PanelSizeAdjustmentService
{
	/**
	 * Stores the worksheet of the latest calculation with the institution's panel size adjustment for the care
	 * type, together with the adjusted model panel size it arrived at.
	 * 
	 * @return the saved panel size adjustment
	 */
	PanelSizeAdjustment updateModelPanelCalculationWorksheet(Institution institution, CareType careType,
			ModelPanelCalculationWorksheet worksheet);
}
