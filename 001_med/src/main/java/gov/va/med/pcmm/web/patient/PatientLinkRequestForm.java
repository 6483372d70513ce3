/*
 * Holds a request to link a patient to a team. It carries the team and patient identifiers, an
 * effective date, a staff assignment id, a status code and a status change reason. Only the
 * effective date getter has custom JSON output, written through ZonedDateTimeSerializer.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

public class PatientLinkRequestForm {

	/**
	 * Identifiers are kept as strings, so nothing here checks that they are numeric.
	 */
	private String teamId;
	private String patientId;
	private ZonedDateTime effectiveDate;
	/**
	 * This is a primitive long, so it reads 0 when never set.
	 */
	private long staffAssignmentId;
	private String statusCode;
	private String statusChangeReason;
	
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getPatientId() {
		return patientId;
	}
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(ZonedDateTime effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public long getStaffAssignmentId() {
		return staffAssignmentId;
	}
	public void setStaffAssignmentId(long staffAssignmentId) {
		this.staffAssignmentId = staffAssignmentId;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getStatusChangeReason() {
		return statusChangeReason;
	}
	public void setStatusChangeReason(String statusChangeReason) {
		this.statusChangeReason = statusChangeReason;
	}
	
	
	
}
