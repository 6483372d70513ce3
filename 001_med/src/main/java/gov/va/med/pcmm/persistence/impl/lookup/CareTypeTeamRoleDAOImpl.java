package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeTeamRoleDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class CareTypeTeamRoleDAOImpl extends
		GenericHibernateDAOImpl<CareTypeTeamRole> implements
		CareTypeTeamRoleDAO {
	
	/**
	 * Ranks team roles by their configured sort order for one care type; the comparator is cached
	 * per care type.
	 */
	@Override
	@Cacheable(value="queries.careTypeTeamRoleDAO")
	public Comparator<TeamRole> getTeamRoleComparatorForCareType(CareType.CareTypeValue careType) {
		// A call on this instance, not through the Spring proxy, so findByCriteria's own cache is
		// bypassed here.
		List<CareTypeTeamRole> rolesForCareType = findByCriteria(careType.getCode(), null);
		
		final Map<String, Integer> inferredOrder = new HashMap<String, Integer>();
		for (CareTypeTeamRole cttr: rolesForCareType) {
			// Keyed by role name; if two rows share a name, the later row's sort order wins.
			inferredOrder.put(cttr.getTeamRole().getName(), cttr.getSortOrder());
		}

		Comparator<TeamRole> teamRoleComparator = new Comparator<TeamRole>() {
			@Override
			public int compare(TeamRole teamRole, TeamRole teamRole2) {
				
				if (teamRole.equals(teamRole2)) {
					return 0;
				}
				// TeamRole found in the list for specified CareType beats one not in the list
				Integer o1Order = inferredOrder.get(teamRole.getName());
				if (o1Order == null) {
					// A role not configured for this care type sorts after every configured one.
					o1Order = Integer.MAX_VALUE;
				}
				Integer o2Order = inferredOrder.get(teamRole2.getName());
				if (o2Order == null) {
					o2Order = Integer.MAX_VALUE;
				}

				// Compares instead of subtracting, since subtracting from MAX_VALUE could overflow
				// and flip the sign.
				if (o1Order > o2Order) {
					return 1;
				}
				else if (o1Order < o2Order) {
					return -1;
				}
				else {
					// alpha sort if both still equal (most likely case is that neither team role is on the list for the
					// specified CareType when this inner logic is hit)
					return teamRole.compareTo(teamRole2);
				}
			}
		};
		
		return teamRoleComparator;
	}
	
	/**
	 * Returns a list of available CareTypeTeamRoles for the specified CareType code and TeamRole code.
	 * @param careTypeCode optionally used to restrict results to ones for a particular CareType.
	 * @param teamRoleCode optionally used to restrict results to ones for a particular TeamRole.
	 * @return list of available CareTypeTeamRole instances
	 */
	@Override
	@Cacheable(value="queries.careTypeTeamRoleDAO")
	public List<CareTypeTeamRole> findByCriteria(String careTypeCode, String teamRoleCode, QueryCustomization... customization) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("from ").append(CareTypeTeamRole.class.getName()).append(" t");
		// Only the first customization adds joins, and they must come before constructQuery adds
		// the where clause.
		if (ArrayUtils.isNotEmpty(customization)) {
			customization[0].appendRemainingJoins(sb, "t");
		}
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		
		// A null code adds no condition, so findByCriteria(null, null) returns every row.
		if (careTypeCode != null) {
			whereClauseItems.add("t.careType.code = :careTypeCode");
			params.put("careTypeCode", careTypeCode);
		}
		
		if (teamRoleCode != null) {
			whereClauseItems.add("t.teamRole.code = :teamRoleCode");
			params.put("teamRoleCode", teamRoleCode);
		}
		
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);

		return q.getResultList();
	}


}
