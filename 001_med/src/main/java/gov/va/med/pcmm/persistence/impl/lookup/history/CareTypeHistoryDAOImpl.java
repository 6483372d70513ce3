/*
 * Finds the care type history rows with a given name, binding the name as a query parameter. It
 * returns them as a TreeSet in the entity's natural order.
 */
package gov.va.med.pcmm.persistence.impl.lookup.history;

import gov.va.med.pcmm.model.lookup.history.CareTypeHistory;
import gov.va.med.pcmm.persistence.dao.lookup.history.CareTypeHistoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

@Repository
public class CareTypeHistoryDAOImpl extends GenericHibernateDAOImpl<CareTypeHistory> implements CareTypeHistoryDAO
{
	@Override
	public SortedSet<CareTypeHistory> findByName(String name)
	{
		@SuppressWarnings("unchecked")
		List<CareTypeHistory> results = query("from " + CareTypeHistory.class.getName() + " h where h.name = :name")
				.setParameter("name", name)
				.getResultList();
		// TreeSet orders the rows with CareTypeHistory's compareTo, and any rows that compare as
		// equal collapse into a single element.
		return new TreeSet<CareTypeHistory>(results);
	}
}
