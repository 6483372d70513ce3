/*
 * Maps one row of PCMM.TEAM_NOTIFICATION: for a team and a notification type it holds four flags
 * that choose who gets that notification (team, position, preceptor) or mark it as not sent. The
 * mapping annotations sit on the getters, so Hibernate reads and writes through them. The equality
 * and hash hooks use only the pair of team id and type id, and compareTo orders by team, then
 * type.
 */
package gov.va.med.pcmm.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.NotificationType;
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

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "TEAM_NOTIFICATION", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "TEAM_NOTIFICATION_ID")),
})
public class Notification extends AbstractPCMMPersistentWithVersion<Notification> implements Comparable<Notification>{

	private static final long serialVersionUID = -4275407481338122313L;

	private NotificationType type;
	
	private Team team;
	
	private boolean sendToTeam;
	
	private boolean sendToPosition;
	
	private boolean sendToPreceptor;
	
	private boolean doNotSend;
		
	public Notification() {
		super();
	}
	
	// Returns 0 only when equals holds. Otherwise the builder result is folded to 1 or -1, so a
	// builder tie also gives -1. CompareToBuilder sorts a null team or type first and casts
	// non-null values to Comparable.
	public int compareTo(Notification o) {
		if (equals(o)) {
			return 0;
		} else {
			// objects are ordered by team, then notification type
			return new CompareToBuilder().
				append(getTeam(), o.getTeam()).
				append(getType(), o.getType()).
				toComparison() > 0 ? 1 : -1;
		}
	}
	
	// Compares ids rather than the associated objects, so two rows that name the same team and
	// type match even when they hold different instances. The four flags take no part.
	protected boolean requiredEquals(Notification o) {
		return new EqualsBuilder().
			append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam())).
			append(nullSafeGetId(getType()), nullSafeGetId(o.getType())).
			isEquals();
	}
	
	// Hashes the same two ids that requiredEquals compares, so rows that match there also share a
	// hash.
	protected int requiredHashCode() {
		return new HashCodeBuilder().
			append(nullSafeGetId(getTeam())).
			append(nullSafeGetId(getType())).
			toHashCode();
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_NOTIFICATION_TYPE_ID") 
	public NotificationType getType() {
		return type;
	}

	public void setType(NotificationType type) {
		this.type = type;
	}

	// Hibernate's yes_no type stores true as Y and false as N in a character column.
	@Type(type = "yes_no")
	@Column(name = "TEAM_IND")
	public boolean isSendToTeam() {
		return sendToTeam;
	}

	public void setSendToTeam(boolean sendToTeam) {
		this.sendToTeam = sendToTeam;
	}

	@Type(type = "yes_no")
	@Column(name = "POSITION_IND")
	public boolean isSendToPosition() {
		return sendToPosition;
	}

	public void setSendToPosition(boolean sendToPosition) {
		this.sendToPosition = sendToPosition;
	}

	@Type(type = "yes_no")
	@Column(name = "PRECEPTOR_IND")
	public boolean isSendToPreceptor() {
		return sendToPreceptor;
	}

	public void setSendToPreceptor(boolean sendToPreceptor) {
		this.sendToPreceptor = sendToPreceptor;
	}

	@Type(type = "yes_no")
	@Column(name = "DO_NOT_SEND_IND")
	public boolean isDoNotSend() {
		return doNotSend;
	}

	public void setDoNotSend(boolean doNotSend) {
		this.doNotSend = doNotSend;
	}
	
}
