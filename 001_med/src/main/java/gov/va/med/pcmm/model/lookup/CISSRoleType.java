package gov.va.med.pcmm.model.lookup;

import gov.va.med.ciss.model.security.CISSUser;

/**
 * The CISS roles PCMM gives particular rights to, by their role names.
 */
public enum CISSRoleType {
	NATIONAL_ADMIN("National Administrator"),
	TRAVELING_VETERAN_COORDINATOR("Traveling Veteran Coordinator"),
	TRAVELING_VETERAN_COORDINATOR_BACKUP("Traveling Veteran Coordinator Backup");

	private String name;

	private CISSRoleType(String name) {
		this.name = name;
	}

	/**
	 * @return the name of the role in CISS
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return true if the user has this role
	 */
	public boolean isAssignedToUser(CISSUser user) {
		return user != null && user.getCachedRoles().contains(name);
	}
}
