/*
 * Maps one TEAM_MEMBERSHIP row, which assigns a staff member to a team position for a start and
 * end date and keeps a sorted timeline of dated FTEE events. An assignment counts as active at a
 * moment only when its position, the position's team and its own interval are all active then. The
 * current FTEE comes from the timeline event in effect now, and only while the assignment is
 * active. Identity is the staff id, position id and start date, and ordering sorts by start date
 * first. Only getters marked @JsonProperty are serialized.
 */
package gov.va.med.pcmm.model.staffAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "TEAM_MEMBERSHIP", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "TEAM_MEMBERSHIP_ID"))
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class StaffAssignment extends AbstractPCMMPersistentWithVersion<StaffAssignment> implements Comparable<StaffAssignment>, TimelineInterval {

	private static final long serialVersionUID = 5114225518839248309L;

	//constructors
    public StaffAssignment() {
    }
    
    // Team and team role are copied from the position once, here, and do not follow later changes
    // to the position; a null position throws NullPointerException.
    public StaffAssignment(Position position) {
        this.position = position;
        this.team = position.getTeam();
        this.teamRole = position.getTeamRole();
    }
    
    //transients
    @Transient
    @JsonProperty
    public BigDecimal getCurrentFTEE() {    	
    	// Returns null both when the assignment is inactive now and when no timeline event is in
    	// effect now, so a caller cannot tell these two cases apart from the result.
    	if (!this.isActiveAsOfDate(ZonedDateTime.now()))
    		return null;
    	
        StaffAssignmentTimelineEvent e = getCurrentTimelineEvent();
        return (e != null) ? e.getFtee() : null;
    }
    
    @Transient
    public StaffAssignmentTimelineEvent getCurrentTimelineEvent() {
        return getTimelineEventAsOfDate(ZonedDateTime.now());
    }
    
    @Transient
    public StaffAssignmentTimelineEvent getTimelineEventAsOfDate(ZonedDateTime dt) {
    	// Passes the timeline field itself rather than getTimeline(), so if no timeline was ever
    	// set or loaded, TimelineUtil receives null instead of an empty set.
    	return TimelineUtil.<StaffAssignmentTimelineEvent>getTimelineEventEffectiveAsOfDate(timeline, dt);
	}
    
    @Transient
    public boolean isActiveAsOfDate(ZonedDateTime dateTime) {
    	// The team is reached through the position here, not through this assignment's own team
    	// field, and a null position throws before any check runs.
    	return getPosition().isActiveAsOfDate(dateTime) &&
    			getPosition().getTeam().isActiveAsOfDate(dateTime) &&
    			TimelineUtil.isActiveAsOfDate(this, dateTime);
    }
    
    @Transient
    public boolean isReflectedInCprsHeader() {
    	Position position = this.getPosition();
    	Team team = this.getTeam();
    	TeamRole tr = null;
    	// The assignment is not shown in the CPRS header unless it has a position, a team and a
    	// team role on that position; the role is read from the position, not from this
    	// assignment's teamRole field.
    	if (position == null || team == null || (tr = position.getTeamRole()) == null) {
    		return false;    		
    	}
    	// Finds the role's setting for the team's care type; null means the role has no entry for
    	// that care type, which also gives false. The care type itself is not checked for null.
    	CareTypeTeamRole cttr = tr.getCareTypeTeamRoleForCareType(team.getCareType().getLookupType());
    	return cttr != null && cttr.isUsedInCPRSHeader(); 
    }
    
    @Transient
    @JsonProperty
    public List<StaffAssignmentTimelineEvent> getTimelineReversed() {
    	// Works on a copy, so the stored sorted set stays in its order; events sort by ascending
    	// effective date, so this list runs from the latest effective date to the earliest.
    	List<StaffAssignmentTimelineEvent> reversed = new ArrayList<>(getTimeline());
    	Collections.reverse(reversed);
    	return reversed;
    }
    
    //class methods
	public void clearTimelineIENs() {
		// Since the event IEN column is never inserted or updated, this clears only the values
		// held in memory.
		for (StaffAssignmentTimelineEvent e : getTimeline()) {
			e.setIen(null);
		}
	}
	
    protected boolean requiredEquals(StaffAssignment o) {
    	// Roles, PCP flags, end date and timeline are left out, so two assignments of one staff
    	// member to one position with the same start date are equal.
    	return new EqualsBuilder().
    			append(nullSafeGetId(getStaff()), nullSafeGetId(o.getStaff())).
    			append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).
    			append(getStartDate(), o.getStartDate()).
    			isEquals();
    }
    
    protected int requiredHashCode() {
        return new HashCodeBuilder().
               append(nullSafeGetId(getStaff())).
               append(nullSafeGetId(getPosition())).
               append(getStartDate()).
               toHashCode();
    }
    
    // Equal objects give 0. Otherwise the order is start date, then staff id, then position id,
    // and the result is narrowed to 1 or -1. An unequal pair whose keys all tie gets -1 in both
    // directions, so a TreeSet keeps both objects and does not merge them.
    public int compareTo(StaffAssignment o) {
    	if (this.equals(o)) {
    		return 0;
    	} else {
    		int result = new CompareToBuilder().
					append(this.getStartDate(), o.getStartDate()).
					append(nullSafeGetId(getStaff()), nullSafeGetId(o.getStaff())).
					append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).
					toComparison();

			return (result > 0) ? 1 : -1;
    	}
    }
    
    //property methods
	private Position position;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_POSITION_ID")
	@JsonProperty
	@NotNull
    public Position getPosition() {
        return position;
    }
    public void setPosition(Position position) {
        this.position = position;
    }
    
    private TeamRole teamRole;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PCM_STD_TEAM_ROLE_ID")
    @JsonProperty
	@NotNull
    public TeamRole getTeamRole() {
		return teamRole;
	}
	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}
    
    private StaffRole staffRole;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PCM_STD_STAFF_ROLE_ID")
    @JsonProperty    
	@NotNull
    public StaffRole getStaffRole() {
		return staffRole;
	}
	public void setStaffRole(StaffRole staffRole) {
		this.staffRole = staffRole;
	}
    
    // The Hibernate yes_no type stores this boolean as a Y or N character.
    private boolean temporaryPcp;
    @Column(name = "TEMPORARY_PCP_IND")
    @JsonProperty
	@NotNull
    @Type(type="yes_no")
	public boolean isTemporaryPcp() {
		return temporaryPcp;
	}
	public void setTemporaryPcp(boolean temporaryPcp) {
		this.temporaryPcp = temporaryPcp;
	}
	
    private boolean virtualPcp;
    @Column(name = "VIRTUAL_PCP_IND")
    @JsonProperty
	@NotNull
    @Type(type="yes_no")
	public boolean isVirtualPcp() {
		return virtualPcp;
	}
	public void setVirtualPcp(boolean virtualPcp) {
		this.virtualPcp = virtualPcp;
	}

	private SortedSet<StaffAssignmentTimelineEvent> timeline;
	// The event's assignment field owns the join, so a new event must have its assignment set and
	// be added to this set. Cascade ALL persists and removes events together with the assignment,
	// and BatchSize fetches the timelines of up to ten assignments in one query.
	@OneToMany(mappedBy = "assignment", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @SortNatural
    @JsonProperty
    @BatchSize(size = 10)
    public SortedSet<StaffAssignmentTimelineEvent> getTimeline() {
		// Creates an empty TreeSet on first access, so callers of this getter never get null; that
		// set orders events by their natural compareTo.
		if (timeline == null)
			timeline = new TreeSet<StaffAssignmentTimelineEvent>();
        return timeline;
    }
    public void setTimeline(SortedSet<StaffAssignmentTimelineEvent> timeline) {
        this.timeline = timeline;
    }

	private StaffUnassignReason unassignmentReason;
	// Has no @NotNull, so the reason may be null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_STAFF_ASSIGN_REASON_ID")
	@JsonProperty
    public StaffUnassignReason getUnassignmentReason() {
		return unassignmentReason;
	}
	public void setUnassignmentReason(StaffUnassignReason unassignmentReason) {
		this.unassignmentReason = unassignmentReason;
	}
	
    private Team team;
    // Required, but not serialized to JSON because it has no @JsonProperty.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TEAM_ID")
	@NotNull
    public Team getTeam() {
        return team;
    }
    public void setTeam(Team team) {
        this.team = team;
    }
    
    private Staff staff;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "STAFF_ID")
    @JsonProperty
	@NotNull
    public Staff getStaff() {
        return staff;
    }
    public void setStaff(Staff staff) {
        this.staff = staff;
    }
    
    private ZonedDateTime startDate;
    @Override
    @Column(name = "START_DATE")
    @Type(type = "persistentDateTime")
    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    @JsonProperty
    public ZonedDateTime getStartDate() {
        return startDate;
    }    
    public void setStartDate(ZonedDateTime startDate) {
        this.startDate = startDate;
    }
    
    private ZonedDateTime endDate;
    @Override
    @Column(name = "END_DATE")
    @Type(type = "persistentDateTime")
    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    @JsonProperty
    public ZonedDateTime getEndDate() {
        return endDate;
    }
    public void setEndDate(ZonedDateTime endDate) {
        this.endDate = endDate;
    }
    
    private String startDateIen;
    // Read-only for JPA, like endDateIen below: insertable and updatable are false, so setters
    // change only the value held in memory.
    @Column(name = "ASSIGNMENT_IEN", length = 30, insertable = false, updatable = false)
    public String getStartDateIen() {
        return startDateIen;
    }
    
    public void setStartDateIen(String startDateIen) {
        this.startDateIen = startDateIen;
    }
    
    private String endDateIen;
    @Column(name = "UNASSIGNMENT_IEN", length = 30, insertable = false, updatable = false)
    public String getEndDateIen() {
        return endDateIen;
    }
    
    public void setEndDateIen(String endDateIen) {
        this.endDateIen = endDateIen;
    }
}
