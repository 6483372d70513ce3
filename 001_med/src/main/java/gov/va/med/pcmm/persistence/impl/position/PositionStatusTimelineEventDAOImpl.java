/*
 * Persists and queries position status timeline events, the dated status records of team
 * positions, using HQL through the inherited query helper and entity manager. Lookups return
 * either a position's events as a sorted set or pairs of events on one position that share an
 * effective date. The IEN writes mirror those for positions: a native single-row update and a bulk
 * clear across an institution.
 */
package gov.va.med.pcmm.persistence.impl.position;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.hibernate.query.NativeQuery;
import org.springframework.stereotype.Repository;

@Repository
public class PositionStatusTimelineEventDAOImpl extends GenericHibernateSortedDAOImpl<PositionStatusTimelineEvent> implements
        PositionStatusTimelineEventDAO
{

    /**
     * Loads every event of the position by joining on its id and copies them into a TreeSet, so
     * they come back in the event's natural order, and events that compare equal collapse to one.
     */
    @Override
    public SortedSet<PositionStatusTimelineEvent> findByPosition(long position)
    {

        return new TreeSet<PositionStatusTimelineEvent>(query("Select t from " + PositionStatusTimelineEvent.class.getName() + " t, "
                + Position.class.getName() + " tm where t.position = tm.id and tm.id=:positionId").setParameter("positionId", position).getResultList());
    }


	/**
	 * Native single-row IEN write on PCMM.TEAM_POSITION_HISTORY, returning the affected row count,
	 * which is 0 when no event has that id.
	 */
	@Override
    public int updateIEN(long positionStatusTimelineEventId, String ien)
    {
        Query q = em.createNativeQuery("update PCMM.TEAM_POSITION_HISTORY set ien = :ien where team_position_history_id = :positionStatusTimelineEventId");
        
        // Tell Hibernate that it needs to flush this entity, but also that it is being updated and to check the data
        // again before performing a query
        q.unwrap(NativeQuery.class).addSynchronizedEntityClass(PositionStatusTimelineEvent.class);

        q.setParameter("ien", ien);
        q.setParameter("positionStatusTimelineEventId", positionStatusTimelineEventId);

        int changes = q.executeUpdate();
        
        flushIfDebug();
            
        return changes;        
    }
    
    /**
     * Finds every pair of distinct events on the same position with equal effective dates, within
     * the team and optionally limited to one position and to dates on or after afterDate. Because
     * p1 <> p2 holds both ways, each pair comes back twice, as (A,B) and (B,A); three events on
     * one date yield six pairs.
     */
    @Override
    public List<PositionStatusTimelineEvent[]> findEventsWithSameEffectiveDate(long teamId, Long positionId, ZonedDateTime afterDate)
    {
        String q = "select p1, p2 from " + PositionStatusTimelineEvent.class.getName() + " p1, " + PositionStatusTimelineEvent.class.getName() + " p2"
                + " where p1.position = p2.position and p2.position.team.id = :teamId and p1 <> p2 and p1.effectiveDate = p2.effectiveDate";
        
        // Optional clauses are appended here and their parameters bound below under the same null
        // checks; the two must stay in step, because a named parameter that is left unbound, or
        // bound but absent from the query, makes it fail.
        if (positionId != null)
        {
            q += " and p2.position.id = :positionId";
        }
        
        if (afterDate != null)
        {
            // The bound is inclusive, so events dated exactly afterDate are included.
            q += " and p1.effectiveDate >= :afterDate";
        }

        Query qry = query(q).setParameter("teamId", teamId);
        
        if (positionId != null)
        {
            qry.setParameter("positionId", positionId);
        }
        
        if (afterDate != null)
        {
            qry.setParameter("afterDate", afterDate);
        }
        
        List<PositionStatusTimelineEvent[]> r = new ArrayList<PositionStatusTimelineEvent[]>();
        
        List<Object[]> results = qry.getResultList(); 
        
        for (Object[] overlappingPair : results)
        {
            PositionStatusTimelineEvent[] arr = new PositionStatusTimelineEvent[2];
            arr[0] = (PositionStatusTimelineEvent)overlappingPair[0];
            arr[1] = (PositionStatusTimelineEvent)overlappingPair[1];
            r.add(arr);
        }
       
        return r;
    }

    /**
     * Clears the IEN on every event whose position's team belongs to the institution and returns
     * the count. A null institutionId throws before the query runs, and events already loaded keep
     * the old value in memory.
     */
    @Override
    public int nullifyIen(Long institutionId, String ien)
    {
        Query q = em.createQuery("update " + PositionStatusTimelineEvent.class.getName() + " set ien = null "
                + "where id in (select p.id from " + PositionStatusTimelineEvent.class.getName() + " p where "
                + "p.ien = :ien and p.position.team.institution.id = :institutionId)")
                .setParameter("institutionId", ESAPIValidator.validateLongInput(institutionId.toString(), 
                        ESAPIValidationType.ACCESS_CONTROL_DB))
                .setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));

        int changes = q.executeUpdate();
        
        flushIfDebug();
            
        return changes;
    }
}
