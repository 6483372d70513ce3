/*
 * Carries two EncounterInfo values and a proposed assignment start time as a plain mutable holder.
 * The setters store values as given, with no check that ties the start time to either encounter.
 */
package gov.va.med.pcmm.model.patientAssignment;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.service.scheduledJobs.EncounterInfo;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

public class PatientAssignmentEncounterDecisionInfo {
	private EncounterInfo firstEncounter;
	private EncounterInfo lastEncounter;
	private ZonedDateTime proposedAssignmentStart;

	public EncounterInfo getFirstEncounter() {
		return firstEncounter;
	}
	public void setFirstEncounter(EncounterInfo firstEncounter) {
		this.firstEncounter = firstEncounter;
	}
	public EncounterInfo getLastEncounter() {
		return lastEncounter;
	}
	public void setLastEncounter(EncounterInfo lastEncounter) {
		this.lastEncounter = lastEncounter;
	}
	/**
	 * Only the start time gets a custom serializer; the two encounter getters use whatever Jackson
	 * applies to EncounterInfo by default.
	 */
	@JsonSerialize(using= ZonedDateTimeSerializer.class)
	public ZonedDateTime getProposedAssignmentStart() {
		return proposedAssignmentStart;
	}
	public void setProposedAssignmentStart(ZonedDateTime firstNonBackfillEncounterDt) {
		this.proposedAssignmentStart = firstNonBackfillEncounterDt;
	}
	
	
	
	
}
