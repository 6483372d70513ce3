/*
 * Data-access contract for patients, with lookups by ICN or by name, last four SSN digits and
 * birth date, plus variants that include quasi records.
 */
package gov.va.med.pcmm.persistence.dao.patient;

import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.impl.patient.PatientSearchResult;

import java.util.List;
import java.util.Map;

public interface PatientDAO extends GenericSortedDAO<Patient> {

	public Patient findByICN(String integrationControlNumber);
	/**
	 * Every search field, dateOfBirth included, is a String, and maxResults is a boxed Integer, so
	 * callers can pass null for it.
	 */
	public List<PatientSearchResult> findByCriteria(String lastName, String firstName, String middleName, String lastFourSSN, String dateOfBirth, Integer maxResults);
	public List<Patient> findByICNWithQuasi(String icn);

	public Map<Patient, VistaPatient> findByICNWithQuasiWithStationFilter(String icn, String quasiStationNumber);
}
