/*
 * Spring service that stores FocusHistory entries through the inherited focusHistoryDAO. Only
 * callers holding the 'Update Reference Data' authority may do so.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.history.FocusHistory;
import gov.va.med.pcmm.service.FocusHistoryService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class FocusHistoryServiceImpl extends AbstractPCMMServiceImpl implements FocusHistoryService
{
	/**
	 * This method creates a new FocusHistory entry in the database.
	 */
	@Override
	@PreAuthorize("hasAuthority('Update Reference Data')")
	public FocusHistory create(FocusHistory focusHistory) throws ServiceValidationException
	{
		// The result is the DAO's saveOrUpdate return value, not necessarily the argument.
		return focusHistoryDAO.saveOrUpdate(focusHistory);
	}

}
