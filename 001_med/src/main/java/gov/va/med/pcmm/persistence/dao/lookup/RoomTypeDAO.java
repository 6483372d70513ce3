/*
 * Lookup-table access to RoomType values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.RoomType;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface RoomTypeDAO
	extends GenericLookupDAO<RoomType>
{
}
