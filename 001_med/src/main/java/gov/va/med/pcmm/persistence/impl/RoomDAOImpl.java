/*
 * Looks up Room entities by name or by room number, each optionally narrowed to one institution.
 * Both finders build a where-clause list and a matching parameter map from whichever arguments are
 * non-null and hand them to the inherited constructQuery along with any customization. The sorted
 * variants just rerun the list finder and copy its results into a TreeSet.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.persistence.dao.RoomDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 *
 * DAO which empowers CRUD operations on Room model objects.
 */
@Repository
public class RoomDAOImpl extends GenericHibernateSortedDAOImpl<Room> implements RoomDAO 
{
	public RoomDAOImpl() 
	{
		super();
	}

	/**
	 * A null name and a null institutionId each add no condition. The name is lowercased, and in
	 * wildcard mode a trailing % makes it a prefix match, so "Exam" is bound as "exam%".
	 */
	@Override
	public List<Room> findByName(String name,
			boolean wildcardName,
			Long institutionId,
			QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder("from ").
				append(Room.class.getName()).
				append(" r");

		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();

		if (name != null)
		{
			if (wildcardName)
			{
				whereClauseItems.add("r.name like :name");
				params.put("name", name.toLowerCase() + "%");
			}
			else
			{
				whereClauseItems.add("r.name = :name");
				params.put("name", name.toLowerCase());
			}	
		}
		if (institutionId != null)
		{
			whereClauseItems.add("r.institution.id = :institutionId");
			params.put("institutionId", institutionId);
		}

		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);

		return q.getResultList();
	}

	/**
	 * The TreeSet orders rooms by their natural ordering, and rooms that compare equal collapse to
	 * one entry.
	 */
	@Override
	public SortedSet<Room> findByNameSorted(String name,
			boolean wildcardName,
			Long institutionId,
			QueryCustomization... customization)
	{
		return new TreeSet<>(findByName(name, wildcardName, institutionId, customization));
	}
	
	@Override
	public List<Room> findByNumber(String number, Long institutionId, boolean wildCardNumber, QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder("from ").
				append(Room.class.getName()).
				append(" r");

		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();

		// Same rules as the name search: when wildCardNumber is set, "12B" is bound as "12b%" for
		// a prefix match; otherwise the lowercased value must match exactly.
		if (number != null)
		{
			if (wildCardNumber)
			{
				whereClauseItems.add("r.number like :number");
				params.put("number", number.toLowerCase() + "%");
			}
			else
			{
				whereClauseItems.add("r.number = :number");
				params.put("number", number.toLowerCase());
			}
		}
		if (institutionId != null)
		{
			whereClauseItems.add("r.institution.id = :institutionId");
			params.put("institutionId", institutionId);
		}

		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);

		return q.getResultList();
	}
	
	@Override
	public SortedSet<Room> findByNumberSorted(String number, Long institutionId, boolean wildCardNumber, QueryCustomization... customization)
	{
		return new TreeSet<>(findByNumber(number, institutionId, wildCardNumber, customization));
	}
}
