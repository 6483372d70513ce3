/*
 * Spring service that stores CareTypeHistory entries through the inherited careTypeHistoryDAO.
 * Method security allows this only for callers holding the 'Update Reference Data' authority.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.history.CareTypeHistory;
import gov.va.med.pcmm.service.CareTypeHistoryService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class CareTypeHistoryServiceImpl extends AbstractPCMMServiceImpl implements CareTypeHistoryService
{
	/**
	 * This method creates a new CareTypeHistory entry in the database.
	 */
	@Override
	@PreAuthorize("hasAuthority('Update Reference Data')")
	public CareTypeHistory create(CareTypeHistory careTypeHistory) throws ServiceValidationException
	{
		// Returns whatever the DAO's saveOrUpdate returns, which need not be the passed-in object.
		return careTypeHistoryDAO.saveOrUpdate(careTypeHistory);
	}

}
