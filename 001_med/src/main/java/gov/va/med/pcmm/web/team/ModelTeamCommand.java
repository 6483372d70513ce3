/*
 * Form input naming a care type, focus and institution by id. Bean validation rejects a missing
 * care type; focus and institution may be left null.
 */
package gov.va.med.pcmm.web.team;

import javax.validation.constraints.NotNull;

public class ModelTeamCommand {

    @NotNull(message="Care type mist not be null, empty or blank.")
	private Long careTypeId;
	private Long focusId;
	private Long institutionId;

	
	public Long getCareTypeId() {
		return careTypeId;
	}
	public void setCareTypeId(Long careTypeId) {
		this.careTypeId = careTypeId;
	}
	public Long getFocusId() {
		return focusId;
	}
	public void setFocusId(Long focusId) {
		this.focusId = focusId;
	}
	public Long getInstitutionId() {
		return institutionId;
	}
	public void setInstitutionId(Long institutionId) {
		this.institutionId = institutionId;
	}

}
