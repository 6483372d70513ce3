/*
 * Holds one patient-to-team assignment request as bound from incoming JSON. Fields the request
 * omits stay null, and JSON properties the class does not declare are skipped rather than failing
 * the binding.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatientTeamAssignmentCommand {
	// Fields that we're binding from the input JSON:
	private Long patientId;
	private Long teamId;
	private String assignTeamMode;
	/**
	 * The effective date stays unparsed text here, so its format is checked only by whatever code
	 * reads it.
	 */
	private String effectiveDateStr;
	/**
	 * Kept as one string rather than a list, so any splitting into position ids is left to the
	 * code that reads it.
	 */
	private String positionIdList;
	private Long reassignStatusChangeReasonId;

	public Long getPatientId() {
		return patientId;
	}
	public void setPatientId( Long patientId ) {
		this.patientId = patientId;
	}

	public Long getTeamId() {
		return teamId;
	}
	public void setTeamId( Long teamId ) {
		this.teamId = teamId;
	}

	public String getAssignTeamMode() {
		return assignTeamMode;
	}
	public void setAssignTeamMode( String assignTeamMode ) {
		this.assignTeamMode = assignTeamMode;
	}

	public String getEffectiveDateStr() {
		return effectiveDateStr;
	}
	public void setEffectiveDateStr( String effectiveDateStr ) {
		this.effectiveDateStr = effectiveDateStr;
	}

	public String getPositionIdList() {
		return positionIdList;
	}
	public void setPositionIdList( String positionIdList ) {
		this.positionIdList = positionIdList;
	}

	public Long getReassignStatusChangeReasonId() {
		return reassignStatusChangeReasonId;
	}
	public void setReassignStatusChangeReasonId( Long reassignStatusChangeReasonId ) {
		this.reassignStatusChangeReasonId = reassignStatusChangeReasonId;
	}
}
