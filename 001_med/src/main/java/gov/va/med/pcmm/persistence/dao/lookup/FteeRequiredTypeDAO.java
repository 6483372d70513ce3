/*
 * Lookup-table access to FteeRequiredType values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface FteeRequiredTypeDAO
	extends GenericLookupDAO<FteeRequiredType>
{
}
