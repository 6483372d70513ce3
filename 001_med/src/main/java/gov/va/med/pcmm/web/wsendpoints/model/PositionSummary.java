/*
 * Flattens a Position and its TeamInfo into simple strings and booleans for web service output.
 * The two-argument constructor does all of the conversion once. After that the getters and setters
 * only read and replace the stored values, with no link back to the Position.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.position.Position;

public class PositionSummary {

	private TeamInfo teamInfo;
	private boolean teamLead;
	private boolean primaryTeamContact;
	private boolean secondaryTeamContact;
	private String teamRoleCode;
	private String teamRoleName;
	private boolean teamRoleIsPrimaryCare;
	private String expectedFTE;
	private String description;
	private String capacity;
	
	/**
	 * Leaves every field at its default: null references and false booleans.
	 */
	public PositionSummary() {
	}
	
	/**
	 * Requires a non-null position. A missing team role becomes an empty code and name and sets
	 * the primary care flag to false. A null FTE becomes an empty string.
	 */
	public PositionSummary(TeamInfo teamInfo, Position position) {
		this.teamInfo = teamInfo;
		this.teamLead = position.isTeamLead();
		this.primaryTeamContact = position.isPrimaryTeamContact();
		this.secondaryTeamContact = position.isSecondaryTeamContact();
		TeamRole teamRole = position.getTeamRole();
		this.teamRoleCode = teamRole != null ? teamRole.getCode() : "";
		this.teamRoleName = teamRole != null ? teamRole.getName() : "";
		this.teamRoleIsPrimaryCare = teamRole != null ? teamRole.isPrimaryCare() : false;
		// Renders the FTE with its own toString. For example, a value of 0.5 becomes "0.5".
		this.expectedFTE = position.getFtee() != null ? position.getFtee().toString() : "";
		// Copied as is, so the description can still be null even though the other text fields use
		// empty strings.
		this.description = position.getDescription();
		// String.valueOf formats whatever getFinalCapacity returns, so capacity is always stored
		// as text.
		this.capacity = String.valueOf(position.getFinalCapacity());
	}
	
	public TeamInfo getTeamInfo() {
		return teamInfo;
	}

	public void setTeamInfo(TeamInfo teamInfo) {
		this.teamInfo = teamInfo;
	}

	public boolean isTeamRoleIsPrimaryCare() {
		return teamRoleIsPrimaryCare;
	}

	public void setTeamRoleIsPrimaryCare(boolean teamRoleIsPrimaryCare) {
		this.teamRoleIsPrimaryCare = teamRoleIsPrimaryCare;
	}

	public boolean isTeamLead() {
		return teamLead;
	}

	public void setTeamLead(boolean teamLead) {
		this.teamLead = teamLead;
	}

	public boolean isPrimaryTeamContact() {
		return primaryTeamContact;
	}

	public void setPrimaryTeamContact(boolean primaryTeamContact) {
		this.primaryTeamContact = primaryTeamContact;
	}

	public boolean isSecondaryTeamContact() {
		return secondaryTeamContact;
	}

	public void setSecondaryTeamContact(boolean secondaryTeamContact) {
		this.secondaryTeamContact = secondaryTeamContact;
	}

	public String getTeamRoleCode() {
		return teamRoleCode;
	}

	public void setTeamRoleCode(String teamRoleCode) {
		this.teamRoleCode = teamRoleCode;
	}

	public String getTeamRoleName() {
		return teamRoleName;
	}

	public void setTeamRoleName(String teamRoleName) {
		this.teamRoleName = teamRoleName;
	}

	public String getExpectedFTE() {
		return expectedFTE;
	}

	public void setExpectedFTE(String expectedFTE) {
		this.expectedFTE = expectedFTE;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

}
