/*
 * Lookup-table access to Focus values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface FocusDAO
	extends GenericLookupDAO<Focus>
{
}
