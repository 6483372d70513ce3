/*
 * Declares persistence operations on per-station VistA data records. They cover a lookup by
 * station number, a filtered search, a field-level update of one station, a timestamp update
 * across many stations, a cache reset and EHR-facility queries. Single-record operations are keyed
 * by the station number string.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;

public interface VistaStationDataDAO
	extends GenericDAO<VistaStationData>
{
	public VistaStationData findByStationNumber(String stationNumber);

	/**
	 * The Boolean and ZonedDateTime criteria are boxed types, so callers can pass null for any of
	 * them; optional QueryCustomization varargs adjust the query.
	 */
	public List<VistaStationData> findByCriteria(final Collection<String> stationNumbers,
											  final Boolean enableOnDemandImport,
	                                          final ZonedDateTime staffCNIROnDemandImportAfter,
											  final Boolean enablePatientDiscoveryActive,
											  final QueryCustomization... customizations);

	/**
	 * Takes every editable field as a boxed value, so each can be passed as null, and returns an
	 * int from the update.
	 */
	public int updateWithFields(String stationNumber,
	                            Boolean enableOnDemandImport,
	                            ZonedDateTime staffCNIROnDemandImportAfter,
	                            Boolean enablePatientDiscoveryActive,
	                            ZonedDateTime cprsHeaderSyncLastExecutionDate,
	                            Integer maxConcurrency,
	                            Boolean ehrFacilityValue,
	                            ZonedDateTime activeDate,
	                            Boolean startCPRSHeaderSyncExecution,
	                            ZonedDateTime mvBatchPatientUpdateAuditDate,
	                            Boolean startMVBatchPatientUpdateAuditExecution);

	public void clearCache();

	/**
	 * Applies one lastExecutionDate to all stations in the collection and returns an int count.
	 */
	public int updateCPRSHeaderSyncLastExecutionDatesForEnabledStations(Collection<String> stationNumbers,
	                                                                    ZonedDateTime lastExecutionDate);

	/**
	 * Tests the given facility station number to see if it is enabled as an Electronic Health Record facility.
	 *
	 * @param stationNumber  facility station number to test
	 * @return true if it is an EHR facility
	 */
	public boolean isEHRFacility(String stationNumber);

	/**
	 * Returns station numbers as strings rather than full records.
	 */
	public List<String> findEhrStations();
}
