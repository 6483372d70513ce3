/*
 * Lookup-table access to AutoInactivateExtendReason values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.AutoInactivateExtendReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface AutoInactivateExtendReasonDAO
	extends GenericLookupDAO<AutoInactivateExtendReason>
{
}
