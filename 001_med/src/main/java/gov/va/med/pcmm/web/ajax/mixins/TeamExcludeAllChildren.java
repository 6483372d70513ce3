/*
 * Overrides five Team collection getters only to attach @JsonIgnore. When Jackson uses this
 * class's annotations for Team, positions, staff assignments, the status timeline, rooms and
 * groups are all dropped. This leaves just the team's own scalar attributes in the JSON.
 */
package gov.va.med.pcmm.web.ajax.mixins;

import com.fasterxml.jackson.annotation.JsonIgnore;

import gov.va.med.pcmm.model.TeamGroupAssignment;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;

import java.util.List;
import java.util.SortedSet;

/**
 * Removes attributes from Team output.  
 * Use when you want to generate output for Team that doesn't include these attributes
 *
 */
public abstract class TeamExcludeAllChildren extends Team {

    private static final long serialVersionUID = 4739279802785422058L;

    @JsonIgnore
    @Override
    public abstract List<Position> getPositions(); 

    @JsonIgnore
    @Override
    public abstract SortedSet<StaffAssignment> getStaffAssignments(); 

    @JsonIgnore
    @Override
    public abstract SortedSet<TeamStatusTimelineEvent> getTimeline(); 
    
    @JsonIgnore
    @Override
    public abstract SortedSet<TeamRoomAssignment> getRooms();
    
    @JsonIgnore
    @Override
    public abstract SortedSet<TeamGroupAssignment> getGroups();
}
