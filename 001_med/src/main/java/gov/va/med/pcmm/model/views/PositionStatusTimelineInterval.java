/*
 * Entity over TEAM_POSITION_HISTORY_INTERVALS. Each row is a span, from a start date to an end
 * date, during which a team position held a status with a change reason, and the entity implements
 * TimelineInterval to expose that span. Every setter is protected, so code outside the class, its
 * subclasses and its package cannot change a loaded interval. Equality, hashing and ordering key
 * on the start date and the position id. Status, reason, end date and row id take no part in them.
 */
package gov.va.med.pcmm.model.views;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractDerivedPersistent;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@SuppressWarnings("serial")
@Entity
@Table(name = "TEAM_POSITION_HISTORY_INTERVALS", schema="PCMM")
public class PositionStatusTimelineInterval extends AbstractDerivedPersistent<PositionStatusTimelineInterval> 
	implements Comparable<PositionStatusTimelineInterval>, TimelineInterval {
	private static final long serialVersionUID = 5934130561705214003L;
	
	private String id;
	private Position position;
	private PCMMStatus status;
	private PositionStatusChangeReason statusChangeReason;
	private ZonedDateTime startDate;
	private ZonedDateTime endDate;

	/**
	 * Two intervals that start at the same moment for the same position are equal, whatever their
	 * status or end date. The position is compared through nullSafeGetId, not as the related
	 * object.
	 */
	@Override
	protected boolean requiredEquals(PositionStatusTimelineInterval o) {
		return new EqualsBuilder()
					.append(getStartDate(), o.getStartDate())
					.append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).isEquals();
	}

	/**
	 * Uses the same two values as requiredEquals, so equal intervals always share a hash code.
	 */
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
						.append(getStartDate())
						.append(nullSafeGetId(getPosition())).toHashCode();
	}

	/**
	 * Orders by start date and then by position id, narrowing the result to 1 or -1. For example,
	 * with equal start dates and position ids 5 and 9, the builder returns a negative value, so
	 * the result is -1. A 0 between unequal intervals also becomes -1.
	 */
	@Override
	public int compareTo(PositionStatusTimelineInterval o) {
		if (equals(o)) {
			return 0;
		} else {
			return new CompareToBuilder()
				.append(getStartDate(), o.getStartDate())
				.append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).toComparison() > 0 ? 1 : -1;
		}
	}

	/**
	 * A String identifier marked for IDENTITY generation. It is excluded from equality and
	 * ordering.
	 */
	@Id
	@Column(name="TEAM_POSITION_HISTORY_INTERVALS_ID")
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@JsonProperty
	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

	/**
	 * Loaded lazily through TEAM_POSITION_ID.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TEAM_POSITION_ID")
	public Position getPosition() {
		return position;
	}

	protected void setPosition(Position position) {
		this.position = position;
	}

	/**
	 * The reason is loaded lazily from its own foreign-key column.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_POSITION_STATUS_REASON_ID")
	public PositionStatusChangeReason getStatusChangeReason() {
		return statusChangeReason;
	}

	protected void setStatusChangeReason(PositionStatusChangeReason statusChangeReason) {
		this.statusChangeReason = statusChangeReason;
	}
	
	/**
	 * The status is loaded lazily through PCM_STD_STATUS_ID, the same column the timeline events
	 * use for status.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_STATUS_ID")
	@JsonProperty
	public PCMMStatus getStatus() {
		return status;
	}

	protected void setStatus(PCMMStatus assignmentStatus) {
		this.status = assignmentStatus;
	}
	
	@Override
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
	 * The TimelineInterval end date. It is not used in equality or ordering.
	 */
	@Override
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
