/*
 * Lookup-table access to MultiPCPStatus values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface MultiPCPStatusDAO
		extends GenericLookupDAO<MultiPCPStatus>
{
}
