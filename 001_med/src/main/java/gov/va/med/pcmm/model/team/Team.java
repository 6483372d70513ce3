package gov.va.med.pcmm.model.team;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.TeamGroupAssignment;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.CapacityCalculationType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persistent PCMM team.
 */
@Entity
@Table(name="TEAM",schema="PCMM")
@AttributeOverrides({ 
	@AttributeOverride(name = "id", column = @Column(name = "TEAM_ID"))
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE) //used with Jackson mapper
public class Team extends AbstractPCMMPersistentWithVersion<Team> implements Comparable<Team> {

	private static final Logger log = LoggerFactory.getLogger(Team.class);

	/**
	 * Used with de-serialization to indicate that this object version is
	 * compatible with the persisted object
	 */
	private static final long serialVersionUID = -5324184680455657519L;

	private static final String NO_STAFF_ASSIGNED = "";

	private static final String UNSPECIFIED_CONTACT_INFO = "";

	@NotNull
	@Size(min = 3, max = 30, message="Team name is required and must be between 3 and 30 characters")
	private String name;
	@Size(max = 250, message="The description must be less than 250 characters")
	private String description;
	private boolean teamClosed;
	// Valid overrides are 1 to 9999. Null means no override, and getFinalCapacity then uses the
	// modeled capacity.
	@Min(value = 1, message="Please provide a number greater than 0")
	@Max(value = 9999, message="Please provide a number less than 10000")
	private Long capacityOverride;
	@Size(max = 250, message="The capacity override justification must be less than 250 characters.")
	private String capacityOverrideReason;
	private boolean allowOverride;

	@NotNull(message="Please select a care type.")
	private CareType careType;
	
	private Focus focus;
	private Focus focus2;
	
	@NotNull
	private Institution institution;

	@NotNull
	private String sta3n;
	
	private List<Position> positions;
	
	private SortedSet<StaffAssignment> staffAssignments;

	private SortedSet<TeamStatusTimelineEvent> timeline;

	private SortedSet<TeamRoomAssignment> rooms;

	private SortedSet<TeamGroupAssignment> groups;

	private long modeledCapacity;

	// read-only ID
	private String ien;

	private boolean validationNeeded;

	private boolean syncNeededAfterValidation;
	private BinaryObject lastValidationError;
	private String lastValidationErrorStr;
	private BinaryObject lastUpdatedByVistaAuthToken;

	private ZonedDateTime lastVistaSyncDate;

	public Team() {
		super();
	}

	/**
	 * Set Institution and Station ID (sta3n) field.
	 * 
	 * @param institution		The new Institution
	 */
	public void setInstitutionAndSta3n(Institution institution) {
		// The institution must not be null. This is the only public way to set it, and it keeps
		// sta3n in step with the institution.
		setInstitution(institution);
		setSta3n(institution.getSta3n());
	}

	/**
	 * Set to needs validation, optionally request a VistA sync afterwards and clear errors
	 *
	 * @param updateVistaAfterValidation	if true, perform a record update sync in VistA after validation
	 * @param vistaAuthToken				Vista creds to use if syncing after validation, ignored otherwise
	 */
	public void flagForValidationAndVistaUpdate(boolean updateVistaAfterValidation,
												Serializable vistaAuthToken) {
		// Errors are cleared every time, so a stale error never survives a new validation request.
		setValidationNeeded(true);
		clearLastValidationError();

		// Passing false never resets an earlier sync request, so a pending sync stays pending. The
		// token, however, is dropped unless this call asks for a sync.
		if (updateVistaAfterValidation) {
			setSyncNeededAfterValidation(true);
		}

		setLastUpdatedByVistaAuthToken(updateVistaAfterValidation ? vistaAuthToken : null);
	}

	@Transient
	/** @return the override capacity if override allowed and exists, otherwise the modeled capacity */
	public long getFinalCapacity() {
		// Both conditions are needed. Example: allowOverride false, override 500, modeled 1200
		// gives 1200. allowOverride true with override 500 gives 500.
		if (allowOverride && capacityOverride != null) {
			return capacityOverride;
		} else {
			return getModeledCapacity();
		}
	}

	/**
	 * @return true if the team is active as of now
	 */
	@Transient
	public boolean isCurrentlyActive() {
		return isActiveAsOfDate(ZonedDateTime.now());
	}

	@Transient
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getCurrentStatusEffectiveStarting() {
		TeamStatusTimelineEvent currentStatus = getCurrentStatus();

		return currentStatus != null ? currentStatus.getEffectiveDate() : null;
	}

	@Transient
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	/** @return the date the current status ends - this date is exclusive of the current status, so
	 * 			the ending date is the next status effective date. */
	public ZonedDateTime getCurrentStatusEffectiveEnding() {
		// The second entry is taken as the first event after now. If it is null, no later status
		// is scheduled and the current status has no end date.
		List<TeamStatusTimelineEvent> events = TimelineUtil.getBeforeAndAfterEvents(getTimeline(), ZonedDateTime.now());
		TeamStatusTimelineEvent afterEvent = events.get(1);
		return afterEvent != null ? afterEvent.getEffectiveDate() : null;
	}

	@Transient
	public TeamStatusTimelineEvent getCurrentStatus() {
		return TimelineUtil.getTimelineEventEffectiveAsOfDate(getTimeline(), ZonedDateTime.now());
	}
	
	@Transient
	public boolean isActiveAsOfDate(ZonedDateTime asOfDate) {
		// With no event effective on the date, the team counts as inactive. Statuses are matched
		// by code, not by object identity.
		TeamStatusTimelineEvent event = TimelineUtil.getTimelineEventEffectiveAsOfDate(
				getTimeline(), asOfDate);
		return event != null && PCMMStatus.PCMMStatusType.ACTIVE.getCode().equals(event.getStatus().getCode());
	}

	@Transient
	public Position getPrimaryTeamContactPosition() {
		// The first match in list order wins; null means no position is the primary team contact.
		for(Position position : getPositions()) {
			if(position.isPrimaryTeamContact()) {
				return position;
			}
		}
		return null;
	}
	
	@Transient
	/**
	 * @return the sorted list of positions for the team.
	 */
	public List<Position> getSortedPositions() {
		// The sort works on a copy so the persisted list order is left untouched.
		List<Position> positions = new ArrayList<Position>(getPositions());
		Collections.sort(positions);
		return positions;
	}

	@Transient
	public SortedSet<StaffAssignment> getStaffAssignmentsForCriteria(
			final Staff staff,
			final ZonedDateTime activeOnDateTime,
			final Collection<TeamRole.TeamRoleType> specificTeamRoles,
			final Boolean rolePrimaryCareFlag,
			final Boolean isPrimaryTeamContact,
			final Boolean isSecondaryTeamContact) {
		SortedSet<StaffAssignment> staffAssignments = getStaffAssignments();

		// bail out if there are no staff assignments
		if (staffAssignments.isEmpty()) {
			// With no assignments this returns the team's own set rather than a filtered view, so
			// a caller adding to it adds to the team.
			return staffAssignments;
		}

		// A null criterion means "do not filter on it". The team-active check does not depend on
		// the element, but it is repeated for every element.
		Predicate<StaffAssignment> predicate = new Predicate<StaffAssignment>() {

			@Override
			public boolean apply(StaffAssignment o) {
				// filter out any staff assignments, positions, or teams that are not active
				// as entities can be assigned that may not have been assigned, unassigned, and/or deactivated
				if (activeOnDateTime != null &&
						!(isActiveAsOfDate(activeOnDateTime) &&
						  o.isActiveAsOfDate(activeOnDateTime) &&
						  o.getPosition().isActiveAsOfDate(activeOnDateTime))) {
					return false;
				}

				// compare the desired roles if specified to that on the role (note, the array contents cannot be null)
				if (specificTeamRoles != null &&
					!specificTeamRoles.contains(o.getPosition().getTeamRole().getLookupType())) {
					return false;
				}

				// check that the position role supports primary care is desired and specified
				if (rolePrimaryCareFlag != null &&
					o.getPosition().getTeamRole().isPrimaryCare() != rolePrimaryCareFlag) {
					return false;
				}

				// if a specific staff member is provided, check that the staff assignment is assigned to the same staff member
				if (staff != null &&
					!staff.equals(o.getStaff())) {
					return false;
				}

				// check if the position is currently the primary team contact if specified
				if (isPrimaryTeamContact != null &&
					o.getPosition().isPrimaryTeamContact() != isPrimaryTeamContact) {
					return false;
				}

				// check if the position is currently the secondary team contact if specified
				if (isSecondaryTeamContact != null &&
					o.getPosition().isSecondaryTeamContact() != isSecondaryTeamContact) {
					return false;
				}

				return true;
			}
		};

		// Guava's Sets.filter returns a live view, not a copy. Each iteration re-checks the
		// predicate against the current assignments, and adding a non-matching element through the
		// view throws IllegalArgumentException.
		SortedSet<StaffAssignment> filteredRelationships = Sets.filter(staffAssignments, predicate);

		return filteredRelationships;
	}

	@Transient
	public SortedSet<Staff> getUniqueStaffMembersAssigned() {
		// Duplicates are removed by Staff's natural ordering, so a person assigned to several
		// positions appears once.
		SortedSet<Staff> staffMembers = new TreeSet<Staff>();

		SortedSet<StaffAssignment> staffAssignments = getStaffAssignments();
		for (StaffAssignment staffAssignment : staffAssignments) {
			Staff staff = staffAssignment.getStaff();
			staffMembers.add(staff);
		}

		return staffMembers;
	}

	@Transient
	public List<TeamRoomAssignment> getActiveRoomAssignments() {
		SortedSet<TeamRoomAssignment> roomsAssigned = getRooms();
		List<TeamRoomAssignment> activeAssignments = TimelineUtil.getActiveAssignments(roomsAssigned, ZonedDateTime.now());
		return activeAssignments;
	}

	@Transient
	public List<TeamRoomAssignment> getInactiveRoomAssignments() {
		SortedSet<TeamRoomAssignment> roomsAssigned = getRooms();
		List<TeamRoomAssignment> inactiveAssignments = TimelineUtil.getInactiveIntervals(roomsAssigned, ZonedDateTime.now());
		return inactiveAssignments;
	}

	// JSON "groups" holds only the id and name of groups active now. The persisted group set
	// itself is not exported, because auto-detection is off and only @JsonProperty members are
	// serialized.
	@Transient
	@JsonProperty("groups")
	public List<Map<String, Object>> getActiveGroupAssignments() {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		SortedSet<TeamGroupAssignment> groupsAssigned = getGroups();
		List<TeamGroupAssignment> activeAssignments = TimelineUtil.getActiveAssignments(groupsAssigned, ZonedDateTime.now());

		for (TeamGroupAssignment tga : activeAssignments) {
			Map<String, Object> teamMap = new HashMap<String, Object>();
			teamMap.put("groupId", tga.getGroup().getId());
			teamMap.put("groupName", tga.getGroup().getName());
			result.add(teamMap);
		}
		return result;
	}

	@Transient
	public Collection<Position> getPositionsForCriteria(final TeamRole.TeamRoleType teamRoleType) {
		List<Position> positions = getPositions();

		// bail out if there are no positions
		if (positions.isEmpty()) {
			// With no positions this returns the team's own list rather than a view.
			return positions;
		}

		Predicate<Position> predicate = new Predicate<Position>() {

			@Override
			public boolean apply(Position o) {
				// keep only positions with the requested role, if one is specified
				if (teamRoleType != null &&
					!teamRoleType.getCode().equals(o.getTeamRole().getCode())) {
					return false;
				}

				return true;
			}
		};

		// This is a live Guava view over the positions list. A null role type keeps every
		// position, and roles are matched by code.
		Collection<Position> filteredRelationships = Collections2.filter(positions, predicate);

		return filteredRelationships;
	}
	
	/**
	 * Build for equals() and hashCode().
	 * It is critical that all registered Entities(@) implement equals() and hashCode().
	 * Hibernate idsContext and the save/update process prohibits saving an entity
	 * unless the equals and hashCode for the object is not transient and
	 * reflectively equal to any currently attached object represented by the same PK/ID
	 * (ie because merge will pick the "first available" one to use even when one of the two
	 *  has a different ID).
	 * See {@link AbstractPCMMPersistent} for more Information.
	 *
	 * @param o          Compare object to this.
	 */
	@Override
	protected boolean requiredEquals(Team o) {
		// Identity is the name plus the institution id, not the database id. Renaming a team or
		// moving it to another institution changes its hash code, so do that only while it is
		// outside any hash-based collection.
		return new EqualsBuilder()
				.append(getName(), o.getName())
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution()))
				.isEquals();
	}
	
	/**
	 * Build for equals() and hashCode().
	 * It is critical that all registered Entities(@) implement equals() and hashCode().
	 * Hibernate idsContext and the save/update process prohibits saving an entity
	 * unless the equals and hashCode for the object is not transient and
	 * reflectively equal to any currently attached object represented by the same PK/ID
	 * (ie because merge will pick the "first available" one to use even when one of the two
	 *  has a different ID).
	 * See {@link AbstractPCMMPersistent} for more Information.
	 */
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getName()).append(nullSafeGetId(getInstitution())).toHashCode();
	}
	/**
	 * Compare for ordering
	 */
	@Override
	public int compareTo(Team u) {
		// Unequal teams never compare as 0, so a sorted set never treats two distinct teams as
		// duplicates. Teams that tie on care type, name and institution fall through to -1. A team
		// with no care type sorts before one that has a care type.
		if (equals(u)) return 0;
		return new CompareToBuilder()
				// The same types should have the same names,
				// but we will check because it is Lazy
				.appendSuper(getCareType() == null ?
						(u.getCareType() == null ? 0 : -1) :
						getCareType().getName().compareTo(u.getCareType().getName()))
				// after the care type, order by name and then institution
				.append(getName(), u.getName())
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(u.getInstitution()))
				.toComparison() > 0 ? 1 : -1;

	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": name=" + getName() + " (ID=" + getId() + ", IEN=" + getIen() + ")";
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_TEAM_FOCUS_ID")
	@JsonProperty
	public Focus getFocus() {
		return focus;
	}

	public void setFocus(Focus focus) {
		this.focus = focus;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_TEAM_FOCUS2_ID")
	@JsonProperty
	public Focus getFocus2() {
		return focus2;
	}

	public void setFocus2(Focus focus2) {
		this.focus2 = focus2;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VA_INSTITUTION_ID")
	@JsonProperty
	public Institution getInstitution() {
		return institution;
	}

	private void setInstitution(Institution institution) {
		this.institution = institution;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_TEAM_CARE_TYPE_ID")
	@JsonProperty
	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}

	@Column(name = "TEAM_NAME", length = 30)
	@JsonProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "TEAM_DESCRIPTION", length = 250)
	@JsonProperty
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "ADJUSTED_OVERRIDE_CAPACITY")
	@JsonProperty
	public Long getCapacityOverride() {
		return capacityOverride;
	}

	public void setCapacityOverride(Long capacityOverride) {
		this.capacityOverride = capacityOverride;
	}

	@Column(name = "TEAM_CLOSED_IND")
	@Type(type = "yes_no")
	@JsonProperty
	public boolean isTeamClosed() {
		return teamClosed;
	}
	
	public void setTeamClosed(boolean teamClosed) {
		this.teamClosed = teamClosed;
	}

	@Column(name = "CAPACITY_OVERRIDE_REASON", length = 250)
	@JsonProperty
	public String getCapacityOverrideReason() {
		return capacityOverrideReason;
	}
	
	public void setCapacityOverrideReason(String capacityOverrideReason) {
		this.capacityOverrideReason = capacityOverrideReason;
	}

	@Type(type = "yes_no")
	@Column(name = "ALLOW_OVERRIDE_IND")
	@JsonProperty
	public boolean isAllowOverride() {
		return allowOverride;
	}
	
	public void setAllowOverride(boolean allowOverride) {
		this.allowOverride = allowOverride;
	}

	@OneToMany(mappedBy = "team", fetch=FetchType.LAZY, cascade = CascadeType.REMOVE)
	@BatchSize(size=40)
	public List<Position> getPositions() {
		// The lazily created collection is stored in the field, so items added to it stay with the
		// entity. These getters never return null.
		if (positions == null) {
			this.positions = new ArrayList<Position>();
		}
		return positions;
	}
	
	public void setPositions(List<Position> positions) {
		this.positions = positions;
	}

	@OneToMany(mappedBy = "team", fetch=FetchType.LAZY, cascade = CascadeType.REMOVE)
	@SortNatural
	@BatchSize(size=50)
	public SortedSet<StaffAssignment> getStaffAssignments() {
		if (staffAssignments == null) {
			staffAssignments = new TreeSet<StaffAssignment>();
		}
		return staffAssignments;
	}
	
	public void setStaffAssignments(SortedSet<StaffAssignment> staffAssignments) {
		this.staffAssignments = staffAssignments;
	}

	@OneToMany(mappedBy = "team", fetch=FetchType.LAZY, cascade = CascadeType.REMOVE)
	@SortNatural
	@BatchSize(size=5)
	public SortedSet<TeamStatusTimelineEvent> getTimeline() {
		if (timeline == null) {
			this.timeline = new TreeSet<TeamStatusTimelineEvent>();
		}
		return timeline;
	}

	public void setTimeline(SortedSet<TeamStatusTimelineEvent> timeline) {
		this.timeline = timeline;
	}

	@OneToMany(mappedBy = "team", fetch=FetchType.LAZY, cascade = CascadeType.REMOVE)
	@SortNatural
	@BatchSize(size=3)
	public SortedSet<TeamRoomAssignment> getRooms() {
		if (rooms == null) {
			this.rooms = new TreeSet<TeamRoomAssignment>();
		}
		return rooms;
	}

	public void setRooms(SortedSet<TeamRoomAssignment> rooms) {
		this.rooms = rooms;
	}

	@OneToMany(mappedBy = "team", fetch=FetchType.LAZY, cascade = CascadeType.REMOVE)
	@SortNatural
	@BatchSize(size=5)
	public SortedSet<TeamGroupAssignment> getGroups() {
		if (groups == null) {
			this.groups = new TreeSet<TeamGroupAssignment>();
		}
		return groups;
	}

	public void setGroups(SortedSet<TeamGroupAssignment> groups) {
		this.groups = groups;
	}

	@Column(name = "MODELED_CAPACITY")
	@JsonProperty
	public long getModeledCapacity() {
		return modeledCapacity;
	}
	
	public void setModeledCapacity(long modeledCapacity) {
		this.modeledCapacity = modeledCapacity;
	}

	// Hibernate never inserts or updates this column, so setIen changes only the in-memory value.
	@Column(name = "IEN", length=30, insertable=false, updatable=false)
	public String getIen() {
		return ien;
	}

	/**
	 * Read-only.
	 * @param ien		Database should already include this value
	 */
	public void setIen(String ien) {
		this.ien = ien;
	}

	@Transient
	public ValidationResult getLastValidationError() {
		BinaryObject o = getLastValidationErrorObj();
		// The stored data must be a ValidationResult; anything else fails the cast.
		return o == null ? null : (ValidationResult) o.getData();
	}

	private void clearLastValidationError() {
		setLastValidationErrorObj(null);
		setLastValidationErrorStr(null);
	}

	@Column(name="VALIDATION_NEEDED_IND", nullable=false)
	@Type(type = "yes_no")
	public boolean isValidationNeeded() {
		return validationNeeded;
	}

	public void setValidationNeeded(boolean validationNeeded) {
		this.validationNeeded = validationNeeded;
	}

	@Column(name="SYNC_AFTER_VALIDATION_NEEDED_IND", nullable=false)
	@Type(type = "yes_no")
	public boolean isSyncNeededAfterValidation() {
		return syncNeededAfterValidation;
	}

	public void setSyncNeededAfterValidation(boolean syncNeededAfterValidation) {
		this.syncNeededAfterValidation = syncNeededAfterValidation;
	}

	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "LAST_ERROR_BINARY_OBJECT_ID")
	public BinaryObject getLastValidationErrorObj() {
		return lastValidationError;
	}

	public void setLastValidationErrorObj(BinaryObject lastValidationError) {
		this.lastValidationError = lastValidationError;
	}

	@Column(name="LAST_ERROR_STR")
	@JsonProperty
	public String getLastValidationErrorStr() {
		return lastValidationErrorStr;
	}

	public void setLastValidationErrorStr(String lastValidationErrorStr) {
		this.lastValidationErrorStr = lastValidationErrorStr;
	}

	@Transient
	public Serializable getLastUpdatedByVistaAuthToken() {
		BinaryObject o = getLastUpdatedByVistaAuthTokenObj();
		return o == null ? null : o.getData();
	}

	public void setLastUpdatedByVistaAuthToken(Serializable e) {
		// Null detaches the token object. Otherwise an existing BinaryObject is reused and its
		// data replaced, so repeated updates do not create a new row each time.
		if (e == null) {
			setLastUpdatedByVistaAuthTokenObj(null);
		} else {
			BinaryObject o = getLastUpdatedByVistaAuthTokenObj();
			if (o == null) {
				setLastUpdatedByVistaAuthTokenObj(new BinaryObject(e));
			} else {
				o.setData(e);
			}
		}
	}

	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "LAST_UPDATED_BY_VISTA_AUTH_TOKEN_ID")
	public BinaryObject getLastUpdatedByVistaAuthTokenObj() {
		return lastUpdatedByVistaAuthToken;
	}

	public void setLastUpdatedByVistaAuthTokenObj(BinaryObject lastUpdatedByVistaAuthToken) {
		this.lastUpdatedByVistaAuthToken = lastUpdatedByVistaAuthToken;
	}

	@Column(name = "LAST_VISTA_SYNC_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getLastVistaSyncDate() {
		return lastVistaSyncDate;
	}

	public void setLastVistaSyncDate(ZonedDateTime lastVistaSyncDate) {
		this.lastVistaSyncDate = lastVistaSyncDate;
	}

	@Column(name = "sta3n")
	public String getSta3n() {
		return sta3n;
	}

	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
	
	@Transient
	public StaffAssignment getAdminPOCAssignment() {
		// The admin contact is the assignment whose position is the primary team contact, active
		// now. If several match, the first in StaffAssignment natural order wins.
		SortedSet<StaffAssignment> adminContacts = 
				getStaffAssignmentsForCriteria(null, ZonedDateTime.now(), null, null, true, null);
		return adminContacts.isEmpty() ? null : adminContacts.iterator().next();	
	}
	
	@Transient
	public Staff getAdminPOC() {
		StaffAssignment assignment = getAdminPOCAssignment();
		return assignment != null ? assignment.getStaff() : null;
	}

	@Transient
	@JsonProperty
	public String getAdminPocName() {
		Staff adminPOC = getAdminPOC();
		if (adminPOC == null) {
			// A missing contact and a missing field on the contact both give
			// UNSPECIFIED_CONTACT_INFO, so these JSON properties are never null.
			return UNSPECIFIED_CONTACT_INFO;
		}

		String result = adminPOC.getDisplayNameLastFirst();
		return result == null ? UNSPECIFIED_CONTACT_INFO : result;
	}

	@Transient
	@JsonProperty
	public String getAdminPocEmail() {
		Staff adminPOC = getAdminPOC();
		if (adminPOC == null) {
			return UNSPECIFIED_CONTACT_INFO;
		}

		String result = adminPOC.getEmailAddress();
		return result == null ? UNSPECIFIED_CONTACT_INFO : result;
	}

	@Transient
	@JsonProperty
	public String getAdminPocPhoneNumber() {
		Staff adminPOC = getAdminPOC();
		if (adminPOC == null) {
			return UNSPECIFIED_CONTACT_INFO;
		}

		String result = adminPOC.getPhoneNumber();
		return result == null ? UNSPECIFIED_CONTACT_INFO : result;
	}

	@Transient
	public StaffAssignment getClinicalPOCAssignment() {
		// The clinical contact is the assignment whose position is the secondary team contact,
		// active now, taken first in natural order.
		SortedSet<StaffAssignment> clinicalContacts = 
				getStaffAssignmentsForCriteria(null, ZonedDateTime.now(), null, null, null, true);
		return clinicalContacts.isEmpty() ? null : clinicalContacts.iterator().next();	
	}
	
	@Transient
	public Staff getClinicalPOC() {
		StaffAssignment assignment = getClinicalPOCAssignment();
		return assignment != null ? assignment.getStaff() : null;
	}

	@Transient
	@JsonProperty
	public String getClinicalPocName() {
		Staff clinicalPOC = getClinicalPOC();
		if (clinicalPOC == null) {
			return UNSPECIFIED_CONTACT_INFO;
		}

		String result = clinicalPOC.getDisplayNameLastFirst();
		return result == null ? UNSPECIFIED_CONTACT_INFO : result;
	}

	@Transient
	@JsonProperty
	public String getClinicalPocEmail() {
		Staff clinicalPOC = getClinicalPOC();
		if (clinicalPOC == null) {
			return UNSPECIFIED_CONTACT_INFO;
		}

		String result = clinicalPOC.getEmailAddress();
		return result == null ? UNSPECIFIED_CONTACT_INFO : result;
	}

	@Transient
	@JsonProperty
	public String getClinicalPocPhoneNumber() {
		Staff clinicalPOC = getClinicalPOC();
		if (clinicalPOC == null) {
			return UNSPECIFIED_CONTACT_INFO;
		}

		String result = clinicalPOC.getPhoneNumber();
		return result == null ? UNSPECIFIED_CONTACT_INFO : result;
	}
	
	@Transient
	public SortedSet<StaffAssignment> getCurrentStaffAssignmentsToPrimaryCarePositions() {
		return getStaffAssignmentsForCriteria(null, ZonedDateTime.now(), null, true, null, null);
	}
	
	/**
	 * @return focus.name or a combined display of two focus names, ie
	 * 		   primary name / [secondary name] if present. 
	 * 		   Otherwise an empty string;
	 */
	@Transient
	@JsonProperty
	public String getDualFocusDisplay() {
		// With no primary focus the secondary focus is ignored, even when it is set.
		if (focus == null) {
			return "";
		} else if (focus2 == null) {
			return focus.getName();
		} else {
			return focus.getName() + " / " + focus2.getName();
		}
	}

	@Transient
	@JsonProperty
	/**
	 * Determines the capacity calculation type for this team.
	 *
	 * @return (1) Modeled if Care Type is PRIMARY CARE and the primary focus
	 *             type is PRIMARY_CARE_ONLY or WOMENS_HEALTH
	 *         (2) else Station Level if primary care
	 *         (3) else Station Level if Care Type is MENTAL_HEALTH or HBPC
	 *         (4) else Direct Entry.
	 */
	public CapacityCalculationType getCapacityCalculationType() {
		CareType careType = getCareType();
		// The care type must be set or this throws a NullPointerException. Primary care teams also
		// need a primary focus, and only the primary focus decides between MODELED and
		// STATION_LEVEL.
		if (careType.isPrimaryCare()) {
			Focus primaryFocus = getFocus();
			if (primaryFocus == null) {
				throw new IllegalStateException("Primary Care Team " + getName() + " is missing a required focus");
			}

			Focus.FocusType f1 = primaryFocus.getLookupType();
			Focus.FocusType f2 = getFocus2() != null ? getFocus2().getLookupType() : null;

			// Only modeled if the primary focus is PRIMARY_CARE_ONLY or WOMENS_HEALTH
			if (f1 == Focus.FocusType.PRIMARY_CARE_ONLY
						|| f1 == Focus.FocusType.WOMENS_HEALTH) {
				return CapacityCalculationType.MODELED;
			} else {
				return CapacityCalculationType.STATION_LEVEL;
			}
		} else {
			// Mental health and HBPC teams are not primary care here, yet they still use
			// STATION_LEVEL rather than DIRECT_ENTRY.
			if (careType.isMentalHealth() || careType.isPrimaryCareHBPC()) {
				return CapacityCalculationType.STATION_LEVEL;
			} else {
				return CapacityCalculationType.DIRECT_ENTRY;
			}
		}
	}

	@Transient
	@JsonProperty
	/**
     * @return the timeline with most recently added entries at the top.
     */
    public List<TeamStatusTimelineEvent> getTimelineReversed() {
    	// This reads the field directly, so an unset timeline yields a new empty list without
    	// creating the set. The result reverses natural order and is a copy.
    	if (timeline == null) {
    		return new ArrayList<TeamStatusTimelineEvent>();
    	}

        List<TeamStatusTimelineEvent> result = new ArrayList<TeamStatusTimelineEvent>(timeline);
        Collections.reverse(result);
        return result;
    }
}
