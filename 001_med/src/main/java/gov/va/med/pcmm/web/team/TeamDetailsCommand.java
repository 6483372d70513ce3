/*
 * Backs the team create and edit form: it carries the Team entity, a TimelineCommand for the
 * team's status change, and flat team and timeline fields for binding request values. Both
 * constructors preset the timeline reason to the new-team reason, so a new team needs no reason
 * picked. Jackson auto-detection is off, so JSON output is chosen per getter; the room assignment
 * getters build maps from the team's assignments, listing for each the other teams sharing its
 * room.
 */
package gov.va.med.pcmm.web.team;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.pcmm.web.TimelineCommand;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.format.annotation.DateTimeFormat;

@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown=true)
public class TeamDetailsCommand {
	
    // Config information
    public static final String COMMAND_NAME_CREATE = "createCommand";
    public static final String COMMAND_NAME_EDIT = "editCommand";


    /**
     * Entity behind the form; the room assignment getters read it and return null while it is
     * unset.
     */
    private Team team;

    /**
     * Created by each constructor, so it is non-null unless replaced through setTimelineCommand.
     */
    private TimelineCommand timelineCommand;

	private Long teamInstitutionId;
    private Long teamId;
    private String teamName;
	private String teamCareTypeCode;
    private Long teamFocusId;
    private Long teamFocus2Id;
    private String teamDescription;
    private Boolean teamTeamClosed;

    private boolean teamAllowOverride;
    private Long teamCapacityOverride;
    private String teamCapacityOverrideReason;
    private Long teamModeledCapacity;

	
	/**
	 * Timeline status, effective date and reason kept as separate form fields beside
	 * timelineCommand; nothing in this class copies them into it.
	 */
	private String timelineCommandStatusCode;
	
    /**
     * Parsed from form input with the pattern MM/dd/yyyy HH:mm, that is two-digit month, day, hour
     * and minute with a four-digit year.
     */
    @DateTimeFormat(pattern="MM/dd/yyyy HH:mm")
	private ZonedDateTime timelineCommandEffectiveDate; // used for input field mapping only
	private String timelineCommandReasonCode;
	
	/**
	 * Creates the timeline command with the given user zone and presets the new-team reason.
	 */
	public TeamDetailsCommand(ZoneId userZone) {
		this.timelineCommand = new TimelineCommand(userZone);
		//default to new team reason so the user doesn't have
		//to make a selection for a new team
		this.timelineCommand.setReasonCode(TeamStatusChangeReason.TeamStatusChangeReasonType.NEW_TEAM.getCode());
	}
	
	//needed by whoever is doing bind calls
	public TeamDetailsCommand() 
	{
		// The no-argument form falls back to the JVM's default time zone, turned into a ZoneId
		// through its id.
		this.timelineCommand = new TimelineCommand(ZoneId.of(TimeZone.getDefault().getID()));
		//default to new team reason so the user doesn't have
		//to make a selection for a new team
		this.timelineCommand.setReasonCode(TeamStatusChangeReason.TeamStatusChangeReasonType.NEW_TEAM.getCode());
	}

	/**
	 * Getters need an explicit annotation to be serialized because auto-detection is off.
	 */
	@JsonProperty
	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	@JsonProperty
	public TimelineCommand getTimelineCommand() {
		return timelineCommand;
	}

	public void setTimelineCommand(TimelineCommand timelineCommand) {
		this.timelineCommand = timelineCommand;
	}
	
	/**
	 * Returns null, not an empty list, when no team is set; otherwise the active assignments are
	 * converted by convertRoomAssignments.
	 */
	@JsonProperty
	public List<Map<String, Object>> getActiveRoomAssignments() {
	    return (team==null?null:convertRoomAssignments(team.getActiveRoomAssignments()));
	}
	
	@JsonProperty
	public List<Map<String, Object>> getInactiveRoomAssignments() {
	    return (team==null?null:convertRoomAssignments(team.getInactiveRoomAssignments()));
	}

    /**
     * Turns each room assignment into a map with JSON-ready start and end dates, the actual exam
     * and interview FTEE, the room, and a sharedWithTeams list. That list holds each other team
     * assigned to the same room whose assignment has no end date or ends now or later; an
     * assignment that ended yesterday is left out, an open-ended one stays. The room, its teams
     * and their ids are dereferenced without null checks, and an empty input gives an empty list.
     */
    private List<Map<String, Object>> convertRoomAssignments(List<TeamRoomAssignment> roomAssignments) 
    {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (TeamRoomAssignment tra : roomAssignments) 
        {
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put("startDate", DateUtils.zonedDateTime2JsonSerializableMap(tra.getStartDate()));
        	map.put("endDate", DateUtils.zonedDateTime2JsonSerializableMap(tra.getEndDate()));
            map.put("actualExamFtee", tra.getActualExamFtee());
            map.put("actualInterviewFtee", tra.getActualInterviewFtee());
            map.put("room", tra.getRoom());
            List<Map<String, Object>> sharedWithTeams = new ArrayList<Map<String, Object>>();
            map.put("sharedWithTeams", sharedWithTeams);
            // Now is taken once per room assignment and serves as the cutoff for which sharing
            // assignments still count.
            ZonedDateTime now = ZonedDateTime.now();
            for (TeamRoomAssignment tra1 : tra.getRoom().getTeams()) 
            {
                // Skips the edited team itself by comparing ids, so only other teams are listed as
                // sharing the room.
                if (!tra1.getTeam().getId().equals(team.getId())
                        && (tra1.getEndDate()==null || !tra1.getEndDate().isBefore(now)))
                {
                    Map<String, Object> sharedTeam = new HashMap<String, Object>();
                    sharedTeam.put("teamName", tra1.getTeam().getName());
                    sharedTeam.put("examFTEE", tra1.getActualExamFtee());
                    sharedTeam.put("interviewFTEE", tra1.getActualInterviewFtee());
                    sharedWithTeams.add(sharedTeam);
                }
            }
            result.add(map);
        }
        return result;
    }

    public Long getTeamInstitutionId() {
		return teamInstitutionId;
	}

	public void setTeamInstitutionId(Long teamInstitutionId) {
		this.teamInstitutionId = teamInstitutionId;
	}

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamCareTypeCode() {
		return teamCareTypeCode;
	}

	public void setTeamCareTypeCode(String teamCareTypeCode) {
		this.teamCareTypeCode = teamCareTypeCode;
	}

	public Long getTeamFocusId() {
		return teamFocusId;
	}

	public void setTeamFocusId(Long teamFocusId) {
		this.teamFocusId = teamFocusId;
	}

	public Long getTeamFocus2Id() {
		return teamFocus2Id;
	}

	public void setTeamFocus2Id(Long teamFocus2Id) {
		this.teamFocus2Id = teamFocus2Id;
	}

	public String getTeamDescription() {
		return teamDescription;
	}

	public void setTeamDescription(String teamDescription) {
		this.teamDescription = teamDescription;
	}

	public Boolean getTeamTeamClosed() {
		return teamTeamClosed;
	}

	public void setTeamTeamClosed(Boolean teamTeamClosed) {
		this.teamTeamClosed = teamTeamClosed;
	}

	/**
	 * Primitive, so an unbound override flag reads as false.
	 */
	public boolean isTeamAllowOverride() {
		return teamAllowOverride;
	}

	public void setTeamAllowOverride(boolean teamAllowOverride) {
		this.teamAllowOverride = teamAllowOverride;
	}

	public Long getTeamCapacityOverride() {
		return teamCapacityOverride;
	}

	public void setTeamCapacityOverride(Long teamCapacityOverride) {
		this.teamCapacityOverride = teamCapacityOverride;
	}

	public String getTeamCapacityOverrideReason() {
		return teamCapacityOverrideReason;
	}

	public void setTeamCapacityOverrideReason(String teamCapacityOverrideReason) {
		this.teamCapacityOverrideReason = teamCapacityOverrideReason;
	}

	public Long getTeamModeledCapacity() {
		return teamModeledCapacity;
	}

	public void setTeamModeledCapacity(Long teamModeledCapacity) {
		this.teamModeledCapacity = teamModeledCapacity;
	}

	public String getTimelineCommandStatusCode() {
		return timelineCommandStatusCode;
	}

	public void setTimelineCommandStatusCode(String timelineCommandStatusCode) {
		this.timelineCommandStatusCode = timelineCommandStatusCode;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getTimelineCommandEffectiveDate() {
		return timelineCommandEffectiveDate;
	}

	public void setTimelineCommandEffectiveDate(ZonedDateTime timelineCommandEffectiveDate) {
		this.timelineCommandEffectiveDate = timelineCommandEffectiveDate;
	}

	public String getTimelineCommandReasonCode() {
		return timelineCommandReasonCode;
	}

	public void setTimelineCommandReasonCode(String timelineCommandReasonCode) {
		this.timelineCommandReasonCode = timelineCommandReasonCode;
	}

	/**
	 * Replaces the team name and description with the output of StringUtil.sanitizeInputString;
	 * all other fields are left as bound, and calling it before binding has nothing to act on.
	 */
	public void sanitize() {
		this.setTeamDescription(StringUtil.sanitizeInputString(this.getTeamDescription()));
		this.setTeamName(StringUtil.sanitizeInputString(this.getTeamName()));
	}	
	
}
