/*
 * Declares saving, deleting and finding by id the non-VA provider role lookup values.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.NonVaProviderRole;

public interface NonVaProviderRoleService
{
	NonVaProviderRole saveOrUpdate(NonVaProviderRole nonVaProviderRole);

	void delete(long nonVaProviderRoleId);

	NonVaProviderRole findById(long id);
}
