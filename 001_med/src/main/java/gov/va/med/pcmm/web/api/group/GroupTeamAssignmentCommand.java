/*
 * Holds the team and group ids bound from a link request; both are primitive longs, so a missing
 * parameter leaves 0, which assignTeamToGroup rejects.
 */
package gov.va.med.pcmm.web.api.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupTeamAssignmentCommand {
	private long teamIdToAssign;
	private long groupIdToAssign;
	
	public long getTeamIdToAssign() {
		return teamIdToAssign;
	}
	public void setTeamIdToAssign(long teamIdToAssign) {
		this.teamIdToAssign = teamIdToAssign;
	}
	public long getGroupIdToAssign() {
		return groupIdToAssign;
	}
	public void setGroupIdToAssign(long groupIdToAssign) {
		this.groupIdToAssign = groupIdToAssign;
	}
	
}
