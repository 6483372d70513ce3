/*
 * Persists a team position row of PCMM.TEAM_POSITION with its team, role, flags, expected FTEE,
 * description and optional capacity override. It also holds lazy sorted sets of status events,
 * staff assignments and notification rules, and a list of patient assignments. Mapping annotations
 * sit on the getters, and JSON sees only members marked @JsonProperty because auto-detection is
 * off. Current status, current staff assignment and derived capacity are looked up through
 * TimelineUtil against the clock on each call. The two native queries return, per team id and
 * effective date, positions whose latest history row has status id 1, with active and pending
 * patient counts, capacity and current staff.
 */
package gov.va.med.pcmm.model.position;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.model.notification.NotificationDistributionRule;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.CompareUtil;
import gov.va.med.pcmm.util.DateUtil;
import gov.va.med.pcmm.util.EqualsUtil;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.OneToMany;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;
import org.threeten.extra.Interval;

//@formatter:off
@Entity
@Table(
  name="TEAM_POSITION"
, schema="PCMM")
@AttributeOverrides({
  // The id property inherited from the persistent base class is stored in TEAM_POSITION_ID, which
  // the native queries also select as the position key.
  @AttributeOverride(name="id", column=@Column(name="TEAM_POSITION_ID"))
}
)
@JsonAutoDetect(
  fieldVisibility = JsonAutoDetect.Visibility.NONE
, getterVisibility = JsonAutoDetect.Visibility.NONE
, isGetterVisibility = JsonAutoDetect.Visibility.NONE
)
@NamedNativeQueries({
// Obtains the active positions of primary care teams with their current assignments:
// primary care positions plus positions whose current member is a preceptee
@NamedNativeQuery(name="findDCPPositionsAndAssignmentsForPrimaryCareTeams", 
	  query = ""
		+"SELECT p.TEAM_ID"  // 0
	  + "	, p.TEAM_POSITION_ID"
	  + "	, p.POSITION_DESCRIPTION"
    + "	, tr.name"
    + "	, tr.code"
	  + "	, tr.PRIMARY_CARE_POSITION_IND"
		+ "	, active_patients = ("
		+ "		select count(*)"
		+ "		from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp2"
		+ "			join PCMM.TEAM_PATIENT_ASSIGN tpa2 on patp2.TEAM_PATIENT_ASSIGN_ID = tpa2.TEAM_PATIENT_ASSIGN_ID"
		+ "			join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas2"
		+ "				on tpa2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID"
		+ "		where patp2.TEAM_POSITION_ID = p.TEAM_POSITION_ID"
		+ "			and ((patp2.START_DATE IS NULL) OR (patp2.START_DATE <= :effectiveDate))"
		+ "			and ((patp2.END_DATE IS NULL) OR (patp2.END_DATE > :effectiveDate))"
		+ "			and tpas2.code = :activePatientAssignmentStatusCode)"
		+ "	, pending_patients = ("
		+ "		select count(*)"
		+ "		from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp2"
		+ "			join PCMM.TEAM_PATIENT_ASSIGN tpa2 on patp2.TEAM_PATIENT_ASSIGN_ID = tpa2.TEAM_PATIENT_ASSIGN_ID"
		+ "			join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas2"
		+ "				on tpa2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID"
		+ "		where patp2.TEAM_POSITION_ID = p.TEAM_POSITION_ID"
		+ "			and ((patp2.START_DATE IS NULL) OR (patp2.START_DATE <= :effectiveDate))"
		+ "			and ((patp2.END_DATE IS NULL) OR (patp2.END_DATE > :effectiveDate))"
		+ "			and tpas2.code = :pendingPatientAssignmentStatusCode)"
	  + "	, capacity = case when p.ALLOW_OVERRIDE_IND = 'Y' then p.PATIENT_ALLOWED_CAPACITY"
	  + "		when t.ALLOW_OVERRIDE_IND = 'Y' then t.ADJUSTED_OVERRIDE_CAPACITY"
	  + "		else t.MODELED_CAPACITY end"
	  + "	, tm.TEAM_MEMBERSHIP_ID"
    + "	, s.FIRST_NAME"
    + "	, s.MIDDLE_NAME"
    + "	, s.LAST_NAME"
    + "	, s.SUFFIX"
    + "	, s.PHONE_NUMBER"
    + "	, s.EMAIL_ADDRESS"
	  + " FROM PCMM.TEAM_POSITION p"
	  + "		JOIN PCMM.PCM_STD_TEAM_ROLE tr on p.PCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID"
	  + "		JOIN PCMM.TEAM t on p.TEAM_ID = t.TEAM_ID"
	  + "		JOIN PCMM.PCM_STD_TEAM_CARE_TYPE ct on t.PCM_STD_TEAM_CARE_TYPE_ID = ct.PCM_STD_TEAM_CARE_TYPE_ID"
	  + "		JOIN PCMM.TEAM_POSITION_HISTORY tph ON p.TEAM_POSITION_ID = tph.TEAM_POSITION_ID"
    + "		LEFT JOIN PCMM.TEAM_MEMBERSHIP tm ON p.TEAM_POSITION_ID = tm.TEAM_POSITION_ID"
    + "			AND ((tm.START_DATE IS NULL) OR (tm.START_DATE <= :effectiveDate))"
    + "			AND ((tm.END_DATE IS NULL) OR (tm.END_DATE > :effectiveDate))"
    + "		LEFT JOIN PCMM.STAFF s on tm.STAFF_ID = s.STAFF_ID"
    + "	 WHERE tph.PCM_STD_STATUS_ID = 1"
	  + "		AND p.TEAM_ID IN (:teamIds)"
    + "		AND ("
	  + "			tr.PRIMARY_CARE_POSITION_IND = 'Y'"
	  + "			or exists ("
    + "				select * from PCMM.PRECEPTOR_ASSIGNMENT pa"
    + "				where pa.PRECEPTEE_ID = ISNULL(tm.TEAM_MEMBERSHIP_ID, -1)"
    + "					and ((pa.START_DATE IS NULL) OR (pa.START_DATE <= :effectiveDate))"
    + "					and ((pa.END_DATE IS NULL) OR (pa.END_DATE > :effectiveDate))"
    + "			))"
	  // TODO only works for DCPs, needs to work for some Direct Care
	  + "		AND ct.code = :primaryCareCode"
    + "		AND tph.EFFECTIVE_DATE = ("
	  + "			SELECT max(tph2.EFFECTIVE_DATE)"
	  + "			FROM PCMM.TEAM_POSITION_HISTORY tph2"
	  + "			WHERE tph2.TEAM_POSITION_ID = p.TEAM_POSITION_ID"
	  + "				AND tph2.EFFECTIVE_DATE <= :effectiveDate"
    + "			) "
	  + "ORDER BY TEAM_ID, tr.SORT_ORDER, tr.PRIMARY_CARE_POSITION_IND desc, tr.name, s.LAST_NAME, s.FIRST_NAME, s.MIDDLE_NAME"
	  , resultSetMapping="dummyPositionQueryMapping" // Required
),
@NamedNativeQuery(name="findPositionsAndExplicitAssignmentsForNonPrimaryCareTeams", 
	  query = ""
    + "SELECT p.TEAM_ID"  // 0
    + "	, p.TEAM_POSITION_ID"
    + "	, p.POSITION_DESCRIPTION"
    + "	, tr.name"
    + "	, tr.code"
    + "	, tr.PRIMARY_CARE_POSITION_IND"
    + "	, active_patients = ("
    + "		select count(*)"
    + "		from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp2"
    + "			join PCMM.TEAM_PATIENT_ASSIGN tpa2 on patp2.TEAM_PATIENT_ASSIGN_ID = tpa2.TEAM_PATIENT_ASSIGN_ID"
    + "			join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas2"
    + "				on tpa2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID"
    + "		where patp2.TEAM_POSITION_ID = p.TEAM_POSITION_ID"
    + "			and ((patp2.START_DATE IS NULL) OR (patp2.START_DATE <= :effectiveDate))"
    + "			and ((patp2.END_DATE IS NULL) OR (patp2.END_DATE > :effectiveDate))"
    + "			and tpas2.code = :activePatientAssignmentStatusCode)"
    + "	, pending_patients = ("
    + "		select count(*)"
    + "		from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp2"
    + "			join PCMM.TEAM_PATIENT_ASSIGN tpa2 on patp2.TEAM_PATIENT_ASSIGN_ID = tpa2.TEAM_PATIENT_ASSIGN_ID"
    + "			join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas2"
    + "				on tpa2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas2.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID"
    + "		where patp2.TEAM_POSITION_ID = p.TEAM_POSITION_ID"
    + "			and ((patp2.START_DATE IS NULL) OR (patp2.START_DATE <= :effectiveDate))"
    + "			and ((patp2.END_DATE IS NULL) OR (patp2.END_DATE > :effectiveDate))"
    + "			and tpas2.code = :pendingPatientAssignmentStatusCode)"
    + "	, capacity = case when p.ALLOW_OVERRIDE_IND = 'Y' then p.PATIENT_ALLOWED_CAPACITY"
    + "		when t.ALLOW_OVERRIDE_IND = 'Y' then t.ADJUSTED_OVERRIDE_CAPACITY"
    + "		else t.MODELED_CAPACITY end"
    + "	, tm.TEAM_MEMBERSHIP_ID"
    + "	, s.FIRST_NAME"
    + "	, s.MIDDLE_NAME"
    + "	, s.LAST_NAME"
    + "	, s.SUFFIX"
    + "	, s.PHONE_NUMBER"
    + "	, s.EMAIL_ADDRESS"
    + " FROM PCMM.TEAM_POSITION p"
    + "		JOIN PCMM.PCM_STD_TEAM_ROLE tr on p.PCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID"
    + "		JOIN PCMM.TEAM t on p.TEAM_ID = t.TEAM_ID"
    + "		JOIN PCMM.PCM_STD_TEAM_CARE_TYPE ct on t.PCM_STD_TEAM_CARE_TYPE_ID = ct.PCM_STD_TEAM_CARE_TYPE_ID"
    + "		JOIN PCMM.TEAM_POSITION_HISTORY tph ON p.TEAM_POSITION_ID = tph.TEAM_POSITION_ID"
    + "		LEFT JOIN PCMM.TEAM_MEMBERSHIP tm ON p.TEAM_POSITION_ID = tm.TEAM_POSITION_ID"
    + "			AND ((tm.START_DATE IS NULL) OR (tm.START_DATE <= :effectiveDate))"
    + "			AND ((tm.END_DATE IS NULL) OR (tm.END_DATE > :effectiveDate))"
    + "		LEFT JOIN PCMM.STAFF s on tm.STAFF_ID = s.STAFF_ID"
	  + " WHERE tph.PCM_STD_STATUS_ID = 1"
    + "		AND p.TEAM_ID IN (:teamIds)"
    + "		AND tph.EFFECTIVE_DATE = ("
    + "			SELECT max(tph2.EFFECTIVE_DATE)"
    + "			FROM PCMM.TEAM_POSITION_HISTORY tph2"
    + "			WHERE tph2.TEAM_POSITION_ID = p.TEAM_POSITION_ID"
    + "				AND tph2.EFFECTIVE_DATE <= :effectiveDate"
    + "			) "
    + "ORDER BY TEAM_ID, tr.SORT_ORDER, tr.PRIMARY_CARE_POSITION_IND desc, tr.name"
    + "		, s.LAST_NAME, s.FIRST_NAME, s.MIDDLE_NAME"
	  , resultSetMapping="dummyPositionQueryMapping" // Required
)
})
@SqlResultSetMapping(
  name="dummyPositionQueryMapping"
)
//@formatter:on
public class Position extends AbstractPCMMPersistentWithVersion<Position> implements Comparable<Position>, Serializable {
    private static final long serialVersionUID = -4275407481338122313L;
		// Builds the display label. A blank or null role name becomes "(no role)", and the
		// description is appended in parentheses unless it is null or empty. For example ("Nurse",
		// "AM") gives "Nurse (AM)", (null, "AM") gives "(no role) (AM)" and ("Nurse", null) gives
		// "Nurse". Only emptiness is tested for the description, so a single space still yields
		// "Nurse ( )".
		public static String getRoleAndDescription(String teamRoleName, String description) {
			return (StringUtils.isBlank(teamRoleName)
					? "(no role)"
					: teamRoleName)
							+ (StringUtils.isEmpty(description)
									? ""
									: " (" + description + ")");
		}

		// Validation rejects a position without a team; getAllowed and getFinalCapacity also
		// dereference it.
		@NotNull
    private Team team;
    // These four flags are stored through Hibernate's yes_no type on their getters, so the columns
    // hold Y or N, and all four take part in equals, hashCode and compareTo.
    private boolean required;
    private boolean teamLead;
    private boolean primaryTeamContact;
    private boolean secondaryTeamContact;
    /** The team role this position fills */
    @NotNull(message = "Please select a Team Role.")
    private TeamRole teamRole;
    // Expected FTEE, compared through EqualsUtil and CompareUtil and hashed by its double value.
    private BigDecimal ftee;
    // Validation caps the description at 30 characters, and an empty description is allowed.
    @Size(min = 0, max = 30, message = "The description must be less than 30 characters")
    private String description;

    // Status events kept in their natural order; getTimeline replaces null with an empty TreeSet.
    private SortedSet<PositionStatusTimelineEvent> timeline;

		// Staff assignments kept in natural order; getStaffTimeline replaces null with an empty
		// TreeSet, and every current-staff lookup searches this set.
		private SortedSet<StaffAssignment> staffTimeline;

    private ModelTeam modelTeam;
    // Read-only column: Hibernate neither inserts nor updates it, so setIen only changes the
    // in-memory value.
    private String ien;

    // May be null; its getter returns it as is, and getNotificationDistributionRulesLite checks
    // for null.
    private SortedSet<NotificationDistributionRule> notificationDistributionRules;
    @Size(max=250, message="The capacity override justification must be less than 250 characters.")
    private String capacityOverrideReason;
    // The override counts only when this is true and capacityOverride is non-null; see
    // getFinalCapacity.
    private boolean allowOverride;
    // When non-null, the override must lie between 1 and 9999; null passes these checks under Bean
    // Validation rules.
    @Min(value = 1L, message = "Please provide a number greater than 0")
    @Max(value = 9_999L, message = "Please provide a number less than 10000")
    private Long capacityOverride;

    // Patient assignments; getPatients replaces null with an empty list.
    private List<PatientPositionAssignment> patients;

    // Uses the position's own override only when it is both enabled and set, and otherwise falls
    // back to the team's final capacity. For example allowOverride true with 40 returns 40, while
    // allowOverride false with 40, or true with null, returns the team's value. That fallback
    // needs team to be non-null.
    @Transient
    public long getFinalCapacity() {
			if (allowOverride && capacityOverride != null) {
				return capacityOverride;
			}

			return getAllowed();
		}

    /**
     * return the current StaffRole defined in the current StaffAssignment
     * for this position
     *
     * @return StaffRole or null
     */
    @Transient
    public StaffRole getCurrentStaffRole() {
      // Null when no assignment covers the present moment, or when that assignment carries no
      // staff role.
      StaffRole assignedStaffRole = null;
      StaffAssignment staffAssignment = getCurrentStaffAssignment();
			if (staffAssignment != null) {
        assignedStaffRole = staffAssignment.getStaffRole();
			}
      return assignedStaffRole;
    }

    @Transient
    public boolean isCurrentlyActive() {
        // Uses the current time on every call, so the answer can change over the life of the
        // object.
        return isActiveAsOfDate(ZonedDateTime.now());
    }

    @Transient
    public boolean isActiveAsOfDate(ZonedDateTime asOfDate) {
        // Finds the status event in effect at asOfDate and reports active only when its status
        // code matches the ACTIVE code. If no event is in effect, the position is not active.
        final PositionStatusTimelineEvent event = TimelineUtil.getTimelineEventEffectiveAsOfDate(timeline, asOfDate);
        return (event != null && PCMMStatus.PCMMStatusType.ACTIVE.getCode().equals(event.getStatus().getCode()));
    }

    /* Display methods */
    @Transient
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    public ZonedDateTime getCurrentStatusEffectiveStarting() {
        // Null when no status event is in effect now; otherwise the effective date of the event
        // that is.
        return getCurrentStatus() == null ? null : getCurrentStatus().getEffectiveDate();
    }

    @Transient
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    public ZonedDateTime getCurrentStatusEffectiveEnding() {
        // TimelineUtil returns the events around now, and index 1 is read as the next event, so
        // the current status ends where that one takes effect. For example, with events on day 1
        // and day 10 and today being day 4, the ending is day 10; with no later event the result
        // is null.
        final List<PositionStatusTimelineEvent> events = TimelineUtil.getBeforeAndAfterEvents(getTimeline(), ZonedDateTime.now());
        final PositionStatusTimelineEvent afterEvent = events.get(1);
        return (afterEvent != null) ? afterEvent.getEffectiveDate() : null;
    }

    @Transient
    @JsonProperty
    public PositionStatusTimelineEvent getCurrentStatus() {
        // Exposed in JSON as the status event TimelineUtil finds in effect at the current time;
        // null when there is none.
        return TimelineUtil.getTimelineEventEffectiveAsOfDate(getTimeline(), ZonedDateTime.now());
    }

    @Transient
    public long getAllowed() {
      // Delegates wholly to the team, so it touches the lazily loaded team association and fails
      // if team is null.
      return getTeam().getFinalCapacity();
    }

    // Returns the spans during which the position held the given status. A run of consecutive
    // events with that status counts as one span, which ends at the next event with any other
    // status. The extra event, when given, is merged into a copy of the timeline, so a proposed
    // change can be tested without touching the entity. Example: Active on day 1, Active on day 5,
    // Inactive on day 9 and Active on day 12 give [day 1, day 9) and [day 12, END_OF_TIME).
    @Transient
    public List<Interval> getTimelineIntervalsWithStatus(PCMMStatus.PCMMStatusType status, PositionStatusTimelineEvent extraToInclude) {
        final List<Interval> results = new ArrayList<>();
				// extra is the timeline, plus possibly another one...
        List<PositionStatusTimelineEvent> sortedTimeline = new ArrayList<>();
				if (timeline != null) {
					sortedTimeline.addAll(timeline);
				}
				if (extraToInclude!=null) {
					sortedTimeline.add(extraToInclude);
				}

				// Sorting is needed because the extra event is appended at the end of the list;
				// the events' natural order decides the sequence.
				Collections.sort(sortedTimeline);
        ZonedDateTime startDate = null;
        for (final PositionStatusTimelineEvent timelineEvent : sortedTimeline) {
          // Statuses are matched by code, so distinct status objects with the same code count as
          // the same status.
          if (status.getCode().equals(timelineEvent.getStatus().getCode())) {
            // Only the first event of a run sets the start; later matching events extend the run
            // without splitting it.
            if (startDate == null) {
                startDate = timelineEvent.getEffectiveDate();
            }
          }
          else {
            // A different status closes the open run at its own effective date; other-status
            // events that arrive while no run is open are skipped.
            if (startDate != null) {
                final Interval testInterval = Interval.of(
                        startDate.toLocalDateTime().atZone(startDate.getZone()).toInstant(),
                        timelineEvent.getEffectiveDate().toLocalDateTime().atZone(timelineEvent.getEffectiveDate().getZone()).toInstant());
                results.add(testInterval);
                startDate = null;
            }
          }
        }
        // A run still open after the last event has no closing event, so it extends to
        // DateUtil.END_OF_TIME.
        if (startDate != null) {
            results.add(Interval.of(
                    startDate.toLocalDateTime().atZone(startDate.getZone()).toInstant(),
                    DateUtil.END_OF_TIME.toLocalDateTime().atZone(DateUtil.END_OF_TIME.getZone()).toInstant()));
        }
        return results;
    }

		@Transient
		public List<StaffRole> getHistoricalStaffRoles() {
			// Collects the staff role of every assignment in staff-timeline order, skipping
			// assignments without one; the same role may appear more than once.
			List<StaffRole> histStaffRoles = new ArrayList<StaffRole>();
			for (StaffAssignment sa : getStaffTimeline()) {
				StaffRole saStaffRole = sa.getStaffRole();
				if (saStaffRole != null) {
					histStaffRoles.add(saStaffRole);
				}
			}
			return histStaffRoles;
		}

    @Transient
    public StaffAssignment getCurrentStaffAssignment() {
      // Evaluated against the clock on each call; null when no assignment covers now.
      return getStaffAssignmentAsOfDate(ZonedDateTime.now());
    }
    @Transient
    public StaffAssignment getStaffAssignmentAsOfDate(ZonedDateTime dateTime) {
      // TimelineUtil splits the staff timeline around dateTime, and index 1 is taken as the
      // assignment in effect then, which may be null; the cast narrows that element to
      // StaffAssignment.
      return (StaffAssignment) ((TimelineUtil.getBeforeDuringAndAfterIntervals(getStaffTimeline(), dateTime)).get(1));
    }

    @Transient
    @JsonProperty
    public String getRoleAndDescription() {
			// Passes a null role name when no role is set, which the static overload turns into
			// "(no role)".
			return getRoleAndDescription(
        getTeamRole() == null
        ? null
        : getTeamRole().getName(), getDescription());
    }

    @Transient
    @JsonProperty
    public Collection<Map<String, Object>> getNotificationDistributionRulesLite() {
      // Flattens each rule into a four-key map for JSON, in the set's sorted order; a null rule
      // set gives an empty list rather than null.
      final List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			if (notificationDistributionRules!=null) {
				for (final NotificationDistributionRule rule : notificationDistributionRules) {
					final Map<String, Object> ruleLite = new HashMap<String, Object>();
					ruleLite.put("notificationType", rule.getNotificationType());
					ruleLite.put("doNotSend", rule.isDoNotSend());
					ruleLite.put("forAllTeamPatients", rule.isForAllTeamPatients());
					ruleLite.put("includePreceptor", rule.isIncludePreceptor());
					result.add(ruleLite);
				}
			}
      return result;
    }

    @Transient
    @JsonProperty
    public Map<String, Object> getCurrentStaffAssignmentLite() {
      // Summarises the assignment in effect now for JSON; when there is none the map stays empty,
      // so every key is absent.
      final Map<String, Object> result = new HashMap<String, Object>();
      final StaffAssignment sa = getStaffAssignmentAsOfDate(ZonedDateTime.now());
			if (sa != null) {
				result.put("staffName", sa.getStaff().getDisplayNameCPRSFormat());
				result.put("staffRole", sa.getStaffRole());
				// actualFTEE comes from the first entry of the assignment's reversed timeline, and
				// is null when that timeline is empty.
				result.put("actualFTEE", sa.getTimelineReversed().isEmpty()
						? null
						: ((StaffAssignmentTimelineEvent) sa.getTimelineReversed().get(0)).getFtee());
				result.put("virtualPCP", sa.isVirtualPcp());
				result.put("temporaryPCP", sa.isTemporaryPcp());
				result.put("staffId", (sa.getStaff() == null
						? null
						: sa.getStaff().getId()));
				result.put("cernerId", sa.getStaff().getCernerId());
			}
      return result;
    }

		// TODO: this may not be taking into consideration historical staff
		/**
		 * Finds all staff assignments enclosed by the start and end date
		 *
		 * @param startDate An interval beginning date
		 * @param endDate An interval end date
		 * @return A list of assignments enclosed by the interval
		 */
		@Transient
		public List<StaffAssignment> getEnclosingStaffAssignments(ZonedDateTime startDate, ZonedDateTime endDate) {
			// Tests each assignment's own start and end against the given range with
			// TimelineUtil.intervalIsEnclosedBy, keeping staff-timeline order; an empty staff
			// timeline yields an empty list.
			List<StaffAssignment> result = new ArrayList<StaffAssignment>();

			SortedSet<StaffAssignment> staffTimeline = getStaffTimeline();
			for (StaffAssignment staffAssignment : staffTimeline) {
				if (TimelineUtil.intervalIsEnclosedBy(
						staffAssignment.getStartDate(), staffAssignment.getEndDate(),
						startDate, endDate)) {
					result.add(staffAssignment);
				}
			}
			return result;
		}

		// TODO: this may not be taking into consideration historical staff
		/**
		 * Finds all staff assignments that overlap the given start and end date
		 *
		 * @param startDate An interval beginning date
		 * @param endDate An interval end date
		 * @return A list of assignments that overlap the interval
		 */
		@Transient
		public List<StaffAssignment> getOverlappingStaffAssignments(ZonedDateTime startDate, ZonedDateTime endDate) {
			// Same walk as getEnclosingStaffAssignments, but keeps each assignment whose span
			// TimelineUtil.intervalsOverlap reports as overlapping the given range.
			List<StaffAssignment> result = new ArrayList<StaffAssignment>();

			SortedSet<StaffAssignment> staffTimeline = getStaffTimeline();
			for (StaffAssignment staffAssignment : staffTimeline) {
				if (TimelineUtil.intervalsOverlap(
						staffAssignment.getStartDate(), staffAssignment.getEndDate(),
						startDate, endDate)) {
					result.add(staffAssignment);
				}
			}
			return result;
		}



    @Override
    protected boolean requiredEquals(Position o) {
      // Compares team and team role by the ids nullSafeGetId yields, then the four flags, FTEE
      // through EqualsUtil, the description and the two override fields. Collections,
      // allowOverride, model team and IEN play no part. Any field added here must also go into
      // requiredHashCode, so that equal positions keep hashing alike.
      return new EqualsBuilder()
						.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
						.append(nullSafeGetId(getTeamRole()), nullSafeGetId(o.getTeamRole()))
						.append(isRequired(), o.isRequired())
						.append(isTeamLead(), o.isTeamLead())
						.append(isPrimaryTeamContact(), o.isPrimaryTeamContact())
						.append(isSecondaryTeamContact(), o.isSecondaryTeamContact())
            .appendSuper(EqualsUtil.equals(getFtee(), o.getFtee()))
						.append(getDescription(), o.getDescription())
						.append(getCapacityOverride(), o.getCapacityOverride())
						.append(getCapacityOverrideReason(), o.getCapacityOverrideReason())
						.isEquals();
    }

    @Override
    protected int requiredHashCode() {
      // Hashes the same fields as requiredEquals. FTEE goes in as a double, so 1.0 and 1.00 hash
      // alike, which BigDecimal.hashCode would not give.
      return new HashCodeBuilder()
						.append(nullSafeGetId(getTeam()))
						.append(nullSafeGetId(getTeamRole()))
						.append(isRequired())
						.append(isTeamLead())
						.append(isPrimaryTeamContact())
						.append(isSecondaryTeamContact())
						.append(getFtee()==null ? null : Double.valueOf(getFtee().doubleValue()))
						.append(getDescription())
						.append(getCapacityOverride())
						.append(getCapacityOverrideReason())
						.toHashCode();
    }

    @Override
    public int compareTo(Position o) {
			// Returns 0 only when equals holds. Otherwise the builder's result is reduced to 1 or
			// -1, so a tie across every compared field still orders as -1 and never as 0. Team
			// role is compared by its own natural order first, then team id, the flags, FTEE via
			// CompareUtil, the description and the override fields. Sorted sets of positions
			// therefore keep unequal positions apart even when every compared field matches.
			if (this.equals(o)) {
				return 0;
			}
      return (new CompareToBuilder()
						.append(getTeamRole(), o.getTeamRole())
						.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
						.append(isRequired(), o.isRequired())
						.append(isTeamLead(), o.isTeamLead())
						.append(isPrimaryTeamContact(), o.isPrimaryTeamContact())
						.append(isSecondaryTeamContact(), o.isSecondaryTeamContact())
						.appendSuper(CompareUtil.compare(getFtee(), o.getFtee()))
						.append(getDescription(), o.getDescription())
						.append(getCapacityOverride(), o.getCapacityOverride())
						.append(getCapacityOverrideReason(), o.getCapacityOverrideReason())
						.toComparison()>0)
							? 1
							: -1;
    }

    @Override
    public String toString() {
      // Shows only the class name and the role's own string form.
      return this.getClass().getSimpleName() + ": role=" + getTeamRole();
    }

    /**
     * @return the role
     */
    @JsonProperty
    @ManyToOne (fetch = FetchType.LAZY)
    @JoinColumn(name = "PCM_STD_TEAM_ROLE_ID")
    public TeamRole getTeamRole() {
      return teamRole;
    }

    /**
     * @param teamRole the role to set
     */
    public void setTeamRole(TeamRole teamRole) {
      this.teamRole = teamRole;
    }

    @ManyToOne (fetch = FetchType.LAZY)
    @JoinColumn(name = "TEAM_ID")
    public Team getTeam() {
      return team;
    }

    /**
     * @param team The team being assigned to
     */
    public void setTeam(Team team) {
      this.team = team;
    }

    @JsonProperty
    @Column(name = "POSITION_DESCRIPTION", length=250)
    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    /**
     * @return the FTEE
     */
    @JsonProperty
    @Column(name = "EXPECTED_FTEE")
    public BigDecimal getFtee() {
      return ftee;
    }

    /**
     * @param ftee the FTEE to set
     */
    public void setFtee(BigDecimal ftee) {
      this.ftee = ftee;
    }

    /**
     * @return the teamLead
     */
    @JsonProperty
    @Type(type = "yes_no")
    @Column(name = "TEAM_LEAD_IND")
    public boolean isTeamLead() {
      return teamLead;
    }

    /**
     * @param isTeamLead the teamLead to set
     */
    public void setTeamLead(boolean isTeamLead) {
      this.teamLead = isTeamLead;
    }

    /**
     * @return the primaryTeamContact
     */
    @JsonProperty
    @Type(type = "yes_no")
    @Column(name = "PRIMARY_TEAM_CONTACT_IND")
    public boolean isPrimaryTeamContact() {
      return primaryTeamContact;
    }

    /**
     * @param isPrimaryTeamContact the primaryTeamContact to set
     */
    public void setPrimaryTeamContact(boolean isPrimaryTeamContact) {
      this.primaryTeamContact = isPrimaryTeamContact;
    }

    /**
     * @return the secondaryTeamContact
     */
    @JsonProperty
    @Type(type = "yes_no")
    @Column(name = "SECONDARY_TEAM_CONTACT_IND")
    public boolean isSecondaryTeamContact() {
      return secondaryTeamContact;
    }

    /**
     * @param isSecondaryTeamContact the secondaryTeamContact to set
     */
    public void setSecondaryTeamContact(boolean isSecondaryTeamContact) {
      this.secondaryTeamContact = isSecondaryTeamContact;
    }

    /**
     * @return the required
     */
    @JsonProperty
    @Type(type = "yes_no")
    @Column(name = "REQUIRED_IND")
    public boolean isRequired() {
      return required;
    }

    /**
     * @param required the required to set
     */
    public void setRequired(boolean required) {
      this.required = required;
    }

    @OneToMany(
      mappedBy = "position"
      , fetch = FetchType.LAZY
      , cascade = CascadeType.REMOVE
		)
    @SortNatural
    @BatchSize(size = 10)
    public SortedSet<PositionStatusTimelineEvent> getTimeline() {
      // Replaces a null set with an empty TreeSet so callers can iterate without a null check. The
      // mapping deletes status events together with the position and loads them in batches of 10.
      if(timeline == null) {
        timeline = new TreeSet<>();
      }
      return timeline;
    }

    public void setTimeline(SortedSet<PositionStatusTimelineEvent> timeline) {
      this.timeline = timeline;
    }

    @OneToMany(
        mappedBy = "position"
        , fetch = FetchType.LAZY
        , cascade = CascadeType.ALL
      )
      @SortNatural
      @BatchSize(size = 20)
      public SortedSet<StaffAssignment> getStaffTimeline() {
          // Same null-to-empty rule as getTimeline. This association cascades every operation, so
          // saving or deleting the position does the same to its staff assignments.
          if(staffTimeline == null) {
            staffTimeline = new TreeSet<StaffAssignment>();
          }
          return staffTimeline;
        }

      public void setStaffTimeline(SortedSet<StaffAssignment> staffTimeline) {
          this.staffTimeline = staffTimeline;
      }

    @ManyToOne (fetch = FetchType.LAZY)
    @JoinColumn(name = "MODEL_TEAM_ID")
    /**
     * @return the modelTeam, otherwise null
     */
    public ModelTeam getModelTeam() {
      return modelTeam;
    }

    public void setModelTeam(ModelTeam modelTeam) {
      this.modelTeam = modelTeam;
    }

    @OneToMany(
        mappedBy = "position"
        , fetch = FetchType.LAZY
        , cascade = CascadeType.ALL
    )
    @SortNatural
    @BatchSize(size = 5)
    public SortedSet<NotificationDistributionRule> getNotificationDistributionRules() {
      // Returns null when unset, unlike the timeline getters; rules cascade every operation with
      // the position and load in batches of 5.
      return notificationDistributionRules;
    }

    public void setNotificationDistributionRules(SortedSet<NotificationDistributionRule> notificationDistributionRules) {
      this.notificationDistributionRules = notificationDistributionRules;
    }

    /**
     * @return the capacityOverrideReason
     */
    @JsonProperty
    @Column(name="CAPACITY_OVERRIDE_REASON", length=250)
    public String getCapacityOverrideReason() {
			return capacityOverrideReason;
		}

    /**
     * @param capacityOverrideReason the capacityOverrideReason to set
     */
    public void setCapacityOverrideReason(String capacityOverrideReason) {
			this.capacityOverrideReason = capacityOverrideReason;
		}

    /**
     * @return the allowOverride
     */
    @JsonProperty
    @Type(type = "yes_no")
    @Column(name="ALLOW_OVERRIDE_IND")
    public boolean isAllowOverride() {
			return allowOverride;
		}

    /**
     * @param allowOverride the allowOverride to set
     */
    public void setAllowOverride(boolean allowOverride) {
			this.allowOverride = allowOverride;
		}

    /**
     * @return the capacityOverride
     */
    @JsonProperty
    @Column(name="PATIENT_ALLOWED_CAPACITY")
    public Long getCapacityOverride() {
			return capacityOverride;
		}

    /**
     * @param capacityOverride the capacityOverride to set
     */
    public void setCapacityOverride(Long capacityOverride) {
			this.capacityOverride = capacityOverride;
		}

    @Column(name="IEN", length=30, insertable=false, updatable=false)
    public String getIen() {
			return ien;
		}

		public void setIen(String ien) {
			this.ien = ien;
		}

    @OneToMany(
			mappedBy = "position"
			, fetch = FetchType.LAZY
			, cascade = CascadeType.REMOVE)
    @BatchSize(size = 1_500)
    public List<PatientPositionAssignment> getPatients() {
      // Replaces null with an empty list; assignments are deleted with the position and fetched in
      // batches of up to 1500.
      if(patients == null) {
        patients = new ArrayList<>();
      }
      return patients;
    }

    public void setPatients(List<PatientPositionAssignment> patients) {
      this.patients = patients;
    }
}
