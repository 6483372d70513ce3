/*
 * Lookup-table access to PanelPlacementStatus values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PanelPlacementStatus;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface PanelPlacementStatusDAO
	extends GenericLookupDAO<PanelPlacementStatus>
{
}
