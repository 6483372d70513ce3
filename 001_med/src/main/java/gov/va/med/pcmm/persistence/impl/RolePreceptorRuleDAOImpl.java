package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.util.TeamRoleStaffRolePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Query;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

/**
 *
 * DAO which empowers CRUD operations on RolePreceptorRule model objects.
 */
@Repository
public class RolePreceptorRuleDAOImpl extends GenericHibernateDAOImpl<RolePreceptorRule> implements RolePreceptorRuleDAO 
{
	/**
	 * Every cached method in this class writes to the queries.rolePreceptorRuleDAO cache. Here the
	 * default key is built from the two ids alone. The pair finders below put the method name in
	 * their keys so their entries stay apart from this one.
	 */
	@Override
	@Cacheable("queries.rolePreceptorRuleDAO")
	public boolean isPreceptorOrPreceptee(long staffRoleId, long teamRoleId) 
	{
		// The staff role and the team role may match on different sides. For example, a rule whose
		// preceptee staff role is staffRoleId and whose preceptor team role is teamRoleId also
		// counts.
		Query query = query("from " + RolePreceptorRule.class.getName() + " ppr " +
				" where (ppr.precepteeStaffRole.id = :staffRoleId or ppr.preceptorStaffRole.id = :staffRoleId) " +
				"and (ppr.precepteeTeamRole.id = :teamRoleId or ppr.preceptorTeamRole.id = :teamRoleId)");

		List<RolePreceptorRule> results = query.setParameter("staffRoleId", Long.valueOf(staffRoleId)).setParameter("teamRoleId", Long.valueOf(teamRoleId)).getResultList();
		return !results.isEmpty();
	}
	
	/**
	 * This method returns 2 boolean values for the passed in team role. These booleans indicate if the passed in
	 * team role is a preceptor and/or a preceptee in a preceptor/preceptee relationship.
	 * 
	 * @param teamRole object to use to search for any rolePreceptorRule records.
	 * @return boolean array of size 2. Element [0] = teamRole is a preceptor; Element [1] = teamRole is a preceptee.
	 */
	@Cacheable("queries.rolePreceptorRuleDAO")
	public boolean[] hasAnyPreceptorPrecepteeRelation(final TeamRole teamRole)
	{
		// Each size() is turned into 0 or 1, so the row carries two flags rather than two counts.
		String q = "select case when size(tr.preceptorRules) = 0 then 0 else 1 end, "
			    + "case when size(tr.precepteeRules) = 0 then 0 else 1 end "
				+ "from " 
				+ TeamRole.class.getName() 
				+ " tr where tr = :teamRole";
		
		Query qry = query(q);
		qry.setParameter("teamRole", teamRole);
		// Exactly one team role row must match. With none, getSingleResult throws
		// NoResultException rather than returning false flags.
		Object[] queryResults = (Object[]) qry.getSingleResult();
		
		// The flags are read through Number so any numeric type the query returns works.
		return new boolean[]{((Number) queryResults[0]).intValue() != 0, ((Number) queryResults[1]).intValue() != 0};
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO#getPreceptorPrecepteeRelation(gov.va.med.pcmm.model.lookup.StaffRole, gov.va.med.pcmm.model.lookup.TeamRole)
	 */
	@Override
	@Cacheable("queries.rolePreceptorRuleDAO")
	public boolean[] getPreceptorPrecepteeRelation(final StaffRole staffRole, final TeamRole teamRole) {
		// MIN is an aggregate without GROUP BY, so this query always yields exactly one row, even
		// when nothing matches. Each column is null when no rule matched that side.
		String q = "select MIN(pt1.precepteeStaffRole.id), MIN(pt2.preceptorStaffRole.id) " 
				+ "from " 
				+ TeamRole.class.getName() 
				+ " tr " 
				+ "join tr.teamRoleStaffRoles trsr1  "
				+ "left join trsr1.staffRole.preceptorRules pt1 "
				+ "left join trsr1.staffRole.precepteeRules pt2 "
				+ "where (pt1.preceptorStaffRole = :staffRole and pt1.preceptorTeamRole = :teamRole) "
				+ "or (pt2.precepteeStaffRole = :staffRole and pt2.precepteeTeamRole = :teamRole)";
		
		Query qry = query(q);
		qry.setParameter("teamRole", teamRole);
		qry.setParameter("staffRole", staffRole);
		Object[] queryResults = (Object[]) qry.getSingleResult();
		
		// [0] is true when the pair is the preceptor in some rule; [1] is true when it is the
		// preceptee.
		return new boolean[]{queryResults[0] != null, queryResults[1] != null};
	}
	
	/**
	 * This method will determine if a preceptor or and/or a preceptee role exists for one of the staff roles
	 * for the given staffRoles parameter. This set is cross referenced with the given teamRole parameter to
	 * validate the preceptor/preceptee existence. The return value of this method is an array of size 2:<br>
	 * <ul>
	 * <li>return[0] == true if a preceptor rule is found for this staff role set and team role.</li>
	 * <li>return[1] == true if a preceptee rule is found for this staff role set and team role.</li>
	 * </ul>
	 * 
	 * @param staffRoles the set of staff-roles to use to cross reference with the given teamRole.
	 * @param teamRole the team role to use to cross reference with the given staffRole set.
	 * @return an array of two booleans with the value of true/false if a preceptor role and/or a preceptee roles
	 * in their respective slots.
	 */
	@Override
	public boolean[] getPreceptorPrecepteeRelationForStaffRoles(final List<StaffRole> staffRoles, final TeamRole teamRole) {
		boolean[] result = new boolean[]{false, false};
		
		// An empty staffRoles list would bind an empty IN list, which many databases reject. A
		// null staffRoles list is not handled and throws here.
		if ( staffRoles.isEmpty() || (teamRole == null) ) {
			// no use searching if not inputs.
			return result;
		}
		
		// preceptor.
		String q1 = "select MIN(pt1.precepteeStaffRole.id) " 
				+ "from " 
				+ TeamRole.class.getName() 
				+ " tr " 
				+ "join tr.teamRoleStaffRoles trsr1  "
				+ "left join trsr1.staffRole.preceptorRules pt1 "
				+ "where (pt1.preceptorStaffRole in (:staffRoles) and pt1.preceptorTeamRole = :teamRole)";
		
		Query qry1 = query(q1);
		qry1.setParameter("teamRole", teamRole);
		qry1.setParameter("staffRoles", staffRoles);
		// MIN of an id column comes back as the id's own type, and this cast assumes that type is
		// Long.
		Long queryResult1 = (Long) qry1.getSingleResult();
		result[0] = queryResult1 != null;
		
		// preceptee.
		String q2 = "select MIN(pt1.preceptorStaffRole.id) " 
				+ "from " 
				+ TeamRole.class.getName() 
				+ " tr " 
				+ "join tr.teamRoleStaffRoles trsr1  "
				+ "left join trsr1.staffRole.precepteeRules pt1 "
				+ "where (pt1.precepteeStaffRole in (:staffRoles) and pt1.precepteeTeamRole = :teamRole)";

		Query qry2 = query(q2);
		qry2.setParameter("teamRole", teamRole);
		qry2.setParameter("staffRoles", staffRoles);
		Long queryResult2 = (Long) qry2.getSingleResult();
		result[1] = queryResult2 != null;
		
		return result;
	}

	/**
	 * The key includes the method name because findPreceptorsByPreceptor takes the same two long
	 * arguments and writes to the same cache.
	 */
	@Override
	@Cacheable(value = "queries.rolePreceptorRuleDAO", key = "{#root.methodName, #p0, #p1}")
	public Collection<TeamRoleStaffRolePair> findPrecepteesByPreceptor(long preceptorStaffRoleId, long preceptorTeamRoleId) {
		
		Query query = query("select ppr.precepteeStaffRole, ppr.precepteeTeamRole from " + RolePreceptorRule.class.getName() + " ppr" +
				" where ppr.preceptorStaffRole.id = :preceptorStaffRoleId and ppr.preceptorTeamRole.id = :preceptorTeamRoleId");

		query.setParameter("preceptorStaffRoleId", Long.valueOf(preceptorStaffRoleId));
		query.setParameter("preceptorTeamRoleId", Long.valueOf(preceptorTeamRoleId));
		
		List<Object> lst = query.getResultList();
		// Rows are kept as returned, duplicates included. An empty result gives an empty list.
		List<TeamRoleStaffRolePair> result = new ArrayList<>(lst.size());
		for (Object obj : lst) {
			// Each row holds the two selected entities in select order: staff role first, then
			// team role. The pair constructor takes them the other way round.
			Object[] arr = (Object[]) obj;
			StaffRole sr = (StaffRole) arr[0];
			TeamRole tr = (TeamRole)arr[1];
			result.add(new TeamRoleStaffRolePair(tr, sr));
		}

		return result;

	}

	@Override
	@Cacheable(value = "queries.rolePreceptorRuleDAO", key = "{#root.methodName, #p0, #p1}")
	public Collection<TeamRoleStaffRolePair> findPreceptorsByPreceptee(long precepteeStaffRoleId, long precepteeTeamRoleId) {
		Query query = query("select ppr.preceptorStaffRole, ppr.preceptorTeamRole from " + RolePreceptorRule.class.getName() + " ppr" +
		" where ppr.precepteeStaffRole.id = :precepteeStaffRoleId  " +
		"and ppr.precepteeTeamRole.id = :precepteeTeamRoleId");

		query.setParameter("precepteeStaffRoleId", Long.valueOf(precepteeStaffRoleId));
		query.setParameter("precepteeTeamRoleId", Long.valueOf(precepteeTeamRoleId));

		List<Object> lst = query.getResultList();
		List<TeamRoleStaffRolePair> result = new ArrayList<>(lst.size());
		for (Object obj : lst) {
			Object[] arr = (Object[]) obj;
			StaffRole sr = (StaffRole) arr[0];
			TeamRole tr = (TeamRole)arr[1];
			result.add(new TeamRoleStaffRolePair(tr, sr));
		}

		return result;
	}
}
