/*
 * Maps rows of a team status history intervals table, each giving the status a team held from a
 * start date to an end date, with the reason for the change. The database id is a String, but
 * equality, hashing and ordering use the start date together with the linked team's id instead.
 * Two rows for the same team starting at the same moment therefore count as one. Every setter
 * except setId is protected, so code outside the class hierarchy and package cannot change an
 * interval's contents.
 */
package gov.va.med.pcmm.model.views;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractDerivedPersistent;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@Entity
@Table(name="TEAM_STATUS_HISTORY_INTERVALS",schema="PCMM")
public class TeamStatusTimelineInterval 
	extends AbstractDerivedPersistent<TeamStatusTimelineInterval> 
	implements Comparable<TeamStatusTimelineInterval> {
	private static final long serialVersionUID = 5934130561705214003L;
	
	private String id;
	private Team team;
	private PCMMStatus status;
	private TeamStatusChangeReason statusChangeReason;
	private ZonedDateTime startDate;
	private ZonedDateTime endDate;

	@Override
	protected boolean requiredEquals(TeamStatusTimelineInterval o) {
       // Compares the team by its id through nullSafeGetId rather than comparing Team objects
       // themselves.
       return new EqualsBuilder()
    		.append(this.getStartDate(), o.getStartDate())
            .append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
            .isEquals();
	}

	@Override
	protected int requiredHashCode() {
        // Hashes the same two values that requiredEquals compares, keeping the two consistent.
        return new HashCodeBuilder()  
     		.append(this.getStartDate())
            .append(nullSafeGetId(getTeam()))
     		.toHashCode();
	}
	
    @Override
    public int compareTo(TeamStatusTimelineInterval o)
    {
        if (this.equals(o)) {
            return 0;
        }
        // Orders by start date, then team id. For example, two intervals of one team starting one
        // day apart give -1 for the earlier one. An unequal pair never gives 0.
        return (new CompareToBuilder()
        	.append(this.getStartDate(), o.getStartDate())
        	.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
        	.toComparison() > 0 ? 1: -1);
    }

	/**
	 * This column is the entity identifier, but it takes no part in equality or ordering.
	 */
	@Id
	@Column(name="TEAM_STATUS_HISTORY_INTERVALS_ID")
	@JsonProperty
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Like the status and reason links below, the team is fetched lazily and may be a proxy until
	 * first accessed.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TEAM_ID")
	public Team getTeam() {
		return team;
	}
	protected void setTeam(Team team) {
		this.team = team;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_STATUS_REASON_ID")
	public TeamStatusChangeReason getStatusChangeReason() {
		return statusChangeReason;
	}
	protected void setStatusChangeReason(
			TeamStatusChangeReason statusChangeReason) {
		this.statusChangeReason = statusChangeReason;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_STATUS_ID")
	@JsonProperty
	public PCMMStatus getStatus() {
		return status;
	}
	protected void setStatus(
			PCMMStatus assignmentStatus) {
		this.status = assignmentStatus;
	}

	@Column(name="START_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
    public ZonedDateTime getStartDate() {
		return startDate;
	}
	protected void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}

	/**
	 * The end date plays no part in identity or ordering, so two intervals differing only here are
	 * equal.
	 */
	@Column(name="END_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
    public ZonedDateTime getEndDate() {
		return endDate;
	}
	protected void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}

}
