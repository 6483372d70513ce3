/*
 * Lookup-table access to MultiPCPStatusReason values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface MultiPCPStatusReasonDAO
		extends GenericLookupDAO<MultiPCPStatusReason>
{
}
