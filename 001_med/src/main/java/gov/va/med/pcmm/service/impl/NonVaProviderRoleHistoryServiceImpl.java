/*
 * Saves a new non-VA provider role history entry through its DAO's saveOrUpdate and returns the
 * saved entity. Callers must hold the 'Update Reference Data' authority, which Spring Security
 * checks before the method body runs.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.history.NonVaProviderRoleHistory;
import gov.va.med.pcmm.service.NonVaProviderRoleHistoryService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

/**
 * Service responsible for creation operation of new entities in the
 * non-va-provider role history lookup table.
 *
 */
@Service
public class NonVaProviderRoleHistoryServiceImpl extends AbstractPCMMServiceImpl implements NonVaProviderRoleHistoryService {

	@Override
	@PreAuthorize("hasAuthority('Update Reference Data')")
	public NonVaProviderRoleHistory create(NonVaProviderRoleHistory nonVaProviderRoleHistory) throws ServiceValidationException{

		return nonVaProviderRoleHistoryDAO.saveOrUpdate(nonVaProviderRoleHistory);
	}

}
