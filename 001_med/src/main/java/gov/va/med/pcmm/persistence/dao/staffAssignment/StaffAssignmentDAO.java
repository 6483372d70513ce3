/*
 * Declares data access for StaffAssignment entities on top of the generic operations inherited
 * from GenericDAO. Most lookups come in a single-ID form and a collection form. The collection
 * forms return maps, keyed by Team for primary care teams and by Long for positions. Many methods
 * take a ZonedDateTime to pick assignments as of that date. The criteria search has a matching
 * count method.
 */
package gov.va.med.pcmm.persistence.dao.staffAssignment;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.GenericDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * The Interface StaffAssignmentDAO.
 */
public interface StaffAssignmentDAO extends GenericDAO<StaffAssignment>
{

	public SortedSet<StaffAssignment> getAssignmentTimelineForPosition(
			long positionID);

	public StaffAssignment findPCPForPrimaryCareTeamAsOfDate(ZonedDateTime date,
			long teamID);

	/**
	 * Batch form of findPCPForPrimaryCareTeamAsOfDate: it takes a collection of team IDs, but the
	 * map it returns is keyed by Team objects, not by those IDs.
	 */
	public Map<Team, StaffAssignment> findPCPsForPrimaryCareTeamsAsOfDate(
			ZonedDateTime date, Collection<Long> teamIDs);

	public SortedSet<StaffAssignment> getAssignmentsForStaff(long staffID);

	public SortedSet<StaffAssignment> getAssignmentsForStaffAndEffectiveDate(
			long staffID, ZonedDateTime effectiveDate);

	public StaffAssignment findByPositionAndEffectiveDate(long positionID,
			ZonedDateTime effectiveDate);

	/**
	 * Unlike the Team-keyed map of findPCPsForPrimaryCareTeamsAsOfDate, this result is keyed by
	 * Long.
	 */
	public Map<Long, StaffAssignment> findByPositionsAndEffectiveDate(
			Collection<Long> positionIDs, ZonedDateTime effectiveDate);

	public StaffAssignment findRequiredByPositionAndEffectiveDate(
			long positionID, ZonedDateTime effectiveDate);

	public SortedSet<StaffAssignment> findFutureStaffAssignmentsByPositionAndEffectiveDate(
			long positionID, ZonedDateTime effectiveDate);

	/**
	 * Takes an expected IEN and a new IEN and returns an int rather than the entity.
	 */
	public int updateIENs(long id, String expectedIEN, String ien);

	public int nullifyIen(Long id, String ien);

	/**
	 * Finds a list of staff assignments based on user entered search criteria.
	 */
	List<StaffAssignment> findByCriteria(String nameLike,
			LookupCriteria<TeamRole.TeamRoleType> teamRoleCrit,
			LookupCriteria<CareType.CareTypeValue> careTypeCrit,
			DateCriteria activeOnDateCrit, Long teamPositionId, Long teamId,
			QueryCustomization... queryCustomizations);

	/**
	 * Takes the same filter arguments as findByCriteria, without the QueryCustomization varargs,
	 * so a count and a search can be issued with identical filters.
	 */
	public int countAssignmentsForCriteria(String nameLike,
			LookupCriteria<TeamRole.TeamRoleType> teamRoleCrit,
			LookupCriteria<CareType.CareTypeValue> careTypeCrit,
			DateCriteria activeOnDateCrit, Long teamPositionId, Long teamId);

	/**
	 * This method returns staff assignments that overlap in time with another
	 * staff assignment to the provided Team Position
	 */
	public List<StaffAssignment[]> findConcurrentAssignmentsToOnePosition(
			long sourceStaffAssignmentId, Long comparisonStaffAssignmentId,
			Long excludeStaffAssignmentId, ZonedDateTime effectiveDate,
			QueryCustomization... queryCustomizations);

	/**
	 * Has the same parameter list as findConcurrentAssignmentsToOnePosition, and each result
	 * element is likewise a StaffAssignment array, not a single entity.
	 */
	public List<StaffAssignment[]> findAssignmentsActiveOutsidePositionActiveRanges(
			long sourceStaffAssignmentId, Long comparisonStaffAssignmentId,
			Long excludeStaffAssignmentId, ZonedDateTime effectiveDate,
			QueryCustomization... queryCustomizations);
}
