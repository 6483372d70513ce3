/*
 * Sorted persistence access to team-room assignments, with a lookup by team id and room id
 * together.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.TeamRoomAssignment;

import java.util.List;

public interface TeamRoomAssignmentDAO
	extends GenericSortedDAO<TeamRoomAssignment>
{
	List<TeamRoomAssignment> findByTeamAndRoom(long teamId,
	                                           long roomId);
}
