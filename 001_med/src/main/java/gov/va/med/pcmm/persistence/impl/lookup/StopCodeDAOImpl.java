/*
 * Fetches StopCodeRule rows, optionally limited to one care type, as a list or a sorted set. The
 * filter is built as where-clause items plus named parameters and handed to the inherited
 * constructQuery with any query customizations.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.StopCodeRule;
import gov.va.med.pcmm.persistence.dao.lookup.StopCodeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class StopCodeDAOImpl extends GenericHibernateSortedDAOImpl<StopCodeRule>
		implements StopCodeDAO
{
	@Override
	public List<StopCodeRule> findByCriteria(Long careTypeId,
			QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder("from ").append(
				StopCodeRule.class.getName()).append(" g");

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		// A null careTypeId adds no condition, so every rule is eligible.
		if(careTypeId != null)
		{
			whereClauseItems.add("g.careType.id = :careTypeId");
			params.put("careTypeId", careTypeId);
		}

		// The alias g in the base query is what the where item refers to.
		Query q = this.constructQuery(em, sb, whereClauseItems, params, null,
				customization);
		return q.getResultList();
	}

	@Override
	public SortedSet<StopCodeRule> findByCriteriaSorted(Long careTypeId,
			QueryCustomization... customization)
	{
		// The TreeSet orders by StopCodeRule's natural ordering and keeps one of any rules that
		// compare as equal.
		return new TreeSet<>(findByCriteria(careTypeId, customization));
	}
}
