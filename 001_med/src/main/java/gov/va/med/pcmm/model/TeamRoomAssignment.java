/*
 * Maps one row of PCMM.TEAM_ROOM to an assignment linking a team to a room from a start date to an
 * optional end date, with actual exam and interview FTEE figures. Hibernate reads and writes the
 * row through the annotated getters and setters. Jackson emits only members marked @JsonProperty,
 * so team and room stay out of JSON and the team shows up only as its name and active flag.
 * Identity, hashing and ordering all rest on the same three values: team, room and start date.
 */
package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.math.BigDecimal;
import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * The Class representing the assignment of a team to a room over a time interval
 * 
 *
 */
@Entity
@Table(name="TEAM_ROOM", schema="PCMM")
@AttributeOverrides({
	// Points the inherited id property at the TEAM_ROOM_ID column.
	@AttributeOverride(name="id", column=@Column(name="TEAM_ROOM_ID"))
})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, 
        isGetterVisibility=Visibility.NONE)

public class TeamRoomAssignment extends AbstractPCMMPersistentWithVersion<TeamRoomAssignment>
	implements Comparable<TeamRoomAssignment>, TimelineInterval{	
		        

	private static final long serialVersionUID = 3876991132103213221L;

	// Fields
    @NotNull
	private Team team;
    @NotNull
    private Room room;  
    // Start date is required, unlike endDate below, which may be left null.
    @NotNull
	private ZonedDateTime startDate;
    private ZonedDateTime endDate;
    private BigDecimal actualExamFtee;
    private BigDecimal actualInterviewFtee;      
 
    // Transient keeps Hibernate from mapping this derived value as a column, since mapping is read
    // from getters. It goes through getTeam, so team must be set, and reading the name may load
    // the lazy team.
    @Transient
    @JsonProperty
    public String getTeamName() {
    	return getTeam().getName();
    
    }
    
    // Reads the team field directly, so team must be set; gives false whenever the team has no
    // current status.
    @Transient
    @JsonProperty
    public boolean getTeamActive() {
    	//True if the current status code is "1"
    	if (team.getCurrentStatus() != null){
    		return team.getCurrentStatus().getStatus().getCode().equals("1");
    	}
    	return false; 
    }

	// Compares team and room through nullSafeGetId plus the start date, so two assignments with
	// the same team, room and start are equal whatever their end date or FTEE.
	@Override
	protected boolean requiredEquals(TeamRoomAssignment o){
		return new EqualsBuilder()
			.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
			.append(nullSafeGetId(getRoom()), nullSafeGetId(o.getRoom()))
			.append(getStartDate(), o.getStartDate())
			.isEquals();
	}
	
	// Hashes exactly the three values requiredEquals compares, so equal objects get equal hashes.
	@Override
	protected int requiredHashCode(){
		return new HashCodeBuilder()
			.append(nullSafeGetId(getTeam()))
			.append(nullSafeGetId(getRoom()))
			.append(getStartDate())
			.toHashCode();
	}

	// Orders by start date, then team, then room, and squeezes the result to 1 or -1, so only
	// equal objects give 0. Example: with the same start date, team ids 5 and 7 give -1.
	@Override
	public int compareTo(TeamRoomAssignment o) {
	    if (equals(o))
		return 0;

	    return (new CompareToBuilder())
		.append(getStartDate(), o.getStartDate())
		.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
		.append(nullSafeGetId(getRoom()), nullSafeGetId(o.getRoom()))
		.toComparison() > 0 ? 1 : -1; 
	}

	// Lazy many-to-one on TEAM_ID: the team is loaded on first access, which getTeamName triggers.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TEAM_ID")
	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="FACILITY_ROOM_ID")
	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}
	
	@Override
	@Column(name="START_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}	
	@Override
	@Column(name="END_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}	

	@Column(name="ACTUAL_EXAM_FTEE")
	@JsonProperty
	public BigDecimal getActualExamFtee() {
		return actualExamFtee;
	}

	public void setActualExamFtee(BigDecimal actualExamFtee) {
		this.actualExamFtee = actualExamFtee;
	}

	@Column(name="ACTUAL_INTERVIEW_FTEE")
	@JsonProperty
	public BigDecimal getActualInterviewFtee() {
		return actualInterviewFtee;
	}

	public void setActualInterviewFtee(BigDecimal actualInterviewFtee) {
		this.actualInterviewFtee = actualInterviewFtee;
	}

}
