/*
 * Records access to sensitive patients. When the patient is flagged sensitive, a log entry is
 * built with the patient, the current institution, the local dfn, the user's name and the current
 * time, then saved through the DAO. For other patients nothing is saved and null is returned.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patient.history.SensitivePatientAccessLogEntry;
import gov.va.med.pcmm.service.SensitivePatientAccessLogService;

import java.time.ZonedDateTime;
import java.util.SortedSet;

import org.springframework.stereotype.Service;

/**
 * Sensitive Patient access log service class.
 * 
 * @see SensitivePatientAccessLogService
 */
@Service
public class SensitivePatientAccessLogServiceImpl extends AbstractPCMMServiceImpl
		implements SensitivePatientAccessLogService {

	/** {@inheritDoc} */
	@Override
	public SensitivePatientAccessLogEntry saveOrUpdate(
			SensitivePatientAccessLogEntry sensitivePatientAccessLogEntry) {
		return sensitivePatientAccessLogDAO.saveOrUpdate(sensitivePatientAccessLogEntry);
	}

	/** {@inheritDoc} */
	@Override
	public SensitivePatientAccessLogEntry logForSensitivePatientAccessIfRequired(
			Patient patient, CISSUser loggedInUser, Institution currentInstitution) {
		SensitivePatientAccessLogEntry logEntry = null;
		
		if (patient.isSensitivePatient()) {
			logEntry = new SensitivePatientAccessLogEntry();
			
			logEntry.setPatient(patient);
			logEntry.setInstitution(currentInstitution);
			
			SortedSet<VistaPatient> vps = patient.getVistaPatients();
			// The first entry in the sorted set whose institution equals the current one supplies
			// the dfn; if none matches, the dfn is left unset.
			for (VistaPatient vp : vps) {
				if (vp.getInstitution().equals(currentInstitution)) {
					String dfn = vp.getDfn();
					logEntry.setDfn(dfn);
					break;
				}				
			}
			
			logEntry.setAccessedBy(loggedInUser.getName());
			logEntry.setAccessedDate(ZonedDateTime.now());
			
			// Goes through this class's own saveOrUpdate, so the object the DAO returns is what
			// the caller gets back.
			logEntry = this.saveOrUpdate(logEntry);
			
			return logEntry;
		}
		
		return logEntry;
	}
}
