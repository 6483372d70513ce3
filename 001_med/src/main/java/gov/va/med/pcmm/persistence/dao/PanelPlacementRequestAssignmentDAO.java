/*
 * Extends the sorted DAO for PanelPlacementRequestAssignment with one query by panel placement
 * request id, offered both as a SortedSet and as a List.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.PanelPlacementRequestAssignment;

import java.util.List;
import java.util.SortedSet;

public interface PanelPlacementRequestAssignmentDAO extends GenericSortedDAO<PanelPlacementRequestAssignment> 
{
	SortedSet<PanelPlacementRequestAssignment> findSortedPanelPlacementRequest(long panelPlacementRequestId);
	List<PanelPlacementRequestAssignment> findPanelPlacementRequest(long panelPlacementRequestId);
}
