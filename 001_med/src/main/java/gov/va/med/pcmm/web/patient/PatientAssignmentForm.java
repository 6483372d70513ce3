/*
 * Carries one patient assignment, its history list and a primary-care flag to the view. Jackson
 * ignores the fields and picks up getters of any visibility. The is-getter keeps Jackson's default
 * visibility, and because isPrimaryCare is public it is still serialized.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignmentHistory;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.ANY)
public class PatientAssignmentForm {

	private PatientAssignment patientAssignment;
	private List<PatientAssignmentHistory> patientAssignmentHistory;
	/**
	 * This is primitive, so it reads false until it is set.
	 */
	private boolean primaryCare;
	
	public PatientAssignment getPatientAssignment() {
		return patientAssignment;
	}
	public void setPatientAssignment(PatientAssignment patientAssignment) {
		this.patientAssignment = patientAssignment;
	}
	public List<PatientAssignmentHistory> getPatientAssignmentHistory() {
		return patientAssignmentHistory;
	}
	public void setPatientAssignmentHistory(
			List<PatientAssignmentHistory> patientAssignmentHistory) {
		this.patientAssignmentHistory = patientAssignmentHistory;
	}
	public boolean isPrimaryCare() {
		return primaryCare;
	}
	public void setPrimaryCare(boolean primaryCare) {
		this.primaryCare = primaryCare;
	}

}
