package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Data access object providing data access for the PreceptorAssignment model object.
 * 
 * @see PreceptorAssignment
 */
public interface PreceptorAssignmentDAO extends GenericDAO<PreceptorAssignment>
{
    /**
     * Three preceptor collections come first, then three preceptee ones, each in team, position,
     * staff order; all are Collection<Long>, so a swapped argument still compiles.
     */
    List<PreceptorAssignment> findByCriteria(
            Collection<Long> preceptorTeamsParam, 
            Collection<Long> preceptorPositionsParam, 
            Collection<Long> preceptorStaffParam, 
            Collection<Long> precepteeTeamsParam, 
            Collection<Long> precepteePositionsParam,
            Collection<Long> precepteeStaffParam, 
            DateCriteria dateCriteria,
            QueryCustomization... customizations);
     
    SortedSet<PreceptorAssignment> findByTeam(long teamId);
    
    /**
     * Both dates bound the search, and positionId is boxed so it may be null.
     */
    List<PreceptorAssignment> findByIncompatibleStaffRoles(long teamId, Long positionId, ZonedDateTime startDate, ZonedDateTime endDate);
    
    List<PreceptorAssignment[]> findOverlappingPrecepteeAssignmentsForTeam(long teamId, Long positionId, ZonedDateTime asOfDate, QueryCustomization... qcs);
    
    /**
     * Batch updates the preceptor and precepteeIENs for assignments on a team.
     * 
     * @param teamId The ID of the team 
     * @return Number of updated assignments
     */
    int updateIENs(long teamId, String precepteeIEN, String preceptorIEN);
        
    /**
     * Each value starts with a null preceptor and an empty preceptee list until filled.
     */
    Map<Long, PositionPreceptorSearchResult> findByPositionsAndDate(List<Long> positionIds, ZonedDateTime date);

	/**
	 * teamId is boxed here, while updateIENs takes a primitive team id.
	 */
	int nullifyIen(Long teamId, String ien);
}
