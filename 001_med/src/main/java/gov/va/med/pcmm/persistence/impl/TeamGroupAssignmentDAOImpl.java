/*
 * Finds the TeamGroupAssignment rows that link one team to one group by their ids, which callers
 * can use to check or remove that link.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.TeamGroupAssignment;
import gov.va.med.pcmm.persistence.dao.TeamGroupAssignmentDAO;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 *
 * DAO which empowers CRUD operations on TeamGroupAssignment model objects.
 */
@Repository
public class TeamGroupAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<TeamGroupAssignment>
        implements TeamGroupAssignmentDAO
{
    /**
     * Parameters come in the order group id, then team id. Binding is by name, so the order of the
     * setParameter calls does not matter.
     */
    @Override
    public List<TeamGroupAssignment> findByTeamAndGroup(long groupId, long teamId)
    {
        StringBuilder sb = new StringBuilder("from ").
                append(TeamGroupAssignment.class.getName()).append(" tr").
                append(" where tr.team.id=:teamId and tr.group.id=:groupId");
        Query q = query(sb.toString());
        q.setParameter("teamId", Long.valueOf(teamId));
        q.setParameter("groupId", Long.valueOf(groupId));
        return (List<TeamGroupAssignment>) q.getResultList();

    }
}
