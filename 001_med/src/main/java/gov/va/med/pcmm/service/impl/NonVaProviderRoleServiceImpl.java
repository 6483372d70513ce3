/*
 * Spring service that saves, deletes and finds NonVaProviderRole records by id, passing each call
 * straight to the inherited nonVaProviderRoleDAO.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.service.NonVaProviderRoleService;

import org.springframework.stereotype.Service;

@Service
public class NonVaProviderRoleServiceImpl extends AbstractPCMMServiceImpl implements NonVaProviderRoleService
{

	@Override
	public NonVaProviderRole saveOrUpdate(NonVaProviderRole nonVaProviderRole)
	{
		return nonVaProviderRoleDAO.saveOrUpdate(nonVaProviderRole);
	}

	@Override
	public void delete(long nonVaProviderRoleId)
	{
		nonVaProviderRoleDAO.delete(nonVaProviderRoleId);
	}

	@Override
	public NonVaProviderRole findById(long id)
	{
		// The lookup uses findByPrimaryKey, so an unknown id yields whatever that DAO returns.
		return nonVaProviderRoleDAO.findByPrimaryKey(id);
	}
	
	
    
}
