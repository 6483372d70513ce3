/*
 * Builds JPQL/HQL queries over patient assignments from string pieces. Each finder starts a select
 * over the assignment entity (alias pt, or a1 and a2 for pairs), collects where clauses with a
 * matching map of named parameters, and hands both to the inherited constructQuery.
 * buildAssignmentQuery serves the criteria finders: the list, the existence check, the count and
 * the intensity sum. findPairs serves every self-join that returns two overlapping assignments of
 * one patient, and overlap and activeAsOf write the date-interval clauses, where a null start or
 * end means open-ended. Bulk updates and deletes go straight to the entity manager and then call
 * flushIfDebug.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.views.TeamStatusTimelineInterval;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.patientAssignment.PatientProviderAndAssignment;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.StationsUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Data access for the assignments of patients to teams. The queries name the assignment "pt" and, when they join
 * it, its patient "p" (the aliases the callers' sort orders use).
 */
@Repository
public class PatientAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<PatientAssignment> implements PatientAssignmentDAO
{
	/** The most DFNs bound in one "in" list. */
	private static final int MAX_IN_LIST_SIZE = 1000;

	/** Receives the results of a long search batch by batch, instead of all at once. */
	public interface BatchCallback
	{
		/**
		 * Called once per slice of at most MAX_IN_LIST_SIZE DFNs, in the order of the copied key
		 * list. A slice whose rows all fail the provider filter still arrives, as an empty list.
		 */
		void processBatch(List<PatientProviderAndAssignment> batch);
	}

	/**
	 * The entity's fully qualified class name, used as the entity name in every query string built
	 * here.
	 */
	private static final String PA = PatientAssignment.class.getName();

	/**
	 * Two intervals overlap when each starts before the other ends, and a null bound satisfies its
	 * half. Example: a1 runs from day 10 to day 20 and a2 from day 15 with no end. The first half
	 * holds because a2.endDate is null, and the second because 20 > 15, so they overlap. The
	 * comparisons are strict, so an interval ending on day 15 does not overlap one starting on day
	 * 15.
	 */
	private static String overlap(String a1, String a2)
	{
		return "(" + a1 + ".startDate is null or " + a2 + ".endDate is null or " + a1 + ".startDate < " + a2 + ".endDate)"
				+ " and (" + a1 + ".endDate is null or " + a2 + ".startDate is null or " + a1 + ".endDate > " + a2 + ".startDate)";
	}

	/**
	 * Start is inclusive and end is exclusive. An assignment from day 5 to day 9 is active as of
	 * day 5 and as of day 8, but not as of day 9. A null start or end leaves that side unbounded.
	 */
	private static String activeAsOf(String a, String dateParam)
	{
		return "(" + a + ".startDate is null or " + a + ".startDate <= :" + dateParam + ") and (" + a + ".endDate is null or "
				+ a + ".endDate > :" + dateParam + ")";
	}

	/**
	 * Only the first customization is used, and any further ones are ignored. When none is passed
	 * or the first is null, a fresh default QueryCustomization is used, so callers never get null.
	 */
	private static QueryCustomization first(QueryCustomization... customizations)
	{
		return ArrayUtils.isNotEmpty(customizations) && customizations[0] != null ? customizations[0] : new QueryCustomization();
	}

	/**
	 * Builds the query of the assignments matching every criterion given (a null one is not applied).
	 */
	private Query buildAssignmentQuery(String select, DateCriteria dateCriteria, Long teamId, Long positionId, Long patientId,
			String patientIcn, String patientNameFilter, LookupCriteria<CareType.CareTypeValue> careType, String genderCode,
			String stationNumber, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId,
			QueryCustomization c)
	{
		// The select argument decides what comes back: "pt" gives entities, "pt.id" gives ids and
		// "count(pt)" gives a single count.
		StringBuilder sb = new StringBuilder("select ").append(select).append(" from ").append(PA).append(" pt");
		// Only the ICN, name and gender clauses refer to the patient alias p. The join is added
		// only when one of them applies, because otherwise those clauses would name an alias the
		// query never declared.
		boolean patientNeeded = StringUtils.isNotBlank(patientNameFilter) || patientIcn != null || genderCode != null;
		if (patientNeeded)
		{
			c.appendRequiredJoin(sb, false, "pt", gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType.PATIENT, "p");
		}
		// Any further joins the caller's customization asks for are appended after the patient
		// join, still hanging off pt.
		c.appendRemainingJoins(sb, "pt");

		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		if (dateCriteria != null)
		{
			// The date criteria are applied to the assignment's own start and end columns.
			dateCriteria.append(whereClauseItems, params, "pt.startDate", "pt.endDate", noFunctionCalls);
		}
		if (teamId != null)
		{
			whereClauseItems.add("pt.team.id = :teamId");
			params.put("teamId", teamId);
		}
		if (positionId != null)
		{
			// The position is checked with an exists subquery, so an assignment with several
			// matching position rows still yields one row and is counted once. When date criteria
			// are given, the position assignment must also be active at the criteria's date, bound
			// separately as positionAsOf.
			whereClauseItems.add("exists (select ppa.id from " + PatientPositionAssignment.class.getName()
					+ " ppa where ppa.patientAssignment = pt and ppa.position.id = :positionId"
					+ (dateCriteria == null ? "" : " and " + activeAsOf("ppa", "positionAsOf")) + ")");
			params.put("positionId", positionId);
			if (dateCriteria != null)
			{
				params.put("positionAsOf", dateCriteria.getDate());
			}
		}
		if (patientId != null)
		{
			whereClauseItems.add("pt.patient.id = :patientId");
			params.put("patientId", patientId);
		}
		if (patientIcn != null)
		{
			whereClauseItems.add("p.ICN = :patientIcn");
			params.put("patientIcn", patientIcn);
		}
		if (StringUtils.isNotBlank(patientNameFilter))
		{
			whereClauseItems.add("(p.lastName like :patientName or p.firstName like :patientName or p.ssn like :patientName)");
			// The filter is wrapped in wildcards for a substring match, so "smi" becomes "%smi%"
			// and is tested against last name, first name and SSN alike.
			params.put("patientName", "%" + patientNameFilter.toLowerCase() + "%");
		}
		if (careType != null)
		{
			// The lookup criteria append their own clause and parameters against the team's care
			// type code.
			careType.append(whereClauseItems, params, "pt.team.careType.code");
		}
		if (genderCode != null)
		{
			whereClauseItems.add("p.gender.code = :genderCode");
			params.put("genderCode", genderCode);
		}
		if (stationNumber != null)
		{
			whereClauseItems.add("pt.sta3n = :sta3n");
			// The station number is reduced to its three-digit form so that it can be compared
			// with sta3n.
			params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		}
		if (status != null)
		{
			status.append(whereClauseItems, params, "pt.assignmentStatus.code");
		}
		if (roomId != null)
		{
			// The room is reached through the team's room assignments, with no date condition. Any
			// room ever assigned to the team matches.
			whereClauseItems.add("exists (select r.id from " + gov.va.med.pcmm.model.TeamRoomAssignment.class.getName()
					+ " r where r.team = pt.team and r.room.id = :roomId)");
			params.put("roomId", roomId);
		}
		return constructQuery(em, sb, whereClauseItems, params, null, c);
	}

	/**
	 * @param teamId the team of the assignments
	 * @param positionId a position the patient is assigned to within the assignment
	 * @param patientIcn the patient's ICN
	 * @param patientId the patient's ID
	 * @param patientNameFilter a part of the patient's last name, first name or SSN
	 * @param genderCode the patient's gender code
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatientAssignment> findAssignmentsForCriteria(DateCriteria dateCriteria, Long teamId, String patientIcn,
			Long patientId, String patientNameFilter, LookupCriteria<CareType.CareTypeValue> careType, String genderCode,
			String stationNumber, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId,
			QueryCustomization... customizations)
	{
		// Positions cannot be filtered here, so null is passed for positionId, and the caller's
		// first customization shapes the joins.
		return buildAssignmentQuery("pt", dateCriteria, teamId, null, patientId, patientIcn, patientNameFilter, careType,
				genderCode, stationNumber, status, roomId, first(customizations)).getResultList();
	}

	@Override
	public boolean existAsignmentsForCriteria(DateCriteria dateCriteria, Long teamId, String patientIcn, Long patientId,
			String patientNameFilter, LookupCriteria<CareType.CareTypeValue> careType, String genderCode, String stationNumber,
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId,
			QueryCustomization... customizations)
	{
		// Only ids are selected and the result is capped at one row, so existence is decided
		// without loading entities. A default customization is used.
		Query q = buildAssignmentQuery("pt.id", dateCriteria, teamId, null, patientId, patientIcn, patientNameFilter, careType,
				genderCode, stationNumber, status, roomId, new QueryCustomization());
		return !q.setMaxResults(1).getResultList().isEmpty();
	}

	@Override
	public int countAssignmentsForCriteria(DateCriteria dateCriteria, Long positionId, Long teamId, Long patientId,
			String patientNameFilter, LookupCriteria<CareType.CareTypeValue> careType, String genderCode, String stationNumber,
			String patientIcn, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId)
	{
		// Unlike the list finders, this count also accepts a position. The single result is a
		// Number, narrowed to int.
		Query q = buildAssignmentQuery("count(pt)", dateCriteria, teamId, positionId, patientId, patientIcn, patientNameFilter,
				careType, genderCode, stationNumber, status, roomId, new QueryCustomization());
		return ((Number) q.getSingleResult()).intValue();
	}

	@Override
	public int countAssignmentsForPositionAsOfDate(long positionId, ZonedDateTime asOfDate,
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, String stationNumber)
	{
		// Passes isPcmm as false, so assignments converted from legacy ones are counted as well.
		return countAssignmentsForPositionAsOfDate(positionId, asOfDate, status, stationNumber, false);
	}

	/**
	 * @param isPcmm true to count only the assignments made in PCMM (not converted from a legacy assignment)
	 */
	@Override
	public int countAssignmentsForPositionAsOfDate(long positionId, ZonedDateTime asOfDate,
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, String stationNumber, boolean isPcmm)
	{
		// Starts from the position assignments and joins each to its patient assignment. The count
		// is distinct because one assignment can have several rows for the same position, for
		// example consecutive periods, and should still count once.
		StringBuilder sb = new StringBuilder("select count(distinct pt.id) from ").append(PatientPositionAssignment.class.getName())
				.append(" ppa join ppa.patientAssignment pt");
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		whereClauseItems.add("ppa.position.id = :positionId");
		params.put("positionId", positionId);
		if (asOfDate != null)
		{
			// Both the position assignment and its parent assignment must be active at the same
			// moment, and both clauses share the asOfDate parameter.
			whereClauseItems.add(activeAsOf("ppa", "asOfDate"));
			whereClauseItems.add(activeAsOf("pt", "asOfDate"));
			params.put("asOfDate", asOfDate);
		}
		if (status != null)
		{
			status.append(whereClauseItems, params, "pt.assignmentStatus.code");
		}
		if (stationNumber != null)
		{
			whereClauseItems.add("pt.sta3n = :sta3n");
			params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		}
		if (isPcmm)
		{
			// A null legacyAssignmentType is what marks an assignment as made in PCMM.
			whereClauseItems.add("pt.legacyAssignmentType is null");
		}
		return ((Number) constructQuery(em, sb, whereClauseItems, params, null).getSingleResult()).intValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Integer> findCountsForTeams(List<Long> teamIds, ZonedDateTime asOfDate,
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status)
	{
		// A null or empty team list returns an empty map without running a query.
		Map<Long, Integer> counts = new HashMap<>();
		if (teamIds == null || teamIds.isEmpty())
		{
			return counts;
		}
		for (Long teamId : teamIds)
		{
			// Every requested team starts at 0, so teams with no matching assignments still appear
			// in the result. Duplicate ids collapse into one key.
			counts.put(teamId, 0);
		}
		StringBuilder sb = new StringBuilder("select pt.team.id, count(pt) from ").append(PA).append(" pt");
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		whereClauseItems.add("pt.team.id in (:teamIds)");
		params.put("teamIds", teamIds);
		if (asOfDate != null)
		{
			whereClauseItems.add(activeAsOf("pt", "asOfDate"));
			params.put("asOfDate", asOfDate);
		}
		if (status != null)
		{
			status.append(whereClauseItems, params, "pt.assignmentStatus.code");
		}
		// pt.team.id is passed to constructQuery for the per-team rows. Each row is a team id and
		// its count, and it overwrites that team's preset 0.
		for (Object[] row : (List<Object[]>) constructQuery(em, sb, whereClauseItems, params, "pt.team.id").getResultList())
		{
			counts.put((Long) row[0], ((Number) row[1]).intValue());
		}
		return counts;
	}

	/**
	 * Pairs of primary care assignments of a patient at the same station that overlap and have the same status
	 * (both pending or both active): the first of each pair is on the team.
	 * 
	 * @param patientAssignmentId when not null, the first of each pair is this assignment
	 */
	@Override
	public List<PatientAssignment[]> findCurrentUnapprovedPCAssignmentsInSameStation(long teamId, Long patientAssignmentId,
			QueryCustomization... customizations)
	{
		Map<String, Object> params = new HashMap<>();
		List<String> items = new ArrayList<>();
		// Same station, same status, that status is pending or active, and both teams are primary
		// care. Two pending assignments match, but a pending one paired with an active one does
		// not.
		items.add("a1.sta3n = a2.sta3n");
		items.add("a1.assignmentStatus.code = a2.assignmentStatus.code");
		items.add("a1.assignmentStatus.code in (:pendingOrActive)");
		items.add("a1.team.careType.code = :pcCode and a2.team.careType.code = :pcCode");
		params.put("pendingOrActive", statusCodes(PatientAssignmentStatus.PatientAssignmentStatusType.PENDING,
				PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE));
		params.put("pcCode", CareType.CareTypeValue.PRIMARY_CARE.getCode());
		// findPairs adds the rest: a1 on the team, same patient, different rows, neither canceled,
		// and overlapping dates. No afterDate limit is applied here.
		return findPairs(teamId, patientAssignmentId, null, items, params, customizations);
	}

	/**
	 * The assignments of the team that are active at a time the team is inactive.
	 * 
	 * @param patientAssignmentId when not null, only this assignment is checked
	 * @param afterDate when not null, only the times after it count
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatientAssignment> findAssignmentsOutsideOfTeamActiveIntervals(long teamId, Long patientAssignmentId,
			ZonedDateTime afterDate, QueryCustomization... customizations)
	{
		// The customization's joins are appended before the timeline interval is added as a cross
		// join, so those joins attach to pt rather than ti.
		QueryCustomization c = first(customizations);
		// The select is distinct because an assignment overlapping several inactive intervals
		// would otherwise be returned once per interval.
		StringBuilder sb = new StringBuilder("select distinct pt from ").append(PA).append(" pt");
		c.appendRemainingJoins(sb, "pt");
		sb.append(", ").append(TeamStatusTimelineInterval.class.getName()).append(" ti");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		items.add("pt.team.id = :teamId");
		items.add("ti.team = pt.team");
		// Only the team's intervals with the inactive status count, and canceled assignments are
		// never reported.
		items.add("ti.status.code = :inactiveCode");
		items.add("pt.assignmentStatus.code <> :canceledCode");
		items.add(overlap("pt", "ti"));
		params.put("teamId", teamId);
		params.put("inactiveCode", PCMMStatus.PCMMStatusType.INACTIVE.getCode());
		params.put("canceledCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode());
		if (patientAssignmentId != null)
		{
			items.add("pt.id = :patientAssignmentId");
			params.put("patientAssignmentId", patientAssignmentId);
		}
		if (afterDate != null)
		{
			// With afterDate set, both the assignment and the inactive interval must still be
			// running after it, so conflicts that ended earlier are ignored.
			items.add("(pt.endDate is null or pt.endDate > :afterDate)");
			items.add("(ti.endDate is null or ti.endDate > :afterDate)");
			params.put("afterDate", afterDate);
		}
		return constructQuery(em, sb, items, params, null, c).getResultList();
	}

	/**
	 * The assignments of the team, each with the record of its patient at the station (the patients without one are
	 * left out).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<PatientAssignment, VistaPatient> findForVistaUpdate(long teamId, String stationNumber,
			QueryCustomization... customizations)
	{
		QueryCustomization c = first(customizations);
		// The VistaPatient cross join is tied to pt through the patient and the station number in
		// the where clause.
		StringBuilder sb = new StringBuilder("select pt, vp from ").append(PA).append(" pt");
		c.appendRemainingJoins(sb, "pt");
		sb.append(", ").append(VistaPatient.class.getName()).append(" vp");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		items.add("pt.team.id = :teamId");
		items.add("vp.patient = pt.patient");
		items.add("vp.institution.stationNumber = :stationNumber");
		params.put("teamId", teamId);
		params.put("stationNumber", stationNumber);
		// A LinkedHashMap keeps the query's row order. If one assignment matched several patient
		// records at the station, the last row would replace the earlier ones.
		Map<PatientAssignment, VistaPatient> results = new LinkedHashMap<>();
		for (Object[] row : (List<Object[]>) constructQuery(em, sb, items, params, null, c).getResultList())
		{
			results.put((PatientAssignment) row[0], (VistaPatient) row[1]);
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	public PatientAssignment findByIENAndStationNumber(String ien, String vistaStationNumber, QueryCustomization... customizations)
	{
		QueryCustomization c = first(customizations);
		StringBuilder sb = new StringBuilder("select pt from ").append(PA).append(" pt");
		c.appendRemainingJoins(sb, "pt");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		items.add("pt.ien = :ien");
		items.add("pt.team.institution.stationNumber = :stationNumber");
		// Both values go through the validator before being bound. Only the first match is
		// returned, and null is returned when there is none.
		params.put("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));
		params.put("stationNumber", ESAPIValidator.validateStringInput(vistaStationNumber, ESAPIValidationType.ACCESS_CONTROL_DB));
		List<PatientAssignment> results = constructQuery(em, sb, items, params, null, c).getResultList();
		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * The assignments of the team at the station unassigned for the reason, still open (active) or ended.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SortedSet<PatientAssignment> findInactivatedAssignments(long teamId, String stationNumber, boolean active,
			PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType reason)
	{
		StringBuilder sb = new StringBuilder("select pt from ").append(PA).append(" pt");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		items.add("pt.team.id = :teamId");
		params.put("teamId", teamId);
		if (stationNumber != null)
		{
			items.add("pt.sta3n = :sta3n");
			params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		}
		if (reason != null)
		{
			items.add("pt.unassignmentReason.code = :reasonCode");
			params.put("reasonCode", reason.getCode());
		}
		// The active flag picks assignments still open, with no end date, or ones already ended.
		items.add(active ? "pt.endDate is null" : "pt.endDate is not null");
		// A TreeSet orders the results by the natural ordering of PatientAssignment, so
		// assignments that compare as equal collapse into one element.
		return new TreeSet<PatientAssignment>(constructQuery(em, sb, items, params, null).getResultList());
	}

	/**
	 * The assignments at other stations of the patients assigned at this one (open ones only when active).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<PatientAssignment> findPatientsWithRemoteAssignments(String stationNumber, boolean active)
	{
		String sta3n = StationsUtil.getThreeDigitStationNumber(stationNumber);
		// Self-join on the patient: local is at this station and remote at any other. Canceled
		// assignments on either side are excluded, and distinct returns a remote assignment once
		// even when it pairs with several local ones.
		StringBuilder sb = new StringBuilder("select distinct remote from ").append(PA).append(" remote, ").append(PA)
				.append(" local where remote.patient = local.patient and local.sta3n = :sta3n and remote.sta3n <> :sta3n")
				.append(" and remote.assignmentStatus.code <> :canceledCode and local.assignmentStatus.code <> :canceledCode");
		if (active)
		{
			// In active mode, both the remote and the local assignment must be open.
			sb.append(" and remote.endDate is null and local.endDate is null");
		}
		return new ArrayList<PatientAssignment>(query(sb.toString())
				.setParameter("sta3n", sta3n)
				.setParameter("canceledCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.getResultList());
	}

	/**
	 * Sets the IEN of the assignment without changing its version.
	 */
	@Override
	public int updateIEN(long patientAssignmentId, String ien)
	{
		// A bulk update bypasses the entity lifecycle, so the version is not touched. Entities
		// already loaded in the persistence context keep their old IEN.
		int changes = em.createQuery("update " + PA + " set ien = :ien where id = :id")
				.setParameter("ien", ien)
				.setParameter("id", patientAssignmentId)
				.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * Deletes the assignments of the team or of the patient (and their position assignments).
	 */
	@Override
	public int deleteByCriteria(Long teamId, Long patientId)
	{
		// Without either filter, the "1 = 1" subquery would match every assignment, so at least
		// one filter is required.
		if (teamId == null && patientId == null)
		{
			throw new IllegalArgumentException("A team or a patient is required to delete patient assignments.");
		}
		// "1 = 1" lets each optional filter be appended with a plain " and".
		StringBuilder select = new StringBuilder("select pt.id from ").append(PA).append(" pt where 1 = 1");
		if (teamId != null)
		{
			select.append(" and pt.team.id = :teamId");
		}
		if (patientId != null)
		{
			select.append(" and pt.patient.id = :patientId");
		}
		// Both deletes use the same id subquery. Position assignments refer to their patient
		// assignment, so they are removed first, while the parents still exist for the subquery to
		// find.
		Query children = em.createQuery("delete from " + PatientPositionAssignment.class.getName()
				+ " where patientAssignment.id in (" + select + ")");
		Query parents = em.createQuery("delete from " + PA + " where id in (" + select + ")");
		// Both queries contain the same named parameters, so each needs the same values bound.
		for (Query q : new Query[] { children, parents })
		{
			if (teamId != null)
			{
				q.setParameter("teamId", teamId);
			}
			if (patientId != null)
			{
				q.setParameter("patientId", patientId);
			}
		}
		children.executeUpdate();
		// Only the number of deleted patient assignments is returned; the count of deleted
		// position rows is not.
		int changes = parents.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * The active primary care assignments at the station whose automatic inactivation date has come.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatientAssignment> findPrimaryCarePatientAssignmentsNeedingInactivation(String stationNumber,
			QueryCustomization... customizations)
	{
		QueryCustomization c = first(customizations);
		StringBuilder sb = new StringBuilder("select pt from ").append(PA).append(" pt");
		c.appendRemainingJoins(sb, "pt");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		items.add("pt.sta3n = :sta3n");
		items.add("pt.team.careType.code = :pcCode");
		items.add("pt.assignmentStatus.code = :activeCode");
		items.add("pt.endDate is null");
		// An assignment qualifies once its automatic inactivation date has been reached or passed
		// at the moment of the call. Assignments without such a date never qualify.
		items.add("pt.autoInactivationDate is not null and pt.autoInactivationDate <= :now");
		params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		params.put("pcCode", CareType.CareTypeValue.PRIMARY_CARE.getCode());
		params.put("activeCode", PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE.getCode());
		params.put("now", ZonedDateTime.now());
		return constructQuery(em, sb, items, params, null, c).getResultList();
	}

	/**
	 * Pairs each patient's DFN at the station with the IENs of the providers who saw the patient (the
	 * <code>teamIdentifiers</code>, by DFN) and who are assigned, at the time of the patient's assignment, to the
	 * team the patient is assigned to.
	 * 
	 * @param callback when not null, receives the results batch by batch and the list returned is empty
	 */
	@Override
	public List<PatientProviderAndAssignment> findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation(
			String stationNumber, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status,
			Map<String, Set<String>> teamIdentifiers, BatchCallback callback, QueryCustomization... customizations)
	{
		List<PatientProviderAndAssignment> results = new ArrayList<>();
		// With nothing to search, an empty list is returned and the callback is never called.
		if (teamIdentifiers == null || teamIdentifiers.isEmpty())
		{
			return results;
		}
		// The keys are copied into a list so that they can be sliced. For example, 2500 DFNs give
		// slices 0–999, 1000–1999 and 2000–2499, which means three queries.
		List<String> dfns = new ArrayList<>(teamIdentifiers.keySet());
		for (int from = 0; from < dfns.size(); from += MAX_IN_LIST_SIZE)
		{
			List<PatientProviderAndAssignment> batch = findEncounterTeamletBatch(stationNumber, status, teamIdentifiers,
					dfns.subList(from, Math.min(dfns.size(), from + MAX_IN_LIST_SIZE)));
			// In callback mode, each batch goes to the callback and results stays empty, so large
			// searches are not held in memory all at once.
			if (callback != null)
			{
				callback.processBatch(batch);
			}
			else
			{
				results.addAll(batch);
			}
		}
		return results;
	}

	/**
	 * Does the same search as {@link #findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation}.
	 */
	@Override
	public List<PatientProviderAndAssignment> findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation1(
			String stationNumber, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status,
			Map<String, Set<String>> teamIdentifiers, BatchCallback callback, QueryCustomization... customizations)
	{
		// Delegates unchanged, with the same arguments.
		return findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation(stationNumber, status, teamIdentifiers,
				callback, customizations);
	}

	@SuppressWarnings("unchecked")
	private List<PatientProviderAndAssignment> findEncounterTeamletBatch(String stationNumber,
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Map<String, Set<String>> teamIdentifiers,
			List<String> dfns)
	{
		// Cross join of assignment, patient record and staff assignment with its staff. Each row
		// carries the DFN, the provider's IEN, the staff assignment and the patient assignment.
		StringBuilder sb = new StringBuilder("select vp.dfn, s.ien, sa, pt from ").append(PA).append(" pt, ")
				.append(VistaPatient.class.getName()).append(" vp, ").append(StaffAssignment.class.getName())
				.append(" sa join sa.staff s");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		items.add("vp.patient = pt.patient");
		items.add("vp.institution.stationNumber = :stationNumber");
		// The patient record and the assignment's team must both belong to the same station.
		items.add("pt.team.institution.stationNumber = :stationNumber");
		items.add("vp.dfn in (:dfns)");
		// The staff member must hold a position on the patient's team and be assigned during an
		// overlapping period.
		items.add("sa.position.team = pt.team");
		items.add(overlap("sa", "pt"));
		params.put("stationNumber", stationNumber);
		params.put("dfns", dfns);
		if (status != null)
		{
			status.append(items, params, "pt.assignmentStatus.code");
		}
		List<PatientProviderAndAssignment> batch = new ArrayList<>();
		for (Object[] row : (List<Object[]>) constructQuery(em, sb, items, params, null).getResultList())
		{
			String dfn = (String) row[0];
			String providerIen = (String) row[1];
			// The query returns every overlapping staff member of the team. Here only the
			// providers listed for that DFN are kept, and a DFN missing from the map keeps none.
			Set<String> providers = teamIdentifiers.get(dfn);
			if (providers != null && providers.contains(providerIen))
			{
				batch.add(new PatientProviderAndAssignment(dfn, providerIen, (StaffAssignment) row[2], (PatientAssignment) row[3]));
			}
		}
		return batch;
	}

	/**
	 * The active primary care assignments at the station whose last encounter is between <code>maxWeeks</code> and
	 * <code>minWeeks</code> weeks old, on teams with at least <code>minimumNumberOfProviders</code> staff assigned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatientAssignment> findStalePrimaryCarePatientAssignments(String stationNumber, int minWeeks, int maxWeeks,
			int minimumNumberOfProviders, QueryCustomization... customizations)
	{
		QueryCustomization c = first(customizations);
		StringBuilder sb = new StringBuilder("select pt from ").append(PA).append(" pt");
		c.appendRemainingJoins(sb, "pt");
		List<String> items = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		// A single now is used for every bound, so the week limits and the staff check agree.
		ZonedDateTime now = ZonedDateTime.now();
		items.add("pt.sta3n = :sta3n");
		items.add("pt.team.careType.code = :pcCode");
		items.add("pt.assignmentStatus.code = :activeCode");
		items.add("pt.endDate is null");
		// Example with minWeeks 4 and maxWeeks 12: newest is now minus 4 weeks and oldest is now
		// minus 12 weeks. The last encounter must be more than 12 weeks ago is excluded, at most 4
		// weeks old is excluded, so it falls between those bounds, with the newer bound inclusive.
		// A null last encounter date never matches.
		items.add("pt.lastEncounterDate <= :newest and pt.lastEncounterDate > :oldest");
		// Counts the team's staff assignments open at now, not distinct staff, so one person with
		// two open assignments counts twice.
		items.add("(select count(sa.id) from " + StaffAssignment.class.getName()
				+ " sa where sa.position.team = pt.team and (sa.endDate is null or sa.endDate > :now)) >= :minimumNumberOfProviders");
		params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		params.put("pcCode", CareType.CareTypeValue.PRIMARY_CARE.getCode());
		params.put("activeCode", PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE.getCode());
		params.put("newest", now.minusWeeks(minWeeks));
		params.put("oldest", now.minusWeeks(maxWeeks));
		params.put("now", now);
		// Bound as a long to match the type that count() returns.
		params.put("minimumNumberOfProviders", (long) minimumNumberOfProviders);
		return constructQuery(em, sb, items, params, null, c).getResultList();
	}

	/**
	 * Pairs of overlapping assignments of a patient to teams of the same care type within the three digit station:
	 * the first of each pair is on the team, the second on another team.
	 */
	@Override
	public List<PatientAssignment[]> findOverlappingPatientAssignmentsToSpecificTeamInThreeDigitStations(long teamId,
			ZonedDateTime afterDate, Long patientAssignmentId, QueryCustomization... customizations)
	{
		Map<String, Object> params = new HashMap<>();
		List<String> items = new ArrayList<>();
		// Same three-digit station, a different team and the same care type. Status is not checked
		// beyond findPairs' exclusion of canceled assignments.
		items.add("a1.sta3n = a2.sta3n");
		items.add("a1.team <> a2.team");
		items.add("a1.team.careType = a2.team.careType");
		return findPairs(teamId, patientAssignmentId, afterDate, items, params, customizations);
	}

	/**
	 * Sets the IEN of the assignments of the institution that have it to null.
	 */
	@Override
	public int nullifyIen(Long institutionId, String ien)
	{
		// The institution filter goes through a subquery because it walks pt.team.institution, a
		// path a bulk update cannot join directly.
		int changes = em.createQuery("update " + PA + " set ien = null where id in (select pt.id from " + PA
				+ " pt where pt.ien = :ien and pt.team.institution.id = :institutionId)")
				.setParameter("institutionId", ESAPIValidator.validateLongInput(institutionId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB))
				.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * The sum of the intensities of the patients of the team's assignments that match the date criteria.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public BigDecimal sumIntensityForCriteria(DateCriteria dateCriteria, long teamId)
	{
		BigDecimal sum = BigDecimal.ZERO;
		// Only the team and the date criteria apply. The PATIENT association is requested because
		// each patient's intensity is read below.
		List<PatientAssignment> assignments = buildAssignmentQuery("pt", dateCriteria, teamId, null, null, null, null, null, null,
				null, null, null, new QueryCustomization(
						gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType.PATIENT))
				.getResultList();
		for (PatientAssignment pa : assignments)
		{
			// Null intensities are skipped. For example, 1.5, null and 2 sum to 3.5, and no
			// assignments gives zero.
			BigDecimal intensity = pa.getPatient().getIntensity();
			if (intensity != null)
			{
				sum = sum.add(intensity);
			}
		}
		return sum;
	}

	/**
	 * Pairs of an HBPC assignment on the team with an overlapping active or pending primary care assignment of the
	 * same patient at the station.
	 */
	@Override
	public List<PatientAssignment[]> findConcurrentPCAssignmentsInSameStationForHBPCAssignment(long teamId,
			Long patientAssignmentId, ZonedDateTime afterDate, String stationNumber, QueryCustomization... customizations)
	{
		// a1 is the HBPC assignment on the team and a2 the primary care one.
		return findConcurrentCareTypes(teamId, patientAssignmentId, afterDate, stationNumber, CareType.CareTypeValue.PRIMARY_CARE_HBPC,
				CareType.CareTypeValue.PRIMARY_CARE, customizations);
	}

	/**
	 * Pairs of an active or pending primary care assignment on the team with an overlapping active or pending HBPC
	 * assignment of the same patient at the station.
	 */
	@Override
	public List<PatientAssignment[]> findConcurrentHBPCAssignmentsInSameStationForPCAssignment(long teamId,
			Long patientAssignmentId, ZonedDateTime afterDate, String stationNumber, QueryCustomization... customizations)
	{
		// The mirror of the HBPC search: a1 is primary care on the team and a2 is HBPC.
		return findConcurrentCareTypes(teamId, patientAssignmentId, afterDate, stationNumber, CareType.CareTypeValue.PRIMARY_CARE,
				CareType.CareTypeValue.PRIMARY_CARE_HBPC, customizations);
	}

	private List<PatientAssignment[]> findConcurrentCareTypes(long teamId, Long patientAssignmentId, ZonedDateTime afterDate,
			String stationNumber, CareType.CareTypeValue teamCareType, CareType.CareTypeValue otherCareType,
			QueryCustomization... customizations)
	{
		Map<String, Object> params = new HashMap<>();
		List<String> items = new ArrayList<>();
		items.add("a1.team.careType.code = :teamCareType");
		items.add("a2.team.careType.code = :otherCareType");
		// Each side must be pending or active, but the two statuses may differ, unlike the
		// same-status primary care pairs.
		items.add("a1.assignmentStatus.code in (:pendingOrActive)");
		items.add("a2.assignmentStatus.code in (:pendingOrActive)");
		params.put("teamCareType", teamCareType.getCode());
		params.put("otherCareType", otherCareType.getCode());
		params.put("pendingOrActive", statusCodes(PatientAssignmentStatus.PatientAssignmentStatusType.PENDING,
				PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE));
		// With a station given, only the other assignment is limited to that station. Without one,
		// the two assignments must simply share a station.
		if (stationNumber != null)
		{
			items.add("a2.sta3n = :sta3n");
			params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		}
		else
		{
			items.add("a1.sta3n = a2.sta3n");
		}
		return findPairs(teamId, patientAssignmentId, afterDate, items, params, customizations);
	}

	/**
	 * The assignments of the team (or the one given) that are, for part of their time, without a direct care provider
	 * position assignment.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatientAssignment> findWithMissingDirectCareProviderAssignment(long teamId, Long patientAssignmentId,
			ZonedDateTime afterDate)
	{
		// The named query returns ids only. The optional assignment id and afterDate are bound as
		// given, including null.
		Query q = em.createNamedQuery("getPatientsWithIncompleteDirectCareProviderAssignment")
				.setParameter("teamId", teamId)
				.setParameter("teamPatientAssignId", patientAssignmentId)
				.setParameter("canceledStatusCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.setParameter("afterDate", afterDate);
		List<Long> ids = new ArrayList<>();
		for (Object id : q.getResultList())
		{
			// Ids may come back as BigInteger, as native SQL queries return them, or as another
			// Number. Both are converted to long.
			ids.add(id instanceof BigInteger ? ((BigInteger) id).longValue() : ((Number) id).longValue());
		}
		// The entities are then loaded by primary key, and the values of the returned map become
		// the result list.
		return new ArrayList<PatientAssignment>(findByPrimaryKeys(ids).values());
	}

	/**
	 * Pairs of overlapping assignments of the same patient to the team.
	 * 
	 * @param patientId when not null, only this patient's assignments
	 * @param patientAssignmentId when not null, the first of each pair is this assignment
	 * @param afterDate when not null, only the times after it count
	 * @param stationNumber when not null, only assignments at this station
	 */
	@Override
	public List<PatientAssignment[]> findOverlappingAssignmentsWithinTeam(long teamId, Long patientId, Long patientAssignmentId,
			ZonedDateTime afterDate, String stationNumber)
	{
		Map<String, Object> params = new HashMap<>();
		List<String> items = new ArrayList<>();
		// findPairs already puts a1 on the team, and this clause puts a2 there too, so both
		// assignments belong to it.
		items.add("a2.team.id = :teamId");
		if (patientId != null)
		{
			items.add("a1.patient.id = :patientId");
			params.put("patientId", patientId);
		}
		if (stationNumber != null)
		{
			items.add("a1.sta3n = :sta3n and a2.sta3n = :sta3n");
			params.put("sta3n", StationsUtil.getThreeDigitStationNumber(stationNumber));
		}
		if (patientAssignmentId == null)
		{
			// Without a fixed a1, every pair would be returned twice, as [x, y] and [y, x].
			items.add("a1.id < a2.id"); // each pair once
		}
		return findPairs(teamId, patientAssignmentId, afterDate, items, params);
	}

	/**
	 * Pairs [a1, a2] of different assignments of the same patient that overlap and are not canceled, a1 on the team.
	 */
	@SuppressWarnings("unchecked")
	private List<PatientAssignment[]> findPairs(long teamId, Long patientAssignmentId, ZonedDateTime afterDate,
			List<String> extraItems, Map<String, Object> params, QueryCustomization... customizations)
	{
		// The customization's joins attach to a1, and a2 is added as a cross join after them.
		QueryCustomization c = first(customizations);
		StringBuilder sb = new StringBuilder("select a1, a2 from ").append(PA).append(" a1");
		c.appendRemainingJoins(sb, "a1");
		sb.append(", ").append(PA).append(" a2");
		List<String> items = new ArrayList<>();
		items.add("a1.team.id = :teamId");
		// Same patient but different rows, so an assignment is never paired with itself.
		items.add("a1.patient = a2.patient");
		items.add("a1.id <> a2.id");
		items.add("a1.assignmentStatus.code <> :canceledCode");
		items.add("a2.assignmentStatus.code <> :canceledCode");
		items.add(overlap("a1", "a2"));
		// The caller's params map is filled in here too, so the caller's extra clauses and these
		// shared parameters end up in one map.
		params.put("teamId", teamId);
		params.put("canceledCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode());
		if (patientAssignmentId != null)
		{
			items.add("a1.id = :patientAssignmentId");
			params.put("patientAssignmentId", patientAssignmentId);
		}
		if (afterDate != null)
		{
			items.add("(a1.endDate is null or a1.endDate > :afterDate)");
			items.add("(a2.endDate is null or a2.endDate > :afterDate)");
			params.put("afterDate", afterDate);
		}
		// The caller's clauses are added after the common ones and may refer to a1, a2 and the
		// parameters already bound.
		items.addAll(extraItems);
		List<PatientAssignment[]> pairs = new ArrayList<>();
		for (Object[] row : (List<Object[]>) constructQuery(em, sb, items, params, null, c).getResultList())
		{
			// Each row is copied into a two-element array: [a1, a2].
			pairs.add(new PatientAssignment[] { (PatientAssignment) row[0], (PatientAssignment) row[1] });
		}
		return pairs;
	}

	/**
	 * Returns the codes in the order the types are given, ready to bind to an "in" list.
	 */
	private static List<String> statusCodes(PatientAssignmentStatus.PatientAssignmentStatusType... types)
	{
		List<String> codes = new ArrayList<>();
		for (PatientAssignmentStatus.PatientAssignmentStatusType type : types)
		{
			codes.add(type.getCode());
		}
		return codes;
	}
}
