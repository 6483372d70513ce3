/*
 * Stores a model capacity worksheet on the institution's panel size adjustment for one care type,
 * copies the worksheet's adjusted model size onto it when there is one, and saves it.
 */
package gov.va.med.pcmm.service.modelCapacity;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;
import gov.va.med.pcmm.service.impl.AbstractPCMMServiceImpl;

import org.springframework.stereotype.Service;

/**
 * Implementation class to keep the model capacity settings of institutions
 *
 */
@Service
public class PanelSizeAdjustmentServiceImpl extends AbstractPCMMServiceImpl implements PanelSizeAdjustmentService
{
	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.PanelSizeAdjustmentService#updateModelPanelCalculationWorksheet(Institution, CareType, ModelPanelCalculationWorksheet)
	 */
	@Override
	public PanelSizeAdjustment updateModelPanelCalculationWorksheet(Institution institution, CareType careType,
			ModelPanelCalculationWorksheet worksheet)
	{
		// When several adjustments match the institution and care type, only the first one in the
		// returned list is updated.
		PanelSizeAdjustment psa = panelSizeAdjustmentDAO.findRequiredByCriteria(institution, careType).get(0);
		psa.setPanelSizeWorksheet(worksheet);
		// A null worksheet, or one without an adjusted model size, still replaces the stored
		// worksheet but keeps the previous adjusted model panel size.
		if (worksheet != null && worksheet.getAdjustedModelSize() != null)
		{
			psa.setAdjustedModelPanelSize(worksheet.getAdjustedModelSize());
		}
		return panelSizeAdjustmentDAO.saveOrUpdate(psa);
	}
}
