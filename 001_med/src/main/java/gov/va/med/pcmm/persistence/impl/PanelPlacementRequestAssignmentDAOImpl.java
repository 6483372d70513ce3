/*
 * Fetches the panel placement request assignments for one patient, either as a list or as a sorted
 * set. Both methods run the same HQL, filtered on patient.id.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.PanelPlacementRequestAssignment;
import gov.va.med.pcmm.persistence.dao.PanelPlacementRequestAssignmentDAO;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class PanelPlacementRequestAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<PanelPlacementRequestAssignment> implements PanelPlacementRequestAssignmentDAO {

	@Override
	public SortedSet<PanelPlacementRequestAssignment> findSortedPanelPlacementRequest(long patientId){
		Query q = query("from " + PanelPlacementRequestAssignment.class.getName() + " where patient.id = :patientId ");
		// The primitive id is turned into a string and passed through ESAPIValidator. It is then
		// parsed back with Long.valueOf before binding, so whatever validateLongInput returns must
		// parse as a long.
		q.setParameter("patientId",Long.valueOf(ESAPIValidator.validateLongInput(new Long(patientId).toString(),ESAPIValidationType.ACCESS_CONTROL_DB)));
		// The TreeSet orders results by the entity's compareTo and drops any that compare as
		// equal. This set can therefore hold fewer entries than findPanelPlacementRequest returns
		// for the same patient.
		SortedSet<PanelPlacementRequestAssignment> panelPlacementRequestAssignmentList = new TreeSet<PanelPlacementRequestAssignment>(q.getResultList());
	    return panelPlacementRequestAssignmentList;
	}
	
	@Override
	public List<PanelPlacementRequestAssignment> findPanelPlacementRequest(long patientId){
		Query q = query("from " + PanelPlacementRequestAssignment.class.getName() + " where patient.id = :patientId ");
		q.setParameter("patientId",Long.valueOf(ESAPIValidator.validateLongInput(new Long(patientId).toString(),ESAPIValidationType.ACCESS_CONTROL_DB)));
		// Returns the unsorted result list, keeping entries that compareTo would treat as equal.
		List<PanelPlacementRequestAssignment> panelPlacementRequestAssignmentList = q.getResultList();
	    return panelPlacementRequestAssignmentList;
	}
}
