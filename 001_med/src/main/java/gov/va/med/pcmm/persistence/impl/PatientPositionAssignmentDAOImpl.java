/*
 * Runs the JPQL, native and named queries that read, check and bulk-update
 * patient-to-team-position assignments through the entity manager and query helpers inherited from
 * the generic DAO base class. Most finders build a query string, append optional filters, bind
 * only the parameters whose filters were appended, and then turn the result rows into maps, lists
 * or two-element arrays. Several checks use one overlap test: two periods overlap when each one
 * starts before the other ends, and a null start or end counts as open-ended. The checks that run
 * named queries flush pending changes first when an actual transaction is active, and then load
 * entities by the ids returned.
 */
package gov.va.med.pcmm.persistence.impl;

import com.hazelcast.aws.utility.StringUtil;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.model.views.PositionStatusTimelineInterval;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientPositionAssignmentAssociationFieldType;
import gov.va.med.pcmm.util.LookupUtil;
import gov.va.med.pcmm.util.TimelineUtil;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.query.NativeQuery;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Repository
public class PatientPositionAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<PatientPositionAssignment>
	implements PatientPositionAssignmentDAO
{

	/**
	 * Pairs each non-canceled assignment on the team with an INACTIVE status interval of its own
	 * position that overlaps it. The optional filters narrow the result to one assignment, one
	 * position, or assignments still open after afterDate.
	 */
	@Override
	public Map<PatientPositionAssignment, TimelineInterval> findAssignmentsOutsideOfPositionActiveIntervals(long teamId,
			Long patientPositionAssignmentId, Long positionId, ZonedDateTime afterDate)
	{
		StringBuilder sb = new StringBuilder();
		// Both branches apply the same overlap test. This branch spells out the null cases with IS
		// NULL instead of COALESCE, so that no SQL functions are needed.
		if (noFunctionCalls)
		{
			sb.append("select p, psti from " + PatientPositionAssignment.class.getName() + " p, "
					+ PositionStatusTimelineInterval.class.getName()
					+ " psti where p.position.team.id = :teamId and p.position = psti.position and psti.status.code = :inactiveCode and p.patientAssignment.assignmentStatus.code <> :canceledCode and ((p.startDate IS NULL) OR (psti.endDate IS NULL) OR (p.startDate < psti.endDate))"
					+ "	and ((p.endDate IS NULL) OR (psti.startDate IS NULL) OR (p.endDate > psti.startDate))");
		}
		else
		{
			// Null dates are replaced by very early and very late sentinel dates. For example, an
			// assignment with a null end and an inactive interval that starts later still overlap,
			// because the late sentinel is after that start.
			sb.append("select p, psti from " + PatientPositionAssignment.class.getName() + " p, "
					+ PositionStatusTimelineInterval.class.getName()
					+ " psti where p.position.team.id = :teamId and p.position = psti.position and psti.status.code = :inactiveCode and p.patientAssignment.assignmentStatus.code <> :canceledCode and COALESCE(p.startDate, '1900-01-01') < COALESCE(psti.endDate, '2199-01-01') and COALESCE(p.endDate, '2199-01-01') > COALESCE(psti.startDate, '1900-01-01')");
			// COALESCE required to treat null dates as if overlapping
		}

		// Each optional clause is appended here and then bound below under the same condition. A
		// named parameter that is bound but missing from the query, or present but unbound, makes
		// the query fail.
		if (afterDate != null)
		{
			sb.append(" and (p.endDate is null or p.endDate > :afterDate)");
		}
		if (patientPositionAssignmentId != null)
		{
			sb.append(" and p.id = :patientPositionAssignmentId");
		}
		if (positionId != null)
		{
			sb.append(" and p.position.id = :positionId");
		}
		Query q = query(sb.toString()).setParameter("teamId", teamId)
				.setParameter("inactiveCode", PCMMStatus.PCMMStatusType.INACTIVE.getCode())
				.setParameter("canceledCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode());
		if (afterDate != null)
		{
			q.setParameter("afterDate", afterDate);
		}
		if (patientPositionAssignmentId != null)
		{
			q.setParameter("patientPositionAssignmentId", patientPositionAssignmentId);
		}
		if (positionId != null)
		{
			q.setParameter("positionId", positionId);
		}
		List<Object[]> results = q.getResultList();

		// The map is keyed by assignment. If one assignment overlaps several inactive intervals,
		// each later row overwrites the earlier one, so only one interval per assignment is kept.
		Map<PatientPositionAssignment, TimelineInterval> resultMap = new HashMap<PatientPositionAssignment, TimelineInterval>();
		for (Object[] result : results)
		{
			resultMap.put((PatientPositionAssignment) result[0], (TimelineInterval) result[1]);
		}

		return resultMap;
	}

	/**
	 * Finds non-canceled assignments with a start date that begins before their position's
	 * earliest status event. The result maps each one to the gap between its start and that first
	 * event.
	 */
	@Override
	public Map<PatientPositionAssignment, TimelineInterval> findAssignmentsActiveBeforePositions(long teamId,
			Long patientPositionAssignmentId, Long positionId, ZonedDateTime afterDate)
	{
		StringBuilder sb = new StringBuilder();
		// The correlated subquery picks the minimum effectiveDate among all status events for the
		// same position. The outer join therefore matches only that first event, and an assignment
		// starting earlier was active before the position had any status. Assignments with a null
		// start are excluded.
		sb.append("select p, p.startDate, pste.effectiveDate from " + PatientPositionAssignment.class.getName()
				+ " p, " + PositionStatusTimelineEvent.class.getName()
				+ " pste where p.position = pste.position and p.position.team.id = :teamId "
				+ "and p.startDate is not null and " + "pste.effectiveDate = (" + "		select min(pste2.effectiveDate) from "
				+ PositionStatusTimelineEvent.class.getName()
				+ " pste2" + "		where pste2.position = pste.position" + ") "
				+ "and p.startDate < pste.effectiveDate and p.patientAssignment.assignmentStatus.code <> :canceledCode");

		if (afterDate != null)
		{
			sb.append(" and (p.endDate is null or p.endDate > :afterDate)");
		}
		if (patientPositionAssignmentId != null)
		{
			sb.append(" and p.id = :patientPositionAssignmentId");
		}
		if (positionId != null)
		{
			sb.append(" and p.position.id = :positionId");
		}
		Query q = query(sb.toString()).setParameter("teamId", teamId)
				.setParameter("canceledCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode());
		if (patientPositionAssignmentId != null)
		{
			q.setParameter("patientPositionAssignmentId", patientPositionAssignmentId);
		}
		if (positionId != null)
		{
			q.setParameter("positionId", positionId);
		}
		if (afterDate != null)
		{
			q.setParameter("afterDate", afterDate);
		}
		Collection<Object[]> results = q.getResultList();

		Map<PatientPositionAssignment, TimelineInterval> resultMap = new HashMap<PatientPositionAssignment, TimelineInterval>();
		for (Object[] result : results)
		{
			// Each row carries the assignment, its start date and the first event date. For
			// example, an assignment starting on day 5 of a position whose first event is on day
			// 12 maps to the interval from day 5 to day 12.
			resultMap.put((PatientPositionAssignment) result[0],
					new TimelineUtil.SimpleTimelineInterval((ZonedDateTime) result[1], (ZonedDateTime) result[2]));
		}

		return resultMap;
	}

	/**
	 * Returns at most one assignment that the named query reports as falling outside staff
	 * assignment intervals. Care type and team role pairs listed in the exclusion map are left
	 * out.
	 */
	@Override
	public List<PatientPositionAssignment> findAssignmentsOutsideOfStaffAssignmentActiveIntervals(long teamId,
			Long patientPositionAssignmentId, Long positionId, ZonedDateTime afterDate,
			Map<CareType.CareTypeValue, List<TeamRole.TeamRoleType>> excludeCareTypeTeamRoleCombos)
	{
		// Pushes pending entity changes to the database before the named query runs, so rows
		// changed in this transaction are considered. The flush is skipped when no actual
		// transaction is active.
		if (TransactionSynchronizationManager.isActualTransactionActive())
		{
			em.flush();
		}

		List<PatientPositionAssignment> results = new ArrayList<>();
		// The placeholder keeps the IN-list parameter non-empty, since an empty list would produce
		// invalid SQL. It adds no exclusion because no real combo uses that value.
		List<String> excludeCombos = new ArrayList<>();
		// Placeholder so the list parameter is never empty
		excludeCombos.add("_dummyVal");

		if (excludeCareTypeTeamRoleCombos != null)
		{
			for (Map.Entry<CareType.CareTypeValue, List<TeamRole.TeamRoleType>> entry : excludeCareTypeTeamRoleCombos.entrySet())
			{
				for (TeamRole.TeamRoleType tr : entry.getValue())
				{
					// Each combo is encoded as care type code, hyphen, team role code. A care type
					// with code A and roles with codes B and C therefore add "A-B" and "A-C".
					excludeCombos.add(entry.getKey().getCode() + "-" + tr.getCode());
				}
			}
		}
		// Every parameter is bound even when it is null, so the named query itself must handle
		// null ids and a null afterDate. The ZonedDateTime is converted to java.util.Date for this
		// query.
		List<Number> queryResults = em
				.createNamedQuery("getPatientsExplicitlyAssignedToPositionsOutsideStaffAssignments")
				.setParameter("teamId", teamId)
				.setParameter("patientPositionAssignmentId", patientPositionAssignmentId)
				.setParameter("positionId", positionId)
				.setParameter("canceledStatusCode",
						PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.setParameter("afterDate", afterDate == null ? null : (Date.from(afterDate.toInstant())))
				.setParameter("excludeCareTypeTeamRoleCombos", excludeCombos).getResultList();
		// Only the first returned id is loaded, so callers get an empty or single-element list.
		// findRequiredByPrimaryKey is expected to fail rather than return null when the id is not
		// found.
		if (!queryResults.isEmpty())
		{
			Number firstResult = queryResults.get(0);
			PatientPositionAssignment ppa = findRequiredByPrimaryKey(firstResult.longValue());
			results.add(ppa);
		}
		return results;
	}

	/**
	 * Returns the patient ids whose assignments on the position are affected by unassigning it on
	 * transferDate. An assignment is affected if it starts on or after that date, or if it started
	 * earlier and is still open on it.
	 */
	@Override
	public List<Long> getPatientsAffectedByPositionUnassign(long positionToTransferFromId, ZonedDateTime transferDate)
	{
		// There is no distinct, so a patient with several affected assignments appears once per
		// assignment. Sorting by patient id then start date keeps those repeats next to each
		// other.
		String q = "select p.patientAssignment.patient.id from " + PatientPositionAssignment.class.getName()
				+ " p  where p.position.id = :positionId " + " and ( (p.startDate >= :effectiveDate) " + " or"
				+ " ( (p.startDate< :effectiveDate)" + " and ((p.endDate is null) or (p.endDate >:effectiveDate)) ) ) "
				+ "  order by " + " p.patientAssignment.patient.id asc, p.startDate asc";
		List<Long> results = query(q).setParameter("positionId", positionToTransferFromId).setParameter("effectiveDate", transferDate).getResultList();
		return results;
	}

	/**
	 * Applies the same start-on-or-after-or-spanning test for one patient across a set of
	 * positions. An assignment ending exactly on effectiveDate is not affected, because its end
	 * must be strictly after that date.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatientPositionAssignment> getAssignmentsAffectedByPositionUnassign(Collection<Long> positionsBeingUnassigned,
			ZonedDateTime effectiveDate, long patientId)
	{
		String q = "select p from " + PatientPositionAssignment.class.getName()
				+ " p where p.position.id in (:positionIds) and p.patientAssignment.patient.id = :patientId "
				+ "and (p.startDate >= :effectiveDate or (p.startDate < :effectiveDate and (p.endDate is null or p.endDate > :effectiveDate))) "
				+ "order by p.patientAssignment.patient.id asc, p.startDate asc";
		List<PatientPositionAssignment> results = query(q).setParameter("positionIds", positionsBeingUnassigned).setParameter("patientId", patientId).setParameter("effectiveDate", effectiveDate).getResultList();
		return results;
	}

	/**
	 * Checks associate provider positions only, by passing a one-element code list to the same
	 * named query that the preceptee method below uses. Rows are read as BigDecimal ids, and only
	 * the first row is loaded.
	 */
	@Override
	public List<PatientPositionAssignment> getPatientsAssignedToAPPositionOutsideActivePrecepteeIntervals(long teamId,
			Long positionId, Long patientAssignmentId, ZonedDateTime afterDate)
	{
		List<PatientPositionAssignment> results = new ArrayList<>();
		if (TransactionSynchronizationManager.isActualTransactionActive())
		{
			em.flush();
		}
		// The list holds the single ASSOCIATE_PROVIDER role code.
		List<String> precepteeCodes = new ArrayList<>();
		precepteeCodes.add(TeamRole.TeamRoleType.ASSOCIATE_PROVIDER.getCode());
		List<BigDecimal> queryResults = em
				.createNamedQuery("getPatientsAssignedToAPPrecepteeOutsideActiveIntervals")
				.setParameter("teamId", teamId)
				.setParameter("associateProviderCodes", precepteeCodes)
				.setParameter("positionId", positionId)
				.setParameter("patientAssignmentId", patientAssignmentId)
				.setParameter("canceledStatusCode",
						PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.setParameter("afterDate", afterDate == null ? null : (Date.from(afterDate.toInstant())))
				.getResultList();
		if (!queryResults.isEmpty())
		{
			BigDecimal firstResult = queryResults.get(0);
			PatientPositionAssignment ppa = findRequiredByPrimaryKey(firstResult.longValue());
			results.add(ppa);
		}
		return results;
	}

	/**
	 * Same check as the associate provider variant above, but the caller supplies the role codes.
	 * Ids are read as Number, so any numeric id type the driver returns is accepted.
	 */
	@Override
	public List<PatientPositionAssignment> getPatientsAssignedToPrecepteePositionOutsideActivePrecepteeIntervals(
			long teamId, Long positionId, Long patientAssignmentId, ZonedDateTime afterDate,
			List<String> precepteeCodes)
	{
		List<PatientPositionAssignment> results = new ArrayList<>();
		if (TransactionSynchronizationManager.isActualTransactionActive())
		{
			em.flush();
		}
		List<Number> queryResults = em
				.createNamedQuery("getPatientsAssignedToAPPrecepteeOutsideActiveIntervals")
				.setParameter("teamId", teamId)
				.setParameter("associateProviderCodes", precepteeCodes)
				.setParameter("positionId", positionId)
				.setParameter("patientAssignmentId", patientAssignmentId)
				.setParameter("canceledStatusCode",
						PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.setParameter("afterDate", afterDate == null ? null : (Date.from(afterDate.toInstant())))
				.getResultList();

		if (!queryResults.isEmpty())
		{
			Number firstResult = queryResults.get(0);
			PatientPositionAssignment ppa = findRequiredByPrimaryKey(firstResult.longValue());
			results.add(ppa);
		}
		return results;

	}

	/**
	 * Maps every assignment whose position belongs to the team to that position. The team comes
	 * from the position's team, not from the patient assignment's team.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<PatientPositionAssignment, Position> findByTeam(long teamId)
	{

		Map<PatientPositionAssignment, Position> results = new HashMap<PatientPositionAssignment, Position>();
		String q = "select p, p.position from " + PatientPositionAssignment.class.getName()
				+ " p where p.position.team.id = :teamId";
		List<Object[]> list = query(q).setParameter("teamId", teamId).getResultList();
		for (Object[] items : list)
		{
			results.put((PatientPositionAssignment) items[0], (Position) items[1]);
		}
		return results;
	}

	/**
	 * Delegates with a null sta3n, which leaves out every sta3n filter in the full method.
	 */
	@Override
	public List<PatientPositionAssignment[]> findTeamWithProhibitedSta3nDuplicatePositionAssignment(long teamId, Long positionId, Long patientPositionAssignmentId, ZonedDateTime afterDate, boolean checkPreCondition)
	{
		return findTeamWithProhibitedSta3nDuplicatePositionAssignment(teamId, positionId, patientPositionAssignmentId, afterDate, null, checkPreCondition);
	}

	/**
	 * Returns pairs in which a team assignment p1 and another assignment p2 of the same patient,
	 * on a different position at the same station, overlap in time. Neither may be canceled, and
	 * both care type and role combos must carry the same non-null restriction value.
	 */
	@SuppressWarnings(
	{ "unchecked", "null" })
	@Override
	public List<PatientPositionAssignment[]> findTeamWithProhibitedSta3nDuplicatePositionAssignment(long teamId,
			Long positionId, Long patientPositionAssignmentId,ZonedDateTime afterDate, String sta3n, boolean checkPreCondition)
	{
		/*
		 * Pre-condition
		 * Quick check for patient position assignments that could conflict with restricted sta3n settings
		 * Conditions from main selection below should be reflected here, if possible without excess joins
		 */
		if (checkPreCondition && patientPositionAssignmentId != null)
		{
			// The sta3n clauses are appended only when sta3n is non-empty. The parameter is bound
			// further down under the same condition.
			String queryStr = "select cttr.RESTRICT_ONE_PATIENT_ASSN_PER_STA3N_IND\r\n"
					+ "from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp\r\n"
					+ "join PCMM.TEAM_POSITION tp on tp.TEAM_POSITION_ID=patp.TEAM_POSITION_ID\r\n"
					+ "join PCMM.TEAM_PATIENT_ASSIGN tpa on tpa.TEAM_PATIENT_ASSIGN_ID=patp.TEAM_PATIENT_ASSIGN_ID\r\n"
					+ "join pcmm.team t on t.TEAM_ID=tpa.TEAM_ID\r\n"
					+ "join PCMM.PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE cttr on cttr.PCM_STD_TEAM_CARE_TYPE_ID=t.PCM_STD_TEAM_CARE_TYPE_ID and cttr.PCM_STD_TEAM_ROLE_ID=tp.PCM_STD_TEAM_ROLE_ID\r\n"
					+ "where patp.PATIENT_ASSIGN_TEAM_POSITION_ID = :patientPositionAssignmentId"
					+ (StringUtils.isEmpty(sta3n) ? "" : " and t.sta3n=:sta3n \r\n")
					+ (StringUtils.isEmpty(sta3n) ? "" : " and patp.sta3n=:sta3n \r\n");

			Query nq = em.createNativeQuery(queryStr);
			nq.setParameter("patientPositionAssignmentId", patientPositionAssignmentId);
			if (!StringUtil.isEmpty(sta3n)) {
				nq.setParameter("sta3n", sta3n);
			}
			List<Object> result = nq.getResultList();
			if (result.isEmpty())
			{
				return new ArrayList<>();
			}
			Object first = result.get(0);
			if (first == null)
			{
				return new ArrayList<>();
			}
		}

		String queryStr = null;

		// This branch matches stations on team.sta3n. The other branch compares the first three
		// characters of each team institution's station number instead.
		if (noFunctionCalls)
		{
			queryStr = "select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName() + " p2, " + CareTypeTeamRole.class.getName()
					+ " cttr1, " + CareTypeTeamRole.class.getName()
					+ " cttr2 where p1.patientAssignment.team.id = :teamId"
					+ "	and p1.patientAssignment.patient = p2.patientAssignment.patient and p1.patientAssignment.assignmentStatus.code <> :canceledCode and p2.patientAssignment.assignmentStatus.code <> :canceledCode"
					+ "	and p1.position.id <> p2.position.id"
					+ "	and p1.patientAssignment.team.sta3n = p2.patientAssignment.team.sta3n and cttr1.careType = p1.patientAssignment.team.careType and cttr1.teamRole = p1.position.teamRole and cttr2.careType = p2.patientAssignment.team.careType and cttr2.teamRole = p2.position.teamRole and cttr1.restrictOnePatientAssnPerSta3n is not null and cttr1.restrictOnePatientAssnPerSta3n = cttr2.restrictOnePatientAssnPerSta3n"
					+ "	and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))"
					+ "	and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))";
		}
		else
		{
			// The extra team check on p1's position is added only when positionId is given.
			queryStr = "select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName() + " p2, " + CareTypeTeamRole.class.getName()
					+ " cttr1, " + CareTypeTeamRole.class.getName()
					+ " cttr2 where p1.patientAssignment.team.id = :teamId "
					+ (positionId == null ? "" : " and p1.position.team.id = :teamId ")
					+ "	and p1.patientAssignment.patient = p2.patientAssignment.patient and p1.patientAssignment.assignmentStatus.code <> :canceledCode and p2.patientAssignment.assignmentStatus.code <> :canceledCode"
					+ "	and p1.position.id <> p2.position.id"
					+ "	and substring(p1.patientAssignment.team.institution.stationNumber, 1, 3) = substring(p2.patientAssignment.team.institution.stationNumber, 1, 3) and cttr1.careType = p1.patientAssignment.team.careType and cttr1.teamRole = p1.position.teamRole and cttr2.careType = p2.patientAssignment.team.careType and cttr2.teamRole = p2.position.teamRole and cttr1.restrictOnePatientAssnPerSta3n is not null and cttr1.restrictOnePatientAssnPerSta3n = cttr2.restrictOnePatientAssnPerSta3n"
					+ "	and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR  (p1.startDate < p2.endDate))"
					+ "	and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))";
		}

		if (afterDate != null)
		{
			queryStr += " and (p1.endDate is null or p1.endDate > :afterDate)";
			queryStr += " and (p2.endDate is null or p2.endDate > :afterDate)";
		}

		if (positionId != null)
		{
			queryStr += " and p1.position.id = :positionId";
		}

		if (patientPositionAssignmentId != null)
		{
			queryStr += " and p1.id = :patientPositionAssignmentId";
		}

		if (!StringUtils.isEmpty(sta3n))
		{
			// With a sta3n, both assignments, their patient assignments and their teams must all
			// carry that same sta3n.
			queryStr += " and (p1.patientAssignment.sta3n = :sta3n and p2.patientAssignment.sta3n = :sta3n and p1.sta3n = :sta3n and p2.sta3n = :sta3n and p1.patientAssignment.team.sta3n=:sta3n and p2.patientAssignment.team.sta3n=:sta3n)";
		}


		Query q = query(queryStr).setParameter("teamId", teamId)
				.setParameter("canceledCode", PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode());

		if (!StringUtil.isEmpty(sta3n)) {
			q.setParameter("sta3n", sta3n);
		}
		if (afterDate != null)
		{
			q.setParameter("afterDate", afterDate);
		}

		if (positionId != null)
		{
			q.setParameter("positionId", positionId);
		}
		if (patientPositionAssignmentId != null)
		{
			q.setParameter("patientPositionAssignmentId", patientPositionAssignmentId);
		}
		
		// There is no id ordering between p1 and p2. A pair whose two assignments both belong to
		// the team can therefore appear twice, once in each order.
		List<PatientPositionAssignment[]> res = new ArrayList<>();
		List<Object[]> queryResults = q.getResultList();
		for (Object[] overlappingPair : queryResults)
		{
			PatientPositionAssignment[] arr = new PatientPositionAssignment[] { (PatientPositionAssignment) overlappingPair[0],
					(PatientPositionAssignment) overlappingPair[1] };
			res.add(arr);
		}
		return res;
	}

	/**
	 * Sets the IEN column directly with native SQL and returns the number of rows changed,
	 * expected to be 0 or 1 for a primary-key match.
	 */
	@Override
	public int updateIEN(long patientPositionAssignmentId, String ien)
	{
		Query q = em.createNativeQuery("update PCMM.PATIENT_ASSIGN_TEAM_POSITION set ien = :ien where patient_assign_team_position_id = :patientPositionAssignmentId");
		((NativeQuery) q.unwrap(NativeQuery.class)).addSynchronizedEntityClass(PatientPositionAssignment.class);
		q.setParameter("ien", ien);
		q.setParameter("patientPositionAssignmentId", patientPositionAssignmentId);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	@Override
	public int deleteForTeam(long teamId)
	{
		// The filter is placed in a subquery over ids because Hibernate bulk deletes cannot use
		// implicit joins such as pa.position.team in their where clause. Bulk deletes skip entity
		// cascades and lifecycle callbacks, and they leave managed instances unchanged.
		int numRowsUpdated = em
				.createQuery("delete " + PatientPositionAssignment.class.getName() 
					+ " where id in (select pa.id from " + PatientPositionAssignment.class.getName()
					+ " pa where pa.position.team.id = :teamId)")
				.setParameter("teamId", teamId)
				.executeUpdate();
		flushIfDebug();
		return numRowsUpdated;
	}

	/**
	 * Finds assignments on positions that the staff member holds, where both the patient
	 * assignment and the staff assignment are active on asOfDate. The date defaults to now.
	 */
	@Override
	public List<PatientPositionAssignment> findForStaff(long staffId, ZonedDateTime asOfDate,
			Collection<PatientAssignmentStatus.PatientAssignmentStatusType> statusTypes, QueryCustomization... customization)
	{
		QueryCustomization c = new QueryCustomization();
		// Only the first customization is used, and a default instance is used when none is
		// passed.
		if (ArrayUtils.isNotEmpty(customization)){ c = customization[0]; }
		
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		// Distinct is needed because several staff assignments for the same staff member and
		// position would otherwise repeat the same assignment.
		sb.append("select distinct pt from ").append(PatientPositionAssignment.class.getName()).append(" pt, ")
			.append(StaffAssignment.class.getName()).append(" sa");
		
		//Allow customization of the query...add any additional joins we might want configured.
		c.appendRemainingJoins(sb, "pt");
		
		whereClauseItems.add("pt.position = sa.position");
		whereClauseItems.add("sa.staff.id = :staffId");
		params.put("staffId", staffId);
		// The status filter is added only for a non-empty collection, so null or empty means any
		// status.
		if (CollectionUtils.isNotEmpty(statusTypes))
		{
			whereClauseItems.add("pt.patientAssignment.assignmentStatus.code in (:statusCodes)");
			params.put("statusCodes", LookupUtil.translateTypesToCodes(statusTypes));
		}
		if (asOfDate == null)
		{
			asOfDate = ZonedDateTime.now();
		}
		if (noFunctionCalls)
		{
			whereClauseItems.add("(:asOfDate >= pt.startDate) OR (pt.startDate IS NULL)");
			whereClauseItems.add("(:asOfDate < pt.endDate) OR (pt.endDate IS NULL)");
			whereClauseItems.add("(:asOfDate >= sa.startDate) OR (sa.startDate IS NULL)");
			whereClauseItems.add("(:asOfDate < sa.endDate) OR (sa.endDate IS NULL)");
		}
		else
		{
			// Starts are inclusive and ends are exclusive. For example, an assignment ending on
			// the asOfDate itself is not active.
			whereClauseItems.add(":asOfDate >= coalesce(pt.startDate, '1900-01-01')");
			whereClauseItems.add(":asOfDate < coalesce(pt.endDate, '2199-01-01')");
			whereClauseItems.add(":asOfDate >= coalesce(sa.startDate, '1900-01-01')");
			whereClauseItems.add(":asOfDate < coalesce(sa.endDate, '2199-01-01')");
		}
		params.put("asOfDate", asOfDate);
		Query q = constructQuery(em, sb, whereClauseItems, params, null, c);
		// execute
		List<PatientPositionAssignment> queryResults = (List<PatientPositionAssignment>) q.getResultList();
		return queryResults;
	}

	/**
	 * Builds a filtered query over assignments from the optional arguments. A null argument adds
	 * no condition.
	 */
	@Override
	public List<PatientPositionAssignment> findByCriteria(Long patientId, Collection<Long> positionIds,
			Long teamId, DateCriteria dateCriteria, Boolean activeStatus, ZonedDateTime activeStatusDate, String patientNameContains, QueryCustomization... customization)
	{
		boolean hasFilter = StringUtils.isNotBlank(patientNameContains); 
		QueryCustomization c = new QueryCustomization();
		if (ArrayUtils.isNotEmpty(customization)){ c = customization[0]; }
		
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		// construct query
		sb.append("select pt from ").append(PatientPositionAssignment.class.getName()).append(" pt");

		// Joins the patient assignment as alias pa and the patient as alias p, which the patientId
		// and name filters below rely on.
		c.appendRequiredJoin(sb, false, "pt", PatientPositionAssignmentAssociationFieldType.PATIENT_ASSIGNMENT, "pa");
		c.appendRequiredJoin(sb, false, "pa", PatientAssignmentAssociationFieldType.PATIENT, "p");

		// Join in any other tables as necessary based on what lazy associations need to be populated
		c.appendRemainingJoins(sb, "pt");

		if (patientId != null)
		{
			whereClauseItems.add("p.id = :patientId");
			params.put("patientId", patientId);
		}
		if (activeStatus != null)
		{
			// The active filter requires a non-null start on or before activeStatusDate. A null
			// startDate never satisfies the comparison.
			if (activeStatus)
			{
				whereClauseItems.add("pt.startDate <= :ensureActiveAsOfDate");
				whereClauseItems.add("(pt.endDate is null or pt.endDate > :ensureActiveAsOfDate)");
				params.put("ensureActiveAsOfDate", activeStatusDate);
			}
			else
			{
				//Any assignment which has an endDate that is the latest endDate for the patient on that position,
				// and the current date occurs after that latest end date
				StringBuilder sb1 = new StringBuilder();
				// The inactive filter keeps the assignment whose endDate equals the latest endDate
				// among assignments with the same position and patient assignment, provided that
				// activeStatusDate is on or after this row's end. When the row's end is null, the
				// coalesce branch compares against the late sentinel, and the other branch treats
				// it as satisfied.
				sb1	.append("pt.endDate = ")
					.append("(select max(endDate) from ")
					.append(PatientPositionAssignment.class.getName()).append(" pt1");
				sb1.append(" where pt1.position = pt.position");
				sb1.append(" and pt1.patientAssignment = pt.patientAssignment");
				if(noFunctionCalls)
				{
					sb1.append(" and ((pt.endDate IS NULL) OR (:ensureInactiveAsOfDate >= pt.endDate)))");
				}
				else
				{
					sb1.append(" and :ensureInactiveAsOfDate >= coalesce(pt.endDate, '2199-01-01'))");
				}
				params.put("ensureInactiveAsOfDate", activeStatusDate);
				whereClauseItems.add(sb1.toString());
			}
		}
		// A non-null but empty positionIds collection still adds the IN condition.
		if (positionIds != null)
		{
			whereClauseItems.add("pt.position.id in (:positionIds)");
			params.put("positionIds", positionIds);
		}
		if (teamId != null)
		{
			whereClauseItems.add("pt.position.team.id = :teamId");
			params.put("teamId", teamId);
		}

		if (dateCriteria != null)
		{
			// DateCriteria appends its own conditions and parameters against the assignment start
			// and end columns, using the same noFunctionCalls setting.
			dateCriteria.append(whereClauseItems, params, "pt.startDate", "pt.endDate", noFunctionCalls);
		}
		
		if (hasFilter)
		{
			whereClauseItems.add("CONCAT(ISNULL(p.lastName,''), ', ', ISNULL(p.firstName,''),' ', ISNULL(p.middleName,'')) like :patientNameContains");
			// The search text is lowercased and wrapped in wildcards. For example, "Smi" becomes
			// "%smi%" and matches anywhere in "last, first middle".
			params.put("patientNameContains", "%" + patientNameContains.toLowerCase() + "%");
		}
		

		Query q = constructQuery(em, sb, whereClauseItems, params, null, c);
		// execute
		List<PatientPositionAssignment> queryResults = (List<PatientPositionAssignment>) q.getResultList();
		return queryResults;
	}

	/**
	 * Returns overlapping pairs of different assignment rows for the same patient assignment on
	 * the same position.
	 */
	@Override
	public List<PatientPositionAssignment[]> findOverlappingPositionAssignmentsWithinTeam(long teamId, Long patientId, Long patientPositionAssignmentId, ZonedDateTime afterDate)
	{

		StringBuilder sb = null;

		if (noFunctionCalls)
		{
			sb = new StringBuilder("select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName()
					+ " p2 where p1.patientAssignment.team.id = :teamId and p1.patientAssignment = p2.patientAssignment and p1.position = p2.position and p1 <> p2 and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))"
					+ "	and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))");
		}
		else
		{
			sb = new StringBuilder("select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName()
					+ " p2 where p1.patientAssignment.team.id = :teamId and p1.patientAssignment = p2.patientAssignment and p1.position = p2.position and p1 <> p2 and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01') and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')");
			// COALESCE required to treat null dates as if overlapping
		}

		if (afterDate != null)
		{
			sb.append(" and (p1.endDate is null or p1.endDate > :afterDate)");
			sb.append(" and (p2.endDate is null or p2.endDate > :afterDate)");
		}
		if (patientId != null)
		{
			sb.append("	and p1.patientAssignment.patient.id = :patientId");
		}
		if (patientPositionAssignmentId != null)
		{
			sb.append("	and p1.id = :patientPositionAssignmentId");
		}

		Query q = query(sb.toString()).setParameter("teamId", teamId);

		if (patientId != null)
		{
			q.setParameter("patientId", patientId);
		}

		if (patientPositionAssignmentId != null)
		{
			q.setParameter("patientPositionAssignmentId", patientPositionAssignmentId);
		}
		if (afterDate != null)
		{
			q.setParameter("afterDate", afterDate);
		}
		List<PatientPositionAssignment[]> results = new ArrayList<PatientPositionAssignment[]>();
		List<Object[]> queryResults = q.getResultList();
		for (Object[] queryResult : queryResults)
		{
			PatientPositionAssignment[] arr = new PatientPositionAssignment[] { (PatientPositionAssignment) queryResult[0],
					(PatientPositionAssignment) queryResult[1] };
			results.add(arr);
		}
		return results;
	}

	/**
	 * Clears the IEN on every assignment at the institution that holds this IEN and returns how
	 * many rows changed. As with the bulk delete, the filter sits in an id subquery.
	 */
	@Override
	public int nullifyIen(Long institutionId, String ien)
	{
		Query q = em.createQuery("update " + PatientPositionAssignment.class.getName()
				+ " set ien = null where id in (select p.id from " + PatientPositionAssignment.class.getName() + " p where p.ien = :ien and p.position.team.institution.id = :institutionId)").setParameter("institutionId", institutionId).setParameter("ien", ien);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * Returns at most one assignment reported by the named query, which receives the associate
	 * provider role code as a single value rather than a list.
	 */
	@Override
	public List<PatientPositionAssignment> getPatientsAssignedToDCPPositionOutsideStaffAssignmentIntervals(long teamId,
			Long positionId, Long patientAssignmentId, ZonedDateTime afterDate)
	{
		List<PatientPositionAssignment> results = new ArrayList<>();
		if (TransactionSynchronizationManager.isActualTransactionActive())
		{
			em.flush();
		}
		List<BigDecimal> queryResults = em
				.createNamedQuery("getPatientsAssignedToDCPPositionOutsideStaffAssignmentIntervals")
				.setParameter("teamId", teamId)
				.setParameter("associateProviderCode", TeamRole.TeamRoleType.ASSOCIATE_PROVIDER.getCode())
				.setParameter("positionId", positionId)
				.setParameter("patientAssignmentId", patientAssignmentId)
				.setParameter("canceledStatusCode",
						PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.setParameter("afterDate", afterDate == null ? null : (Date.from(afterDate.toInstant())))
				.getResultList();
		if (!queryResults.isEmpty())
		{
			BigDecimal firstResult = queryResults.get(0);
			PatientPositionAssignment ppa = findRequiredByPrimaryKey(firstResult.longValue());
			results.add(ppa);
		}
		return results;

	}

	/**
	 * Returns overlapping pairs within one patient assignment in which two different positions
	 * share the same team role. Neither date nor id ordering is imposed, so each pair can appear
	 * in both orders.
	 */
	@Override
	public List<PatientPositionAssignment[]> findAssignmentsToDuplicateTeamRoles(long teamId,
			Long patientAssignmentId,ZonedDateTime afterDate)
	{

		StringBuilder sb = null;

		if (noFunctionCalls)
		{
			sb = new StringBuilder("select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName()
					+ " p2 where p1.patientAssignment.team.id = :teamId and p1.patientAssignment = p2.patientAssignment and p1.position <> p2.position and p1.position.teamRole = p2.position.teamRole and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))"
					+ "	and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))");
		}
		else
		{
			sb = new StringBuilder("select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName()
					+ " p2 where p1.patientAssignment.team.id = :teamId and p1.patientAssignment = p2.patientAssignment and p1.position <> p2.position and p1.position.teamRole = p2.position.teamRole and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01') and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')");
			// COALESCE required to treat null dates as if overlapping 
		}

		if (afterDate != null)
		{
			sb.append(" and (p1.endDate is null or p1.endDate > :afterDate)");
			sb.append(" and (p2.endDate is null or p2.endDate > :afterDate)");
		}
		if (patientAssignmentId != null)
		{
			sb.append("	and p1.patientAssignment.id = :patientAssignmentId");
		}

		Query q = query(sb.toString()).setParameter("teamId", teamId);

		if (patientAssignmentId != null)
		{
			q.setParameter("patientAssignmentId", patientAssignmentId);
		}
		if (afterDate != null)
		{
			q.setParameter("afterDate", afterDate);
		}

		List<PatientPositionAssignment[]> results = new ArrayList<PatientPositionAssignment[]>();
		List<Object[]> queryResults = q.getResultList();
		for (Object[] queryResult : queryResults)
		{
			PatientPositionAssignment[] arr = new PatientPositionAssignment[] { (PatientPositionAssignment) queryResult[0],
					(PatientPositionAssignment) queryResult[1] };
			results.add(arr);
		}
		return results;
	}

	/**
	 * Unlike the single-result checks, this one loads every id returned by the named query in one
	 * batch.
	 */
	@Override
	public List<PatientPositionAssignment> getPatientsAssignedToDCPPositionOutsidePCStaffAssignmentIntervals(long teamId,
			Long positionId, Long patientAssignmentId, ZonedDateTime afterDate)
	{
		List<PatientPositionAssignment> results = new ArrayList<>();
		if (TransactionSynchronizationManager.isActualTransactionActive())
		{
			em.flush();
		}
		List<BigDecimal> queryResults = em
				.createNamedQuery("getPatientsAssignedToDCPPositionOutsidePCStaffAssignmentIntervals")
				.setParameter("teamId", teamId)
				.setParameter("positionId", positionId).setParameter("patientAssignmentId", patientAssignmentId)
				.setParameter("canceledStatusCode",
						PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode())
				.setParameter("afterDate", afterDate == null ? null : (Date.from(afterDate.toInstant())))
				.getResultList();
		List<Long> ids = new ArrayList<>();
		for (BigDecimal queryResult : queryResults)
		{
			ids.add(queryResult.longValue());
		}
		// Results come from the map's values, so their order follows the map and not the query,
		// and a repeated id yields a single assignment.
		Map<Long, PatientPositionAssignment> ppa = findRequiredByPrimaryKeys(ids);
		results.addAll(ppa.values());
		return results;

	}

	/**
	 * Returns overlapping pairs of one patient's assignments on the team where both care type and
	 * role combos are marked as direct care provider.
	 */
	@Override
	public List<PatientPositionAssignment[]> findWithMultipleConcurrentDCPPositionAssignment(long teamId, Long patientAssignmentId, ZonedDateTime afterDate, String sta3n)
	{
		StringBuilder sb = null;

		if (noFunctionCalls)
		{
			sb = new StringBuilder("select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName() + " p2, " + CareTypeTeamRole.class.getName()
					+ " cttr1, " + CareTypeTeamRole.class.getName()
					+ " cttr2 where p1.patientAssignment.team.id = :teamId and p2.patientAssignment.team.id = :teamId "
					+ "and p1.patientAssignment.patient = p2.patientAssignment.patient and "
					+ "cttr1.careType = p1.patientAssignment.team.careType and cttr1.teamRole = p1.position.teamRole and cttr1.directCareProvider = true and "
					+ "cttr2.careType = p2.patientAssignment.team.careType and cttr2.teamRole = p2.position.teamRole and cttr2.directCareProvider = true and "
					+ "((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))"
					+ "	and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))");
		}
		else
		{
			sb = new StringBuilder("select p1, p2 from " + PatientPositionAssignment.class.getName() + " p1, "
					+ PatientPositionAssignment.class.getName() + " p2, " + CareTypeTeamRole.class.getName()
					+ " cttr1, " + CareTypeTeamRole.class.getName()
					+ " cttr2 where p1.patientAssignment.team.id = :teamId and p2.patientAssignment.team.id = :teamId "
					+ "and p1.patientAssignment.patient = p2.patientAssignment.patient and "
					+ "cttr1.careType = p1.patientAssignment.team.careType and cttr1.teamRole = p1.position.teamRole and cttr1.directCareProvider = true and "
					+ "cttr2.careType = p2.patientAssignment.team.careType and cttr2.teamRole = p2.position.teamRole and cttr2.directCareProvider = true and "
					+ "COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01') and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')");
			// COALESCE required to treat null dates as if overlapping
		}

		if (afterDate != null)
		{
			sb.append(" and (p1.endDate is null or p1.endDate > :afterDate)");
			sb.append(" and (p2.endDate is null or p2.endDate > :afterDate)");
		}

		// With a sta3n, both assignments must carry that sta3n.
		if (!StringUtils.isEmpty(sta3n))
		{
			sb.append(" and (p1.sta3n = :sta3n)");
			sb.append(" and (p2.sta3n = :sta3n)");
		}

		// With a patient assignment fixed, p1 is limited to that assignment, and p1.id <> p2.id
		// keeps every partner in either order. Without it, p1.id < p2.id returns each pair once
		// and also stops a row from pairing with itself.
		if (patientAssignmentId != null)
		{
			sb.append("	and p1.patientAssignment.id = :patientAssignmentId");
			sb.append(" and p1.id <> p2.id");			
		}
		else
			sb.append(" and p1.id < p2.id");  //Each pair is returned only once

		Query q = query(sb.toString()).setParameter("teamId", teamId);

		if (patientAssignmentId != null)
		{
			q.setParameter("patientAssignmentId", patientAssignmentId);
		}
		if (afterDate != null)
		{
			q.setParameter("afterDate", afterDate);
		}

		if (!StringUtils.isEmpty(sta3n))
		{
			q.setParameter("sta3n", sta3n);
		}
		
		List<PatientPositionAssignment[]> results = new ArrayList<PatientPositionAssignment[]>();
		List<Object[]> queryResults = q.getResultList();
		for (Object[] queryResult : queryResults)
		{
			PatientPositionAssignment[] arr = new PatientPositionAssignment[] { (PatientPositionAssignment) queryResult[0],
					(PatientPositionAssignment) queryResult[1] };
			results.add(arr);
		}
		return results;
	}

}
