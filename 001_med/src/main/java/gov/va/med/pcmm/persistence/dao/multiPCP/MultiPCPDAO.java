/*
 * Declares the queries of multiple PCP requests: four overloads of findByCriteria, a delete by
 * username, and a search for pending or approved requests at a station.
 */
package gov.va.med.pcmm.persistence.dao.multiPCP;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus.MultiPCPStatusType;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * Data access for the multiple PCP requests.
 */
public interface MultiPCPDAO extends GenericSortedDAO<MultiPCP>
{
	/**
	 * Excludes at most one status type; the next overload adds the checkAcross3DStations flag.
	 */
	List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId, Long destinationStationId, boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate, MultiPCPStatusType limitToStatusType, MultiPCPStatusType excludeStatusType);

	List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId, Long destinationStationId, boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate, MultiPCPStatusType limitToStatusType, MultiPCPStatusType excludeStatusType, boolean checkAcross3DStations);

	/**
	 * Same filters as above, but with a list of status types to exclude, with and without the
	 * checkAcross3DStations flag.
	 */
	List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId, Long destinationStationId, boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate, MultiPCPStatusType limitToStatusType, List<MultiPCPStatusType> excludeStatusTypes);

	List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId, Long destinationStationId, boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate, MultiPCPStatusType limitToStatusType, List<MultiPCPStatusType> excludeStatusTypes, boolean checkAcross3DStations);

	/**
	 * Returns an int rather than the deleted records.
	 */
	int deleteByCriteria(String tvcUsername);

	/**
	 * Takes the destination station as a 3D number string, unlike findByCriteria, which takes
	 * station ids.
	 */
	List<MultiPCP> findPendingOrApproved(Long patientId, String destinationStation3DNumber, ZonedDateTime cutoffEffectiveDate);
}
