/*
 * Lookup-table access to non-VA provider roles, adding a lookup by name.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

import java.util.List;

public interface NonVaProviderRoleDAO
	extends GenericLookupDAO<NonVaProviderRole>
{
	/**
	 * Returns a List, so a name can match several roles.
	 */
	public List<NonVaProviderRole> findByName(String name);
}
