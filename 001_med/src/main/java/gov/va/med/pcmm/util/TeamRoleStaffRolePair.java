package gov.va.med.pcmm.util;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;

/**
 * Collection of a TeamRole and StaffRole
 *
 */
public class TeamRoleStaffRolePair 
{
	/**
	 * Both roles are set once in the constructor and are not checked, so either may be null.
	 */
	private final TeamRole teamRole;
	private final StaffRole staffRole;
	
	/**
	 * Constructor
	 * @param teamRole - TeamRole to use
	 * @param staffRole - StaffRole to use
	 */
	public TeamRoleStaffRolePair(TeamRole teamRole, StaffRole staffRole)
	{
		this.teamRole = teamRole;
		this.staffRole = staffRole;
	}

	/**
	 * @return the teamRole
	 */
	public TeamRole getTeamRole() {
		return teamRole;
	}

	/**
	 * @return the staffRole
	 */
	public StaffRole getStaffRole() {
		return staffRole;
	}
}
