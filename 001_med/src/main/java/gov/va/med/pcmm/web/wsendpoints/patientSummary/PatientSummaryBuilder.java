/*
 * Declares the one operation that turns a patient and an institution into a PatientSummary, with a
 * flag that limits results to the requesting station.
 */
package gov.va.med.pcmm.web.wsendpoints.patientSummary;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.web.wsendpoints.model.PatientSummary;

public interface PatientSummaryBuilder {

	public PatientSummary preparePatientSummary(Patient patient, Institution institution, boolean onlyShowRequestingStationAssignments);


}
