/*
 * Declares how non-VA practices and providers are saved, and how a practice is linked to or
 * unlinked from a provider by their ids. Each of these operations may fail validation.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface NonVaProviderService
{
	NonVaPractice saveOrUpdateNonVaPractice(NonVaPractice nonVaPractice) throws ServiceValidationException;

	NonVaProvider saveOrUpdateNonVaProvider(NonVaProvider provider) throws ServiceValidationException;

	void addPracticeToProvider(long nonVaProviderId, long nonVaPracticeId) throws ServiceValidationException;

	void removePracticeFromProvider(long nonVaProviderId, long nonVaPracticeId) throws ServiceValidationException;
}
