package gov.va.med.pcmm.persistence.dao.lookup.history;

import gov.va.med.pcmm.model.lookup.history.FocusHistory;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.util.SortedSet;

/**
 * Data access for the change history of the team focus lookup.
 */
public interface FocusHistoryDAO extends GenericDAO<FocusHistory>
{
	/**
	 * @return the history records of the lookup entry with the given name, in their natural order
	 */
	SortedSet<FocusHistory> findByName(String name);
}
