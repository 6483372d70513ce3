/*
 * Declares abstract overrides of four PatientAssignment getters only to mark each with Jackson's
 * @JsonIgnore. When Jackson takes its annotations from this class, the team, both staff-assignment
 * timeline views and the calculated status are left out of the JSON. No code here runs, and
 * nothing here changes the getters' values.
 */
package gov.va.med.pcmm.web.ajax.mixins;

import com.fasterxml.jackson.annotation.JsonIgnore;

import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.web.patient.PatientProviderLink;

import java.util.List;
import java.util.SortedSet;

/**
 * 
 * Removes attributes from PatientAssignment output.  
 * Use when you want to generate output that doesn't include those attributes
 *
 */
public abstract class PatientAssignmentExcludeTeam_StaffAssignmentTimeline extends PatientAssignment {

    private static final long serialVersionUID = 4739279802785422058L;

    @JsonIgnore
    @Override
    public abstract Team getTeam();

	@JsonIgnore
	@Override
	public abstract SortedSet<PatientProviderLink> getStaffAssignmentTimeline();

	@JsonIgnore
    @Override
	public abstract List<PatientProviderLink> getStaffAssignmentTimelineReversed();
    
	/**
	 * This is a computed status, not a stored field, so hiding it also means it is not evaluated
	 * when the JSON is written.
	 */
	@Override
	@JsonIgnore
	public abstract PatientAssignmentStatus.PatientAssignmentStatusType getCalculatedAssignmentStatus();
}
