/*
 * Saves or updates binary objects and deletes them by ID.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.BinaryObject;

public interface BinaryObjectService
{
	BinaryObject saveOrUpdate(BinaryObject bo);

	void delete(long binaryObjectId);
}
