/*
 * Adds the name of an assignment status to the patient data of PatientInfo for web service
 * responses. Jackson auto-detection is off, so only getters marked @JsonProperty are written. The
 * JSON order places assignmentStatus after the inherited properties, while the JAXB propOrder
 * lists only this class's own element.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A patient of a team or staff member's panel ({@link PatientInfo}) with the status of the patient's
 * assignment (e.g. Active, Pending).
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"icn", "fullDisplayName", "firstName", "middleName", "lastName",
	"prefix", "suffix", "ssn", "birthDate", "birthDateNormalized", "deathDate", "deathDateNormalized", 
	"sensitivePatient", "stationPatients", "assignmentStatus"})
@XmlType(propOrder = {"assignmentStatus"})
public class PatientAndAssignmentStatus extends PatientInfo {

	private String assignmentStatus;

	// No-argument constructor that JAXB and Jackson need to create instances when reading.
	public PatientAndAssignmentStatus() {}

	// The superclass constructor fills the patient data from the assignment's patient. A null
	// assignment status gives a null assignmentStatus rather than an exception.
	public PatientAndAssignmentStatus(PatientAssignment patientAssignment) {
		super(patientAssignment.getPatient());
		this.assignmentStatus = (patientAssignment.getAssignmentStatus() == null ? null
				: patientAssignment.getAssignmentStatus().getName());
	}

	@JsonProperty
	@XmlElement
	public String getAssignmentStatus() {
		return assignmentStatus;
	}

	public void setAssignmentStatus(String assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}
}
