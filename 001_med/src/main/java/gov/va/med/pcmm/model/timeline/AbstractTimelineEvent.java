/*
 * Mapped superclass that gives each timeline event entity a required status, stored in
 * PCM_STD_STATUS_ID, and a required effective date. It fixes the ordering for all subclasses: by
 * effective date first, then by whatever fields the subclass appends through the
 * appendExtraCompareToFields hook. Status and date are exposed to Jackson with @JsonProperty on
 * their getters.
 */
package gov.va.med.pcmm.model.timeline;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.hibernate.annotations.Type;

/**
 * Base object to represent any status change to a given object. This should not be treated as an intervals
 * object and therefore does not have an end date.
 *
 */
@SuppressWarnings("rawtypes")
@MappedSuperclass
public abstract class AbstractTimelineEvent<T> extends AbstractPCMMPersistentWithVersion<T> 
	implements TimelineEventWithStatus, Comparable<AbstractTimelineEvent> {
	private static final long serialVersionUID = -3627940075643892637L;
	
	@NotNull
	private PCMMStatus status;
	@NotNull
	private ZonedDateTime effectiveDate;
	
	/**
	 * Renders as the effective date, a dash, and the status, for example "2020-01-01T00:00Z -
	 * <status>".
	 */
	@Override
	public String toString() {
		return getEffectiveDate() + " - " + getStatus();
	}

	/**
	 * Final, so every subclass sorts by effective date before its own fields. Both events must be
	 * of the same subclass, because o is cast to T unchecked before it is passed to the hook.
	 * Unlike the other entities here, the raw builder result is returned, so unequal events that
	 * tie on every appended field compare as 0.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final int compareTo(AbstractTimelineEvent o) {
		if (equals(o)) {
			return 0;
		} else {
			CompareToBuilder ctb = new CompareToBuilder()
				.append(getEffectiveDate(), o.getEffectiveDate());
			appendExtraCompareToFields(ctb, (T) o);
			return ctb.toComparison();
		}
	}
	
	/**
	 * Subclasses append their tie-break fields to cb, which already holds the effective-date
	 * comparison.
	 */
	protected abstract void appendExtraCompareToFields(CompareToBuilder cb, T o);
	
	@Override
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_STATUS_ID")
	@JsonProperty
	public PCMMStatus getStatus() {
		return status;
	}

	public void setStatus(PCMMStatus assignmentStatus) {
		this.status = assignmentStatus;
	}
	
	@Override
	@Column(name="EFFECTIVE_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class) 
	@JsonProperty
	public ZonedDateTime getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(ZonedDateTime effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
}
