/*
 * Spring service that saves, deletes and finds Focus records by delegating each call unchanged to
 * the inherited focusDAO.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.service.FocusService;

import org.springframework.stereotype.Service;

@Service
public class FocusServiceImpl extends AbstractPCMMServiceImpl implements FocusService
{

	@Override
	public Focus saveOrUpdate(Focus focus)
	{
		return focusDAO.saveOrUpdate(focus);
	}

	@Override
	public void delete(long focusId)
	{
		focusDAO.delete(focusId);
	}
	
	@Override
	public Focus findById(long id)
	{
		return focusDAO.findByPrimaryKey(id);
	}
}
