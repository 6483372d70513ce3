/*
 * Saves, updates, deletes and finds focus lookups by their numeric ID.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.Focus;

public interface FocusService
{
	Focus saveOrUpdate(Focus focus);

	void delete(long focusId);

	Focus findById(long id);
}
