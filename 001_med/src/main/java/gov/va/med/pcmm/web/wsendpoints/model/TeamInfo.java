/*
 * Flattens a domain Team into six plain strings for XML and JSON output. The Team constructor
 * copies the name and description, reduces the care type and both focus lookups to their names,
 * and takes sta6n from the team's institution. The no-argument constructor and the setters let a
 * binder fill the object instead. Auto-detection is off, so Jackson sees only the getters marked
 * @JsonProperty, and both formats write the fields in the order name, description, careType,
 * primaryFocus, secondaryFocus, sta6n.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.team.Team;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * TeamInfo model object is a JAXB and JSON serializable bean that provides
 * detailed information about a team.
 * 
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"name", "description", "careType", "primaryFocus", 
		"secondaryFocus", "sta6n"})
@XmlType(propOrder={"name", "description", "careType", "primaryFocus", "secondaryFocus", "sta6n"})
public class TeamInfo {
	
	private String name;
	private String description;
	private String careType;
	private String primaryFocus;
	private String secondaryFocus;
	private String sta6n;
	
	public TeamInfo() {
		
	}
	
	// The team and its institution must be non-null, because sta6n is read without a null check. A
	// missing care type, focus or second focus leaves that field null.
	public TeamInfo(Team team) {
		name = team.getName();
		description = team.getDescription();
		careType = (team.getCareType() == null ? null : team.getCareType().getName());
		primaryFocus = (team.getFocus() == null ? null : team.getFocus().getName());
		secondaryFocus = (team.getFocus2() == null ? null : team.getFocus2().getName());
		sta6n = team.getInstitution().getStationNumber();
	}
	
	@JsonProperty
	@XmlElement(nillable=false)
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	// With nillable=true, JAXB writes a null description as an element marked xsi:nil. Under the
	// nillable=false getters, a null value leaves the element out.
	@JsonProperty
	@XmlElement(nillable=true)
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@JsonProperty
	@XmlElement(nillable=false)
	public String getCareType() {
		return careType;
	}
	
	public void setCareType(String careType) {
		this.careType = careType;
	}
	@JsonProperty
	@XmlElement(nillable=true)
	public String getPrimaryFocus() {
		return primaryFocus;
	}
	
	public void setPrimaryFocus(String primaryFocus) {
		this.primaryFocus = primaryFocus;
	}
	
	@JsonProperty
	@XmlElement(nillable=true)
	public String getSecondaryFocus() {
		return secondaryFocus;
	}
	
	public void setSecondaryFocus(String secondaryFocus) {
		this.secondaryFocus = secondaryFocus;
	}
	
	@JsonProperty
	@XmlElement(nillable=false)
	public String getSta6n() {
		return sta6n;
	}
	
	public void setSta6n(String sta6n) {
		this.sta6n = sta6n;
	}
	
}
