/*
 * Lookup-table access to PanelPlacementRequester values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequester;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface PanelPlacementRequesterDAO
		extends GenericLookupDAO<PanelPlacementRequester>
{
}
