package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * StaffSummary model object is a JAXB and JSON serializable bean that provides
 * staff to patient assignment data to external consumers of the RESTful service.
 * 
 *
 */
@XmlRootElement(name="staffSummary")
@XmlType(propOrder={"staffInfo", "activePositionAssignments", "patients"})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"staffInfo", "activePositionAssignments", "patients"})
public class StaffSummary {
	
	// Jackson auto-detection is off for fields and getters, so only getters marked @JsonProperty
	// reach the JSON output. A new getter needs that annotation and an entry in both
	// property-order lists.
	private StaffInfo staffInfo;
	// The lists start empty so callers can add to them without a null check. A setter or the
	// convenience constructor can still replace them with null.
	private List<StaffPositionAssignment> activePositionAssignments = new ArrayList<StaffPositionAssignment>();
	private List<PatientAndAssignmentStatus> patients = new ArrayList<PatientAndAssignmentStatus>();
	
	/**
	 * Default constructor
	 */
	public StaffSummary() {
		
	}
	
	/**
	 * Convenience constructor.
	 * 
	 * @param staffInfo 
	 * @param activePositionAssignments 
	 * @param patients 
	 */
	public StaffSummary(StaffInfo staffInfo, List<StaffPositionAssignment> activePositionAssignments, 
			List<PatientAndAssignmentStatus> patients) {
		
		// The lists are stored as given, not copied. Later changes to the caller's list show up in
		// this summary, and a null argument replaces the empty default.
		this.staffInfo = staffInfo;
		this.activePositionAssignments = activePositionAssignments;
		this.patients = patients;
	}
	
	/**
	 * Returns the staffInfo.
	 * @return StaffInfo
	 */
	@XmlElement
	@JsonProperty
	public StaffInfo getStaffInfo() {
		return staffInfo;
	}

	/**
	 * Sets the staffInfo.
	 * @param staffInfo the staffInfo to set
	 */
	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}

	/**
	 * Returns the patients.
	 * @return List<PatientAndAssignmentStatus>
	 */
	@XmlElementWrapper(name="patients")
	@XmlElement(name="patient")
	@JsonProperty("patients")
	public List<PatientAndAssignmentStatus> getPatients() {
		// Returns the live list, so adding to it changes this summary.
		return patients;
	}

	/**
	 * Sets the patients.
	 * @param patients the patients to set
	 */
	public void setPatients(List<PatientAndAssignmentStatus> patients) {
		this.patients = patients;
	}
	
	/**
	 * Returns the activePositionAssignments.
	 * @return List<StaffPositionAssignment>
	 */
	@XmlElementWrapper(name="activePositionAssignments")
	@XmlElement(name="positionAssignment")
	@JsonProperty("activePositionAssignments")
	public List<StaffPositionAssignment> getActivePositionAssignments() {
		return activePositionAssignments;
	}

	/**
	 * Sets the activePositionAssignments.
	 * @param activePositionAssignments the activePositionAssignments to set
	 */
	public void setActivePositionAssignments(
			List<StaffPositionAssignment> activePositionAssignments) {
		this.activePositionAssignments = activePositionAssignments;
	}

}
