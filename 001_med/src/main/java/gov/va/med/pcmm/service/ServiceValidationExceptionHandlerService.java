/*
 * Declares one callback that receives a ServiceValidationException and may rethrow it, so each
 * caller can plug in its own handling.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface ServiceValidationExceptionHandlerService
{

    void handleException(ServiceValidationException tmpClinicalDataUnavailableException)
            throws ServiceValidationException;

}
