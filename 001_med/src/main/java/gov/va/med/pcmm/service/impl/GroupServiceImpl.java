/*
 * Spring service for groups and their links to teams, with each method gated by a method-security
 * authority. Create and update both attach the institution loaded by id before saving. A link is a
 * TeamGroupAssignment record. Linking saves a new one starting now. Unlinking and inactivation
 * close open links by stamping an end date, not by deleting them.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.model.TeamGroupAssignment;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.GroupService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class GroupServiceImpl extends AbstractPCMMServiceImpl implements GroupService 
{
	@Override
	@PreAuthorize("hasAuthority('Create Group')")
	public Group createNewGroup(Group group, long institutionId) throws ServiceValidationException {

		// The looked-up institution is set on the group without a null check.
		Institution institution = institutionDAO.findByPrimaryKey(institutionId);
		group.setInstitution(institution);
		
		return groupDAO.saveOrUpdate(group);
	}
	
	@Override
	@PreAuthorize("hasAuthority('Update Group')")
	public Group updateGroup(Group group, long institutionId)
	{
		Institution institution = institutionDAO.findByPrimaryKey(institutionId);
		group.setInstitution(institution);
		
		return groupDAO.saveOrUpdate(group);
	}

	@Override
	@PreAuthorize("hasAuthority('Assign Group')")
	public void linkGroupToTeam(long groupId, long teamId) throws IllegalArgumentException{
		Map<String,Object> errors = new HashMap<>();	
		
		Group groupToLink = groupDAO.findByPrimaryKey(groupId);
		
		// Only the assignments that getActiveTeamAssignments returns are compared by team id, so a
		// duplicate link among them is rejected before anything is saved.
		for (TeamGroupAssignment tga: groupToLink.getActiveTeamAssignments())
		{
			if (tga.getTeam().getId() == teamId)
				throw new IllegalArgumentException("The team is already assigned to the group.");
		}
		
		Team teamToLink = teamDAO.findByPrimaryKey(teamId);
		
		TeamGroupAssignment teamGroupAssignment = new TeamGroupAssignment();
		teamGroupAssignment.setGroup(groupToLink);
		teamGroupAssignment.setTeam(teamToLink);
		teamGroupAssignment.setStartDate(ZonedDateTime.now());
		
		teamGroupAssignment = teamGroupAssignmentDAO.saveOrUpdate(teamGroupAssignment);
	}
	
	@Override
	@PreAuthorize("hasAuthority('Assign Group')")
	public void unlinkGroupFromTeam(long groupIdToUnlink, long teamIdToUnlink){
		
		// The group id is passed first, then the team id. Each returned assignment is checked
		// again, so only those with no end date and the requested team are ended.
		List<TeamGroupAssignment> teamGroupAssignmentsList = teamGroupAssignmentDAO.findByTeamAndGroup(groupIdToUnlink, teamIdToUnlink);
		
		for (TeamGroupAssignment teamGroupAssignment : teamGroupAssignmentsList){
			// TODO should we ignore inactive or throw an exception if they are trying to unlink that 
			if ((teamGroupAssignment.getEndDate() == null) && (teamGroupAssignment.getTeam().getId().equals(teamIdToUnlink) ))
			{
				teamGroupAssignment.setEndDate(ZonedDateTime.now());
				teamGroupAssignment = teamGroupAssignmentDAO.saveOrUpdate(teamGroupAssignment);
			}
		}
	}
	

	
	@Override
	@PreAuthorize("hasAuthority('Update Group')")
	public void inactivate(long groupIdToInactivate){
		Group groupToInactivate = groupDAO.findByPrimaryKey(groupIdToInactivate);
		
		// The group and each open assignment get separate ZonedDateTime.now() calls, so their end
		// dates can differ slightly.
		groupToInactivate.setEndDate(ZonedDateTime.now());
		
		List<TeamGroupAssignment> teamGroupAssignmentsList = groupToInactivate.getActiveTeamAssignments();
		
		for (TeamGroupAssignment teamGroupAssignment : teamGroupAssignmentsList){
			// TODO ignoring inactive
			if (teamGroupAssignment.getEndDate() == null)
			{
				teamGroupAssignment.setEndDate(ZonedDateTime.now());
				teamGroupAssignment = teamGroupAssignmentDAO.saveOrUpdate(teamGroupAssignment);
			}
		}
		
		// The group is saved last, after each of its open assignments has been ended and saved.
		groupToInactivate = groupDAO.saveOrUpdate(groupToInactivate);
	}

}
