/*
 * Spring service that saves, deletes and finds CareType records by id, passing each call directly
 * to the inherited careTypeDAO with no checks or authorization of its own.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.service.CareTypeService;

import org.springframework.stereotype.Service;

@Service
public class CareTypeServiceImpl extends AbstractPCMMServiceImpl implements CareTypeService
{
	@Override
	public CareType saveOrUpdate(CareType careType)
	{
		return careTypeDAO.saveOrUpdate(careType);
	}

	@Override
	public void delete(long careTypeId)
	{
		careTypeDAO.delete(careTypeId);		
	}
	
	@Override
	public CareType findById(long id)
	{		
		return careTypeDAO.findByPrimaryKey(id);
	}
}
