/*
 * Spring repository that queries surrogate staff assignments through the inherited query helper.
 * One method loads the assignments of a team position into a sorted set. The other three build a
 * query string step by step, append optional filters for one assignment, an end-date cutoff and a
 * facility code, then bind exactly the parameters whose clauses were added. They return pairs of
 * rows: two surrogate assignments on one position held by different staff with overlapping dates,
 * two held by the same staff, or a surrogate assignment with an overlapping regular staff
 * assignment of the same person and position.
 */
package gov.va.med.pcmm.persistence.impl.surrogateStaffAssignment;

import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.surrogateStaffAssignment.SurrogateStaffAssignment;
import gov.va.med.pcmm.persistence.dao.surrogateStaffAssignment.SurrogateStaffAssignmentDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class SurrogateStaffAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<SurrogateStaffAssignment> implements SurrogateStaffAssignmentDAO {
    @SuppressWarnings("unused")
	private static final Logger log = LoggerFactory.getLogger(SurrogateStaffAssignmentDAOImpl.class);

	/**
     * Instantiates a new surrogate staff assignment DAO.
     */
    public SurrogateStaffAssignmentDAOImpl() {
    }
      
    @Override
    public SortedSet<SurrogateStaffAssignment> findSurrogateStaffAssignments(long teamId, long teamPositionId) {
    	try{
    		Query query = query("from " + SurrogateStaffAssignment.class.getName() + 
    				" where team.id = :teamId  and position.id = :teamPositionId ");
    		query.setParameter("teamId", teamId);
    		query.setParameter("teamPositionId", teamPositionId);

    		List<SurrogateStaffAssignment> surrogateStaffAssignmentList = query.getResultList();
    		// TreeSet relies on compareTo, so two assignments that compare as equal collapse into
    		// one element.
    		SortedSet<SurrogateStaffAssignment> surrogateStaffAssignmentSet = new TreeSet<SurrogateStaffAssignment>(surrogateStaffAssignmentList);
    		return surrogateStaffAssignmentSet;
    	}
    	catch(NoResultException e){
    		return null;
    	}
    }

    @Override
    public List<SurrogateStaffAssignment[]> findOverlappingSurrogateStaffAssignment(long teamId, Long surrogateStaffAssignmentId, ZonedDateTime afterDate, String sta3n) {
        String queryStr = null;
        // Both branches express the same overlap test, one with IS NULL checks and one with
        // COALESCE. Ranges overlap when each starts before the other ends, using strict
        // comparisons: one ending on the day another begins does not overlap it, while one running
        // Jan 1 to Mar 1 overlaps one starting Feb 1 with no end date.
        if (noFunctionCalls) {
        	queryStr = "select p1, p2 from " + SurrogateStaffAssignment.class.getName() + " p1, "
    			+ SurrogateStaffAssignment.class.getName() + " p2 where p1.id <> p2.id and p1.team.id = :teamId" 
    			+ " and p1.team.id = p2.team.id and p1.position.id = p2.position.id and p1.staff.id <> p2.staff.id"
    			+ "	and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))"
    			+ "	and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))"; 
        }
        else {
        	// A null start is replaced by an early literal and a null end by a late one, so an
        	// open side compares as unbounded.
        	queryStr = "select p1, p2 from " + SurrogateStaffAssignment.class.getName() + " p1, "
        			+ SurrogateStaffAssignment.class.getName() + " p2 where p1.id <> p2.id and p1.team.id = :teamId" 
        			+ " and p1.team.id = p2.team.id and p1.position.id = p2.position.id and p1.staff.id <> p2.staff.id"
        			+ "	and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01')"
        			+ "	and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')";
        }    			
        
        // Fixing p1 to one assignment reports only that assignment's conflicts, each once, with it
        // in the first position.
        if (surrogateStaffAssignmentId != null) {
            queryStr += "	and p1.id = :surrogateStaffAssignmentId"; 
        }

        // Both members of a pair must still be active after the cutoff, meaning their end date is
        // null or later than afterDate.
        if (afterDate != null) {
            queryStr += " and (p1.endDate is null or p1.endDate > :afterDate)";
            queryStr += " and (p2.endDate is null or p2.endDate > :afterDate)";
        }        
        
        // A null or empty sta3n skips the facility filter.
        if (!StringUtils.isEmpty(sta3n)) {
            queryStr += " and (p1.team.sta3n = :sta3n)"; 
            queryStr += " and (p2.team.sta3n = :sta3n)";
        }        
        
        // Each binding below mirrors one conditional append above; JPA rejects a parameter name
        // the query does not contain, so clauses and bindings must change together.
        Query q = query(queryStr).setParameter("teamId", teamId);
        if (surrogateStaffAssignmentId != null) {
            q.setParameter("surrogateStaffAssignmentId", surrogateStaffAssignmentId);
        }
        if (afterDate != null) {
            q.setParameter("afterDate", afterDate);
        }
        if (!StringUtils.isEmpty(sta3n)) {
            q.setParameter("sta3n", sta3n);
        }
        
        List<SurrogateStaffAssignment[]> r = new ArrayList<SurrogateStaffAssignment[]>();
        List<Object[]> results = q.getResultList();
        
        // Each result row is an Object array of the two selected entities, copied into a typed
        // two-element array in select order.
        for (Object[] overlappingPair : results) {
        	SurrogateStaffAssignment[] arr = new SurrogateStaffAssignment[] {(SurrogateStaffAssignment) overlappingPair[0], 
        			(SurrogateStaffAssignment) overlappingPair[1]};
            r.add(arr);
        }
        
        return r;
    }
    
    /**
     * Finds pairs of distinct assignments of the same staff to the same team position
     * @param afterDate if provided, only looks at assignment pairs that end after this date
     * @param sta3n if provided, only looks at assignment pairs at this facility
     * @return a list of duplicate assignment pairs
     */
    @Override
    public List<SurrogateStaffAssignment[]> findDuplicateSurrogateStaffAssignment(long teamId, Long surrogateStaffAssignmentId, ZonedDateTime afterDate, String sta3n) {
        // Same shape as the overlap query, but it requires the same staff member on both rows and
        // ignores dates. Any two assignments of one person to one position count as duplicates,
        // whether or not their periods meet.
        String queryStr = "select p1, p2 from " + SurrogateStaffAssignment.class.getName() + " p1, "
    			+ SurrogateStaffAssignment.class.getName() + " p2 where p1.id <> p2.id and p1.team.id = :teamId" 
    			+ " and p1.team.id = p2.team.id and p1.position.id = p2.position.id and p1.staff.id = p2.staff.id"; 
        
        if (surrogateStaffAssignmentId != null) {
            queryStr += " and p1.id = :surrogateStaffAssignmentId";
        }  
        
        if (afterDate != null) {
            queryStr += " and (p1.endDate is null or p1.endDate > :afterDate)";
            queryStr += " and (p2.endDate is null or p2.endDate > :afterDate)";
        }        
        
        if (!StringUtils.isEmpty(sta3n)) {
            queryStr += " and (p1.team.sta3n = :sta3n)"; 
            queryStr += " and (p2.team.sta3n = :sta3n)";
        }
        
        Query q = query(queryStr).setParameter("teamId", teamId);
        if (surrogateStaffAssignmentId != null) {
            q.setParameter("surrogateStaffAssignmentId", surrogateStaffAssignmentId);
        }
        if (afterDate != null) {
            q.setParameter("afterDate", afterDate);
        }
        if (!StringUtils.isEmpty(sta3n)) {
            q.setParameter("sta3n", sta3n);
        }
        
        List<SurrogateStaffAssignment[]> r = new ArrayList<SurrogateStaffAssignment[]>();
        List<Object[]> results = q.getResultList();
        for (Object[] overlappingPair : results) {
        	SurrogateStaffAssignment[] arr = new SurrogateStaffAssignment[] {(SurrogateStaffAssignment) overlappingPair[0], 
        			(SurrogateStaffAssignment) overlappingPair[1]};
            r.add(arr);
        }
        
        return r;    	
    }

    @Override
    public List<Object[]> findSurrogateStaffAssignmentsToSelf(long teamId, Long surrogateStaffAssignmentId, ZonedDateTime afterDate, String sta3n) {

    	String queryStr = null;
        if (noFunctionCalls) {
        	queryStr = "select ssa, sa from " + SurrogateStaffAssignment.class.getName() + " ssa, "
        			+ StaffAssignment.class.getName() + " sa where ssa.team.id = :teamId"
        			+ " and ssa.position.id = sa.position.id and ssa.position.team.id = sa.position.team.id and ssa.staff.id = sa.staff.id"
        			+ "	and ((ssa.startDate IS NULL) OR (sa.endDate IS NULL) OR (ssa.startDate < sa.endDate))"
        			+ " and ((ssa.endDate IS NULL) OR (sa.startDate IS NULL) OR (ssa.endDate > sa.startDate))"; 
        }
        else {
        	queryStr ="select ssa, sa from " + SurrogateStaffAssignment.class.getName() + " ssa, "
        			+ StaffAssignment.class.getName() + " sa where ssa.team.id = :teamId"
        			+ " and ssa.position.id = sa.position.id and ssa.position.team.id = sa.position.team.id and ssa.staff.id = sa.staff.id"
        			+ "	and COALESCE(ssa.startDate, '1900-01-01') < COALESCE(sa.endDate, '2199-01-01')"
        			+ " and COALESCE(ssa.endDate, '2199-01-01') > COALESCE(sa.startDate, '1900-01-01')"; 
        }
        
        if (surrogateStaffAssignmentId != null) {
            queryStr += "	and ssa.id = :surrogateStaffAssignmentId"; 
        }   
        
        // The cutoff and facility filters apply only to the surrogate side; the staff assignment
        // side is not filtered by them.
        if (afterDate != null) {
            queryStr += " and (ssa.endDate is null or ssa.endDate > :afterDate)";
        } 
        
        if (!StringUtils.isEmpty(sta3n)) {
            queryStr += " and ssa.team.sta3n = :sta3n";
        }
        
        Query q = query(queryStr).setParameter("teamId", teamId);
        if (surrogateStaffAssignmentId != null) {
            q.setParameter("surrogateStaffAssignmentId", surrogateStaffAssignmentId);
        }
        if (afterDate != null) {
            q.setParameter("afterDate", afterDate);
        }
        if (!StringUtils.isEmpty(sta3n)) {
            q.setParameter("sta3n", sta3n);
        }
        List<Object[]> results = q.getResultList();
        return results;    	
    }
}
