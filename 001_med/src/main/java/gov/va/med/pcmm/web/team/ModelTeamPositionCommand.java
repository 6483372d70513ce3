/*
 * Extends the care type, focus and institution form with a team role, whose id bean validation
 * requires. Unknown JSON properties are ignored on binding.
 */
package gov.va.med.pcmm.web.team;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ModelTeamPositionCommand extends ModelTeamCommand {

	@NotNull(message="Role id can not be null, empty or blank.")
	private Long teamRoleId;
	/**
	 * A Boolean, so it stays null when not sent, while reconOption below is primitive and reads as
	 * false.
	 */
	private Boolean required;
	private boolean reconOption;

	public Long getTeamRoleId() {
		return teamRoleId;
	}
	public void setTeamRoleId(Long teamRoleId) {
		this.teamRoleId = teamRoleId;
	}
	public Boolean getRequired() {
		return required;
	}
	public void setRequired(Boolean required) {
		this.required = required;
	}
	public boolean isReconOption() {
		return reconOption;
	}
	public void setReconOption(boolean reconOption) {
		this.reconOption = reconOption;
	}

}
