/*
 * Extends the sorted generic DAO for FutureLocalVistaMerge with two list queries, both keyed by
 * local and Vista station numbers and division IENs; the first also takes a local and a Vista
 * patient ICN, the second a single root ICN.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.FutureLocalVistaMerge;

import java.util.List;

public interface FutureLocalVistaMergeDAO extends GenericSortedDAO<FutureLocalVistaMerge>
{
	List<FutureLocalVistaMerge> findFutureLocalVistaMerge(String localStationNumber, String vistaStationNumber, String localDivisionIEN, String vistaDivisionIEN, String localPatientICN, String vistaPatientICN);
	
	List<FutureLocalVistaMerge> findFutureLocalVistaMergeForReverse(String localStationNumber, String vistaStationNumber, String localDivisionIEN, String vistaDivisionIEN, String rootICN);
}
