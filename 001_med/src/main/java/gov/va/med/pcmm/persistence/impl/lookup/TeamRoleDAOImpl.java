/*
 * Reads TeamRole lookup rows: a single role by exact name, or sorted sets that can leave out
 * primary-care roles or given role codes. The sets follow TeamRole's natural ordering, and unlike
 * the staff role lookup nothing here is cached.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

@Repository
public class TeamRoleDAOImpl extends GenericHibernateLookupDAOImpl<TeamRole>
		implements TeamRoleDAO
{

	/**
	 * Returns null instead of throwing when no role has this name.
	 */
	@Override
	public TeamRole findByName(String name)
	{
		try
		{
			String hql = "from " + TeamRole.class.getName()
					+ " where name = :name";
			TeamRole teamRole = (TeamRole) query(hql)
					.setParameter("name", name).getSingleResult();
			return teamRole;
		}
		catch (NoResultException e)
		{
			return null;
		}
	}

	@Override
	public SortedSet<TeamRole> findAllSorted(boolean includePrimaryCare)
	{
		SortedSet<TeamRole> results = null;

		// False limits the set to active roles that are not primary care; true defers to the base
		// class findAllSorted.
		if (!includePrimaryCare)
			results = new TreeSet<>(query(
					"from " + TeamRole.class.getName()
							+ " where active=true and primaryCare=false").getResultList());
		else
			results = super.findAllSorted();

		return results;
	}

	@Override
	public SortedSet<TeamRole> findAllSorted(ArrayList<String> excludeRoleCodes)
	{
		SortedSet<TeamRole> results = null;

		// Only a non-empty list builds the NOT IN query; an empty list returns the base
		// findAllSorted, and a null list throws NullPointerException.
		if (excludeRoleCodes.size() > 0)
			results = new TreeSet<>(query(
					"from " + TeamRole.class.getName()
							+ " where active=true and code not in (:codes)").setParameter("codes",
					excludeRoleCodes).getResultList());
		else
			results = super.findAllSorted();

		return results;
	}

}
