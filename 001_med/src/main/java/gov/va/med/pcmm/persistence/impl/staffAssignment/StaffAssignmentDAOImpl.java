/*
 * Spring repository that reads and updates StaffAssignment entities through JPA queries built with
 * the inherited query helpers. Date lookups count an assignment as active from startDate inclusive
 * up to endDate exclusive, and a null endDate means it has no end. Single-item lookups call their
 * multi-item versions and take the entry from the returned map. Criteria searches and counts share
 * one query builder and differ only in the select text. Two self-join queries pair overlapping
 * assignments on one position, and the IEN methods change IEN columns in bulk and return the
 * number of rows changed.
 */
package gov.va.med.pcmm.persistence.impl.staffAssignment;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * The suppression covers the raw lists returned by getResultList, which are assigned to typed
 * lists and TreeSets without checks.
 */
@SuppressWarnings("unchecked")
@Repository
public class StaffAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<StaffAssignment> implements StaffAssignmentDAO {

	@Override
	public SortedSet<StaffAssignment> getAssignmentsForStaff(long staffId) {
		// The staff ID is turned into a string and passed through ESAPIValidator before it is
		// bound, and the validated value is what the query uses.
		Query query = query("select sa from " + StaffAssignment.class.getName() + " sa where sa.staff.id = :staffId");
		// The TreeSet orders results by StaffAssignment's natural ordering, and assignments that
		// compare as equal keep only one entry.
		SortedSet<StaffAssignment> results = new TreeSet<>(query.setParameter("staffId", ESAPIValidator.validateLongInput(new Long(staffId).toString(), ESAPIValidationType.ACCESS_CONTROL_DB)).getResultList());
		return results;
	}

	@Override
	public StaffAssignment findRequiredByPositionAndEffectiveDate(long positionId, ZonedDateTime effectiveDate) {
		// Returns the assignment active at effectiveDate, or throws when there is none; the
		// message formats the date as month/day/year with hour and minute.
		StaffAssignment sa = findByPositionAndEffectiveDate(positionId, effectiveDate);
		if(sa == null) {
			throw new IllegalArgumentException("No " + StaffAssignment.class.getSimpleName() + " with " + Position.class.getSimpleName() + " ID " + positionId + " and effective date " + effectiveDate.format(DateTimeFormatter.ofPattern("M/d/yyyy HH:mm")) + " was found.");
		}
		return sa;
	}

	@Override
	public Map<Long, StaffAssignment> findByPositionsAndEffectiveDate(Collection<Long> positionIds, ZonedDateTime effectiveDate) {
		// The half-open range keeps an assignment whose endDate equals effectiveDate out of the
		// results, while one whose startDate equals it is kept.
		Query query = query("select position.id, sa from " + StaffAssignment.class.getName() + " sa where position.id in (:positionIds) "
				+ "and startDate <= :effectiveDate and (endDate is null or :effectiveDate < endDate)");
		query.setParameter("positionIds", ESAPIValidator.validateLongCollectionInput(positionIds, ESAPIValidationType.ACCESS_CONTROL_DB));
		query.setParameter("effectiveDate", effectiveDate);

		List<Object[]> results = query.getResultList();
		Map<Long, StaffAssignment> map = new HashMap<>();
		// The map is keyed by position ID, so if two assignments on one position are active at the
		// same instant, the row read last replaces the earlier one.
		for(Object[] result : results) {
			map.put((Long) result[0], (StaffAssignment) result[1]);
		}
		return map;
	}

	@Override
	public StaffAssignment findByPositionAndEffectiveDate(long positionId, ZonedDateTime effectiveDate) {
		// Wraps the single ID in a one-element list and reuses the batch query, so the lookup
		// rules are the same for one position and for many.
		Map<Long, StaffAssignment> results = findByPositionsAndEffectiveDate(Arrays.asList(positionId), effectiveDate);
		return results.get(positionId);
	}

	/**
	 * Finds all staff assignments for the given position with a startDate after the given effectiveDate.
	 * 
	 * @param positionId The ID of the position being searched on. 
	 * @param effectiveDate The ZonedDateTime to search by.
	 * Assignments found will have a startDate after the effectiveDate parameter.
	 * @return the sorted set of the found assignments
	 */

	@Override
	public SortedSet<StaffAssignment> findFutureStaffAssignmentsByPositionAndEffectiveDate(long positionId,
			ZonedDateTime effectiveDate) {
		try {
			// The comparison is strict, so an assignment that starts exactly at effectiveDate is
			// not counted as future.
			Query query = query("from " + StaffAssignment.class.getName() + " where position.id = :positionId and startDate > :effectiveDate");
			query.setParameter("positionId", positionId);
			query.setParameter("effectiveDate", effectiveDate);
			List<StaffAssignment> staffAssignmentsList = query.getResultList(); 
			SortedSet<StaffAssignment> staffAssignmentSet = new TreeSet<>(staffAssignmentsList);
			return staffAssignmentSet;
		}
		catch (NoResultException e) {
			return null;
		}
	}
	
	@Override
	public Map<Team, StaffAssignment> findPCPsForPrimaryCareTeamsAsOfDate(ZonedDateTime date, Collection<Long> teamIds) {
		// The join on sa.team lets the query filter by team care type and return the Team entity
		// as the map key.
		StringBuilder sb = new StringBuilder();
		sb.append("select t, sa");
		sb.append(" from ").append(StaffAssignment.class.getName()).append(" sa");
		sb.append(" join sa.team t");
		sb.append(" where sa.startDate <= :effectiveDate");
		sb.append(" and (sa.endDate is null or :effectiveDate < sa.endDate)");
		sb.append(" and t.id in (:teamIds)");
		sb.append(" and t.careType.code = :primaryCareCode");
		// Only assignments whose team role has the primaryCare flag set are kept, on teams whose
		// care type code is the primary care code.
		sb.append(" and sa.teamRole.primaryCare = true");
		Query query = query(sb.toString());
		query.setParameter("teamIds", teamIds);
		query.setParameter("effectiveDate", date);
		query.setParameter("primaryCareCode", CareType.CareTypeValue.PRIMARY_CARE.getCode());
		List<Object[]> results = query.getResultList();
		Map<Team, StaffAssignment> resultMap = new HashMap<>();
		// Each team keeps one assignment; if several primary-care assignments on a team are active
		// at the date, the last row returned wins.
		for(Object[] result : results) {
			Team team = (Team) result[0];
			StaffAssignment staffAssignment = (StaffAssignment) result[1];
			resultMap.put(team, staffAssignment);
		}
		return resultMap;
	}

	@Override
	public SortedSet<StaffAssignment> getAssignmentTimelineForPosition(long positionId) {
		// No date filter is applied, so every assignment the position has ever had comes back,
		// ordered by the TreeSet's natural ordering.
		Query query = query("from " + StaffAssignment.class.getName() + " where position.id = :positionId");
		query.setParameter("positionId", positionId);
		SortedSet<StaffAssignment> results = new TreeSet<>(query.getResultList());
		return results;
	}

	@Override
	public StaffAssignment findPCPForPrimaryCareTeamAsOfDate(ZonedDateTime date, long teamId) {
		// With one team ID the map holds at most one entry, so the first value is that team's PCP,
		// or null is returned when there is none.
		Map<Team, StaffAssignment> pcpMap = findPCPsForPrimaryCareTeamsAsOfDate(date, Arrays.asList(teamId));
		if(pcpMap.isEmpty()) return null;
		return pcpMap.values().iterator().next();
	}
	
	@Override
	public int updateIENs(long staffAssignmentId, String startDateIen, String endDateIen) {
		// Native SQL writes both IEN columns for one row. Registering StaffAssignment as a
		// synchronized entity tells Hibernate which entity this statement touches, so its flushing
		// and cache invalidation are limited to that entity. The returned count is 0 when no row
		// has the given ID.
		Query q = em.createNativeQuery("update PCMM.TEAM_MEMBERSHIP set assignment_ien = :startDateIen, unassignment_ien = :endDateIen where TEAM_MEMBERSHIP_ID = :staffAssignmentId");
		((org.hibernate.query.NativeQuery)q.unwrap(org.hibernate.query.NativeQuery.class)).addSynchronizedEntityClass(StaffAssignment.class);
		q.setParameter("startDateIen", startDateIen);
		q.setParameter("endDateIen", endDateIen);
		q.setParameter("staffAssignmentId", staffAssignmentId);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
	
	@Override
	public SortedSet<StaffAssignment> getAssignmentsForStaffAndEffectiveDate(long staffId,
			ZonedDateTime effectiveDate) {
		try {
			// The query keeps only this staff member's assignments that start strictly after
			// effectiveDate, and does not include ones already active at that date.
			Query query = query("from " + StaffAssignment.class.getName() + " where staff.id = :staffId and startDate > :effectiveDate");
			query.setParameter("staffId", staffId);
			query.setParameter("effectiveDate", effectiveDate);
			List<StaffAssignment> staffAssignmentsList = query.getResultList(); 
			SortedSet<StaffAssignment> staffAssignmentSet = new TreeSet<>(staffAssignmentsList);
			return staffAssignmentSet;
		}
		catch (NoResultException e) {
			return null;
		}
	}

	@Override
	public int nullifyIen(Long institutionId, String ien) {
		// JPQL bulk update: the subquery picks assignments in the institution's teams whose start
		// or end IEN matches, and both IEN fields are cleared even when only one matched. As with
		// any JPA bulk update, entities already loaded in the persistence context are not
		// refreshed.
		Query q = em.createQuery("update " + StaffAssignment.class.getName() + " set startDateIen = null, endDateIen = null where id in (select p.id from " + StaffAssignment.class.getName() + " p where (p.startDateIen = :ien or p.endDateIen = :ien)" +
				"and p.position.team.institution.id = :institutionId)")
				.setParameter("institutionId", ESAPIValidator.validateLongInput(institutionId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
	
	@Override
	public List<StaffAssignment> findByCriteria(String staffSta3n, LookupCriteria<TeamRole.TeamRoleType> positionTeamRoleCriteria,
			LookupCriteria<CareType.CareTypeValue> teamCareTypeCriteria, DateCriteria dateCriteria, 
			Long staffId, Long positionId, QueryCustomization ... customization) {
		// Uses the alias itself as the select so whole entities are returned;
		// countAssignmentsForCriteria uses the same builder with count(*).
		Query q = buildAssignmentQuery("sa", staffSta3n, positionTeamRoleCriteria, teamCareTypeCriteria, dateCriteria, staffId,
				positionId, customization);
		List<StaffAssignment> queryResults = q.getResultList();
		return queryResults;
	}

	public Query buildAssignmentQuery(String select, String staffSta3n, LookupCriteria<TeamRole.TeamRoleType> positionTeamRoleCriteria,
			LookupCriteria<CareType.CareTypeValue> teamCareTypeCriteria, DateCriteria dateCriteria,
			Long staffId, Long positionId, QueryCustomization ... customization) {
		// Only the first customization is used; with none given, a default QueryCustomization
		// still supplies the joins step and an empty row limit.
		QueryCustomization c = new QueryCustomization();
		if (ArrayUtils.isNotEmpty(customization)) {
			c = customization[0];
		}
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		sb.append("select ").append(select).append(" from ").append(StaffAssignment.class.getName()).append(" sa");
		// Joins must follow the from clause before constructQuery adds the where items, which is
		// why they are written into the builder first.
		c.appendRemainingJoins(sb, "sa");
		// Each filter adds one where clause and its bound parameter only when the filter is given.
		// For example, staffId 5 with everything else null gives just sa.staff.id = :staffId, and
		// a blank sta3n is skipped like a null one.
		if (StringUtils.isNotBlank(staffSta3n)) {
			whereClauseItems.add("sa.staff.sta3n = :sta3n");
			params.put("sta3n", staffSta3n);
		}
		if (positionTeamRoleCriteria != null) {
			positionTeamRoleCriteria.append(whereClauseItems, params, "sa.position.teamRole.code");
		}
		if (teamCareTypeCriteria != null) {
			teamCareTypeCriteria.append(whereClauseItems, params, "sa.position.team.careType.code");
		}
		if (dateCriteria != null) {
			// The date criteria compare against both assignment bounds, and noFunctionCalls is
			// passed so they can pick a form without database functions.
			dateCriteria.append(whereClauseItems, params, "sa.startDate", "sa.endDate", noFunctionCalls);
		}
		if (staffId != null) {
			whereClauseItems.add("sa.staff.id = :staffId");
			params.put("staffId", staffId);
		}
		if (positionId != null) {
			whereClauseItems.add("sa.position.id = :positionId");
			params.put("positionId", positionId);
		}
		Query q = constructQuery(em, sb, whereClauseItems, params, null, c);
		// The row limit is set after the query is built, so the count query, which passes no
		// customization, is never limited.
		if (c.getRowLimitation() != null) {
			q.setMaxResults(c.getRowLimitation());
		}
		return q;
	}

	@Override
	public int countAssignmentsForCriteria(String staffSta3n, LookupCriteria<TeamRole.TeamRoleType> positionTeamRoleCriteria,
			LookupCriteria<CareType.CareTypeValue> teamCareTypeCriteria, DateCriteria dateCriteria,
			Long staffId, Long positionId) {
		Query q = buildAssignmentQuery("count(*)", staffSta3n, positionTeamRoleCriteria, teamCareTypeCriteria, dateCriteria, staffId,
				positionId);
		// count(*) comes back as a Long; intValue keeps only the low 32 bits, so counts above
		// Integer.MAX_VALUE would wrap.
		Long count = (Long) q.getSingleResult();
		return count.intValue();
	}
	
	/**
	 * Select all the assignments associated with a single position that overlap in time. Optionally,
	 * allow a QueryCustomization to augment the query, or an afterDate and staff ID to filter the results as
	 * well.
	 * @param teamId The ID of the team on which to search for concurrent assignments
	 * @param positionId Optional. If non-null, restrict the results to only the assignments on the specified position.
	 * @param staffId Optional. If non-null, restrict the results only to assignments associated with the specified staff ID.
	 * @param afterDate Optional. If non-null, restrict the results to include only assignments with
	 * no endDate or an endDate after the specified date.
	 * @param customization The QueryCustomization to augment the query.
	 * @return A List of StaffAssignment arrays of length 2. Each individual array will contain two staff assignments,
	 * and both assignments will be associated with the same position - and both will overlap
	 * in time.
	 */
	@Override
	public List<StaffAssignment[]> findConcurrentAssignmentsToOnePosition(long teamId, Long positionId, Long staffId,
			ZonedDateTime afterDate, QueryCustomization ... customization) {
		StringBuilder sb = new StringBuilder();
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		sb.append("select m1, m2 from ").append(StaffAssignment.class.getName()).append(" m1, ");
		sb.append(StaffAssignment.class.getName()).append(" m2");
		// Both aliases are passed so the customization can join from either side of the self-join.
		if (ArrayUtils.isNotEmpty(customization)) {
			customization[0].appendRemainingJoins(sb, "m1", "m2");
		}
		whereClauseItems.add("m1.team.id = :teamId");
		params.put("teamId", teamId);
		// Requiring m1.id < m2.id keeps an assignment from pairing with itself and returns each
		// pair once, with the lower ID first.
		whereClauseItems.add("m1.id < m2.id");
		whereClauseItems.add("m1.position = m2.position");
		// Two ranges overlap when each starts before the other ends, and a null bound counts as
		// unbounded. For example, ranges 1–5 and 5–9 fail the second test because 5 > 5 is false,
		// so ranges that only touch are not paired.
		if (noFunctionCalls) {
			whereClauseItems.add("((m1.startDate IS NULL) OR (m2.endDate IS NULL) OR (m1.startDate < m2.endDate))");
			whereClauseItems.add("((m1.endDate IS NULL) OR (m2.startDate IS NULL) OR (m1.endDate > m2.startDate))");
		} else {
			// Without the flag, COALESCE replaces null bounds with far-past and far-future dates,
			// which gives the same result as the explicit null checks.
			whereClauseItems.add("COALESCE(m1.startDate, '1900-01-01') < COALESCE(m2.endDate, '2199-01-01')");
			whereClauseItems.add("COALESCE(m1.endDate, '2199-01-01') > COALESCE(m2.startDate, '1900-01-01')");
		}
		if (positionId != null) {
			whereClauseItems.add("m1.position.id = :positionId");
			params.put("positionId", positionId);
		}
		// The staff filter applies to m1 only, so a pair is returned only when that staff member's
		// assignment has the lower ID of the two.
		if (staffId != null) {
			whereClauseItems.add("m1.staff.id = :staffId");
			params.put("staffId", staffId);
		}
		// Both assignments must still be open after afterDate, so a pair where either one ended on
		// or before it is dropped.
		if (afterDate != null) {
			whereClauseItems.add("(m1.endDate is null or m1.endDate > :afterDate)");
			whereClauseItems.add("(m2.endDate is null or m2.endDate > :afterDate)");
			params.put("afterDate", afterDate);
		}
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);
		List<Object[]> results = q.getResultList();
		List<StaffAssignment[]> finalResults = new ArrayList<>(results.size());
		// Each result row is copied into a two-element StaffAssignment array in select order, m1
		// first and m2 second.
		for (Object[] result : results) {
			finalResults.add(new StaffAssignment[]{(StaffAssignment) result[0], (StaffAssignment) result[1]});
		}
		return finalResults;
	}

	/**
	 * Looks for pairs of assignments on the same position in the given team
	 * that overlap in time.
	 * @param afterDate Optional. If non-null, restrict the results to include only assignments
	 * with no end date or end dates after the specified date.
	 * @param customization optional query customizations
	 * @return A list of pairs of overlapping assignments.
	 */
	@Override
	public List<StaffAssignment[]> findAssignmentsActiveOutsidePositionActiveRanges(long teamId, Long positionId, Long staffId,
			ZonedDateTime afterDate, QueryCustomization ... customization) {
		// Pairs assignments on one position in the team whose date ranges overlap, using a
		// self-join over StaffAssignment.
		StringBuilder sb = new StringBuilder();
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		sb.append("select m1, m2 from ").append(StaffAssignment.class.getName()).append(" m1, ");
		sb.append(StaffAssignment.class.getName()).append(" m2");
		if (ArrayUtils.isNotEmpty(customization)) {
			customization[0].appendRemainingJoins(sb, "m1", "m2");
		}
		// The team is matched through m1 only, and because m1.position = m2.position, the partner
		// assignment is on the same position.
		whereClauseItems.add("m1.team.id = :teamId");
		params.put("teamId", teamId);
		whereClauseItems.add("m1.id < m2.id");
		whereClauseItems.add("m1.position = m2.position");
		// The overlap test treats null start or end dates as unbounded, with or without database
		// functions depending on the inherited flag.
		if (noFunctionCalls) {
			whereClauseItems.add("((m1.startDate IS NULL) OR (m2.endDate IS NULL) OR (m1.startDate < m2.endDate))");
			whereClauseItems.add("((m1.endDate IS NULL) OR (m2.startDate IS NULL) OR (m1.endDate > m2.startDate))");
		} else {
			whereClauseItems.add("COALESCE(m1.startDate, '1900-01-01') < COALESCE(m2.endDate, '2199-01-01')");
			whereClauseItems.add("COALESCE(m1.endDate, '2199-01-01') > COALESCE(m2.startDate, '1900-01-01')");
		}
		if (positionId != null) {
			whereClauseItems.add("m1.position.id = :positionId");
			params.put("positionId", positionId);
		}
		if (staffId != null) {
			whereClauseItems.add("m1.staff.id = :staffId");
			params.put("staffId", staffId);
		}
		// When given, afterDate drops pairs in which either assignment ended on or before that
		// date.
		if (afterDate != null) {
			whereClauseItems.add("(m1.endDate is null or m1.endDate > :afterDate)");
			whereClauseItems.add("(m2.endDate is null or m2.endDate > :afterDate)");
			params.put("afterDate", afterDate);
		}
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);
		List<Object[]> results = q.getResultList();
		List<StaffAssignment[]> finalResults = new ArrayList<>(results.size());
		// Rows are copied into StaffAssignment arrays with the lower-ID assignment first.
		for (Object[] result : results) {
			finalResults.add(new StaffAssignment[]{(StaffAssignment) result[0], (StaffAssignment) result[1]});
		}
		return finalResults;
	}
}
