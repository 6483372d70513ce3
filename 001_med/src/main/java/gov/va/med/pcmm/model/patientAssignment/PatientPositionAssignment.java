/*
 * Persists one patient assignment's tie to a team position over a date interval, linking a
 * PatientAssignment and a Position, and implements TimelineInterval so TimelineUtil can answer
 * activity and overlap questions. Derived getters reach through the Position to its staff
 * assignments. The entity also declares three named native queries that find position assignments
 * lying outside unbroken date ranges built from preceptor assignments or team memberships.
 * Equality, hashing and ordering rest on the start date plus the ids of the linked assignment and
 * position. With auto-detection off, only getters marked @JsonProperty reach JSON.
 */
package gov.va.med.pcmm.model.patientAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * Each query returns ids of position assignments on team :teamId that are not contained in any
 * merged range, skipping assignments whose status code is :canceledStatusCode. The first merges
 * preceptor assignment ranges per position for roles in :associateProviderCodes and returns at
 * most one row. The second merges team membership ranges per position, skips care type and role
 * code pairs listed in :excludeCareTypeTeamRoleCombos, and also returns at most one row. The third
 * merges memberships of every primary care position together and returns all matching assignments
 * to non-primary-care roles flagged as direct care providers for the team's care type.
 */
@Entity
@Table(name = "PATIENT_ASSIGN_TEAM_POSITION", schema = "PCMM")
@AttributeOverrides({
	// The inherited id property is stored in PATIENT_ASSIGN_TEAM_POSITION_ID.
	@AttributeOverride(name = "id", column = @Column(name = "PATIENT_ASSIGN_TEAM_POSITION_ID"))
})
@NamedNativeQueries({
	// Ranges are merged in three steps. Null dates become 1900-01-01 and 2199-01-01. The recursive
	// step extends a range with a row starting exactly at its end, matched on the same position
	// except in the third query. Then the earliest start per end and the latest end per start are
	// kept. For example, ranges 2020-01-01..2020-06-01 and 2020-06-01..open merge into
	// 2020-01-01..2199-01-01, so an assignment from 2020-03-01 with no end is excluded, while one
	// from 2019-12-01 is returned. A null :positionId, :patientAssignmentId or :afterDate switches
	// that filter off.
	@NamedNativeQuery(name = "getPatientsAssignedToAPPrecepteeOutsideActiveIntervals", resultSetMapping ="dummy",
			query = "	with PreceptorRanges (START_DATE, END_DATE, TEAM_POSITION_ID, PRECEPTOR_ASSIGNMENT_ID) as (\r\n" + 
			"	    select ISNULL(pa1.START_DATE,'1900-01-01') as START_DATE,\r\n" + 
			"			ISNULL(pa1.END_DATE,'2199-01-01') as END_DATE,\r\n" + 
			"			tm1.TEAM_POSITION_ID,\r\n" + 
			"			pa1.PRECEPTOR_ASSIGNMENT_ID\r\n" + 
			"	    from PCMM.PRECEPTOR_ASSIGNMENT pa1\r\n" + 
			"			join PCMM.TEAM_MEMBERSHIP tm1 on pa1.PRECEPTEE_ID = tm1.TEAM_MEMBERSHIP_ID\r\n" + 
			"		where tm1.TEAM_ID = :teamId\r\n" + 
			"	    union all\r\n" + 
			"	    select ISNULL(r.START_DATE,'1900-01-01') as START_DATE,\r\n" + 
			"			ISNULL(pa2.END_DATE,'2199-01-01') as END_DATE,\r\n" + 
			"			r.TEAM_POSITION_ID,\r\n" + 
			"			pa2.PRECEPTOR_ASSIGNMENT_ID\r\n" + 
			"	    from PCMM.PRECEPTOR_ASSIGNMENT pa2\r\n" + 
			"			join PCMM.TEAM_MEMBERSHIP tm2 on pa2.PRECEPTEE_ID = tm2.TEAM_MEMBERSHIP_ID\r\n" + 
			"			join PreceptorRanges r on r.TEAM_POSITION_ID = tm2.TEAM_POSITION_ID + 0\r\n" + 
			"				and r.END_DATE = pa2.START_DATE\r\n" + 
			"				and r.PRECEPTOR_ASSIGNMENT_ID <> pa2.PRECEPTOR_ASSIGNMENT_ID\r\n" + 
			"	)\r\n" + 
			"	, EarliestStartDates as (\r\n" + 
			"		select TEAM_POSITION_ID,\r\n" + 
			"			MIN(START_DATE) as START_DATE,\r\n" + 
			"			END_DATE\r\n" + 
			"		from PreceptorRanges\r\n" + 
			"		group by TEAM_POSITION_ID, END_DATE\r\n" + 
			"	)\r\n" + 
			"	, LargestUnbrokenRanges as (\r\n" + 
			"		select TEAM_POSITION_ID, START_DATE, MAX(END_DATE) as END_DATE\r\n" + 
			"		from EarliestStartDates\r\n" + 
			"		group by TEAM_POSITION_ID, START_DATE\r\n" + 
			"	)\r\n" + 
			"	\r\n" + 
			"	SELECT top 1 a.PATIENT_ASSIGN_TEAM_POSITION_ID\r\n" + 
			"	FROM PCMM.PATIENT_ASSIGN_TEAM_POSITION a\r\n" + 
			"		join PCMM.TEAM_PATIENT_ASSIGN tpa on a.TEAM_PATIENT_ASSIGN_ID = tpa.TEAM_PATIENT_ASSIGN_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas on tpa.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID\r\n" + 
			"		join PCMM.TEAM_POSITION p on a.TEAM_POSITION_ID = p.TEAM_POSITION_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_ROLE tr on p.PCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID\r\n" + 
			"	where p.TEAM_ID = :teamId\r\n" + 
			"		and tr.CODE in (:associateProviderCodes)\r\n" + 
			"		and not exists (\r\n" + 
			"			select *\r\n" + 
			"			from LargestUnbrokenRanges lur\r\n" + 
			"			where p.TEAM_POSITION_ID = lur.TEAM_POSITION_ID\r\n" + 
			"				and lur.START_DATE <= ISNULL(a.START_DATE, '1900-01-01')\r\n" + 
			"				and lur.END_DATE >= ISNULL(a.END_DATE,'2199-01-01')\r\n" + 
			"		)\r\n" + 
			"		and (:positionId is null or p.TEAM_POSITION_ID = :positionId)\r\n" + 
			"		and (:patientAssignmentId is null or tpa.TEAM_PATIENT_ASSIGN_ID = :patientAssignmentId)\r\n" + 
			"		and tpas.CODE <> :canceledStatusCode\r\n" + 
			"		and (:afterDate is null or a.END_DATE IS NULL or a.END_DATE > :afterDate)"),
	@NamedNativeQuery(name = "getPatientsExplicitlyAssignedToPositionsOutsideStaffAssignments", resultSetMapping ="dummy",
			query = "	with StaffAssignmentRanges (START_DATE, END_DATE, TEAM_POSITION_ID, TEAM_MEMBERSHIP_ID) as (\r\n" + 
			"		select ISNULL(tm1.START_DATE,'1900-01-01') as START_DATE,\r\n" + 
			"			ISNULL(tm1.END_DATE,'2199-01-01') as END_DATE,\r\n" + 
			"			tm1.TEAM_POSITION_ID,\r\n" + 
			"			tm1.TEAM_MEMBERSHIP_ID\r\n" + 
			"		from PCMM.TEAM_MEMBERSHIP tm1\r\n" + 
			"		where tm1.TEAM_ID = :teamId\r\n" + 
			"		union all\r\n" + 
			"		select ISNULL(r.START_DATE,'1900-01-01') as START_DATE,\r\n" + 
			"			ISNULL(tm2.END_DATE,'2199-01-01') as END_DATE,\r\n" + 
			"			r.TEAM_POSITION_ID,\r\n" + 
			"			tm2.TEAM_MEMBERSHIP_ID\r\n" + 
			"		from PCMM.TEAM_MEMBERSHIP tm2\r\n" + 
			"			join StaffAssignmentRanges r on r.TEAM_POSITION_ID = tm2.TEAM_POSITION_ID + 0\r\n" + 
			"				and r.END_DATE = tm2.START_DATE\r\n" + 
			"				and r.TEAM_MEMBERSHIP_ID <> tm2.TEAM_MEMBERSHIP_ID\r\n" + 
			"	), EarliestStartDates as (\r\n" + 
			"		select TEAM_POSITION_ID,\r\n" + 
			"			MIN(START_DATE) as START_DATE,\r\n" + 
			"			END_DATE\r\n" + 
			"		from StaffAssignmentRanges\r\n" + 
			"		group by TEAM_POSITION_ID, END_DATE\r\n" + 
			"	), LargestUnbrokenRanges as (\r\n" + 
			"		select TEAM_POSITION_ID, START_DATE, MAX(END_DATE) as END_DATE\r\n" + 
			"		from EarliestStartDates\r\n" + 
			"		group by TEAM_POSITION_ID, START_DATE\r\n" + 
			"	)\r\n" + 
			"\r\n" + 
			"	SELECT top 1 a.PATIENT_ASSIGN_TEAM_POSITION_ID\r\n" + 
			"	FROM PCMM.PATIENT_ASSIGN_TEAM_POSITION a\r\n" + 
			"		join PCMM.TEAM_PATIENT_ASSIGN tpa on a.TEAM_PATIENT_ASSIGN_ID = tpa.TEAM_PATIENT_ASSIGN_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas on tpa.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID\r\n" + 
			"		join PCMM.TEAM_POSITION p on a.TEAM_POSITION_ID = p.TEAM_POSITION_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_ROLE tr on p.pCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID\r\n" + 
			"		join PCMM.TEAM t on p.TEAM_ID = t.TEAM_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_CARE_TYPE ct on t.PCM_STD_TEAM_CARE_TYPE_ID = ct.PCM_STD_TEAM_CARE_TYPE_ID\r\n" + 
			"	where t.TEAM_ID = :teamId\r\n" + 
			"		and not exists (\r\n" + 
			"			select *\r\n" + 
			"			from LargestUnbrokenRanges lur\r\n" + 
			"			where p.TEAM_POSITION_ID = lur.TEAM_POSITION_ID\r\n" + 
			"				and lur.START_DATE <= ISNULL(a.START_DATE, '1900-01-01')\r\n" + 
			"				and lur.END_DATE >= ISNULL(a.END_DATE,'2199-01-01')\r\n" + 
			"		)\r\n" + 
			"		and CONCAT(ct.code, '-', tr.code) not in (:excludeCareTypeTeamRoleCombos)\r\n" + 
			"		and (:patientPositionAssignmentId is null or a.PATIENT_ASSIGN_TEAM_POSITION_ID = :patientPositionAssignmentId)\r\n" + 
			"		and (:positionId is null or p.TEAM_POSITION_ID = :positionId)\r\n" + 
			"		and tpas.CODE <> :canceledStatusCode\r\n" + 
			"		and (:afterDate is null or a.END_DATE is null or a.END_DATE > :afterDate)"),
	@NamedNativeQuery(name = "getPatientsAssignedToDCPPositionOutsidePCStaffAssignmentIntervals", resultSetMapping ="dummy",
			query = "	with PCStaffAssignmentRanges as (\r\n" + 
			"		select ISNULL(tm.START_DATE,'1900-01-01') as START_DATE,\r\n" + 
			"			ISNULL(tm.END_DATE,'2199-01-01') as END_DATE\r\n" + 
			"		from PCMM.TEAM_MEMBERSHIP tm\r\n" + 
			"			join PCMM.TEAM_POSITION tp on tm.TEAM_POSITION_ID = tp.TEAM_POSITION_ID\r\n" + 
			"			join PCMM.PCM_STD_TEAM_ROLE tr on tp.PCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID\r\n" + 
			"		where tp.TEAM_ID = :teamId\r\n" + 
			"			and tr.PRIMARY_CARE_POSITION_IND = 'Y'\r\n" + 
			"		union all\r\n" + 
			"		select ISNULL(prev.START_DATE,'1900-01-01') as START_DATE,\r\n" + 
			"			ISNULL(tm2.END_DATE,'2199-01-01') as END_DATE\r\n" + 
			"		from PCMM.TEAM_MEMBERSHIP tm2\r\n" + 
			"			join PCMM.TEAM_POSITION tp on tm2.TEAM_POSITION_ID = tp.TEAM_POSITION_ID\r\n" + 
			"			join PCMM.PCM_STD_TEAM_ROLE tr on tp.PCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID\r\n" + 
			"			join PCStaffAssignmentRanges prev on prev.END_DATE = tm2.START_DATE\r\n" + 
			"				and tm2.START_DATE <> ISNULL(tm2.END_DATE,'2199-01-01')\r\n" + 
			"		where tp.TEAM_ID = :teamId\r\n" + 
			"			and tr.PRIMARY_CARE_POSITION_IND = 'Y'\r\n" + 
			"	)\r\n" + 
			"	, EarliestStartDates as (\r\n" + 
			"		select MIN(START_DATE) as START_DATE,\r\n" + 
			"			END_DATE\r\n" + 
			"		from PCStaffAssignmentRanges\r\n" + 
			"		group by END_DATE\r\n" + 
			"	)\r\n" + 
			"	, LargestUnbrokenRanges as (\r\n" + 
			"		select START_DATE, MAX(END_DATE) as END_DATE\r\n" + 
			"		from EarliestStartDates\r\n" + 
			"		group by START_DATE\r\n" + 
			"	)\r\n" + 
			"\r\n" + 
			"	SELECT a.PATIENT_ASSIGN_TEAM_POSITION_ID\r\n" + 
			"	FROM PCMM.PATIENT_ASSIGN_TEAM_POSITION a\r\n" + 
			"		join PCMM.TEAM_PATIENT_ASSIGN tpa on a.TEAM_PATIENT_ASSIGN_ID = tpa.TEAM_PATIENT_ASSIGN_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS tpas on tpa.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID = tpas.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID\r\n" + 
			"		join PCMM.TEAM_POSITION p on a.TEAM_POSITION_ID = p.TEAM_POSITION_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_ROLE tr on p.PCM_STD_TEAM_ROLE_ID = tr.PCM_STD_TEAM_ROLE_ID\r\n" + 
			"			and tr.PRIMARY_CARE_POSITION_IND = 'N'\r\n" + 
			"		join PCMM.TEAM t on p.TEAM_ID = t.TEAM_ID\r\n" + 
			"		join PCMM.PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE cttr on cttr.PCM_STD_TEAM_CARE_TYPE_ID = t.PCM_STD_TEAM_CARE_TYPE_ID\r\n" + 
			"			and cttr.PCM_STD_TEAM_ROLE_ID = p.PCM_STD_TEAM_ROLE_ID\r\n" + 
			"			and cttr.DIRECT_CARE_PROVIDER_IND = 'Y'\r\n" +
			"	where t.TEAM_ID = :teamId\r\n" + 
			"		and not exists (\r\n" + 
			"			select *\r\n" + 
			"			from LargestUnbrokenRanges lur\r\n" + 
			"			where lur.START_DATE <= ISNULL(a.START_DATE, '1900-01-01')\r\n" + 
			"				and lur.END_DATE >= ISNULL(a.END_DATE,'2199-01-01')\r\n" + 
			"		)\r\n" + 
			"		and (:positionId is null or p.TEAM_POSITION_ID = :positionId)\r\n" + 
			"		and (:patientAssignmentId is null or tpa.TEAM_PATIENT_ASSIGN_ID = :patientAssignmentId)\r\n" + 
			"		and tpas.CODE <> :canceledStatusCode\r\n" + 
			"		and (:afterDate is null or a.END_DATE IS NULL or a.END_DATE > :afterDate)")
	})
@SqlResultSetMapping(name = "dummy")
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class PatientPositionAssignment extends AbstractPCMMPersistentWithVersion<PatientPositionAssignment> implements TimelineInterval, Comparable<PatientPositionAssignment>{
	private static final long serialVersionUID = 2486655890868018893L;
	
	// Joined through TEAM_PATIENT_ASSIGN_ID on the getter and loaded lazily.
	@NotNull
	private PatientAssignment patientAssignment;

	// Joined through TEAM_POSITION_ID; the staff assignment getters below dereference it, so it
	// must be set before they are called.
	@NotNull
	private Position position;

	private ZonedDateTime startDate;
	// The native queries above treat a null end as open, reading it as 2199-01-01.
	private ZonedDateTime endDate;
	// Mapped read-only, with insertable and updatable false, so JPA never writes a value set
	// through setIen.
	private String ien;
	// Also read-only in the mapping; setLegacyPCRole changes only the in-memory value.
	private String legacyPCRole;

	// Its getter carries no @Column, so the column name comes from the persistence provider's
	// default naming.
	@NotNull
	private String sta3n;
	
	// Reads the clock on each call in the system default zone, so the result can change between
	// calls. @Transient keeps property access from mapping it as a column.
	@Transient
	public boolean isCurrentlyActive() {return isActiveAsOfDate(ZonedDateTime.now());}

	// Passes this object as the interval; boundary handling, including null dates, lies in
	// TimelineUtil.
	@Transient
	public boolean isActiveAsOfDate(ZonedDateTime dateTime){
		return TimelineUtil.isActiveAsOfDate(this, dateTime);
	}
	
	// Compares this interval with the given PatientAssignment's start and end dates; a null
	// argument throws NullPointerException.
	@Transient
	public boolean overlaps(PatientAssignment a) {
		return TimelineUtil.intervalsOverlap(getStartDate(), getEndDate(), a.getStartDate(), a.getEndDate());
	}
	
	// Takes the staff assignments of the position that overlap this interval and returns the last
	// one in the list, or null when there are none. Which one counts as last depends on the order
	// in which Position returns them. Since position is lazy, serializing this getter may load it.
	@Transient
	@JsonProperty
	public StaffAssignment getLastPCPAssignment()
	{
		List<StaffAssignment> staffAssignments = this.getPosition().getOverlappingStaffAssignments(this.getStartDate(), this.getEndDate());
		
		if(staffAssignments.isEmpty())
			return null;
		
		return staffAssignments.get(staffAssignments.size() - 1);
	}
	
	// Delegates to the position, so the result follows its view of what is current, not this
	// assignment's dates.
	@Transient
	@JsonProperty
	public StaffAssignment getCurrentStaffAssignment()
	{
		StaffAssignment sa = this.getPosition().getCurrentStaffAssignment();
		return sa;
	}


	// Compares the start date and the ids of the linked assignment and position, not the linked
	// objects. End date, ien and sta3n play no part, so two rows differing only in end date are
	// equal.
	@Override
	protected boolean requiredEquals(PatientPositionAssignment o) {
		return new EqualsBuilder().append(getStartDate(), o.getStartDate())
				.append(nullSafeGetId(getPatientAssignment()), nullSafeGetId(o.getPatientAssignment()))
				.append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).isEquals();
	}

	// Hashes exactly the three values requiredEquals compares, keeping equal objects in the same
	// bucket.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getStartDate()).append(nullSafeGetId(getPatientAssignment()))
				.append(nullSafeGetId(getPosition())).toHashCode();
	}

	// Returns 0 only when equals holds. Otherwise it orders by start date, then assignment id,
	// then position id, with nulls first. For example, a 2020-01-01 start against a 2021-01-01
	// start gives -1.
	@Override
	public int compareTo(PatientPositionAssignment o) {
		if (equals(o))
			return 0;
		
		return (new CompareToBuilder().append(getStartDate(), o.getStartDate())
				.append(nullSafeGetId(getPatientAssignment()), nullSafeGetId(o.getPatientAssignment()))
				.append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).toComparison() > 0) ? 1 : -1;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_PATIENT_ASSIGN_ID")
	@JsonProperty
	public PatientAssignment getPatientAssignment() {
		return patientAssignment;
	}

	public void setPatientAssignment(PatientAssignment patientAssignment) {
		this.patientAssignment = patientAssignment;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_POSITION_ID")
	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	@Column(name="START_DATE")
	@Override
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(ZonedDateTime startDate) {
		// The start date feeds equals, hashCode and compareTo, so changing it while the object
		// sits in a hashed or sorted collection leaves it misplaced there.
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	@Column(name = "END_DATE")
	@Override
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the ien
	 */
	@Column(name = "IEN", length = 30, insertable = false, updatable = false)
	public String getIen() {
		return ien;
	}

	/**
	 * @param ien the ien to set
	 */
	public void setIen(String ien) {
		this.ien = ien;
	}

	@Column(name = "LEGACY_PC_ROLE", length = 50, insertable = false, updatable = false)
	public String getLegacyPCRole() {
		return legacyPCRole;
	}

	public void setLegacyPCRole(String legacyPCRole) {
		this.legacyPCRole = legacyPCRole;
	}

	public String getSta3n() {
		return sta3n;
	}

	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
	
	
}
