/*
 * Holds one mental health team assignment for a patient: the team name, the coordinating staff
 * contact and the assignment date, each set through a plain setter. Field and getter
 * auto-detection are switched off, so Jackson writes only the getters marked with @JsonProperty,
 * under their spaced labels. JAXB writes XML elements named after the properties, in the @XmlType
 * order.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

import javax.xml.bind.annotation.XmlType;

/**
 * Bean class that represents domain object: MentalHealthTeamAssignment
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"teamName", "mentalHealthTreatmentCoord", "assignmentDate"})
@XmlType(propOrder = {"teamName", "mentalHealthTreatmentCoord", "assignmentDate"})
public class MentalHealthTeamAssignment {
	private String teamName;
	// Written as a nested object using StaffContact's own mappings, and null until its setter is
	// called.
	private StaffContact mentalHealthTreatmentCoord;
	private Date assignmentDate;
	
	@JsonProperty("Team Name")
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	@JsonProperty("Mental Health Treatment Coord")
	public StaffContact getMentalHealthTreatmentCoord() {
		return mentalHealthTreatmentCoord;
	}
	public void setMentalHealthTreatmentCoord(StaffContact mentalHealthTreatmentCoord) {
		this.mentalHealthTreatmentCoord = mentalHealthTreatmentCoord;
	}
	
	@JsonProperty("Assignment Date")
	public Date getAssignmentDate() {
		return assignmentDate;
	}
	public void setAssignmentDate(Date assignmentDate) {
		this.assignmentDate = assignmentDate;
	}
}
