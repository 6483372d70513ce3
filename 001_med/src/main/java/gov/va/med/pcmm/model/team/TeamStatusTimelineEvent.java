/*
 * JPA entity for one row of team status history: a team's status, taken from the base class, from
 * an effective date onward, along with the reason for the change. Equality and hashing use the
 * effective date, the team's id and the status's id. Ordering uses the same three keys: the base
 * class compares the effective date first, then this class adds the team and status ids. The
 * change reason and IEN take no part in identity.
 */
package gov.va.med.pcmm.model.team;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.timeline.AbstractTimelineEvent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * 
 * Object to represent a change in a team's status
 *
 */
@Entity
@Table(name="TEAM_STATUS_HISTORY", schema="PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "TEAM_STATUS_HISTORY_ID"))})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class TeamStatusTimelineEvent extends AbstractTimelineEvent<TeamStatusTimelineEvent> {
	private static final long serialVersionUID = 5934130561705214003L;
	
	@NotNull
	private Team team;
	
	@NotNull
	private TeamStatusChangeReason statusChangeReason;
	
	private String ien;

	// The team and status are compared by the values nullSafeGetId returns for them, not by the
	// related objects themselves.
	@Override
	protected boolean requiredEquals(TeamStatusTimelineEvent oo) {
		return new EqualsBuilder()
					.append(getEffectiveDate(), oo.getEffectiveDate())
					.append(nullSafeGetId(getTeam()), nullSafeGetId(oo.getTeam()))
					.append(nullSafeGetId(getStatus()), nullSafeGetId(oo.getStatus())).isEquals();
	}   

	// Uses the same three values as requiredEquals, so equal events hash alike.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
						.append(getEffectiveDate())
						.append(nullSafeGetId(getTeam()))
						.append(nullSafeGetId(getStatus())).toHashCode();
	}
	
	// Called by the base compareTo after the effective date, so two events on the same date are
	// ordered by team id and then by status id.
	@Override
	protected void appendExtraCompareToFields(CompareToBuilder cb,
			TeamStatusTimelineEvent o) {
		cb.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
			.append(nullSafeGetId(getStatus()), nullSafeGetId(o.getStatus()));
	}

	// This getter has no @JsonProperty, and auto-detection is off, so the team is left out of the
	// JSON output.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TEAM_ID")
	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_STATUS_REASON_ID")
	@JsonProperty
	public TeamStatusChangeReason getStatusChangeReason() {
		return statusChangeReason;
	}

	public void setStatusChangeReason(TeamStatusChangeReason statusChangeReason) {
		this.statusChangeReason = statusChangeReason;
	}

	// Because the column is neither insertable nor updatable, Hibernate never writes it. The value
	// only comes from loading, and calling setIen changes nothing in the database.
	@Column(name="IEN", length=30, insertable=false, updatable=false)
	public String getIen() {
		return ien;
	}

	public void setIen(String ien) {
		this.ien = ien;
	}
}
