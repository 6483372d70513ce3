/*
 * Finds the focus history rows with a given name, binding the name as a parameter. It returns them
 * as a TreeSet sorted by the entity's natural order.
 */
package gov.va.med.pcmm.persistence.impl.lookup.history;

import gov.va.med.pcmm.model.lookup.history.FocusHistory;
import gov.va.med.pcmm.persistence.dao.lookup.history.FocusHistoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

@Repository
public class FocusHistoryDAOImpl extends GenericHibernateDAOImpl<FocusHistory> implements FocusHistoryDAO
{
	@Override
	public SortedSet<FocusHistory> findByName(String name)
	{
		@SuppressWarnings("unchecked")
		List<FocusHistory> results = query("from " + FocusHistory.class.getName() + " h where h.name = :name")
				.setParameter("name", name)
				.getResultList();
		// Rows that FocusHistory's compareTo treats as equal end up as a single element of the
		// set.
		return new TreeSet<FocusHistory>(results);
	}
}
