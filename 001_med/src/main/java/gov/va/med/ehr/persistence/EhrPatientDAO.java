/*
 * Declares station-scoped patient lookups. They find one patient by EDIPI, search by name parts
 * and SSN, list date-of-death changes within a time window, and read a patient's date of death.
 */
package gov.va.med.ehr.persistence;

import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ciss.model.rpc.VistaDate;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * Data access methods for EHR Patient entity.
 */
public interface EhrPatientDAO {
	public GetPatientEntry getPatient(String stationNumber, String edipi);
	
	public List<SearchPatientEntry> searchPatients(String stationNumber, String lastName, String firstName, String mi, String ssn);
	
	/**
	 * The window is bounded by onOrAfterTime and beforeTime.
	 */
	public List<PcmmPatientEvent> findPatientDateOfDeathChanges(String stationNumber, ZonedDateTime onOrAfterTime, ZonedDateTime beforeTime);
	
	VistaDate getPatientDoD(String stationNumber, String edipi);

}
