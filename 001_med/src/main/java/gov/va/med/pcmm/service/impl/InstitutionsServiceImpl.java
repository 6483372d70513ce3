/*
 * Spring service that saves and deletes Institution records by passing each call unchanged to the
 * inherited institutionDAO, adding no checks or authorization.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.service.InstitutionsService;

import org.springframework.stereotype.Service;

@Service
public class InstitutionsServiceImpl extends AbstractPCMMServiceImpl implements InstitutionsService 
{

	@Override
	public Institution saveOrUpdate(Institution institutions) 
	{
		return institutionDAO.saveOrUpdate(institutions);
	}

	@Override
	public void delete(long institutionId) 
	{
		institutionDAO.delete(institutionId);
	}

}
