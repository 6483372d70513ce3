/*
 * Holds a patient DFN and provider IEN together with a staff assignment interval and a patient
 * assignment. The constructor sets the fields, and nothing else changes them. Two instances are
 * equal when all four values are equal under their own equals.
 */
package gov.va.med.pcmm.persistence.dao.patientAssignment;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.timeline.TimelineInterval;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PatientProviderAndAssignment {

	private String patientDFN;
	private String providerIEN;
	private TimelineInterval staffAssignmentInterval;
	private PatientAssignment patientAssignment;

	public PatientProviderAndAssignment(final String patientDFN, final String providerIEN,
			final TimelineInterval staffAssignmentInterval,
			final PatientAssignment patientAssignment) {
		this.patientDFN = patientDFN;
		this.providerIEN = providerIEN;
		this.staffAssignmentInterval = staffAssignmentInterval;
		this.patientAssignment = patientAssignment;
	}

	@Override
    public String toString() {
		// The patient assignment is wrapped in brackets, which keeps its own toString output apart
		// from the other fields.
		return PatientProviderAndAssignment.class.getSimpleName() +  " - patientDFN=" + patientDFN + ", providerIEN=" + providerIEN + ", staffAssignmentInterval=" + staffAssignmentInterval + ", patientAssignment=[" + patientAssignment + "]";
	}

    @Override
    public int hashCode() {
        // The no-argument HashCodeBuilder uses fixed seeds and takes the same four getters as
        // equals, so equal objects give equal hash codes.
        return new HashCodeBuilder()
            .append(getPatientDFN())
            .append(getProviderIEN())
            .append(getStaffAssignmentInterval())
            .append(getPatientAssignment())
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null) return false;
        // Because the exact classes are compared, an instance of a subclass never equals one of
        // this class, which keeps equals symmetric.
        if(getClass() != obj.getClass()) return false;
        PatientProviderAndAssignment other = (PatientProviderAndAssignment) obj;
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so any field
        // may be null.
        return new EqualsBuilder()
            .append(getPatientDFN(), other.getPatientDFN())
            .append(getProviderIEN(), other.getProviderIEN())
            .append(getStaffAssignmentInterval(), other.getStaffAssignmentInterval())
            .append(getPatientAssignment(), other.getPatientAssignment())
            .isEquals();
    }

    public String getPatientDFN() {
		return patientDFN;
	}

	public String getProviderIEN() {
		return providerIEN;
	}

	public TimelineInterval getStaffAssignmentInterval() {
		return staffAssignmentInterval;
	}

	public PatientAssignment getPatientAssignment() {
		return patientAssignment;
	}
}
