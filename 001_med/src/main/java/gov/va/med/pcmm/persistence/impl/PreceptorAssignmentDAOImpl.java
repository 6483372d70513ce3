/*
 * Queries and updates PreceptorAssignment rows, each pairing a preceptor and a preceptee
 * StaffAssignment, on top of the sorted generic DAO. Searches either build where-clause items plus
 * a parameter map for the inherited constructQuery, or run fixed HQL through the inherited query
 * helper. The inherited noFunctionCalls flag switches date comparisons to forms without SQL
 * functions. findByPositionsAndDate reshapes rows into per-position results, and the overlap
 * search pairs assignments sharing a preceptee. Both update methods write IEN columns with bulk
 * statements and then call flushIfDebug.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.dao.PositionPreceptorSearchResult;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.CollectionUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.hibernate.query.NativeQuery;
import org.springframework.stereotype.Repository;

@Repository
public class PreceptorAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<PreceptorAssignment> implements PreceptorAssignmentDAO
{
	/**
	 * Each non-null argument adds one condition, and null means no filter on that field. With
	 * every argument null, all assignments match.
	 */
	@Override
	public List<PreceptorAssignment> findByCriteria(Collection<Long> preceptorStaffAssignmentIds, Collection<Long> precepteeStaffAssignmentIds,
			Collection<Long> preceptorOrPrecepteeStaffAssignmentIds, Collection<Long> preceptorPositionIds,
			Collection<Long> precepteePositionIds, Collection<Long> preceptorOrPrecepteePositionIds,
			DateCriteria dateCriteria, QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder(" from ").append(PreceptorAssignment.class.getName()).append(" pa");
		// Only the first customization is used. With none, a default QueryCustomization is created
		// so the same object can append joins to the from clause and then be passed to
		// constructQuery.
		QueryCustomization cust = ArrayUtils.isEmpty(customization) ? new QueryCustomization() : customization[0];
		// Joins must be appended before the where items, since constructQuery continues from this
		// builder.
		cust.appendRemainingJoins(sb, "pa");

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		if (preceptorStaffAssignmentIds != null)
		{
			whereClauseItems.add("pa.preceptor.id in (:preceptorStaffAssignmentIds)");
			params.put("preceptorStaffAssignmentIds", preceptorStaffAssignmentIds);
		}
		if (precepteeStaffAssignmentIds != null)
		{
			whereClauseItems.add("pa.preceptee.id in (:precepteeStaffAssignmentIds)");
			params.put("precepteeStaffAssignmentIds", precepteeStaffAssignmentIds);
		}
		if(preceptorOrPrecepteeStaffAssignmentIds != null)
		{
			// The either-side filters bind one parameter twice, matching an assignment whose
			// preceptee or preceptor is in the collection.
			whereClauseItems.add("(pa.preceptee.id in (:preceptorOrPrecepteeStaffAssignmentIds)  or pa.preceptor.id in (:preceptorOrPrecepteeStaffAssignmentIds))");
			params.put("preceptorOrPrecepteeStaffAssignmentIds", preceptorOrPrecepteeStaffAssignmentIds);
		}
		if (preceptorPositionIds != null)
		{
			whereClauseItems.add("pa.preceptor.position.id in (:preceptorPositionIds)");
			params.put("preceptorPositionIds", preceptorPositionIds);
		}
		if (precepteePositionIds != null)
		{
			whereClauseItems.add("pa.preceptee.position.id in (:precepteePositionIds)");
			params.put("precepteePositionIds", precepteePositionIds);
		}
		if(preceptorOrPrecepteePositionIds != null)
		{
			whereClauseItems.add("(pa.preceptee.position.id in (:preceptorOrPrecepteePositionIds)  or pa.preceptor.position.id in (:preceptorOrPrecepteePositionIds))");
			params.put("preceptorOrPrecepteePositionIds", preceptorOrPrecepteePositionIds);
		}
		if(dateCriteria != null)
		{
			// Date conditions are delegated to DateCriteria against the start and end columns,
			// with the noFunctionCalls flag passed on.
			dateCriteria.append(whereClauseItems, params, "pa.startDate", "pa.endDate", noFunctionCalls);
		}
		Query q = constructQuery(em, sb, whereClauseItems, params, null, cust);

		List<PreceptorAssignment> r = q.getResultList();
		return r;
	}

	/**
	 * Returns a result keyed by position id for each requested position taking part in an
	 * assignment active on date. Positions with no active assignment are absent. positionIds must
	 * not be null, and an empty list returns an empty map before any query.
	 */
	@Override
	public Map<Long, PositionPreceptorSearchResult> findByPositionsAndDate(List<Long> positionIds, ZonedDateTime date)
	{
		Map<Long, PositionPreceptorSearchResult> results = new HashMap<>();
		if(positionIds.isEmpty())
		{
			return results;
		}
		// Duplicates are removed so each id is sent once. For example, 2500 distinct ids are
		// queried as indexes 0-999, 1000-1999 and 2000-2499.
		Set<Long> uniquePositionIds = new HashSet<Long>();
		uniquePositionIds.addAll(positionIds);
		positionIds = new ArrayList<Long>(uniquePositionIds);
		for(int i = 0; i < positionIds.size(); i += 1000)
		{
			// query the ids in chunks of 1000
			List<Long> chunk = positionIds.subList(i, Math.min(positionIds.size(), i + 1000));
			// An assignment is active when startDate is null or not after the date, and endDate is
			// null or after it. An assignment ending exactly on the date is therefore excluded.
			List<Object[]> r = query("select pa.preceptee.position, pa.preceptee, pa.preceptor.position, pa.preceptor from " + PreceptorAssignment.class.getName() + " pa"
					+ " where (pa.preceptee.position.id in (:positionIds) or pa.preceptor.position.id in (:positionIds))"
					+ " and (pa.startDate is null or pa.startDate <= :theDate) and (pa.endDate is null or pa.endDate > :theDate)")
				.setParameter("positionIds", chunk)
				.setParameter("theDate", date).getResultList();

			for (Object[] row : r)
			{				
				Position precepteePosition = (Position) row[0];
				StaffAssignment preceptee = (StaffAssignment) row[1];
				Position preceptorPosition = (Position) row[2];
				StaffAssignment preceptor = (StaffAssignment) row[3];
				long precepteePositionId = precepteePosition.getId();
				long preceptorPositionId = preceptorPosition.getId();
				// contains checks the whole deduplicated list, not just the chunk. A row fetched
				// for one end's position therefore also fills the other end's entry if that
				// position was requested.
				if (positionIds.contains(precepteePositionId))
				{
					PositionPreceptorSearchResult v = CollectionUtil.getOrInsert(precepteePositionId, results,
							new PositionPreceptorSearchResult(precepteePosition, preceptee, date));
					// A preceptee position holds a single preceptor, so a later row for the same
					// position replaces the one set here.
					v.setPreceptor(preceptor);
				}
				if (positionIds.contains(preceptorPositionId))
				{
					PositionPreceptorSearchResult v = CollectionUtil.getOrInsert(preceptorPositionId, results,
							new PositionPreceptorSearchResult(preceptorPosition, preceptor, date));
					// for the preceptors, we may have multiple pairings. Add the
					// preceptees to preceptor.
					v.getPreceptees().add(preceptee);
				}
			}
		}
		return results;
	}

	@Override
	public SortedSet<PreceptorAssignment> findByTeam(long teamId)
	{
		// Matches assignments where either the preceptee or the preceptor belongs to the team. The
		// team id is validated as a string and parsed back before binding.
		List<PreceptorAssignment> list = query("from " + PreceptorAssignment.class.getName() + " pa where pa.preceptee.team.id = :teamId or pa.preceptor.team.id = :teamId")
				.setParameter("teamId", Long.valueOf(ESAPIValidator.validateLongInput(new Long(teamId).toString(), ESAPIValidationType.ACCESS_CONTROL_DB))).getResultList();
		// Sorted by compareTo; entries comparing as equal merge.
		return new TreeSet<>(list);
	}

	/**
	 * Finds assignments whose preceptor position is on the team and that are still open after
	 * activeOnDate. Only pairs with no RolePreceptorRule for their preceptor and preceptee staff
	 * roles are kept. preceptorAssignmentId narrows the search to one assignment, and
	 * activeAfterDate adds a second end-date bound; both are optional.
	 */
	@Override
	public List<PreceptorAssignment> findByIncompatibleStaffRoles(long teamId, Long preceptorAssignmentId, ZonedDateTime activeOnDate, ZonedDateTime activeAfterDate)
	{
		String hql = "from " + PreceptorAssignment.class.getName() + " pa where pa.preceptor.position.team.id = :teamId and (pa.endDate is null or pa.endDate > :theDate) and not exists (select r from " + RolePreceptorRule.class.getName()
				+ " r where r.preceptorStaffRole = pa.preceptor.staffRole and r.precepteeStaffRole = pa.preceptee.staffRole)";
		if(preceptorAssignmentId != null)
		{
			hql += " and pa.id = :preceptorAssignmentId";
		}
		if (activeAfterDate != null)
		{
			hql += " and (pa.endDate is null or pa.endDate > :afterDate)";
		}
		// Each optional clause appended above must have its parameter set below under the same
		// condition. Otherwise the query has an unbound parameter or setParameter names one the
		// query lacks.
		Query q = query(hql).setParameter("teamId", teamId)
				.setParameter("theDate", activeOnDate);
		if(preceptorAssignmentId != null)
		{
			q.setParameter("preceptorAssignmentId", preceptorAssignmentId);
		}
		if (activeAfterDate != null)
		{
			q.setParameter("afterDate", activeAfterDate);
		}
		List<PreceptorAssignment> list = q.getResultList();
		return list;
	}

	/**
	 * Returns pairs of different assignments on the team that share a preceptee and whose date
	 * ranges overlap, with a null start or end treated as open. The conditions are symmetric, so
	 * each overlapping pair comes back twice, as (a, b) and (b, a), unless preceptorAssignmentId
	 * fixes p1.
	 */
	@Override
	public List<PreceptorAssignment[]> findOverlappingPrecepteeAssignmentsForTeam(long teamId, Long preceptorAssignmentId, ZonedDateTime afterDate,
			QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder("select p1, p2 from ");
		sb.append(PreceptorAssignment.class.getName()).append(" p1,");
		sb.append(PreceptorAssignment.class.getName()).append(" p2");
		// Joins are appended for both aliases only when a customization is given.
		if (ArrayUtils.isNotEmpty(customization))
		{
			customization[0].appendRemainingJoins(sb, "p1", "p2");
		}

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		whereClauseItems.add("p1 <> p2"); // required to make sure compare to self doesn't trigger an overlap
		whereClauseItems.add("p1.preceptee = p2.preceptee"); // we need to compare our precptees to each other
		whereClauseItems.add("p1.preceptee.team.id = :teamId");
		paramMap.put("teamId", teamId);
		if(preceptorAssignmentId != null)
		{
			whereClauseItems.add("p1.id = :preceptorAssignmentId");
			paramMap.put("preceptorAssignmentId", preceptorAssignmentId);
		}

		if (noFunctionCalls) // avoid function calls such as COALESCE
		{
			// Comparisons are strict, so ranges that only touch, one ending at the instant the
			// other starts, do not count as overlapping.
			whereClauseItems.add("((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))"); // overlaps if p1.start < p2.end
			whereClauseItems.add("((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))"); // overlaps if p1.end > p2.start
		}
		else
		{
			// Null starts and ends are replaced by fixed far-past and far-future bounds so that
			// one comparison also covers open ranges.
			whereClauseItems.add(" COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01')"); // overlaps if p1.start < p2.end
			whereClauseItems.add(" COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')"); // overlaps if p1.end > p2.start
		}
		// afterDate drops pairs where either assignment ended on or before it.
		if(afterDate != null)
		{
			whereClauseItems.add("(p1.endDate is null or p1.endDate > :afterDate)");
			whereClauseItems.add("(p2.endDate is null or p2.endDate > :afterDate)");
			paramMap.put("afterDate", afterDate);
		}
		
		Query q = constructQuery(em, sb, whereClauseItems, paramMap, null, customization);
		
		List<PreceptorAssignment[]> finalResults = new ArrayList<PreceptorAssignment[]>();
		List<Object[]> results = q.getResultList();
		for(Object[] result : results)
		{
			// Each row's two entities are copied into a typed two-element array, with p1 first.
			finalResults.add(new PreceptorAssignment[] { (PreceptorAssignment) result[0], (PreceptorAssignment) result[1] });
		}
		return finalResults;
	}

	/**
	 * Overwrites both IEN columns of one assignment with a native SQL update and returns the
	 * changed row count, which is 0 when the id matches no row.
	 */
	@Override
	public int updateIENs(long preceptorAssignmentId, String startDateIen, String endDateIen)
	{
		Query q = em.createNativeQuery("update PCMM.PRECEPTOR_ASSIGNMENT set assignment_ien = :startDateIen, unassignment_ien = :endDateIen where preceptor_assignment_id = :preceptorAssignmentId");
		// Registering PreceptorAssignment as the synchronized entity lets Hibernate limit flushing
		// and cache invalidation for this native statement to that entity. Without it, the
		// statement is treated as touching every table.
		q.unwrap(NativeQuery.class).addSynchronizedEntityClass(PreceptorAssignment.class);
		q.setParameter("startDateIen", startDateIen);
		q.setParameter("endDateIen", endDateIen);
		q.setParameter("preceptorAssignmentId", preceptorAssignmentId);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
	
	/**
	 * Clears both IENs on every assignment where either IEN equals ien and the preceptee's
	 * position's team belongs to the institution. institutionId must not be null, since toString
	 * is called on it.
	 */
	@Override
	public int nullifyIen(Long institutionId, String ien)
	{
		// The institution path sits in a subquery because a bulk HQL update allows no joins,
		// implicit or explicit, in its where clause.
		Query q = em.createQuery("update " + PreceptorAssignment.class.getName() + " set startDateIen = null, endDateIen = null where id in (select p.id from " + PreceptorAssignment.class.getName() + " p where (p.startDateIen = :ien or p.endDateIen = :ien) and p.preceptee.position.team.institution.id = :institutionId)")
			.setParameter("institutionId", Long.valueOf(ESAPIValidator.validateLongInput(institutionId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)))
			.setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
}
