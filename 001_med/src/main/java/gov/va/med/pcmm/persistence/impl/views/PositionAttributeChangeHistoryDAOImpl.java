/*
 * Builds a query for position attribute change history rows, optionally narrowed to one position
 * and shaped by caller-supplied customizations, and returns the rows in their natural sort order.
 */
package gov.va.med.pcmm.persistence.impl.views;

import gov.va.med.pcmm.model.views.PositionAttributeChangeHistory;
import gov.va.med.pcmm.persistence.dao.views.PositionAttributeChangeHistoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Repository;

@Repository
public class PositionAttributeChangeHistoryDAOImpl extends AbstractDerivedPersistentDAOImpl implements PositionAttributeChangeHistoryDAO {

	/**
	 * Returns a TreeSet, so ordering comes from the entity's natural ordering, and rows that
	 * compare as equal are kept once.
	 */
	@Override
	public SortedSet<PositionAttributeChangeHistory> findForCriteria(Long positionId,
			QueryCustomization... customization) {
	
		StringBuilder sb = new StringBuilder("from ").append(PositionAttributeChangeHistory.class.getName()).append(" t");
		
		//add any additional joins that are specified
		if(ArrayUtils.isNotEmpty(customization)) {
			// Only the first customization adds joins, on the root alias t; the whole array is
			// still passed to constructQuery below.
			customization[0].appendRemainingJoins(sb, "t");
		}
		
		List<String> whereClauseItems = new ArrayList<>();
		Map<String,Object> params = new HashMap<>();
		
		// With a null positionId no where clause item is added, so every history row is returned.
		if(positionId != null) {
			whereClauseItems.add("t.attributeChangeHistoryPK.positionId = :positionId");
			params.put("positionId", positionId);
		}
		
		//get query
        Query q = GenericHibernateDAOImpl.constructQuery(em,sb, whereClauseItems, params, null, customization);
        
        //retrieve results
        @SuppressWarnings("unchecked")
		List<PositionAttributeChangeHistory> results = q.getResultList();
        
        // sort and return results 
        return new TreeSet<>(results);
	}
	

}
