/*
 * Lookup-table access to NonVaProviderCategory values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface NonVaProviderCategoryDAO
	extends GenericLookupDAO<NonVaProviderCategory>
{
}
