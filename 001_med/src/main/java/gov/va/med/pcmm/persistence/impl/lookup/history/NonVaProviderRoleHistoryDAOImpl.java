/*
 * Finds the non-VA provider role history rows whose name equals the given one. The name is bound
 * as a parameter, and the rows are returned as a TreeSet in their natural order.
 */
package gov.va.med.pcmm.persistence.impl.lookup.history;

import gov.va.med.pcmm.model.lookup.history.NonVaProviderRoleHistory;
import gov.va.med.pcmm.persistence.dao.lookup.history.NonVaProviderRoleHistoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

@Repository
public class NonVaProviderRoleHistoryDAOImpl extends GenericHibernateDAOImpl<NonVaProviderRoleHistory> implements NonVaProviderRoleHistoryDAO
{
	@Override
	public SortedSet<NonVaProviderRoleHistory> findByName(String name)
	{
		@SuppressWarnings("unchecked")
		List<NonVaProviderRoleHistory> results = query("from " + NonVaProviderRoleHistory.class.getName() + " h where h.name = :name")
				.setParameter("name", name)
				.getResultList();
		// The TreeSet sorts with NonVaProviderRoleHistory's compareTo, and rows that compare as
		// equal collapse into one element.
		return new TreeSet<NonVaProviderRoleHistory>(results);
	}
}
