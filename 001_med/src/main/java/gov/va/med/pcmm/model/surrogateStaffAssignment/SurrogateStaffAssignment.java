/*
 * JPA entity recording that a staff member covers a team position on a team from a start date to
 * an end date, with a flag for assignments that were later unassigned. Field annotations carry
 * bean-validation messages, while column mappings sit on the getters. Jackson auto-detection is
 * switched off, so only getters marked @JsonProperty reach the JSON output. Equality, hashing and
 * ordering all rest on position, end date and staff; team, start date and the unassigned flag take
 * no part in them.
 */
package gov.va.med.pcmm.model.surrogateStaffAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.position.Position;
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
 * This object serves as a junction between staff and team position. It represents a "surrogate" relationship
 * in which a staff member covers a team position for the period between the start and end date.
 *
 */
@Entity
@Table(name = "SURROGATE_STAFF_ASSIGN_TEAM_POSITION", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "SURROGATE_STAFF_ASSIGN_TEAM_POSITION_ID")) })
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class SurrogateStaffAssignment extends AbstractPCMMPersistentWithVersion<SurrogateStaffAssignment> implements Comparable<SurrogateStaffAssignment>, TimelineInterval {
	private static final long serialVersionUID = 6827783777263789276L;
	
	// Each @NotNull message is the text reported when validation finds that field null.
	@NotNull(message = "Please select a team.")
	private Team team;
	
	@NotNull(message = "Please select a surrogate staff.")
	private Staff staff;

	@NotNull(message = "Please select a position.")
	private Position position;
	
	@NotNull(message = "Please select a start date.")
	private ZonedDateTime startDate;
	
	@NotNull(message = "Please select an end date.")
	private ZonedDateTime endDate;
	
	// A primitive, so a new assignment starts out not unassigned.
	private boolean unassigned;
	
	// Two assignments for the same position and staff ending on the same date are equal even if
	// their start dates or teams differ. EqualsBuilder treats two null values as equal.
	@Override
	protected boolean requiredEquals(SurrogateStaffAssignment o) {
		return new EqualsBuilder()
				.append(getPosition(), o.getPosition())
				.append(getEndDate(), o.getEndDate())
				.append(getStaff(), o.getStaff()).isEquals();
	}
	
	// Must hash exactly the three fields that requiredEquals compares, so that equal assignments
	// always share a hash code.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getPosition()).append(getEndDate()).append(getStaff()).toHashCode();
	}
	
	// Returns 0 only for equal objects. Otherwise it orders by end date, then position, then
	// staff, and narrows the builder result to 1 or -1. For example, an end date in January
	// against one in February gives a negative builder value and so -1. A builder result of 0 from
	// objects that are not equal also yields -1. CompareToBuilder needs Position and Staff to be
	// Comparable, and it orders a null value before a non-null one.
	@Override
	public int compareTo(SurrogateStaffAssignment o) {
		if (equals(o))
			return 0;
		else return new CompareToBuilder()
				.append(getEndDate(), o.getEndDate())
				.append(getPosition(), o.getPosition())
				.append(getStaff(), o.getStaff()).toComparison() > 0 ? 1 : -1;
	}
	
	// Loaded lazily through the TEAM_POSITION_ID foreign key.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "TEAM_POSITION_ID")
	@JsonProperty
	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "STAFF_ID")
	@JsonProperty
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}
	
	// Supplies the TimelineInterval start date. It is stored through the persistentDateTime
	// Hibernate type and written to JSON by ZonedDateTimeSerializer.
	@Override
	@Column(name = "START_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class) 
	@JsonProperty
	public ZonedDateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}

	// Supplies the TimelineInterval end date and is also the first key in compareTo.
	@Override
	@Column(name = "END_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class) 
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}
	
	// Mapped and serialized, but left out of equality, hashing and ordering.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "TEAM_ID")
	@JsonProperty
	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	/**
	 * Indicates whether this surrogate assignment has been unassigned.
	 */
	@Column(name="SURROGATE_UNASSIGN_IND")
	public boolean isUnassigned() {
		// This getter has no @JsonProperty and the class turns off getter auto-detection, so the
		// flag is persisted but never written to JSON.
		return unassigned;
	}

	public void setUnassigned(boolean unassigned) {
		this.unassigned = unassigned;
	}
}
