/*
 * Maps team-patient assignments to PCMM.TEAM_PATIENT_ASSIGN, reusing every column and rule of the
 * abstract base. A named native query finds a team's assignments whose direct-care-provider
 * position coverage does not span the assignment's dates. The class builds a provider timeline by
 * walking associated position assignments and the staff assignments that overlap each one.
 * Activity and overlap checks are passed to TimelineUtil using this object's start and end dates.
 */
package gov.va.med.pcmm.model.patientAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.patient.PatientProviderLink;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(schema = "PCMM", name = "TEAM_PATIENT_ASSIGN")
@AttributeOverrides({
	@AttributeOverride(name = "id", column = @Column(name= "TEAM_PATIENT_ASSIGN_ID")) })
@NamedNativeQueries({
	// DCPAssignmentRanges is recursive. It starts from the team's position assignments in
	// direct-care-provider roles, with null dates replaced by far-past and far-future
	// placeholders. It then chains each position assignment that starts exactly when another range
	// ends, keeping the earlier start. EarliestStartDates and LargestUnbrokenRanges reduce these
	// to the widest unbroken spans. For example, an assignment from Jan 1 with positions Jan 1–Mar
	// 1 and Mar 1–open is covered and not returned. If the second started Mar 2, no span covers it
	// and it is returned. Canceled assignments are excluded; the id and afterDate filters apply
	// only when non-null.
	@NamedNativeQuery(name = "getPatientsWithIncompleteDirectCareProviderAssignment", resultSetMapping = "dummyPA", query =
		"with DCPAssignmentRanges as ("
		+ "	select ISNULL(patp1.START_DATE,'1900-01-01') as START_DATE,"
		+ "		ISNULL(patp1.END_DATE,'2199-01-01') as END_DATE,"
		+ "		patp1.TEAM_PATIENT_ASSIGN_ID,"
		+ "		patp1.PATIENT_ASSIGN_TEAM_POSITION_ID"
		+ "	from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp1"
		+ "		join PCMM.TEAM_POSITION tp1 on tp1.TEAM_POSITION_ID = patp1.TEAM_POSITION_ID"
		+ "		join PCMM.TEAM_PATIENT_ASSIGN tpa1 on patp1.TEAM_PATIENT_ASSIGN_ID = tpa1.TEAM_PATIENT_ASSIGN_ID"
		+ "		join PCMM.TEAM t1 on tpa1.TEAM_ID = t1.TEAM_ID and t1.sta3n=tpa1.sta3n and t1.sta3n=patp1.sta3n"
		+ "		join PCMM.PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE cttr1 on cttr1.PCM_STD_TEAM_CARE_TYPE_ID = t1.PCM_STD_TEAM_CARE_TYPE_ID"
		+ "			and cttr1.PCM_STD_TEAM_ROLE_ID = tp1.PCM_STD_TEAM_ROLE_ID"
		+ "			and cttr1.DIRECT_CARE_PROVIDER_IND = 'Y'"
		+ "	where tpa1.TEAM_ID = :teamId"
		+ "	union all"
		+ "	select ISNULL(r.START_DATE,'1900-01-01') as START_DATE,"
		+ "		ISNULL(patp2.END_DATE,'2199-01-01') as END_DATE,"
		+ "		r.TEAM_PATIENT_ASSIGN_ID,"
		+ "		patp2.PATIENT_ASSIGN_TEAM_POSITION_ID"
		+ "	from PCMM.PATIENT_ASSIGN_TEAM_POSITION patp2"
		+ "		join PCMM.TEAM_POSITION tp2 on tp2.TEAM_POSITION_ID = patp2.TEAM_POSITION_ID"
		+ "		join PCMM.TEAM_PATIENT_ASSIGN tpa2 on patp2.TEAM_PATIENT_ASSIGN_ID = tpa2.TEAM_PATIENT_ASSIGN_ID"
		+ "		join PCMM.TEAM t2 on tpa2.TEAM_ID = t2.TEAM_ID and t2.sta3n=tpa2.sta3n and t2.sta3n=patp2.sta3n"
		+ "		join PCMM.PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE cttr2 on cttr2.PCM_STD_TEAM_CARE_TYPE_ID = t2.PCM_STD_TEAM_CARE_TYPE_ID"
		+ "			and cttr2.PCM_STD_TEAM_ROLE_ID = tp2.PCM_STD_TEAM_ROLE_ID"
		+ "			and cttr2.DIRECT_CARE_PROVIDER_IND = 'Y'"
		+ "		join DCPAssignmentRanges r on r.TEAM_PATIENT_ASSIGN_ID = patp2.TEAM_PATIENT_ASSIGN_ID"
		+ "			and r.END_DATE = patp2.START_DATE"
		+ "			and r.PATIENT_ASSIGN_TEAM_POSITION_ID <> patp2.PATIENT_ASSIGN_TEAM_POSITION_ID "
		+ "    where t2.TEAM_ID = :teamId"
		+ "), EarliestStartDates as ("
		+ "	select TEAM_PATIENT_ASSIGN_ID,"
		+ "		MIN(START_DATE) as START_DATE,"
		+ "		END_DATE"
		+ "	from DCPAssignmentRanges"
		+ "	group by TEAM_PATIENT_ASSIGN_ID, END_DATE"
		+ "), LargestUnbrokenRanges as ("
		+ "	select TEAM_PATIENT_ASSIGN_ID, START_DATE, MAX(END_DATE) as END_DATE"
		+ "	from EarliestStartDates"
		+ "	group by TEAM_PATIENT_ASSIGN_ID, START_DATE"
		+ ")"
		+ "	SELECT tpa.TEAM_PATIENT_ASSIGN_ID"
		+ "	FROM PCMM.TEAM_PATIENT_ASSIGN tpa"
		+ "		join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas on tpa.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID"
		+ "	where tpa.TEAM_ID = :teamId"
		+ "		and not exists ("
		+ "			select *"
		+ "			from LargestUnbrokenRanges lur"
		+ "			where tpa.TEAM_PATIENT_ASSIGN_ID = lur.TEAM_PATIENT_ASSIGN_ID"
		+ "				and lur.START_DATE <= ISNULL(tpa.START_DATE, '1900-01-01')"
		+ "				and lur.END_DATE >= ISNULL(tpa.END_DATE, '2199-01-01')"
		+ "		)"
		+ "		and (:teamPatientAssignId is null or tpa.TEAM_PATIENT_ASSIGN_ID = :teamPatientAssignId)"
		+ "		and tpas.CODE <> :canceledStatusCode"
		+ "		and (:afterDate is null or tpa.END_DATE is null or tpa.END_DATE > :afterDate)") })

@SqlResultSetMapping(name = "dummyPA")
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class PatientAssignment extends AbstractPatientAssignment<PatientAssignment> {

	private static final long serialVersionUID = 2486655890868018893L;

	// JPA needs a no-argument constructor to build instances when loading rows.
	public PatientAssignment() {
		// Do Nothing (for instantiation)
	}

	// Only team and patient are set; dates, statuses and positions stay null until set.
	public PatientAssignment(Team team, Patient patient) {
		setTeam(team);
		setPatient(patient);
	}

	/**
	 * For getting a chronological list of staff assigned, in order, for each position assignment, then within each position assignment, for each staff assignment.
	 *
	 * @return A chronological list of timeline entries for providers assigned to position assignments for this patient assignment record.
	 */
	@JsonProperty
	@Transient
	public SortedSet<PatientProviderLink> getStaffAssignmentTimeline() {
		// Each position assignment contributes the staff assignments overlapping its own window,
		// converted to links carrying staff, dates, unassignment reason and team role. The
		// combined set is ordered by PatientProviderLink's own ordering, not by position order.
		// Links that compare as equal keep only one entry.
		final SortedSet<PatientProviderLink> allPatientProviderLinksHistory = new TreeSet<PatientProviderLink>();
		/* If we have no patient position assignments, return an empty list. */
		if (this.getAssociatedPositions().isEmpty()) {
			return allPatientProviderLinksHistory;
		}
		/* Loop through each patient to associated position assignment. */
		for (PatientPositionAssignment patientPositionAssignment : getAssociatedPositions()) {
			final Position associatedPosition = patientPositionAssignment.getPosition();
			/* Get all historical staff assignments from this position that are associated with this patient position assignment, period of time. */
			final List<StaffAssignment> staffAssignmentsForPosition = associatedPosition.getOverlappingStaffAssignments(patientPositionAssignment.getStartDate(), patientPositionAssignment.getEndDate());
			final SortedSet<PatientProviderLink> patientLinksToProvidersForPosition = new TreeSet<PatientProviderLink>();
			/* Turn each historical staff assignment into a patient provider link. */
			for (StaffAssignment staffAssign : staffAssignmentsForPosition) {
				PatientProviderLink ppLink = new PatientProviderLink();
				ppLink.setStartDate(staffAssign.getStartDate());
				ppLink.setEndDate(staffAssign.getEndDate());
				ppLink.setStaff(staffAssign.getStaff());
				ppLink.setUnassignmentReason(staffAssign.getUnassignmentReason());
				ppLink.setTeamRole(staffAssign.getPosition().getTeamRole());
				patientLinksToProvidersForPosition.add(ppLink);
			}
			/* Now, we set the date interval on the first and last providers to match the patient to position assignment. */
			if (!patientLinksToProvidersForPosition.isEmpty()) {
				// The outer links are clipped to the patient's coverage. For example, with a
				// position held Feb 1–Jun 1 and staff A Jan 1–Mar 1 and B Mar 1–open, A's start
				// becomes Feb 1 and B's end becomes Jun 1.
				PatientProviderLink firstProviderLink = patientLinksToProvidersForPosition.first();
				firstProviderLink.setStartDate(patientPositionAssignment.getStartDate());
				PatientProviderLink lastProviderLink = patientLinksToProvidersForPosition.last();
				lastProviderLink.setEndDate(patientPositionAssignment.getEndDate());
			}
			allPatientProviderLinksHistory.addAll(patientLinksToProvidersForPosition);
		}
		return allPatientProviderLinksHistory;
	}

	/**
	 * For getting the staff assignment timeline in reverse order.
	 *
	 * @return A list of PatientProviderLinks (staff assignments), in the reverse order of {@link #getStaffAssignmentTimeline()}.
	 */
	@JsonProperty
	@Transient
	public List<PatientProviderLink> getStaffAssignmentTimelineReversed() {
		// Rebuilds the whole timeline on each call and returns a new list, so changing the result
		// leaves this entity untouched.
		SortedSet<PatientProviderLink> staffAssignmentTimelineAsc = getStaffAssignmentTimeline();
		List<PatientProviderLink> listStaffAssignmentTimelineAsc = new ArrayList<PatientProviderLink>(staffAssignmentTimelineAsc);
		Collections.reverse(listStaffAssignmentTimelineAsc);
		return listStaffAssignmentTimelineAsc;
	}

	@Transient
	public boolean isTimelineCurrentlyActive() {
		// Uses the system clock at the moment of the call, so the answer can change between calls.
		return isTimelineActiveAsOfDate(ZonedDateTime.now());
	}

	@Transient
	public boolean isTimelineActiveAsOfDate(ZonedDateTime dateTime) {
		// Passes this object as a TimelineInterval, so TimelineUtil reads the start and end dates
		// mapped in the base class.
		return TimelineUtil.isActiveAsOfDate(this, dateTime);
	}

	@Transient
	public boolean timelineOverlaps(PatientAssignment other) {
		// Compares only start and end dates, ignoring patient and team; other must not be null.
		return TimelineUtil.intervalsOverlap(getStartDate(), getEndDate(), other.getStartDate(), other.getEndDate());
	}
}
