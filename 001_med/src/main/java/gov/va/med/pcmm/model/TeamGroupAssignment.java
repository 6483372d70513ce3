package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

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

/**
 * An entity that tracks when a {@link Team} is assigned to a {@link Group}. This is necessary as a {@link Team} may
 * be in more than one {@link Group} during its lifetime.
 */
@Entity
@Table(name = "TEAM_GROUP", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "TEAM_GROUP_ID")) })
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class TeamGroupAssignment extends AbstractPCMMPersistentWithVersion<TeamGroupAssignment>
		implements Comparable<TeamGroupAssignment>, TimelineInterval {

	/** Serial version UID */
	private static final long serialVersionUID = 7061037607213047068L;

	// Team, group and start date are required; together they form the identity used by equals,
	// hashCode and compareTo.
	@NotNull
	private Team team;

	@NotNull
	private Group group;

	@NotNull
	private ZonedDateTime startDate;

	// No @NotNull, so an assignment may have no end date.
	private ZonedDateTime endDate;

	@Override
	protected boolean requiredEquals(TeamGroupAssignment o) {
		// Team and group are compared by id rather than by entity. The end date is left out, so
		// setting it later does not change the equality or hash code of an assignment already held
		// in a set.
		return new EqualsBuilder().append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
				.append(nullSafeGetId(getGroup()), nullSafeGetId(o.getGroup())).append(getStartDate(), o.getStartDate())
				.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(nullSafeGetId(getTeam())).append(nullSafeGetId(getGroup()))
				.append(getStartDate()).toHashCode();
	}

	// Orders by start date, then team id, then group id. Returns 0 only for equal assignments;
	// otherwise 1 or -1, so distinct assignments never collapse in a sorted set.
	@Override
	public int compareTo(TeamGroupAssignment o) {
		if (this.equals(o)) {
			return 0;
		}
		else {
			return new CompareToBuilder().append(getStartDate(), o.getStartDate())
					.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
					.append(nullSafeGetId(getGroup()), nullSafeGetId(o.getGroup())).toComparison() > 0 ? 1 : -1;
		}
	}

	/**
	 * @return team associated with this relationship
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_ID")
	@JsonProperty
	public Team getTeam() {
		return team;
	}

	/**
	 * Sets the team associated with this relationship
	 *
	 * @param team
	 */
	public void setTeam(Team team) {
		this.team = team;
	}

	/**
	 * @return group associated with this relationship
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCMM_GROUP_ID")
	public Group getGroup() {
		return group;
	}

	/**
	 * Sets the group associated with this relationship
	 *
	 * @param group
	 */
	public void setGroup(Group group) {
		this.group = group;
	}

	/**
	 * @return date the team started being in the group
	 */
	@Override
	@Column(name = "START_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartDate() {
		return startDate;
	}

	/**
	 * Sets the date the team started being in the group
	 *
	 * @param dateTime
	 */
	public void setStartDate(ZonedDateTime dateTime) {
		startDate = dateTime;
	}

	/**
	 * @return date the team finished being in the group
	 */
	@Override
	@Column(name = "END_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	/**
	 * Sets the date the team finished being in the group
	 *
	 * @param dateTime
	 */
	public void setEndDate(ZonedDateTime dateTime) {
		endDate = dateTime;
	}

}
