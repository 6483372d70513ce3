/*
 * Declares the creation and update of a panel placement request assignment; each call takes an
 * assignment and returns one.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.PanelPlacementRequestAssignment;

public interface PanelPlacementRequestAssignmentService
{
	PanelPlacementRequestAssignment createRequest(PanelPlacementRequestAssignment panelPlacementRequestAssignment);

	PanelPlacementRequestAssignment updateRequest(PanelPlacementRequestAssignment panelPlacementRequestAssignment);
}
