/*
 * Pairs a MultiPCP with a Team for the UI. All Jackson autodetection is off, so only the two
 * @JsonProperty getters are serialized and the setters serve Java callers.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.team.Team;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class MultiPCPUIModelWrapper {
	
	private MultiPCP multiPCP;
	private Team team;
	
	@JsonProperty
	public MultiPCP getMultiPCP() {
		return multiPCP;
	}
	public void setMultiPCP(MultiPCP multiPCP) {
		this.multiPCP = multiPCP;
	}
	
	@JsonProperty
	public Team getTeam() {
		return team;
	}
	public void setTeam(Team team) {
		this.team = team;
	}
	
	
}
