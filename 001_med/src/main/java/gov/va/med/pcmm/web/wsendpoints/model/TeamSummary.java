/*
 * Pairs one TeamInfo with the team's patient list, written as the root element teamSummary in XML
 * or as a JSON object, with teamInfo before patients. Only the two annotated getters are
 * serialized, because Jackson auto-detection is off.
 */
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
 * TeamSummary model object is a JAXB and JSON serializable bean that provides
 * team and its patient roster information.
 * 
 *
 */
@XmlRootElement(name="teamSummary")
@XmlType(propOrder={"teamInfo", "patients"})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"teamInfo", "patients"})
public class TeamSummary {

	private TeamInfo teamInfo;
	// Starts as an empty list, so an unset roster gives an empty patients wrapper in XML and an
	// empty array in JSON. A null passed to setPatients replaces it.
	private List<PatientAndAssignmentStatus> patients = new ArrayList<PatientAndAssignmentStatus>();

	/**
	 * Getter
	 * @return TeamInfo
	 */
	@XmlElement
	@JsonProperty
	public TeamInfo getTeamInfo() {
		return teamInfo;
	}

	/**
	 * Setter
	 * @param teamInfo
	 */
	public void setTeamInfo(TeamInfo teamInfo) {
		this.teamInfo = teamInfo;
	}

	/**
	 * Getter
	 * @return List<PatientAndAssignmentStatus>
	 */
	@XmlElementWrapper(name="patients")
	@XmlElement(name="patient")
	@JsonProperty("patients")
	public List<PatientAndAssignmentStatus> getPatients() {
		// Returns the held list itself, so callers can add patients to it in place.
		return patients;
	}

	/**
	 * Setter
	 * @param patients
	 */
	public void setPatients(List<PatientAndAssignmentStatus> patients) {
		this.patients = patients;
	}
	
}
