package gov.va.med.pcmm.persistence.impl.staffAssignment;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentTimelineEventDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Repository;

/**
 * DAO for StaffAssignmentTimelineEvent rows.
 */
@Repository
public class StaffAssignmentTimelineEventDAOImpl extends GenericHibernateSortedDAOImpl<StaffAssignmentTimelineEvent> 
	implements StaffAssignmentTimelineEventDAO {
	
	/**
	 * Finds all instances where there are assignment timeline events in the given team that occur
	 * at the same time on the same assignment. Optionally, allow a QueryCustomization to augment the query,
	 * or an event ID or an afterDate parameter to further filter the results.
	 * @param teamId the ID of the team to search on
	 * @param staffAssignmentTimelineEventId Optional. If non-null, restrict results to pairs whose first
	 * event is the given assignment timeline event.
	 * @param afterDate Optional. If non-null, restrict results to assignment timeline events occurring on or after this date.
	 * @param customization A QueryCustomization to augment the query.
	 * @return A List where each element is a StaffAssignmentTimelineEvent array of length 2: these events will
	 * all occur in the given team, on the same assignment, and at the same time.
	 */
	@Override
	public List<StaffAssignmentTimelineEvent[]> findWithDuplicateEffectiveDatesForTeam(long teamId,
				Long staffAssignmentTimelineEventId, ZonedDateTime afterDate, QueryCustomization ... customization) {
		StringBuilder sb = new StringBuilder();
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		sb.append("select m1, m2 from ").append(StaffAssignmentTimelineEvent.class.getName()).append(" m1, ");
		sb.append(StaffAssignmentTimelineEvent.class.getName()).append(" m2");
		if (ArrayUtils.isNotEmpty(customization)) {
			customization[0].appendRemainingJoins(sb, "m1", "m2");
		}
		whereClauseItems.add("m1.assignment.team.id = :teamId");
		params.put("teamId", teamId);
		// Uses inequality rather than id ordering, so each duplicate pair comes back twice, once
		// in each order. Events A and B with equal dates yield [A,B] and [B,A], unless an event ID
		// fixes m1.
		whereClauseItems.add("m1 <> m2");
		whereClauseItems.add("m1.assignment = m2.assignment");
		// Exact equality. Events that differ by any fraction of time are not duplicates.
		whereClauseItems.add("m1.effectiveDate = m2.effectiveDate");
		if (staffAssignmentTimelineEventId != null) {
			whereClauseItems.add("m1.id = :staffAssignmentTimelineEventId");
			params.put("staffAssignmentTimelineEventId", staffAssignmentTimelineEventId);
		}
		if (afterDate != null) {
			// Only m1 is filtered, but m2 has the same effectiveDate, so both events satisfy the
			// bound.
			whereClauseItems.add("m1.effectiveDate >= :afterDate");
			params.put("afterDate", afterDate);
		}
		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);
		List<Object[]> results = q.getResultList();
		List<StaffAssignmentTimelineEvent[]> finalResults = new ArrayList<>(results.size());
		for (Object[] result : results) {
			finalResults.add(new StaffAssignmentTimelineEvent[]{(StaffAssignmentTimelineEvent) result[0], (StaffAssignmentTimelineEvent) result[1]});
		}
		return finalResults;
	}
	
	@Override
	public int updateIEN(long staffAssignmentTimelineEventId, String ien) {
		// Native update, so StaffAssignmentTimelineEvent is registered to scope Hibernate's
		// auto-flush and cache invalidation. Events already loaded keep their old ien in memory.
		Query q = em.createNativeQuery("update PCMM.TEAM_MEMBERSHIP_DETAIL_HISTORY set FTEEHistoryIEN = :ien where TEAM_MEMBERSHIP_DETAIL_HISTORY_ID = :id");
		((org.hibernate.query.NativeQuery)q.unwrap(org.hibernate.query.NativeQuery.class)).addSynchronizedEntityClass(StaffAssignmentTimelineEvent.class);
		q.setParameter("ien", ien);
		q.setParameter("id", staffAssignmentTimelineEventId);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
	
	@Override
	public int nullifyIen(Long institutionId, String ien, String parentIen) {
		// Clears an event's ien only when its parent assignment's startDateIen matches parentIen
		// within the institution. A subquery is used because a bulk update cannot navigate the
		// assignment path itself.
		Query q = em.createQuery("update " + StaffAssignmentTimelineEvent.class.getName() + " set ien = null where id in (select p.id from " + StaffAssignmentTimelineEvent.class.getName() + " p where p.ien = :ien and p.assignment.startDateIen = :parentIen and p.assignment.position.team.institution.id = :institutionId)")
			.setParameter("institutionId", ESAPIValidator.validateLongInput(institutionId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB))
			.setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB))
			.setParameter("parentIen", parentIen);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
}
