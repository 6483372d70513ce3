/*
 * Maps a station's team group to its table and to JSON, and derives from the group's team
 * assignments the active and inactive team lists, each flattened into maps for display. Teams are
 * held as a lazily loaded sorted set of TeamGroupAssignment, which TimelineUtil splits by the
 * current time; toTeamAssignmentList then reads each assignment's team to build the rows. JSON
 * output is limited to members marked with @JsonProperty, so the institution, the assignment set
 * and the derived lists are not written.
 */
package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

/**
 * A group of teams of a station (e.g. the teams of a community based clinic), with its point of contact and
 * location. Teams join and leave the group over time through {@link TeamGroupAssignment}s; a group is active
 * until its end date.
 */
@Entity
@Table(name = "PCMM_GROUP", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_GROUP_ID")) })
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class Group extends AbstractPCMMPersistentWithVersion<Group> implements Comparable<Group>, TimelineInterval {

	private static final long serialVersionUID = -2521693934437950217L;

	// Bean Validation checks these field constraints, while the column mapping sits on the
	// getters; a name of 2 or 31 characters fails with the message shown.
	@NotNull
	@Size(min = 3, max = 30, message = "Group name is required and must be between 3 and 30 characters")
	private String name;
	@Size(max = 250, message = "The description must be less than 250 characters")
	private String description;
	private String primaryPocName;
	private String primaryPocPhoneNumber;
	private String primaryPocEmail;
	private String city;
	private String state;
	private ZonedDateTime startDate;
	private ZonedDateTime endDate;
	// Validation requires an institution; equality, hashing and ordering all use its id.
	@NotNull
	private Institution institution;
	private SortedSet<TeamGroupAssignment> teams;

	@Override
	protected boolean requiredEquals(Group o) {
		// Two groups are equal when their name, institution id and start date all match.
		return new EqualsBuilder().append(getName(), o.getName())
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution()))
				.append(getStartDate(), o.getStartDate()).isEquals();
	}

	// Start date is left out of the hash; equal groups still hash alike because they share name
	// and institution, and groups that differ only by start date fall in the same bucket.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getName()).append(nullSafeGetId(getInstitution())).toHashCode();
	}

	@Override
	public int compareTo(Group o) {
		// Returns 0 only for equal groups, otherwise 1 or -1 by name, institution id, start date
		// and then id, so two groups with the same name at one station sort by start date.
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder().append(getName(), o.getName())
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution()))
				.append(getStartDate(), o.getStartDate()).append(getId(), o.getId()).toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": name=" + getName() + " (ID=" + getId() + ")";
	}

	/**
	 * @return true until the group's end date
	 */
	@Transient
	@JsonProperty
	public boolean isActive() {
		// A null end date means open-ended; an end date equal to or before now makes the group
		// inactive, so a group ending at this exact instant already counts as inactive.
		return getEndDate() == null || getEndDate().isAfter(ZonedDateTime.now());
	}

	/**
	 * @return the assignments of teams to this group active now
	 */
	@Transient
	public List<TeamGroupAssignment> getActiveTeamAssignments() {
		// The cut-off is the current time at each call, so repeated calls can differ as
		// assignments start or end.
		return TimelineUtil.getActiveAssignments(getTeams(), ZonedDateTime.now());
	}

	/**
	 * @return the teams active in the group now, each as a map of its team's id, name and capacities and the
	 *         assignment's dates
	 */
	@Transient
	public List<Map<String, Object>> getActiveTeamAssignmentList() {
		return toTeamAssignmentList(getActiveTeamAssignments());
	}

	/**
	 * @return the teams no longer (or not yet) in the group, as {@link #getActiveTeamAssignmentList()} gives them
	 */
	@Transient
	public List<Map<String, Object>> getInactiveTeamAssignmentList() {
		return toTeamAssignmentList(TimelineUtil.getInactiveIntervals(getTeams(), ZonedDateTime.now()));
	}

	// Builds one map per assignment, in the list's order; every assignment must have a team, since
	// its fields are read without a null check.
	private static List<Map<String, Object>> toTeamAssignmentList(List<TeamGroupAssignment> assignments) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (TeamGroupAssignment tga : assignments) {
			Team team = tga.getTeam();
			long modeledCapacity = team.getModeledCapacity();
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("teamGroupId", tga.getId());
			m.put("teamId", team.getId());
			m.put("teamName", team.getName());
			// A team without a care type yields a null careTypeName rather than failing.
			m.put("careTypeName", team.getCareType() == null ? null : team.getCareType().getName());
			m.put("modeledCapacity", modeledCapacity);
			// The maximum is the override only when overriding is allowed and a value is set;
			// otherwise it falls back to the modeled capacity. Example: modeled 1200 with override
			// 1400 gives 1400, but with overriding disallowed or no override set it gives 1200.
			m.put("maximumCapacity", team.isAllowOverride() && team.getCapacityOverride() != null
					? team.getCapacityOverride() : Long.valueOf(modeledCapacity));
			m.put("startDate", tga.getStartDate());
			m.put("endDate", tga.getEndDate());
			result.add(m);
		}
		return result;
	}

	@Column(name = "GROUP_NAME", length = 30)
	@JsonProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "GROUP_DESCRIPTION", length = 250)
	@JsonProperty
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "PRIMARY_POC_NAME")
	@JsonProperty
	public String getPrimaryPocName() {
		return primaryPocName;
	}

	public void setPrimaryPocName(String primaryPocName) {
		this.primaryPocName = primaryPocName;
	}

	@Column(name = "PRIMARY_POC_PHONE_NUMBER", length = 30)
	@JsonProperty
	public String getPrimaryPocPhoneNumber() {
		return primaryPocPhoneNumber;
	}

	public void setPrimaryPocPhoneNumber(String primaryPocPhoneNumber) {
		this.primaryPocPhoneNumber = primaryPocPhoneNumber;
	}

	@Column(name = "PRIMARY_POC_EMAIL", length = 128)
	@JsonProperty
	public String getPrimaryPocEmail() {
		return primaryPocEmail;
	}

	public void setPrimaryPocEmail(String primaryPocEmail) {
		this.primaryPocEmail = primaryPocEmail;
	}

	@Column(name = "CITY", length = 60)
	@JsonProperty
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Column(name = "STATE", length = 50)
	@JsonProperty
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	// Start and end dates are stored through the persistentDateTime type, written to JSON with
	// ZonedDateTimeSerializer, and also serve the TimelineInterval contract.
	@Override
	@Column(name = "START_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}

	@Override
	@Column(name = "END_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VA_FACILITY_ID")
	public Institution getInstitution() {
		return institution;
	}

	public void setInstitution(Institution institution) {
		this.institution = institution;
	}

	// Assignments refer back through their group property; loading them for several groups is
	// batched ten at a time, and they come back sorted by their natural order.
	@OneToMany(mappedBy = "group", fetch = FetchType.LAZY)
	@SortNatural
	@BatchSize(size = 10)
	public SortedSet<TeamGroupAssignment> getTeams() {
		// An empty TreeSet is created on first access when none is loaded, so the assignment lists
		// above work on a new group; it is kept in the field, so later additions stay with the
		// group.
		if (teams == null) {
			teams = new TreeSet<TeamGroupAssignment>();
		}
		return teams;
	}

	public void setTeams(SortedSet<TeamGroupAssignment> teams) {
		this.teams = teams;
	}
}
