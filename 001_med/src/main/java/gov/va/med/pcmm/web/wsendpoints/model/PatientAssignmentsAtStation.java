/*
 * Groups every team assignment a patient holds at one station, together with that station's and
 * its parent station's name, raw name and number. The station fields have no setters of their own:
 * they are filled only by setStation and setParentStation, which copy three values from an
 * Institution. Five assignment lists, one for each care category, start out empty and can be
 * replaced whole through their setters. The annotated getters decide the JSON labels and the XML
 * wrapper and item element names.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.lookup.sds.Institution;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Bean class that represents domain object: PatientAssignmentsAtStation
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"stationName", "stationNameRaw", "stationNumber", "parentStationName", "parentStationNameRaw",
	"pcAssignments", "hbpcAssignments", "mhAssignments", "tcmAssignments", "specialtyAssignments"})
@XmlType(propOrder = {"stationName", "stationNameRaw", "stationNumber", "parentStationName", "parentStationNameRaw","parentStationNumber",
	"pcAssignments", "hbpcAssignments", "mhAssignments", "tcmAssignments", "specialtyAssignments"})
public class PatientAssignmentsAtStation {
	
	// The six station fields are written only by setStation and setParentStation, so they stay
	// null until those methods run.
	private String stationName;
	private String stationNameRaw;
	private String stationNumber;
	private String parentStationName;
	private String parentStationNameRaw;
	private String parentStationNumber;
	// Each list starts empty, so its getter returns an empty list rather than null unless a setter
	// passes null. The getters return the live list, so callers can add items directly.
	private List<PrimaryCareTeamAssignment> pcAssignments = new ArrayList<PrimaryCareTeamAssignment>();
	private List<MentalHealthTeamAssignment> mhAssignments = new ArrayList<MentalHealthTeamAssignment>();
	private List<TransitionCareManagementTeamAssignment> tcmAssignments = new ArrayList<TransitionCareManagementTeamAssignment>();
	private List<SpecialtyTeamAssignment> specialtyAssignments = new ArrayList<SpecialtyTeamAssignment>(); 
	// HBPC assignments use the specialty assignment type and have no setter. They are filled
	// through the list that getHbpcAssignments returns.
	private List<SpecialtyTeamAssignment> hbpcAssignments = new ArrayList<SpecialtyTeamAssignment>();

	public PatientAssignmentsAtStation() {}


	// The Institution's display name, raw name and station number are copied into the three
	// station fields at the time of the call. Later changes to the Institution are not seen. A
	// null argument throws a NullPointerException.
	public void setStation(Institution station) {
		this.stationName = station.getDisplayName();
		this.stationNameRaw = station.getName();
		this.stationNumber = station.getStationNumber();
	}
	
	// Fills the parent station fields in the same way as setStation, with the same need for a
	// non-null argument.
	public void setParentStation(Institution parentStation) {
		this.parentStationName = parentStation.getDisplayName();
		this.parentStationNameRaw = parentStation.getName();
		this.parentStationNumber = parentStation.getStationNumber();
	}

	@JsonProperty("Primary Care")
	@XmlElementWrapper(name = "primaryCareAssignments")
	@XmlElement(name = "primaryCareAssignment")
	public List<PrimaryCareTeamAssignment> getPcAssignments() {
		return pcAssignments;
	}
	
	@JsonProperty("Primary Care - HBPC")
	@XmlElementWrapper(name = "primaryCareHBPCAssignments")
	@XmlElement(name = "primaryCareHBPCAssignment")
	public List<SpecialtyTeamAssignment> getHbpcAssignments() {
		return hbpcAssignments;
	}
	

	public void setPcAssignments(List<PrimaryCareTeamAssignment> pcAssignments) {
		this.pcAssignments = pcAssignments;
	}
	
	@JsonProperty("Mental Health")
	@XmlElementWrapper(name = "mentalHealthAssignments")
	@XmlElement(name = "mentalHealthAssignment")
	public List<MentalHealthTeamAssignment> getMhAssignments() {
		return mhAssignments;
	}

	public void setMhAssignments(List<MentalHealthTeamAssignment> mhAssignments) {
		this.mhAssignments = mhAssignments;
	}
	
	
	@JsonProperty("Transition and Care Management")  
	@XmlElementWrapper(name = "tcmAssignments")
	@XmlElement(name = "tcmAssignment")
	public List<TransitionCareManagementTeamAssignment> getTcmAssignments() {
		return tcmAssignments;
	}
	
	// Replaces the whole list with the argument.
	public void setTcmAssignments(List<TransitionCareManagementTeamAssignment> oifAssignments) {
		this.tcmAssignments = oifAssignments;
	}

	@JsonProperty("Specialty Teams")
	@XmlElementWrapper(name = "specialtyAssignments")
	@XmlElement(name = "specialtyAssignment")
	public List<SpecialtyTeamAssignment> getSpecialtyAssignments() {
		return specialtyAssignments;
	}

	public void setSpecialtyAssignments(
			List<SpecialtyTeamAssignment> specialtyAssignments) {
		this.specialtyAssignments = specialtyAssignments;
	}
    
	// Returns the display name. The raw name is kept in its own field and emitted under its own
	// label.
	@JsonProperty("Station Name (#)")
	@XmlElement(name = "stationNameAndNumber")
	public String getStationName() {
		return stationName;
	}
	
	@JsonProperty("Station Name Raw")
	@XmlElement(name = "stationNameRaw")
	public String getStationNameRaw() {
		return stationNameRaw;
	}
	
	@JsonProperty("Station Number")
	@XmlElement(name = "stationNumber")
	public String getStationNumber() {
		return stationNumber;
	}
	
	@JsonProperty("Parent Station Name (#)")
	@XmlElement(name = "parentStationNameAndNumber")
	public String getParentStationName() {
		return parentStationName;
	}

	@JsonProperty("Parent Station Name Raw")
	@XmlElement(name = "parentStationNameRaw")
	public String getParentStationNameRaw() {
		return parentStationNameRaw;
	}
	
	@JsonProperty("Parent Station Number")
	@XmlElement(name = "parentStationNumber")
	public String getParentStationNumber() {
		return parentStationNumber;
	}
}
