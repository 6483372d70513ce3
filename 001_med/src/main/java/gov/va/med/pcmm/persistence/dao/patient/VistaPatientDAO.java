package gov.va.med.pcmm.persistence.dao.patient;

import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public interface VistaPatientDAO extends GenericSortedDAO<VistaPatient> {

	public VistaPatient findByFLInitialsLastSSN(String flInitialsLast4SSN);

	public VistaPatient findByDfnOrEdipiAndStationNumber(String dfnOrEdipi, String stationNumber);
	
	/**
	 * The sites list restricts the EDIPI lookup to those stations.
	 */
	public List<VistaPatient> findByEdipi(String edipi, List<String> sites);

	/**
	 * Returns all vista patients found according to the search criteria.
	 * Search criteria must be formatted as follows: <br>
	 * <br>
	 * Vista internal IDs (patientId) only: key=patientIdSet, value=set of
	 * patient internal IDs <br>
	 * Vista internal ID and station number:
	 * key=patientIdentifierStatinSet; value=set of identifiers, each identifier
	 * in the format PatientIdxStationNumber where idx=0..n <br>
	 * <br>
	 * Ambiguous searches will return an empty result.
	 * 
	 * @param searchCriteria the criteria to use in formulating the search
	 */
	public SortedSet<VistaPatient> findBySearchCriteria(Map<String, String> searchCriteria);

	/**
	 * Finds all active/inactive Vista patients with the specified PatientId and station number
	 */
	public List<VistaPatient> findByPatientIdAndStation(Long patientId, String stationNumber, boolean isActive);

	/**
	 * Finds all Patient IDs for patients requiring MVI processing
	 */
	public List<Long> findPatientIDsRequiringMVIProcessing();

	/**
	 * Batch form of the DFN lookup, for many DFNs at a single station.
	 */
	public List<VistaPatient> findByDfnListAndStationNumber(Collection<String> dfnList, String stationNumber);

	/**
	 * Writes these columns on the row with the given id and returns the number of rows changed, so
	 * callers can tell whether the id matched.
	 */
	public int updateFields(long id, boolean active, Integer sitePriority, String inactivationCode,
			Boolean requiresProcessing,
			ZonedDateTime cprsSyncFlaggedTimestamp);

	/**
	 * Finds the Vista patient identified by the station number for each DFN valid at the our station (active flag is true).
	 * For each DFN that does not flagged as needing CPRS sync no results will be returned
	 * These patients have been flagged for CPRS Sync.
	 * @return a map of all of the patient objects found for each DFN.
	 * If a patient with the DFN does not exist it is not placed in the map.
	 * The patient lists will be non-empty
	 */ 
	public Map<Patient, List<VistaPatient>> findVistaPatientsRequiringCPRSHeaderSync(Collection<String> dfnList, ZonedDateTime asOfDate);
	
	/**
	 * Flags all patient records with the specified IDs for CPRS Header Sync.
	 * This updates both the current value of a patient's PCP as well as any PCP assignment in the timeline
	 * @return the number of rows actually flagged
	 */
	public int flagForCPRSHeaderSyncByCriteria(Collection<Long> patientIdList, String stationNumber);

	/**
	 * Pin-point version of the batch flag method, flagging a single patient for update.
	 */
	public int flagForCPRSHeaderSync(Long patientId);

	/**
	 * Takes the station's numeric id, unlike the lookups here that take a station number string.
	 */
	public VistaPatient findByDfnAndStationId(String dfn, long stationId);

	/**
	 * Result is keyed by Long, one entry per key found; stationFilter narrows the lookup.
	 */
	public Map<Long, VistaPatient> findByPatientPrimaryKeys(List<Long> patientPrimaryKeys, String stationFilter);

  /**
   * Overload of the ID-list flag method that selects by institution and date window; it returns
   * the number of rows flagged.
   */
  public int flagForCPRSHeaderSyncByCriteria(Long rootInstitutionId, Long institutionId, ZonedDateTime startDate, ZonedDateTime endDate, ZonedDateTime syncLastUpdateBeforeDate, String stationNumber);

    /**
     * The minutes argument is a whole-minute threshold measured from the last successful update
     * attempt.
     */
    public List<Long> findPatientIDsRequiringCPRSHeaderSync(String stationNumber, int minutesSinceLastSuccessfulUpdateAttempt);
}
