/*
 * Serializable holder for a team ID and the team's institution ID.
 */
package gov.va.med.pcmm.service.messaging.events;

import java.io.Serializable;

public class TeamReconciliationEvent implements Serializable {

	/**
	 * The field and its accessors keep this spelling, so any code that relies on property names
	 * must use it as written.
	 */
	private Long teamIstitutionId;
	private Long teamId;
	
	public Long getTeamIstitutionId() {
		return teamIstitutionId;
	}
	public void setTeamIstitutionId(Long teamIstitutionId) {
		this.teamIstitutionId = teamIstitutionId;
	}
	public Long getTeamId() {
		return teamId;
	}
	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}
	
}
