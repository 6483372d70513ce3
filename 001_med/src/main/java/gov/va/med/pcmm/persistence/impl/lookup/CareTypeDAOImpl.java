/*
 * Lists care types as a sorted set, optionally leaving out those whose codes are in an exclusion
 * list and filtering on the active flag. With no exclusions the call goes to the inherited sorted
 * lookup; otherwise an HQL query is built here, customized, run and its rows put into a TreeSet
 * ordered by CareType's natural order.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.LookupUtil;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Repository;

@Repository
public class CareTypeDAOImpl extends GenericHibernateLookupDAOImpl<CareType>
		implements CareTypeDAO {

	@Override
	public SortedSet<CareType> findAllSorted(Boolean active, List<CareType.CareTypeValue> exclusionList, QueryCustomization... customizations) {
		// Only the first customization is used; any others passed are ignored.
		QueryCustomization customization = ArrayUtils.isNotEmpty(customizations) ? customizations[0] : null;
		List<String> exclusionListCodes = LookupUtil.translateTypesToCodes(exclusionList);
		if (CollectionUtils.isEmpty(exclusionList))
			return super.findAllSorted(active, customization);
		else {
			StringBuilder sb = new StringBuilder("from ").append(CareType.class.getName()).append(" o");
			if (customization != null) {
				customization.appendRemainingJoins(sb, "o");
			}
			// Reached only when exclusionList has at least one element.
			sb.append(" where o.code not in (:exclusionList)");
			if (active != null) {
				// A null active means no active filter; true or false is written into the query
				// text, e.g. " and o.active = true".
				sb.append(" and o.active = ").append(active);
			}
			Query q = query(sb.toString());
			q.setParameter("exclusionList", exclusionListCodes);
			
			if (customization != null) {
				customization.applyQueryModifications(q);
			}
			List<CareType> resultList = q.getResultList();
			// The TreeSet keeps one of any rows that compare equal.
			return new TreeSet<CareType>(resultList);	
		}
	}



	
}
