/*
 * Serializable holder for a team ID, a VistA auth token and a flag asking for VistA to be updated
 * after validation.
 */
package gov.va.med.pcmm.service.messaging.events;

import java.io.Serializable;

public class MarkTeamForValidationEvent implements Serializable {

	private Long teamId;
	/**
	 * Typed only as Serializable, so any serializable token object can be carried.
	 */
	private Serializable vistaAuthToken;
	private Boolean updateVistaAfterValidation;
		
	public Long getTeamId() {
		return teamId;
	}
	
	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}
	
	public Serializable getVistaAuthToken() {
		return vistaAuthToken;
	}
	
	public void setVistaAuthToken(Serializable vistaAuthToken) {
		this.vistaAuthToken = vistaAuthToken;
	}

	/**
	 * Returns a Boolean that is null until it is set; unboxing it then throws
	 * NullPointerException.
	 */
	public Boolean isUpdateVistaAfterValidation() {
		return updateVistaAfterValidation;
	}

	public void setUpdateVistaAfterValidation(Boolean updateVistaAfterValidation) {
		this.updateVistaAfterValidation = updateVistaAfterValidation;
	}
	
}
