/*
 * Creates focus history records, and may throw a service validation exception on creation.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.history.FocusHistory;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface FocusHistoryService
{
	FocusHistory create(FocusHistory focusHistory) throws ServiceValidationException;
}
