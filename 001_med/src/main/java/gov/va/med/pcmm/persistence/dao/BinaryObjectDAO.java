/*
 * Binds the generic DAO operations to BinaryObject without adding any methods of its own.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.BinaryObject;

public interface BinaryObjectDAO extends GenericDAO<BinaryObject>
{
}
