/*
 * Holds one transition care management team assignment: the team name, the staff contact acting as
 * lead coordinator, and the assignment date. JSON uses keys with spaces ("Team Name", "Lead
 * Coordinator", "Assignment Date"), while XML uses teamName, leadCoordinator and assignmentDate.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Encapsulates a TCM Team.
 * 
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, 
		isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"teamName", "clinicalCaseManager", "assignmentDate"})
@XmlType(propOrder={"teamName", "clinicalCaseManager", "assignmentDate"})
public class TransitionCareManagementTeamAssignment {
	
	private String teamName;
	private StaffContact clinicalCaseManager;
	private Date assignmentDate;
	
	@JsonProperty("Team Name")
	public String getTeamName() {
		return teamName;
	}
	
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	// The XML element is named leadCoordinator, but propOrder still lists the Java property name
	// clinicalCaseManager, because JAXB matches order entries by property.
	@JsonProperty("Lead Coordinator")
	@XmlElement(name="leadCoordinator")
	public StaffContact getClinicalCaseManager() {
		return clinicalCaseManager;
	}
	
	public void setClinicalCaseManager(StaffContact clinicalCaseManager) {
		this.clinicalCaseManager = clinicalCaseManager;
	}
	
	@XmlElement(name="assignmentDate")
	@JsonProperty("Assignment Date")
	public Date getAssignmentDate() {
		return assignmentDate;
	}
	
	public void setAssignmentDate(Date assignmentDate) {
		this.assignmentDate = assignmentDate;
	}

}
