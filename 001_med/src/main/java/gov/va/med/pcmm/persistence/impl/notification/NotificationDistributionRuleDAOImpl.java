package gov.va.med.pcmm.persistence.impl.notification;

import gov.va.med.pcmm.model.notification.NotificationDistributionRule;
import gov.va.med.pcmm.persistence.dao.notification.NotificationDistributionRuleDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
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
public class NotificationDistributionRuleDAOImpl extends
		GenericHibernateSortedDAOImpl<NotificationDistributionRule> 
		implements NotificationDistributionRuleDAO {
	
	/**
	 * Returns a sorted set filtered to the match of the passed criteria
	 */
	@Override
	public SortedSet<NotificationDistributionRule> findByCriteriaSorted(Long teamId, Long positionId, QueryCustomization... customizations) {
		
		// The alias "t" is shared by the joins appended below and by the where clause items, so
		// renaming it here means renaming it in both places.
		StringBuilder sb = new StringBuilder("from ")
		.append(NotificationDistributionRule.class.getName())
		.append(" t");

		//Add any joins to the select from string
		if (ArrayUtils.isNotEmpty(customizations)) {
			for (QueryCustomization customization : customizations) {
				customization.appendRemainingJoins(sb, "t");
			}
		}
		
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
	
		//Search for position or team based on what's passed in
		//If both are passed in, we just search for position
		if (teamId != null && positionId == null) {
			// A team-level rule is one with no position, so the team's position-specific rules are
			// excluded. When both ids are given, only the position filter below applies.
			whereClauseItems.add("t.team.id = :teamId and t.position is null");
			params.put("teamId", teamId);
		}
		
		if (positionId != null) { 
			whereClauseItems.add("t.position.id = :positionId");
			params.put("positionId", positionId);
		}
		
		// With neither id given, no filter is added and every rule is returned.
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customizations);
		// The TreeSet orders rules by their natural ordering and drops any rules that compare as
		// equal.
		return new TreeSet<NotificationDistributionRule>(q.getResultList());
	}
	
}
