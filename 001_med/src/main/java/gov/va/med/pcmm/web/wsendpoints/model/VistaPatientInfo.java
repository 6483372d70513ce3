/*
 * Holds a patient's dfn and sta3n as two strings, written under those names and in that order in
 * both XML and JSON. Jackson reads only the two annotated getters, because auto-detection is off.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Encapsulates Vista Patient Information.
 * 
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, 
	isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"dfn", "sta3n"})
@XmlType(propOrder={"dfn", "sta3n"})
public class VistaPatientInfo {

	private String dfn;
	private String sta3n;

	@XmlElement
	@JsonProperty
	public String getDfn() {
		return dfn;
	}
	
	public void setDfn(String dfn) {
		this.dfn = dfn;
	}
	
	@XmlElement
	@JsonProperty
	public String getSta3n() {
		return sta3n;
	}
	
	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
	
	
}
