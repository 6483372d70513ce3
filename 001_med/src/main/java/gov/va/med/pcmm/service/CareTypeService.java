/*
 * Saves, updates, deletes and finds care types by their numeric ID.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.CareType;

public interface CareTypeService
{
	CareType saveOrUpdate(CareType careType);

	void delete(long careTypeId);

	CareType findById(long id);
}
