/*
 * Data-access contract for panel size adjustments, adding two lookups filtered by station and care
 * type to the generic sorted DAO.
 */
package gov.va.med.pcmm.persistence.dao.panelSizeAdjustment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;

public interface PanelSizeAdjustmentDAO extends GenericSortedDAO<PanelSizeAdjustment> {

	public List<PanelSizeAdjustment> findByCriteria(Institution station, CareType careType,
			QueryCustomization... customizations);

	/**
	 * Has the same parameters as findByCriteria, so callers tell the two apart only by name.
	 */
	public List<PanelSizeAdjustment> findRequiredByCriteria(Institution station, CareType careType,
			QueryCustomization... customizations);
}
