package gov.va.med.pcmm.persistence.dao.lookup.history;

import gov.va.med.pcmm.model.lookup.history.CareTypeHistory;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.util.SortedSet;

/**
 * Data access for the change history of the care type lookup.
 */
public interface CareTypeHistoryDAO extends GenericDAO<CareTypeHistory>
{
	/**
	 * @return the history records of the lookup entry with the given name, in their natural order
	 */
	SortedSet<CareTypeHistory> findByName(String name);
}
