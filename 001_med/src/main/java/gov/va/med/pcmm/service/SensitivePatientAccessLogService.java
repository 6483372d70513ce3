/*
 * Declares saving of access log entries, and a call that takes a Patient, CISSUser and Institution
 * and returns a SensitivePatientAccessLogEntry; neither declares a checked exception.
 */
package gov.va.med.pcmm.service;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.history.SensitivePatientAccessLogEntry;

public interface SensitivePatientAccessLogService
{
    public SensitivePatientAccessLogEntry saveOrUpdate(SensitivePatientAccessLogEntry entry);

    public SensitivePatientAccessLogEntry logForSensitivePatientAccessIfRequired(Patient patient, CISSUser user,
            Institution mtf);

}
