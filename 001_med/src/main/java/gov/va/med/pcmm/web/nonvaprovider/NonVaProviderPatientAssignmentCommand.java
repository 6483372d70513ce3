package gov.va.med.pcmm.web.nonvaprovider;

import javax.validation.constraints.NotNull;

/**
 * Unknown JSON properties are ignored rather than failing deserialization, so clients may send
 * extra fields.
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class NonVaProviderPatientAssignmentCommand {
	private java.lang.Long patientAssignmentId;

	@NotNull  
	private java.lang.Long patientId;
	
	@NotNull
	private java.lang.Long nonVaProviderId;

	private java.lang.Long nonVaPracticeId;
	
	private java.lang.Long coordinationTeamId;

	@NotNull
	private java.lang.Long nonVaProviderRoleId;

	/**
	 * The property is spelled noVaProviderCategoryId, so request fields must use that exact name
	 * to bind.
	 */
	@NotNull
	private java.lang.Long noVaProviderCategoryId;
	@NotNull
	private java.lang.Long nonVaProviderSpecialtyId;
	/**
	 * Pattern M/d/yyyy HH:mm accepts a one- or two-digit month and day, a four-digit year and
	 * 24-hour time.
	 */
	@NotNull
	@org.springframework.format.annotation.DateTimeFormat(pattern="M/d/yyyy HH:mm")
	private java.time.ZonedDateTime assignmentDate;
	/**
	 * Optional, and bound with the same pattern as assignmentDate.
	 */
	@org.springframework.format.annotation.DateTimeFormat(pattern="M/d/yyyy HH:mm")
	private java.time.ZonedDateTime unassignmentDate;

	
	/**
	 * A null patientAssignmentId marks a new assignment. Any id, including 0, counts as existing.
	 */
	public boolean isNew(){
		return(getPatientAssignmentId() == null);
	}
	/**
	 * @return the coordinationTeamId
	 */
	public java.lang.Long getCoordinationTeamId() {
		return coordinationTeamId;
	}
	/**
	 * @param coordinationTeamId the coordinationTeamId to set
	 */
	public void setCoordinationTeamId(java.lang.Long coordinationTeamId) {
		this.coordinationTeamId = coordinationTeamId;
	}
	/**
	 * @return the nonVaProviderId
	 */
	public java.lang.Long getNonVaProviderId() {
		return nonVaProviderId;
	}
	/**
	 * @param nonVaProviderId the nonVaProviderId to set
	 */
	public void setNonVaProviderId(java.lang.Long nonVaProviderId) {
		this.nonVaProviderId = nonVaProviderId;
	}
	/**
	 * @return the nonVaPracticeId
	 */
	public java.lang.Long getNonVaPracticeId() {
		return nonVaPracticeId;
	}
	/**
	 * @param nonVaPracticeId the nonVaPracticeId to set
	 */
	public void setNonVaPracticeId(java.lang.Long nonVaPracticeId) {
		this.nonVaPracticeId = nonVaPracticeId;
	}
	
	/**
	 * @return the patientAssignmentId
	 */
	public java.lang.Long getPatientAssignmentId() {
		return patientAssignmentId;
	}
	/**
	 * @param patientAssignmentId the patientAssignmentId to set
	 */
	public void setPatientAssignmentId(java.lang.Long patientAssignmentId) {
		this.patientAssignmentId = patientAssignmentId;
	}
	/**
	 * @return the noVaProviderCategoryId
	 */
	public java.lang.Long getNoVaProviderCategoryId() {
		return noVaProviderCategoryId;
	}
	/**
	 * @param noVaProviderCategoryId the noVaProviderCategoryId to set
	 */
	public void setNoVaProviderCategoryId(java.lang.Long noVaProviderCategoryId) {
		this.noVaProviderCategoryId = noVaProviderCategoryId;
	}
	/**
	 * @return the patientId
	 */
	public java.lang.Long getPatientId() {
		return patientId;
	}
	/**
	 * @param patientId the patientId to set
	 */
	public void setPatientId(java.lang.Long patientId) {
		this.patientId = patientId;
	}
	/**
	 * @return the assignmentDate
	 */
	public java.time.ZonedDateTime getAssignmentDate() {
		return assignmentDate;
	}
	/**
	 * @param assignmentDate the assignmentDate to set
	 */
	public void setAssignmentDate(java.time.ZonedDateTime assignmentDate) {
		this.assignmentDate = assignmentDate;
	}
	/**
	 * @return the unassignmentDate
	 */
	public java.time.ZonedDateTime getUnassignmentDate() {
		return unassignmentDate;
	}
	/**
	 * @param unassignmentDate the unassignmentDate to set
	 */
	public void setUnassignmentDate(java.time.ZonedDateTime unassignmentDate) {
		this.unassignmentDate = unassignmentDate;
	}
	/**
	 * @return the nonVaProviderRoleId
	 */
	public java.lang.Long getNonVaProviderRoleId() {
		return nonVaProviderRoleId;
	}
	/**
	 * @param nonVaProviderRoleId the nonVaProviderRoleId to set
	 */
	public void setNonVaProviderRoleId(java.lang.Long nonVaProviderRoleId) {
		this.nonVaProviderRoleId = nonVaProviderRoleId;
	}
	/**
	 * @return the nonVaProviderSpecialtyId
	 */
	public java.lang.Long getNonVaProviderSpecialtyId() {
		return nonVaProviderSpecialtyId;
	}
	/**
	 * @param nonVaProviderSpecialtyId the nonVaProviderSpecialtyId to set
	 */
	public void setNonVaProviderSpecialtyId(java.lang.Long nonVaProviderSpecialtyId) {
		this.nonVaProviderSpecialtyId = nonVaProviderSpecialtyId;
	}

}
