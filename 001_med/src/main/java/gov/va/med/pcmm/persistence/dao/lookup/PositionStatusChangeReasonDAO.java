/*
 * Lookup-table access to PositionStatusChangeReason values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface PositionStatusChangeReasonDAO
	extends GenericLookupDAO<PositionStatusChangeReason>
{
}
