/*
 * Maps a dated link between two staff assignments, one acting as preceptee and one as preceptor,
 * to a JPA entity that also serves as a timeline interval. The activity and overlap checks pass
 * its start and end dates to TimelineUtil, so the handling of open or null ends is decided there.
 * Equality and hashing use both staff assignment ids plus both dates. compareTo orders by the
 * dates first and uses the same ids as tie-breakers.
 */
package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * PreceptorAssignments are unidirectionally linked (for simplicity) 
 * linking two StaffAssignments. A preceptor linked to a StaffAssignment
 * does not know about (is unaware of) all the preceptees linked to its StaffAssignment,
 * nor does a preceptee know about all the other preceptees its staff is linked to (or the preceptor).
 */
@Entity
@Table(name = "PRECEPTOR_ASSIGNMENT", schema="PCMM")
@AttributeOverrides(@AttributeOverride(name = "id", 
   column = @Column(name = "PRECEPTOR_ASSIGNMENT_ID"))
)
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE)
public class PreceptorAssignment extends AbstractPCMMPersistentWithVersion<PreceptorAssignment> implements Comparable<PreceptorAssignment>, TimelineInterval {

	private static final long serialVersionUID = 5114225518839248309L;
	
	// Bean validation requires both ends of the link, but neither date.
	@NotNull
	private StaffAssignment preceptee;
	@NotNull
	private StaffAssignment preceptor;
	private ZonedDateTime startDate;
	private ZonedDateTime endDate;
	private String startDateIen;
	private String endDateIen;

	// @Transient is needed on these helpers because the mapping is read from getters. Without it,
	// these is- and get-style names would be treated as persistent properties.
	@Transient
	public boolean isCurrentlyActive() {
		// Reads the current clock, so the result can change between calls on the same unchanged
		// object.
		return isActiveAsOfDate(ZonedDateTime.now());
	}
	@Transient
	public boolean isActiveAsOfDate(ZonedDateTime dateTime) {
		return TimelineUtil.isActiveAsOfDate(this, dateTime);
	}
	
	@Transient
	public boolean overlaps(PatientAssignment a) {
		// Compares this link's dates with a PatientAssignment's dates, and a null argument throws
		// NullPointerException when its getters are called.
		return TimelineUtil.intervalsOverlap(getStartDate(), getEndDate(), a.getStartDate(), a.getEndDate());
	}
	
	@Transient
	public TimelineInterval getInterval() {
		// Each call returns a new interval object built from the current start and end fields.
		return new TimelineUtil.SimpleTimelineInterval(startDate, endDate);
	}
	
	@Override
	protected boolean requiredEquals(PreceptorAssignment o) {
		// Two links are equal only when both staff assignment ids and both dates match, so the
		// same preceptee and preceptor linked over a different period form a separate record.
		return new EqualsBuilder()
				.append(nullSafeGetId(getPreceptee()), nullSafeGetId(o.getPreceptee()))
				.append(nullSafeGetId(getPreceptor()), nullSafeGetId(o.getPreceptor()))
				.append(getStartDate(), o.getStartDate())
				.append(getEndDate(), o.getEndDate()).isEquals();
	}
	@Override
	protected int requiredHashCode() {
		// Hashes the same four values that requiredEquals compares, so equal links share a hash
		// code.
		return new HashCodeBuilder()
				.append(nullSafeGetId(getPreceptee()))
				.append(nullSafeGetId(getPreceptor()))
				.append(getStartDate())
				.append(getEndDate()).toHashCode();
	}
	/**
	 * Note -- Warning, compatibility with equals is edge cases because of null safeties
	 * and lack of full compatibility with .equals here will alter collection
	 * behavior.
	 */
	@Override
	public int compareTo(PreceptorAssignment o) {
		// Unequal links never return 0 because any non-positive builder result becomes -1. For
		// example, with equal start dates, if this end is day 10 and the other's is day 20, the
		// end-date step is negative and the method returns -1, so this link sorts first.
		if(equals(o)) return 0;
		return new CompareToBuilder()
				// ascending by start date, then end date
				.append(getStartDate(), o.getStartDate())
				.append(getEndDate(), o.getEndDate())
				// order secondarily by surrogate keys -- not perfect, but is 
                // consistent and guaranteed to cause compatibility false
                // differences under equals only when id's are missing
				.append(nullSafeGetId(getPreceptee()), nullSafeGetId(o.getPreceptee()))
				.append(nullSafeGetId(getPreceptor()), nullSafeGetId(o.getPreceptor()))	
				.toComparison() > 0 ? 1 : -1;	
	}
	
	// insertable and updatable are false, so this column is only read: a value set through the
	// setter is never written to the table. It also lacks @JsonProperty, so Jackson leaves it out.
	@Column(name = "ASSIGNMENT_IEN",length=30, insertable = false, updatable = false)
	public String getStartDateIen() {
		return startDateIen;
	}

	public void setStartDateIen(String startDateIen) {
		this.startDateIen = startDateIen;
	}

	@Column(name = "UNASSIGNMENT_IEN",length=30, insertable = false, updatable = false)
	public String getEndDateIen() {
		return endDateIen;
	}

	public void setEndDateIen(String endDateIen) {
		this.endDateIen = endDateIen;
	}

	
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PRECEPTEE_ID")
	@JsonProperty
	public StaffAssignment getPreceptee() {
		return preceptee;
	}
	
	
	public void setPreceptee(StaffAssignment preceptee) {
		this.preceptee = preceptee;
	}

	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PRECEPTOR_ID")
	@JsonProperty
	public StaffAssignment getPreceptor() {
		return preceptor;
	}
	
	public void setPreceptor(StaffAssignment preceptor) {
		this.preceptor = preceptor;
	}

	// The start and end getters fulfil TimelineInterval, which is the type isActiveAsOfDate hands
	// to TimelineUtil when it passes this object.
	@Override
	@Column(name = "START_DATE")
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
	@Column(name = "END_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}

}
