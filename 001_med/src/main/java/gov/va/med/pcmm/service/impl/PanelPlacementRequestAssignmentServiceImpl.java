/*
 * Spring service for panel placement request assignments; creating and updating both hand the
 * entity to the inherited panelPlacementRequestAssignmentDAO.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.PanelPlacementRequestAssignment;
import gov.va.med.pcmm.service.PanelPlacementRequestAssignmentService;

import org.springframework.stereotype.Service;

@Service
public class PanelPlacementRequestAssignmentServiceImpl extends AbstractPCMMServiceImpl implements PanelPlacementRequestAssignmentService{
	
	@Override	
	public PanelPlacementRequestAssignment createRequest(PanelPlacementRequestAssignment panelPlacementRequestAssignment){
		
		return panelPlacementRequestAssignmentDAO.saveOrUpdate(panelPlacementRequestAssignment);
		
	}
	
	/**
	 * Same as createRequest; saveOrUpdate, not this method, decides between insert and update.
	 */
	@Override
	public PanelPlacementRequestAssignment updateRequest(PanelPlacementRequestAssignment panelPlacementRequestAssignment){
				
		return panelPlacementRequestAssignmentDAO.saveOrUpdate(panelPlacementRequestAssignment);
	}
	
}
