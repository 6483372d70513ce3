/*
 * Saves or updates institutions and deletes them by numeric ID.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.lookup.sds.Institution;

public interface InstitutionsService
{
	Institution saveOrUpdate(Institution institutions);

	void delete(long institutionId);
}
