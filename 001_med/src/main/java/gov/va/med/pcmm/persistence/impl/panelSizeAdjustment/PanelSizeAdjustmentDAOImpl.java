/*
 * Looks up panel size adjustment rows with an HQL query. The query's filters come from an optional
 * care type and an optional institution, and the clause and parameter lists go to the inherited
 * constructQuery together with any query customizations. findRequiredByCriteria delegates to
 * findByCriteria and throws a RuntimeException when nothing matches, so callers that need a
 * configured row fail at once rather than getting an empty list.
 */
package gov.va.med.pcmm.persistence.impl.panelSizeAdjustment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;
import gov.va.med.pcmm.persistence.dao.panelSizeAdjustment.PanelSizeAdjustmentDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class PanelSizeAdjustmentDAOImpl extends GenericHibernateSortedDAOImpl<PanelSizeAdjustment> 
		implements PanelSizeAdjustmentDAO {
		
	@Override
	public List<PanelSizeAdjustment> findRequiredByCriteria(Institution inst, CareType careType,
			QueryCustomization... customization) {
		List<PanelSizeAdjustment> results = findByCriteria(inst, careType, customization);
		if(results.isEmpty()) {
			// The message reads careType.getName(), so reaching this path needs a non-null care
			// type; inst is joined in through its toString.
			throw new RuntimeException("Missing DB entry in table PCM_STD_PANEL_SIZE_ADJUSTMENT for care type " +
					careType.getName() + ", " + inst);
		}
		
		return results;
	}

	@Override
	public List<PanelSizeAdjustment> findByCriteria(Institution inst, CareType careType,
			QueryCustomization... customization) {
		StringBuilder sb = new StringBuilder();
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		sb.append("from ").append(PanelSizeAdjustment.class.getName()).append("  m ");
		// Each filter is added only when its argument is non-null: care type is matched by code,
		// institution by id. If both are null, this method adds no condition.
		if(careType != null) {
			whereClauseItems.add("m.careType.code = :careTypeCode");
			params.put("careTypeCode", careType.getCode());
		}
		if(inst != null) {
			whereClauseItems.add("m.institution.id = :instId");
			params.put("instId", inst.getId());
		}
		
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);
		List<PanelSizeAdjustment> psas = q.getResultList();
		return psas;
	}
}
