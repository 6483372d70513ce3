/*
 * Looks up Group entities by optional name and institution. It builds HQL where-clause items and
 * named parameters and hands them to the inherited constructQuery. The sorted variant wraps the
 * same list in a TreeSet.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.persistence.dao.GroupDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class GroupDAOImpl extends GenericHibernateSortedDAOImpl<Group> implements GroupDAO
{
	@Override
	public List<Group> findByCriteria(String name, boolean wildcardName, Long institutionId,	QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder("from ").append(Group.class.getName()).append(" g");
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		// A null name adds no name filter. The name is lowercased before binding, and with
		// wildcardName a trailing % makes it a prefix match, e.g. "North" binds "north%".
		if(name != null)
		{
			if(wildcardName)
			{
				whereClauseItems.add("g.name like :name");
				params.put("name", name.toLowerCase() + "%");
			}
			else
			{
				whereClauseItems.add("g.name = :name");
				params.put("name", name.toLowerCase());
			}
		}
		
		// With both name and institutionId null no filter item is added, so every group is
		// matched.
		if(institutionId != null)
		{
			whereClauseItems.add("g.institution.id = :institutionId");
			params.put("institutionId", institutionId);
		}
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);
		return q.getResultList();
	}

	@Override
	public SortedSet<Group> findByCriteriaSorted(String name, boolean wildcardName, Long institutionId, QueryCustomization... customization)
	{
		// Group's compareTo decides the order, and groups comparing as equal collapse to one
		// entry.
		return new TreeSet<Group>(findByCriteria(name, wildcardName, institutionId, customization));
	}
}
