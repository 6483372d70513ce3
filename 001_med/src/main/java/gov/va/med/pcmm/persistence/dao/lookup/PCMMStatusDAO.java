/*
 * Lookup-table access to PCMMStatus values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface PCMMStatusDAO
	extends GenericLookupDAO<PCMMStatus>
{
}
