/*
 * Declares save, get-or-create and delete operations for Patient records; the get-or-create call
 * takes the vista patient as a plain Object and declares throws Exception.
 */
package gov.va.med.pcmm.service;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;

public interface PatientService
{

    Patient savePatient(Patient patient);

    Patient getOrCreatePatientForInstitution(String patientIEN, Institution institution, Object vistaPatient, CISSUser user) throws Exception;

    void delete(long id);
}
