/*
 * Declares how a history record of a non-VA provider role is created; creation may fail
 * validation.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.history.NonVaProviderRoleHistory;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface NonVaProviderRoleHistoryService
{
	NonVaProviderRoleHistory create(NonVaProviderRoleHistory nonVaProviderRoleHistory) throws ServiceValidationException;
}
