/*
 * Lookup-table access to PanelPlacementRequestReason values, with no operations beyond those of
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequestReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface PanelPlacementRequestReasonDAO
	extends GenericLookupDAO<PanelPlacementRequestReason>
{
}
