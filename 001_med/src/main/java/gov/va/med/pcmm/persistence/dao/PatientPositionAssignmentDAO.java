/*
 * Extends the sorted DAO for PatientPositionAssignment with queries centred on a position, staff
 * member, team and as-of date, plus bulk IEN changes and deletion per team. Several finders return
 * a Map pairing each assignment with the TimelineInterval or Position it is checked against, and
 * the methods returning a List of arrays hand back groups of assignments. Boxed Long parameters
 * can be passed as null by callers, while primitive team and position ids must always be supplied.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface PatientPositionAssignmentDAO extends GenericSortedDAO<PatientPositionAssignment>
{
	/**
	 * The statuses to include are passed as a Collection of status types, and the trailing
	 * QueryCustomization values may be omitted.
	 */
	List<PatientPositionAssignment> findForStaff(long staffId, ZonedDateTime asOfDate, Collection<PatientAssignmentStatus.PatientAssignmentStatusType> statusTypesToInclude, QueryCustomization... customizations);
	
    Map<PatientPositionAssignment,TimelineInterval> findAssignmentsOutsideOfPositionActiveIntervals(long positionId, Long staffId,
                                                                                                    Long teamId, ZonedDateTime asOfDate);
    
    /**
     * Same parameters and Map return type as the method above; only the name separates the two.
     */
    Map<PatientPositionAssignment,TimelineInterval> findAssignmentsActiveBeforePositions(long positionId, Long staffId,
                                                                                                    Long teamId, ZonedDateTime asOfDate);
    
    /**
     * Besides the ids and date, takes a Map from each care type value to a list of team role
     * types.
     */
    List<PatientPositionAssignment> findAssignmentsOutsideOfStaffAssignmentActiveIntervals(long positionId,
                                                                        Long staffId, Long teamId, ZonedDateTime asOfDate,
                                                                        Map<CareType.CareTypeValue,List<TeamRole.TeamRoleType>> teamRolesByCareType);
    
    /**
     * Takes a collection of patient ids together with an unassignment date and a single position
     * id.
     */
    List<PatientPositionAssignment> getAssignmentsAffectedByPositionUnassign(Collection<Long> patientIds, 
            ZonedDateTime unassignmentDate, long positionId);
    
    /**
     * Returns Long ids rather than entities, for one team and date.
     */
    List<Long> getPatientsAffectedByPositionUnassign(long teamId, ZonedDateTime asOfDate);
    List<PatientPositionAssignment> getPatientsAssignedToAPPositionOutsideActivePrecepteeIntervals(long positionId,
                                                                    Long patientId, Long teamId, ZonedDateTime asOfDate);
    /**
     * Maps each returned PatientPositionAssignment to a Position for the given team.
     */
    Map<PatientPositionAssignment, Position> findByTeam(long teamId);
    
    List<PatientPositionAssignment[]> findTeamWithProhibitedSta3nDuplicatePositionAssignment(long teamId, Long patientId, Long providerId, ZonedDateTime asOfDate, boolean excludeZzTeam);
    /**
     * Overload of the method above that adds a station number before the excludeZzTeam flag.
     */
    List<PatientPositionAssignment[]> findTeamWithProhibitedSta3nDuplicatePositionAssignment(long teamId, Long patientId, Long providerId, ZonedDateTime asOfDate, String stationNumber, boolean excludeZzTeam);
    
    /**
     * Takes a primitive team id and returns an int; nullifyIen further down takes the team id as a
     * boxed Long.
     */
    int updateIEN(long teamId, String ien);
    /**
     * Returns an int for the given team.
     */
    int deleteForTeam(long teamId);
    
	/**
	 * Most filters here are boxed types or collections, including the Boolean active flag, so
	 * callers can pass null for them; a DateCriteria and a separate asOfDate are both accepted.
	 */
	List<PatientPositionAssignment> findByCriteria(
			Long teamIdParam, 
			Collection<Long> positionIdsParam, 
			Long patientIdParam, 
			DateCriteria dateCriteria, 
			Boolean activeParam, 
			ZonedDateTime asOfDate,
			String ien,
			QueryCustomization... customizations);
	
	/**
	 * Returns arrays of assignments for a team, with boxed patient and provider filters and an
	 * as-of date.
	 */
	List<PatientPositionAssignment[]> findOverlappingPositionAssignmentsWithinTeam(long teamId, Long patientId, Long providerId, ZonedDateTime asOfDate);
	
	int nullifyIen(Long teamId, String ien);
	
	List<PatientPositionAssignment> getPatientsAssignedToDCPPositionOutsideStaffAssignmentIntervals(long positionId,
            Long staffId, Long teamId, ZonedDateTime asOfDate);
	
	List<PatientPositionAssignment[]> findAssignmentsToDuplicateTeamRoles(long teamId, Long patientId, ZonedDateTime asOfDate);
    /**
     * Same parameters and return type as
     * getPatientsAssignedToDCPPositionOutsideStaffAssignmentIntervals; the two names differ only
     * by PC.
     */
    List<PatientPositionAssignment> getPatientsAssignedToDCPPositionOutsidePCStaffAssignmentIntervals(long positionId,
            Long staffId, Long teamId, ZonedDateTime asOfDate);
    /**
     * Adds a station number to the team, patient and date filters.
     */
    List<PatientPositionAssignment[]> findWithMultipleConcurrentDCPPositionAssignment(long teamId, Long patientId, ZonedDateTime asOfDate, String stationNumber);
    
 	/**
 	 * Takes a list of preceptor PC team role strings in addition to the position, staff, team and
 	 * date.
 	 */
 	List<PatientPositionAssignment> getPatientsAssignedToPrecepteePositionOutsideActivePrecepteeIntervals(long positionId,
 			Long staffId, Long teamId, ZonedDateTime asOfDate, List<String> preceptorPCTeamRolesList);
}
