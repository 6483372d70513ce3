package gov.va.med.ehr.persistence;

import gov.va.med.ciss.service.vista.SimplePatientEncounterResult;

import java.time.ZonedDateTime;
import java.util.Map;
import java.util.SortedSet;

/**
 * Data access for EHR Encounter entity.
 */
public interface EhrEncounterDAO {

	/**
	 * Returns a map of:
	 * patientDfnOrEdipi->providerIEN->SortedSet of encounters for the given station.
	 * Any parameters that are not provided are not used in the search.
	 * Earliest and latest date must specified in the same timezone (i.e. both are local to the site or both are UTC).
	 * @param stationNumber the station number
	 * @param edipi the patient EDIPI. If blank, get encounters of all patients.
	 * @param earliestDate the earliest encounter date desired. If null, get all patient encounters prior to latestDate.
	 * @param latestDate the latest encounter date desired. If null, get all patient encounters after earliestDate.
	 */
	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByPatientEDIPIThenProviderIEN(String stationNumber, 
			String edipi, ZonedDateTime earliestDate, ZonedDateTime latestDate);
	
	/**
	 * Returns a map of:
	 * providerIEN->patientDfnOrEdipi->SortedSet of encounters for the given station.
	 * Any parameters that are not provided are not used in the search.
	 * Earliest and latest date must specified in the same timezone (i.e. both are local to the site or both are UTC).
	 * @param stationNumber the station number
	 * @param edipi the patient EDIPI. If blank, get encounters of all patients.
	 * @param earliestDate the earliest encounter date desired. If null, get all provider encounters prior to latestDate.
	 * @param latestDate the latest encounter date desired. If null, get all provider encounters after earliestDate.
	 */
	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByProviderIENThenPatientEDIPI(String stationNumber, 
			String edipi, ZonedDateTime earliestDate, ZonedDateTime latestDate);
}
