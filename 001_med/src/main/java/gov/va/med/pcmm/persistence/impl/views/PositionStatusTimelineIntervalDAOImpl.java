/*
 * Finds pairs of active timeline intervals, for distinct positions in one team, whose date ranges
 * overlap. Four rules apply: both positions are team leads, both are primary contacts, both are
 * secondary contacts, or both share a team role flagged as allowing only one active position. Each
 * method builds its query text according to the base-class noFunctionCalls flag, appends optional
 * position and afterDate filters, binds exactly the parameters the text names, and returns each
 * result row as a two-element array. In both query forms a null start or end counts as unbounded.
 */
package gov.va.med.pcmm.persistence.impl.views;

import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.views.PositionStatusTimelineInterval;
import gov.va.med.pcmm.persistence.dao.views.PositionStatusTimelineIntervalDAO;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class PositionStatusTimelineIntervalDAOImpl extends AbstractDerivedPersistentDAOImpl implements
		PositionStatusTimelineIntervalDAO {

	/**
	 * Returns at most one overlapping pair, because the query is capped with setMaxResults(1); an
	 * empty list means no two active team-lead positions overlap. The team must be non-null, since
	 * its id is read for binding.
	 */
	@Override
	public List<PositionStatusTimelineInterval[]> findOverlappingActiveLeadPositionsInTeam(Team team,
			Long positionId, ZonedDateTime afterDate) {
	    		String q = null;
	    		// When noFunctionCalls is true, the overlap test is written with IS NULL
	    		// alternatives instead of COALESCE; both forms treat a null start or end as
	    		// open-ended.
	    		if(noFunctionCalls) {
		    		// Two intervals overlap when the first starts before the second ends and ends
		    		// after the second starts. Example: one runs from day 1 to day 10 and the
		    		// other from day 10 with no end; day 10 > day 10 is false, so intervals that
		    		// only touch are not reported.
		    		q = "select p1, p2 from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
		    			PositionStatusTimelineInterval.class.getName() + " p2 " + 
		    			"where p1.position.team.id = :teamId and p2.position.team.id = :teamId " +
		    			"and p1.position.id <> p2.position.id " + 
		    			"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
		    			"and p1.position.teamLead = :teamLeadIndicator and p2.position.teamLead = :teamLeadIndicator " +
		    			"and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))\t" +
		    			"and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))" +
		    			"";
	    		} else {
	    			// COALESCE replaces a null start with a far-past literal date and a null end
	    			// with a far-future one. This gives the same result as the IS NULL form as
	    			// long as real dates lie between those two values.
	    			q = "select p1, p2 from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
	    				    PositionStatusTimelineInterval.class.getName() + " p2 " +
	    				    "where p1.position.team.id = :teamId and p2.position.team.id = :teamId " +
	    				    "and p1.position.id <> p2.position.id " +
	    				    "and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
	    				    "and p1.position.teamLead = :teamLeadIndicator and p2.position.teamLead = :teamLeadIndicator " +
		                    "and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01')\t" +
		                    "and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')" +
			    			
	    				    "";
	    		}
	    		
			// constrain search to the given position, if specified
			if(positionId != null) {
				// The leading tab keeps this clause apart from the preceding text, which ends in a
				// closing parenthesis with no space. Only p1 is pinned, so p2 may be any other
				// qualifying position in the team.
				q += "\tand p1.position.id = :positionId";
			}
			
			// constrain search to timeline intervals that overlap with the given afterDate, if any is specified
			// I.e. only include timeline intervals that end "at a date" after the specified afterDate
			if(afterDate != null) {
				// The comparison is strict, so an interval ending exactly at afterDate is left
				// out; intervals with no end always pass.
				q += " and (p1.endDate is null or p1.endDate > :afterDate)";
				q+= " and (p2.endDate is null or p2.endDate > :afterDate)";
			}
			
			// Every placeholder in q must be bound, and JPA rejects a parameter name the query
			// lacks. For that reason positionId and afterDate are bound under the same conditions
			// that added their clauses.
			Query qry = query(q)
					.setParameter("teamId", team.getId())
					.setParameter("teamLeadIndicator", true)
					.setParameter("activeStatus", PCMMStatus.PCMMStatusType.ACTIVE.getCode()) ;
			if(positionId != null) {
				qry.setParameter("positionId", positionId);
			}
			if(afterDate != null) {
				qry.setParameter("afterDate", afterDate);
			}
			
		    List<PositionStatusTimelineInterval[]> res = new ArrayList<>();
			// Each row holds p1 and p2 in select order; they are copied into a typed array.
			List<Object[]> queryResults = qry.setMaxResults(1).getResultList();
			for(Object[] overlappingPair : queryResults) {
				PositionStatusTimelineInterval[] arr = new PositionStatusTimelineInterval[] { (PositionStatusTimelineInterval)overlappingPair[0], (PositionStatusTimelineInterval)overlappingPair[1] };
				res.add(arr);
			}
			return res;
	}

	/**
	 * Takes a team id rather than a Team and, unlike the team-lead search, returns every
	 * overlapping pair with no row limit. Only positions whose team role is paired with the team's
	 * care type in a CareTypeTeamRole entry with oneActiveAllowed set take part.
	 */
	@Override
	public List<PositionStatusTimelineInterval[]> findOverlappingActiveAllowOnePositionsInTeam(long teamId, Long positionId,
			ZonedDateTime afterDate) {
			String q = null;
			
			if(noFunctionCalls) {
				// The cttr join is keyed on p1's role and care type only. Because p1 and p2 must
				// share a team role and a team, the same rule holds for p2.
				q = "select p1, p2 from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
						PositionStatusTimelineInterval.class.getName() + " p2, " + 
						CareTypeTeamRole.class.getName() + " cttr " +
					 	"where p1.position.team.id = :teamId and p2.position.team.id = :teamId " +
					 	"and p1.position.teamRole =  p2.position.teamRole " + //cross position roles should be compared for overlap,
						"and cttr.careType = p1.position.team.careType and cttr.teamRole = p1.position.teamRole " + 
						"and cttr.oneActiveAllowed = :oneActiveAllowed " + 
						"and p1.position.id <> p2.position.id " +
						"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
						"and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))\t" +
					    "and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))" +
						"";
			} else {
				q = "select p1, p2 from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
					PositionStatusTimelineInterval.class.getName() + " p2, " + 
					CareTypeTeamRole.class.getName() + " cttr " +
				 	"where p1.position.team.id = :teamId and p2.position.team.id = :teamId " +
				 	"and p1.position.teamRole =  p2.position.teamRole " + //cross position roles should be compared for overlap
				 	"and cttr.careType = p1.position.team.careType and cttr.teamRole = p1.position.teamRole " + 
					"and cttr.oneActiveAllowed = :oneActiveAllowed " + 
					"and p1.position.id <> p2.position.id " +
					"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
					"and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01')\t" +
				    "and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')" +
					"";
			}
		
			// constrain search to the given position, if specified
			if(positionId != null) {
				// Without a positionId filter every condition is symmetric in p1 and p2, so an
				// overlapping pair can come back twice, once in each order.
				q += "\tand p1.position.id = :positionId";
			}
			
			// constrain search to timeline intervals that overlap with the given afterDate, if any is specified
			// I.e. only include timeline intervals that end "at a date" after the specified afterDate
			if(afterDate != null) {
				q += " and (p1.endDate is null or p1.endDate > :afterDate)";
				q+= " and (p2.endDate is null or p2.endDate > :afterDate)";
			}
			
			Query qry =  query(q)
						.setParameter("teamId", teamId)
						.setParameter("oneActiveAllowed", true)
						.setParameter("activeStatus", PCMMStatus.PCMMStatusType.ACTIVE.getCode());
			if(positionId != null) {
				qry.setParameter("positionId", positionId);
			}
			if(afterDate != null) {
				qry.setParameter("afterDate", afterDate);
			}
			
			List<PositionStatusTimelineInterval[]> arr = new ArrayList<>();
			List<Object[]> results = qry.getResultList();
			for(Object[] overlappingPair : results) {
				PositionStatusTimelineInterval[] a = new PositionStatusTimelineInterval[] { (PositionStatusTimelineInterval)overlappingPair[0], (PositionStatusTimelineInterval)overlappingPair[1] };
			    arr.add(a);
			}
			
			return arr;
		
	}

	/**
	 * Follows the team-lead search but matches positions flagged as primary team contact, and has
	 * no row limit, so all overlapping pairs are returned.
	 */
	@Override
	public List<PositionStatusTimelineInterval[]> findOverlappingActivePrimaryContactPositionsInTeam(Team team, Long positionId,
			ZonedDateTime afterDate) {
		String q = null;
			if (noFunctionCalls) {
				q = "select p1, p2 " + 
					"from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
				    PositionStatusTimelineInterval.class.getName() + " p2 " +
					"where p1.position.team.id = :teamId " +
					"and p2.position.team.id = :teamId " +
					"and p1.position.id <> p2.position.id " +
					"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
					"and p1.position.primaryTeamContact = :primaryTeamContactIndicator and p2.position.primaryTeamContact = :primaryTeamContactIndicator " +
					"and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))\t" +
				    "and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))" +
					"";
			} else {
				// Here the second overlap clause starts with a space instead of a tab; either
				// separator keeps the tokens apart.
				q = "select p1, p2 " +
					"from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
					PositionStatusTimelineInterval.class.getName() + " p2 " +
					"where p1.position.team.id = :teamId " +
					"and p2.position.team.id = :teamId " +
					"and p1.position.id <> p2.position.id " +
					"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
					"and p1.position.primaryTeamContact = :primaryTeamContactIndicator and p2.position.primaryTeamContact = :primaryTeamContactIndicator " +
					"and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01')" +
				    " and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')" +
					"";
			}
		
			// constrain search to the given position, if specified
			if(positionId != null) {
				// Pinning p1 means each returned pair has the given position first.
				q += "\tand p1.position.id = :positionId";
			}
			
			// constrain search to timeline intervals that overlap with the given afterDate, if any is specified
			// I.e. only include timeline intervals that end "at a date" after the specified afterDate
			if(afterDate != null) {
				q += " and (p1.endDate is null or p1.endDate > :afterDate)";
				q+= " and (p2.endDate is null or p2.endDate > :afterDate)";
			}
			
			// team.getId() makes a null team fail before the query runs.
			Query qry = query(q)
						.setParameter("teamId", team.getId())
						.setParameter("primaryTeamContactIndicator", true)
						.setParameter("activeStatus", PCMMStatus.PCMMStatusType.ACTIVE.getCode()) ;
			if(positionId != null) {
				qry.setParameter("positionId", positionId);
			}
			if(afterDate != null) {
				qry.setParameter("afterDate", afterDate);
			}
			
			List<Object[]> results = qry.getResultList();
			List<PositionStatusTimelineInterval[]> r = new ArrayList<>();
			for(Object[] overlappingPair : results) {
				PositionStatusTimelineInterval[] arr = new PositionStatusTimelineInterval[] { (PositionStatusTimelineInterval)overlappingPair[0], (PositionStatusTimelineInterval)overlappingPair[1] };
			    r.add(arr);
			}
			return r;
	}

	/**
	 * Follows the primary-contact search for positions flagged as secondary team contact. The two
	 * flags are checked separately, so a position with both flags can appear in the results of
	 * both methods.
	 */
	@Override
	public List<PositionStatusTimelineInterval[]> findOverlappingActiveSecondaryContactPositionsInTeam(Team team, Long positionId,
			ZonedDateTime afterDate) {
		String q = null;
			if (noFunctionCalls) {
				q = "select p1, p2 " + 
					"from " + PositionStatusTimelineInterval.class.getName() + " p1, " +
				    PositionStatusTimelineInterval.class.getName() + " p2 " +
					"where p1.position.team.id = :teamId " +
					"and p2.position.team.id = :teamId " +
					"and p1.position.id <> p2.position.id " +
					"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
					"and p1.position.secondaryTeamContact = :secondaryTeamContactIndicator and p2.position.secondaryTeamContact = :secondaryTeamContactIndicator " +
					"and ((p1.startDate IS NULL) OR (p2.endDate IS NULL) OR (p1.startDate < p2.endDate))\t" +
				    "and ((p1.endDate IS NULL) OR (p2.startDate IS NULL) OR (p1.endDate > p2.startDate))" +
					"";
			} else {
				q = "select p1, p2 from " +
						PositionStatusTimelineInterval.class.getName() + " p1, " +
						PositionStatusTimelineInterval.class.getName() + " p2 " +
					"where p1.position.team.id = :teamId " +
					"and p2.position.team.id = :teamId " +
					"and p1.position.id <> p2.position.id " + 
					"and p1.status.code = :activeStatus and p2.status.code = :activeStatus " +
					"and p1.position.secondaryTeamContact = :secondaryTeamContactIndicator and p2.position.secondaryTeamContact = :secondaryTeamContactIndicator " +
					"and COALESCE(p1.startDate, '1900-01-01') < COALESCE(p2.endDate, '2199-01-01')\t" +
				    "and COALESCE(p1.endDate, '2199-01-01') > COALESCE(p2.startDate, '1900-01-01')" +
					"";
			}
		
			// constrain search to the given position, if specified
			if(positionId != null) {
				q += "\tand p1.position.id = :positionId";
			}
			
			// constrain search to timeline intervals that overlap with the given afterDate, if any is specified
			// I.e. only include timeline intervals that end "at a date" after the specified afterDate
			if(afterDate != null) {
				// Both sides of the pair are filtered, so a pair is dropped if either interval
				// ended at or before afterDate.
				q += " and (p1.endDate is null or p1.endDate > :afterDate)";
				q+= " and (p2.endDate is null or p2.endDate > :afterDate)";
			}
			
			Query qry = query(q)
						.setParameter("teamId", team.getId())
						.setParameter("secondaryTeamContactIndicator", true)
						.setParameter("activeStatus", PCMMStatus.PCMMStatusType.ACTIVE.getCode()) ;
			if(positionId != null) {
				qry.setParameter("positionId", positionId);
			}
			if(afterDate != null) {
				qry.setParameter("afterDate", afterDate);
			}
			
			List<PositionStatusTimelineInterval[]> r = new ArrayList<>();
			// The results are not limited, so the list can hold every overlapping pair, each
			// possibly in both orders when positionId is null.
			List<Object[]> results = qry.getResultList();		    
			for(Object[] overlappingPair : results) {
				PositionStatusTimelineInterval[] arr = new PositionStatusTimelineInterval[] { (PositionStatusTimelineInterval)overlappingPair[0], (PositionStatusTimelineInterval)overlappingPair[1] };
			    r.add(arr);
			}
			return r;
	}


}
