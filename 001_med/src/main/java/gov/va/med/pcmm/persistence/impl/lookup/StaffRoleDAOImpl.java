/*
 * Reads StaffRole lookup rows: a single role by exact name, or sorted sets that can leave out
 * primary-care roles or a list of role codes. The sorted sets use StaffRole's natural ordering
 * through TreeSet.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.persistence.dao.lookup.StaffRoleDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.NoResultException;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class StaffRoleDAOImpl extends GenericHibernateLookupDAOImpl<StaffRole>
		implements StaffRoleDAO
{

	@Override
	public StaffRole findByName(String name)
	{
		// NoResultException is turned into null, so callers must check for null when the name is
		// unknown.
		try
		{
			String hql = "from " + StaffRole.class.getName()
					+ " where name = :name";
			StaffRole teamRole = (StaffRole) query(hql)
					.setParameter("name", name).getSingleResult();
			return teamRole;
		}
		catch (NoResultException e)
		{
			return null;
		}
	}

	@Override
	public SortedSet<StaffRole> findAllSorted(boolean includePrimaryCare)
	{
		SortedSet<StaffRole> results = null;

		// When false, only active, non-primary-care roles are returned; when true, the base class
		// findAllSorted decides the contents.
		if (!includePrimaryCare)
			results = new TreeSet<>(query(
					"from " + StaffRole.class.getName()
							+ " where active=true and primaryCare=false").getResultList());
		else
		{
			results = super.findAllSorted();
		}

		return results;
	}

	/**
	 * Results are cached under the method name plus the code list, so equal lists return the
	 * cached set without a query.
	 */
	@Override
	@Cacheable(value = "queries.staffRoleDAO", key = "{#root.methodName,#a0}")
	public SortedSet<StaffRole> findAllSorted(ArrayList<String> excludeRoleCodes)
	{
		SortedSet<StaffRole> results = null;

		// An empty list falls back to the base findAllSorted, so the NOT IN clause is only built
		// with at least one code; a null list throws NullPointerException here.
		if (excludeRoleCodes.size() > 0)
			results = new TreeSet<>(query(
					"from " + StaffRole.class.getName()
							+ " where  active=true and code not in (:codes)").setParameter("codes",
					excludeRoleCodes).getResultList());
		else
			results = super.findAllSorted();

		return results;
	}
}
