/*
 * Creates care type history records, and creation may fail with a service validation exception.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.history.CareTypeHistory;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface CareTypeHistoryService
{
	CareTypeHistory create(CareTypeHistory careTypeHistory) throws ServiceValidationException;
}
