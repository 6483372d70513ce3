/*
 * Maps one row of PCMM.TEAM_NOTIFICATION_DISTRIBUTION_RULES: a rule keyed by team, position and
 * notification type, with Y/N flags for not sending, including the preceptor and covering all team
 * patients. The equality and hash hooks use the three ids, and compareTo orders by team, then
 * position, then type. JsonAutoDetect turns off automatic field and getter discovery, so only
 * members marked @JsonProperty are serialized, which covers every getter declared here.
 */
package gov.va.med.pcmm.model.notification;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.NotificationType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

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
import org.hibernate.annotations.Type;

@Entity
@Table(name = "TEAM_NOTIFICATION_DISTRIBUTION_RULES", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "TEAM_NOTIFICATION_DISTRIBUTION_RULE_ID"))
})
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class NotificationDistributionRule extends AbstractPCMMPersistentWithVersion<NotificationDistributionRule> implements Comparable<NotificationDistributionRule> {

	private static final long serialVersionUID = -39730898011841555L;

	private Team team;
	
	private Position position;
	
	// Bean validation rejects a rule without a notification type. Team and position carry no such
	// constraint.
	@NotNull
	private NotificationType notificationType;
	
	private boolean doNotSend;
	
	private boolean includePreceptor;
	
	private boolean forAllTeamPatients;
	
	// Matches on the three ids only, so two rules with the same team, position and type but
	// different flags count as equal.
	@Override
	protected boolean requiredEquals(NotificationDistributionRule o) {
		return new EqualsBuilder().
			append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam())).
			append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).
			append(nullSafeGetId(getNotificationType()), nullSafeGetId(o.getNotificationType())).
			isEquals();
	}
	
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().
			append(nullSafeGetId(getTeam())).
			append(nullSafeGetId(getPosition())).
			append(nullSafeGetId(getNotificationType())).
			toHashCode();
	}
	
	// The first field that differs decides the result. For example, if the team comparison yields
	// any positive value the result is 1, and position and type are never consulted. When equals
	// is false but all three comparisons tie, the result is -1.
	public int compareTo(NotificationDistributionRule u) {
		if (equals(u)) {
			return 0;
		} else {
			// rules are ordered by team, position and notification type
			return new CompareToBuilder().
				append(getTeam(), u.getTeam()).
				append(getPosition(), u.getPosition()).
				append(getNotificationType(), u.getNotificationType()).
				toComparison() > 0 ? 1 : -1;
		}
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_ID")
	@JsonProperty
	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	// Because position may be null, a rule without a position sorts before rules for the same team
	// that have one, since CompareToBuilder puts null first.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_POSITION_ID")
	@JsonProperty
	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_NOTIFICATION_TYPE_ID")
	@JsonProperty
	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	// Stored through Hibernate's yes_no type as a Y or N character, as are the two flags below.
	@Column(name = "DO_NOT_SEND_IND")
	@Type(type="yes_no")
	@JsonProperty
	public boolean isDoNotSend() {
		return doNotSend;
	}

	public void setDoNotSend(boolean doNotSend) {
		this.doNotSend = doNotSend;
	}

	@Column(name = "PRECEPTOR_IND")
	@Type(type="yes_no")
	@JsonProperty
	public boolean isIncludePreceptor() {
		return includePreceptor;
	}

	public void setIncludePreceptor(boolean includePreceptor) {
		this.includePreceptor = includePreceptor;
	}
	
	@Column(name = "ALL_TEAM_PATIENTS_IND")
	@Type(type="yes_no")
	@JsonProperty
	public boolean isForAllTeamPatients() {
		return forAllTeamPatients;
	}

	public void setForAllTeamPatients(boolean forAllTeamPatients) {
		this.forAllTeamPatients = forAllTeamPatients;
	}

}
