/*
 * Maps a clinic room to the PCMM.FACILITY_ROOM table and exposes it to JSON. It holds the room's
 * descriptive fields, its type and institution links, its expected exam and interview FTE budgets,
 * and its sorted team assignments. Read-only getters work out which assignments are active at the
 * current time through TimelineUtil, then subtract those assignments' actual FTE from the room's
 * expected FTE to give what is still available. Equality, hashing and ordering all rest on the
 * institution, the type and the room number. Jackson auto-detection is switched off, so only
 * members marked @JsonProperty are serialized.
 */
package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.RoomType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.TimelineUtil;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "FACILITY_ROOM", schema = "PCMM")
@AttributeOverrides(
	{
		// Points the inherited id property at the FACILITY_ROOM_ID column.
		@AttributeOverride(
			name = "id",
			column = @Column(
				name = "FACILITY_ROOM_ID"))
	})
@JsonAutoDetect(
	fieldVisibility = JsonAutoDetect.Visibility.NONE,
	getterVisibility = JsonAutoDetect.Visibility.NONE,
	isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Room
	extends AbstractPCMMPersistentWithVersion<Room>
	implements Comparable<Room>
{
	private static final long	serialVersionUID	= -4275407481338122313L;

	// Optional, because only a length limit is declared.
	@JsonProperty
	@Size(
		max = 30,
		message = "The Room name must be less than 30 characters")
	private String				name;

	// Required, and one of the three values that decide room identity.
	@JsonProperty
	@NotNull(
		message = "Must enter a number")
	@Size(
		min = 1,
		max = 20,
		message = "The Room number must be greater than 1 character and less than 20 characters")
	private String				number;

	@JsonProperty
	@Size(
		max = 80,
		message = "The Room description must be less than 80 characters")
	private String				description;

	// Joined lazily; identity uses only its id.
	private RoomType			type;

	// Not marked @JsonProperty, so it is never serialized.
	private Institution			institution;

	// Stays null until getTeams first creates it.
	private SortedSet<TeamRoomAssignment>	teams;

	// Required, with an upper bound only, so zero or negative values still pass validation;
	// getAvailableExamFTEE starts from this value.
	@DecimalMax(
		value = "1.50",
		message = "Expected Examination Usage FTE can not be greater than 1.50")
	@NotNull(
		message = "Please provide a value for Expected Examination Usage FTE")
	private BigDecimal			expectedExamFtee;

	@DecimalMax(
		value = "1.50",
		message = "Expected Interview Usage FTE can not be greater than 1.50")
	@NotNull(
		message = "Please provide a value for Expected Interview Usage FTE")
	private BigDecimal			expectedInterviewFtee;

	// Stored in the database as a yes/no indicator (see isRoomActive).
	@JsonProperty
	private boolean				roomActive;



	// The result is computed against the clock on each call, so it can change between calls;
	// reading getTeams may also load the lazy collection.
	@Transient
	@JsonProperty
		public List<TeamRoomAssignment> getActiveTeamAssignments()
	{
		SortedSet<TeamRoomAssignment> teamsAssigned = getTeams();
		List<TeamRoomAssignment> activeAssignments = TimelineUtil.getActiveAssignments(teamsAssigned,
			ZonedDateTime.now());
		return activeAssignments;
	}

	@Transient
	@JsonProperty
	public List<TeamRoomAssignment> getInactiveTeamAssignments()
	{
		SortedSet<TeamRoomAssignment> teamsAssigned = getTeams();
		List<TeamRoomAssignment> inactiveAssignments = TimelineUtil.getInactiveIntervals(teamsAssigned,
			ZonedDateTime.now());
		return inactiveAssignments;
	}

	@Transient
	@JsonProperty
	public BigDecimal getAvailableExamFTEE()
	{
		List<TeamRoomAssignment> activeAssignments = getActiveTeamAssignments();
		// If the expected value is null the null check skips every subtraction and null is
		// returned. Example: expected 1.00 with active actuals 0.25 and 0.50 gives 0.25. The
		// result can go below zero if the actuals add up to more than the expected value.
		BigDecimal availablePercentage = this.getExpectedExamFtee();
		if (activeAssignments != null && !activeAssignments.isEmpty())
		{
			for (TeamRoomAssignment tr : activeAssignments)
			{
				// Assignments with no actual exam FTE take nothing off the total.
				if (tr.getActualExamFtee() != null && availablePercentage != null)
				{
					availablePercentage = availablePercentage.subtract(tr.getActualExamFtee());
				}
			}

		}
		return availablePercentage;
	}

	@Transient
	@JsonProperty
	public BigDecimal getAvailableInterviewFTEE()
	{
		List<TeamRoomAssignment> activeAssignments = getActiveTeamAssignments();
		// Same subtraction as getAvailableExamFTEE, using the interview figures.
		BigDecimal availablePercentage = this.getExpectedInterviewFtee();
		if (activeAssignments != null && !activeAssignments.isEmpty())
		{
			for (TeamRoomAssignment tr : activeAssignments)
			{
				if (tr.getActualInterviewFtee() != null && availablePercentage != null)
				{
					availablePercentage = availablePercentage.subtract(tr.getActualInterviewFtee());
				}
			}

		}
		return availablePercentage;
	}

	@Transient
	@JsonProperty
	public String getRoomStatusText()
	{
		// A display label derived from the active flag.
		if (isRoomActive())
		{
			return "Active";
		}
		return "Inactive";
	}

	@Override
	public int compareTo(Room o)
	{
		// Rooms that are not equal never compare as 0. They are ordered by institution, then type,
		// then number, and any tie still gives -1, so a TreeSet keeps them apart.
		if (equals(o))
			return 0;
		return new CompareToBuilder().append(this.getInstitution(), o.getInstitution())
			.append(this.getType(), o.getType()).append(this.getNumber(), o.getNumber()).toComparison() > 0 ? 1
				: -1;
	}

	@Override
	protected boolean requiredEquals(Room o)
	{
		// Compares the ids of the institution and type rather than the objects, so separate
		// instances with the same ids still match.
		return new EqualsBuilder().append(nullSafeGetId(this.getInstitution()), nullSafeGetId(o.getInstitution()))
			.append(nullSafeGetId(this.getType()), nullSafeGetId(o.getType()))
			.append(this.getNumber(), o.getNumber()).isEquals();
	}

	@Override
	protected int requiredHashCode()
	{
		// Uses the same three values as requiredEquals, which keeps equal rooms hashing to the
		// same value.
		return new HashCodeBuilder().append(nullSafeGetId(this.getInstitution()))
			.append(nullSafeGetId(this.getType())).append(this.getNumber()).toHashCode();
	}

	@Column(
		name = "ROOM_NAME",
		length = 30)
	@JsonProperty
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Column(
		name = "ROOM_NUMBER",
		length = 20)
	@JsonProperty
	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	@Column(
		name = "ROOM_DESCRIPTION",
		length = 80)
	@JsonProperty
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@ManyToOne(
		fetch = FetchType.LAZY)
	@JoinColumn(
		name = "PCM_STD_FACILITY_ROOM_TYPE_ID")
	@JsonProperty
	public RoomType getType()
	{
		return type;
	}

	public void setType(RoomType type)
	{
		this.type = type;
	}

	@ManyToOne(
		fetch = FetchType.LAZY)
	@JoinColumn(
		name = "VA_FACILITY_ID")
	public Institution getInstitution()
	{
		return institution;
	}

	public void setInstitution(Institution institution)
	{
		this.institution = institution;
	}

	// TeamRoomAssignment owns the link through its room field; the set is kept in natural order,
	// and loads are batched ten rooms at a time.
	@OneToMany(
		mappedBy = "room",
		fetch = FetchType.LAZY)
	@SortNatural
	@BatchSize(
		size = 10)
	public SortedSet<TeamRoomAssignment> getTeams()
	{
		// Callers never receive null; a room with no assignments gets an empty set.
		if (teams == null)
			teams = new TreeSet<>();
		return teams;
	}

	public void setTeams(SortedSet<TeamRoomAssignment> teams)
	{
		this.teams = teams;
	}

	@Column(
		name = "EXPECTED_EXAM_FTEE")
	@JsonProperty
	public BigDecimal getExpectedExamFtee()
	{
		return expectedExamFtee;
	}

	public void setExpectedExamFtee(BigDecimal expectedExamFtee)
	{
		this.expectedExamFtee = expectedExamFtee;
	}

	@Column(
		name = "EXPECTED_INTERVIEW_FTEE")
	@JsonProperty
	public BigDecimal getExpectedInterviewFtee()
	{
		return expectedInterviewFtee;
	}

	public void setExpectedInterviewFtee(BigDecimal expectedInterviewFtee)
	{
		this.expectedInterviewFtee = expectedInterviewFtee;
	}

	// The Hibernate yes_no type stores the boolean as a Y or N character.
	@Column(
		name = "ROOM_ACTIVE_IND")
	@Type(
		type = "yes_no")
	public boolean isRoomActive()
	{
		return roomActive;
	}

	public void setRoomActive(boolean roomActive)
	{
		this.roomActive = roomActive;
	}

}
