/*
 * Sorted persistence access to team-group assignments, with a lookup by team id and group id
 * together.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.TeamGroupAssignment;

import java.util.List;

public interface TeamGroupAssignmentDAO
	extends GenericSortedDAO<TeamGroupAssignment>
{
	List<TeamGroupAssignment> findByTeamAndGroup(long teamId,
	                                             long groupId);
}
