package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;

/**
 * getOrCreateByStation persists a new record when none exists, so even a read can cause a write.
 * saveOrUpdateWithFieldsInNewTransaction and setProcessesEnabled commit in their own transaction.
 * A rollback in the caller therefore does not undo them, and the caller's own session will not see
 * their changes until it reloads. setProcessesEnabled also takes vistaSync and
 * siteTimeZoneRegionMapped flags. Both getStationsNeeding methods throw
 * InstitutionMapNotInitializedException when the institution map has not been initialized, so they
 * can only be used after it has loaded. The CPRS header sync update takes station numbers, not
 * entity ids.
 */
public interface VistaStationDataService {

	/**
	 * returns the VistaStationData instance associated with the provided stationId or creates a VistaStationData instance for the provided stationNumber,
	 * if one does not exist
	 * NOTE: the retrieved or created VistaStationData instance will be persisted if one does not exist.  If one exists, the existing, persisted instance is returned.
	 * 
	 * @param stationId the stationId for which to either retrieve or create the VistaStationData
	 * @return the VistaStationData 
	 */
	public VistaStationData getOrCreateByStation(String stationId);
	
	/**
	 * saves or updates the identified fields for the VistaStationData with the provided stationId
	 * NOTE: this opens a new Transaction and commits it immediately
	 * @param stationId the stationId of the VistaStationData to update
	 * @param lastAutoInactivateStaffAssignmentsExecuionDate the last autoInactivateStaffAssignments execution date/time
	 * @param lastStaffAssignmentRefreshExecutionDate the last staff assignment refresh execution date/time
	 * @param staffAssignmentRefreshCount the number of Ics regenerated
	 * @param lastRefreshedICsStartDate the last refreshed Ics start date
	 * @param lastRefreshedICsEndDate th last refreshed Ics end date
	 * @return the number of rows modified
	 */
	public int saveOrUpdateWithFieldsInNewTransaction(String stationId, 
			ZonedDateTime lastAutoInactivateStaffAssignmentsExecuionDate,
			ZonedDateTime lastStaffAssignmentRefreshExecutionDate,
			Integer staffAssignmentRefreshCount,
			ZonedDateTime lastRefreshedICsStartDate,
			ZonedDateTime lastRefreshedICsEndDate);
	
	/**
	 * sets the process enabled fields for the VistaStationData instance where stationNumber = the provided stationId
	 * NOTE: this opens a new Transaction and commits it immediately
	 * @param autoInactive flag to enable/disable auto inactivate staff assignments process
	 * @param straffAssignmentRefresh flag to enable/disable staff assignment refresh process
	 * @param cprsHeaderSync flag to enable/disable cprsHeaderSync process
	 * @return the number of rows updated (should be 0 or 1)
	 */
	public int setProcessesEnabled(String stationId,
			Boolean autoInactive,
			Boolean straffAssignmentRefresh,
			Boolean cprsHeaderSync,
			Boolean vistaSync,
			Boolean siteTimeZoneRegionMapped);
	


	/**
	 * returns a List containing all VistaStationDatas enabled for the AutoInactivateStaffAssignmentsProcess and which are determined to be past their due time.
	 * @return the List
	 * @throws InstitutionMapNotInitializedException when InstitutionMap is not properly initialized
	 */
	public List<VistaStationData> getStationsNeedingAutoInactivationProcessing() throws InstitutionMapNotInitializedException;

	
	/**
	 * Updates the CPRS Header Sync Scheduled Iteration's last execution date for all VistaStationData in the provided List and sets it to the provided date/time
	 * @param vistaStationDataStationList the list of station numbers for the stations whose data should be updated 
	 * @param newExecutionDate the new last execution date/time
	 * @return the number of rows updated
	 */
	public int updateCPRSHeaderSyncLastExecutionDatesForEnabledStations(Collection<String> vistaStationDataStationList, ZonedDateTime newExecutionDate);
	/**
	 * returns a list of stations which meet specific criteria for StaffAssignment processing
	 * @return the list of stations which need to be processed
	 * @throws InstitutionMapNotInitializedException
	 */
	public List<VistaStationData> getStationsNeedingStaffRefreshProcessing() throws InstitutionMapNotInitializedException;
	
}
