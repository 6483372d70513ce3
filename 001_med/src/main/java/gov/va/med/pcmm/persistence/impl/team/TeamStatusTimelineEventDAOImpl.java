/*
 * Spring repository for team status timeline events. It writes and clears their ien values and
 * finds events of one team that share an effective date. The two update methods run bulk
 * statements that bypass already loaded entities, then return the number of rows changed after
 * calling the inherited flushIfDebug.
 */
package gov.va.med.pcmm.persistence.impl.team;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.team.TeamStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.hibernate.query.NativeQuery;
import org.springframework.stereotype.Repository;

@Repository
public class TeamStatusTimelineEventDAOImpl extends GenericHibernateSortedDAOImpl<TeamStatusTimelineEvent> implements TeamStatusTimelineEventDAO
{
	@Override
	public int updateIEN(long teamStatusTimelineEventId, String ien) {
		// Native SQL update of the underlying table by primary key. Registering the entity class
		// on the Hibernate query limits the flushing and cache invalidation around this native
		// update to that entity's tables, so Hibernate does not treat every table as affected.
		Query q = em.createNativeQuery("update PCMM.TEAM_STATUS_HISTORY set ien = :ien where team_status_history_id = "
				+ ":teamStatusTimelineEventId");
		NativeQuery<TeamStatusTimelineEvent> nativeQuery = q.unwrap(NativeQuery.class);
		nativeQuery.addSynchronizedEntityClass(TeamStatusTimelineEvent.class);
		q.setParameter("ien", ien);
		q.setParameter("teamStatusTimelineEventId", teamStatusTimelineEventId);
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
	
	@Override
	public List<TeamStatusTimelineEvent[]> findEventsWithSameEffectiveDate(Long teamId, ZonedDateTime afterDate) {
		String q =  "select p1, p2 from " + TeamStatusTimelineEvent.class.getName() + " p1, " + TeamStatusTimelineEvent.class.getName() + " p2"
				+ " where p1.team = p2.team and p2.team.id = :teamId and p1 <> p2 and p1.effectiveDate = p2.effectiveDate";
		if (afterDate != null) {
			q += " and p1.effectiveDate >= :afterDate";
		}
		Query qry = query(q).setParameter("teamId", teamId);
		if (afterDate != null) {
			qry.setParameter("afterDate", afterDate);
		}
		List<TeamStatusTimelineEvent[]> r = new ArrayList<>();
		List<Object[]> results = qry.getResultList();
		for (Object[] overlappingPair : results) {
			TeamStatusTimelineEvent[] arr = new TeamStatusTimelineEvent[] {(TeamStatusTimelineEvent) overlappingPair[0], 
					(TeamStatusTimelineEvent) overlappingPair[1]}; 
			r.add(arr);
		}
		return r;
	}

	@Override
	public int nullifyIen(Long institutionId, String ien) {
		Query q = em.createQuery("update " + TeamStatusTimelineEvent.class.getName() + " set ien = null"
				+ " where id in (select p.id from " + TeamStatusTimelineEvent.class.getName() + " p where p.ien = :ien"
				+ " and p.team.institution.id = :institutionId)")
				.setParameter("institutionId", 
						Long.valueOf(ESAPIValidator.validateLongInput(institutionId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)))
				.setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
}
