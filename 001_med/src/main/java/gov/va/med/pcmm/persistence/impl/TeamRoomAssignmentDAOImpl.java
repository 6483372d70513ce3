/*
 * Finds the TeamRoomAssignment rows that link one team to one room. Both ids go through
 * ESAPIValidator before they are bound.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.persistence.dao.TeamRoomAssignmentDAO;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 *
 * DAO which empowers CRUD operations on TeamRoomAssignment model objects.
 */
@Repository
public class TeamRoomAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<TeamRoomAssignment>
        implements TeamRoomAssignmentDAO
{
    /**
     * The room id comes first and the team id second. Each long is converted to a string for
     * validateLongInput and then parsed back to a Long, so if validation rejects a value, the
     * query never runs.
     */
    @Override
    public List<TeamRoomAssignment> findByTeamAndRoom(long roomIdToUnlink, long teamIdToUnlink)
    {
        StringBuilder sb = new StringBuilder("from ").
                append(TeamRoomAssignment.class.getName()).append(" tr").
                append(" where tr.team.id=:teamId and tr.room.id=:roomId");
        Query q = query(sb.toString());
        q.setParameter("teamId", Long.valueOf(ESAPIValidator.validateLongInput(new Long(teamIdToUnlink).toString(), ESAPIValidationType.ACCESS_CONTROL_DB)));
        q.setParameter("roomId", Long.valueOf(ESAPIValidator.validateLongInput(new Long(roomIdToUnlink).toString(), ESAPIValidationType.ACCESS_CONTROL_DB)));
        return (List<TeamRoomAssignment>) q.getResultList();
    }
}
