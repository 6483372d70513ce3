/*
 * Serializable holder tying one patient assignment to a job execution result and item, together
 * with a sorted set of encounter information.
 */
package gov.va.med.pcmm.service.messaging.events;

import gov.va.med.pcmm.service.scheduledJobs.EncounterInfo;

import java.io.Serializable;
import java.util.SortedSet;

public class PatientAssignmentEncountersUpdateEvent implements Serializable {

	/**
	 * All three IDs are primitive longs, so an unset ID reads as 0 rather than null.
	 */
	private long jobExecutionResultId;
	
	private long jobExecutionItemId;
	
	private long patientAssignmentId;
	
	/**
	 * Package-private; its order comes from EncounterInfo or from the set's comparator, and
	 * serializing the event needs both the set and its elements to be serializable.
	 */
	SortedSet<EncounterInfo> patientDatesWithAnyProvider;

	public long getJobExecutionResultId() {
		return jobExecutionResultId;
	}

	public void setJobExecutionResultId(long jobExecutionResultId) {
		this.jobExecutionResultId = jobExecutionResultId;
	}

	public long getJobExecutionItemId() {
		return jobExecutionItemId;
	}

	public void setJobExecutionItemId(long jobExecutionItemId) {
		this.jobExecutionItemId = jobExecutionItemId;
	}

	public long getPatientAssignmentId() {
		return patientAssignmentId;
	}

	public void setPatientAssignmentId(long patientAssignmentId) {
		this.patientAssignmentId = patientAssignmentId;
	}

	public SortedSet<EncounterInfo> getPatientDatesWithAnyProvider() {
		return patientDatesWithAnyProvider;
	}

	/**
	 * Stores the caller's set itself, so later changes to that set show through the event.
	 */
	public void setPatientDatesWithAnyProvider(SortedSet<EncounterInfo> patientDatesWithAnyProvider) {
		this.patientDatesWithAnyProvider = patientDatesWithAnyProvider;
	}
	
}
