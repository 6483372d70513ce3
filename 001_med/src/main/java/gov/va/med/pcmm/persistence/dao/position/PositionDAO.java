package gov.va.med.pcmm.persistence.dao.position;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface PositionDAO extends GenericSortedDAO<Position> {

	public Position findByName(String name);

	// Find positions and their optional position assignments of team of the team asOfDate
	public Map<Long, List<PositionAndStaffAssignment>> findDirectCarePositionsAndOptionalStaffAssignmentsForPrimaryCareTeamsAsOfDate(ZonedDateTime asOfDate, Collection<Long> teamIds);
	/**
	 * Returns only explicit assignments, unlike the primary-care variant above; both methods
	 * return lists grouped under Long keys.
	 */
	public Map<Long, List<PositionAndStaffAssignment>> findPositionsAndExplicitAssignmentsForNonPrimaryCareTeamsAsOfDate(ZonedDateTime asOfDate, Collection<Long> teamIds);
	
	/**
	 * Returns the number of rows changed, as nullifyIen does.
	 */
	public int updateIEN(long id, String ien);

	public Position findPCPPositionForPrimaryCareTeamAsOfDate(ZonedDateTime asOfDate, long primaryCareTeamId);

	/**
	 * stationId is a primitive, so a station must always be supplied.
	 */
	public List<Position> findActivePositions(ZonedDateTime asOfDate, long stationId);
	
	/**
	 * Nulls-out the IEN for the position after verification.
	 * @param id - the id of the position
	 * @param ien - the IEN that should be removed from the record
	 * @return the number of rows changed
	 */
	public int nullifyIen(Long id, String ien);
	
}
