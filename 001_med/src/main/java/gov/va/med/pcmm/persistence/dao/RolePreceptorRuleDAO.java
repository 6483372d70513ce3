package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.util.TeamRoleStaffRolePair;

import java.util.Collection;
import java.util.List;

/**
 * Data Access Object providing queries for relational precedents. 
 * 
 */
public interface RolePreceptorRuleDAO extends GenericDAO<RolePreceptorRule>
{
    /**
     * Obtains whether or not the specified roles hold a preceptor-preceptee relationship.
     * 
     * @param preceptorRoleId Specified preceptor role id.
     * @param precepteeRoleId Specified preceptee role id.
     * @return If a relationship exists.
     */
    boolean isPreceptorOrPreceptee(long preceptorRoleId, long precepteeRoleId);
    
    /**
     * Finds preceptees of the specified preceptor, restricted to a precedence rule for the specified team.
     * 
     * @param preceptorPositionId Preceptor's position id.
     * @param teamId Team id for precedence rule.
     * @return {@link Collection} of roles that identify a preceptee for the specified preceptor.
     */
    Collection<TeamRoleStaffRolePair> findPrecepteesByPreceptor(long preceptorPositionId, long teamId);
    
    /**
     * Finds preceptors of the specified preceptee, restricted to a precedence rule for the specified team.
     * 
     * @param precepteePositionId Preceptee's position id.
     * @param teamId Team id for precedence rule.
     * @return {@link Collection} of roles that identify a preceptor for the specified preceptee.
     */
    Collection<TeamRoleStaffRolePair> findPreceptorsByPreceptee(long precepteePositionId, long teamId);
    
    /**
     * Returns a boolean array for one staff role and team role pair, not a single flag.
     */
    boolean[] getPreceptorPrecepteeRelation(StaffRole staffRole, TeamRole teamRole);

	/**
	 * Takes a list of staff roles against one team role; like the method above it returns a
	 * boolean array.
	 */
	boolean[] getPreceptorPrecepteeRelationForStaffRoles(List<StaffRole> staffRoles, TeamRole teamRole);
}
