package gov.va.med.pcmm.persistence.dao.lookup.history;

import gov.va.med.pcmm.model.lookup.history.NonVaProviderRoleHistory;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.util.SortedSet;

/**
 * Data access for the change history of the non-VA provider role lookup.
 */
public interface NonVaProviderRoleHistoryDAO extends GenericDAO<NonVaProviderRoleHistory>
{
	/**
	 * @return the history records of the lookup entry with the given name, in their natural order
	 */
	SortedSet<NonVaProviderRoleHistory> findByName(String name);
}
