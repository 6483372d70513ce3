/*
 * Provides the shared persistent base for team-patient assignment entities, with columns mapped
 * through annotated getters and inherited by each entity subclass. Jackson field and getter
 * auto-detection is switched off, so only getters marked @JsonProperty reach JSON. The status
 * shown to clients is not read from the stored status; it is derived from the team's care type,
 * the first encounter date, the multi-PCP status and the end date. Equality, hashing and ordering
 * use the dates, the stored status and the patient and team ids. The self-bound type parameter T
 * lets equals and compareTo take the concrete subclass.
 */
package gov.va.med.pcmm.model.patientAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.AutoInactivateExtendReason;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus.MultiPCPStatusType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

@MappedSuperclass
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public abstract class AbstractPatientAssignment<T extends AbstractPatientAssignment<T>> extends AbstractPCMMPersistentWithVersion<T>
	implements Comparable<T>, TimelineInterval {

	protected static final long serialVersionUID = 2486655890868018893L;

	/**
	 * Validation requires a team; getCalculatedAssignmentStatus also dereferences it, and its care
	 * type, without null checks.
	 */
	@NotNull
	protected Team team;

	@NotNull
	protected Patient patient;

	/**
	 * Whether this is null is what isOrWasEverActive, and so the calculated status, uses to tell
	 * an assignment that has begun from one only requested.
	 */
	protected ZonedDateTime firstEncounterDate;

	protected ZonedDateTime startDate;

	protected ZonedDateTime requestedStartDate;

	protected ZonedDateTime endDate;

	protected PatientUnassignmentStatusReason unassignmentReason;

	/**
	 * Left null until getAssociatedPositions is first called, which puts an empty TreeSet in its
	 * place.
	 */
	protected SortedSet<PatientPositionAssignment> associatedPositions;

	protected String ien;

	protected ZonedDateTime autoInactivationDate;
	
	protected AutoInactivateExtendReason autoInactivationExtensionRequestReason;
	
	protected String autoInactivationExtensionRequestComment;

	protected ZonedDateTime lastEncounterDate;

	protected MultiPCP multiPCP;

	protected MultiPCPStatus multiPCPStatus;

	protected Staff lastEncounterStaff;

	protected PatientAssignmentStatus assignmentStatus;

	protected String legacyAssignmentType;

	protected PatientAssignment massReassignPreviousPatientAssignment;

	@NotNull
	protected String sta3n;

	/**
	 * True only when a first encounter date exists and either there is no multi-PCP status or its
	 * lookup type is APPROVED. For example, a first encounter date with a non-APPROVED multi-PCP
	 * status gives false. The local type stays null when mps is null, so getLookupType is never
	 * called on null.
	 */
	@Transient
	public boolean isOrWasEverActive() {
		MultiPCPStatusType type;
		MultiPCPStatus mps = getMultiPCPStatus();
		if (mps == null) {
			type = null;
		} else {
			type = mps.getLookupType();
		}

		return getFirstEncounterDate() != null && (mps == null || type == MultiPCPStatusType.APPROVED);
	}

	/**
	 * For non-primary-care teams only the end date matters: set gives INACTIVE and null gives
	 * ACTIVE. Primary-care assignments that were never active become CANCELED when ended and
	 * PENDING otherwise. For example, a primary-care assignment with no first encounter and an end
	 * date gives CANCELED. The result is serialized as calculatedAssignmentStatus and is
	 * independent of the stored assignmentStatus.
	 */
	@Transient
	@JsonProperty
	public PatientAssignmentStatusType getCalculatedAssignmentStatus() {
		if (!getTeam().getCareType().isPrimaryCare()) {
			return getEndDate() != null ? PatientAssignmentStatusType.INACTIVE : PatientAssignmentStatusType.ACTIVE;
		} else {
			if (isOrWasEverActive()) {
				return getEndDate() != null ? PatientAssignmentStatusType.INACTIVE : PatientAssignmentStatusType.ACTIVE;
			} else {
				return getEndDate() != null ? PatientAssignmentStatusType.CANCELED : PatientAssignmentStatusType.PENDING;
			}
		}
	}

	/**
	 * Set the requested start date and the actual start date.
	 *
	 * @param startDate
	 */
	public void setRequestedAndStartDates(ZonedDateTime startDate) {
		this.startDate = startDate;
		this.requestedStartDate = startDate;
	}

	/**
	 * Set the first encounter date and the actual start date.
	 *
	 * @param firstEncounterDate
	 */
	public void setFirstEncounterAndStartDates(ZonedDateTime firstEncounterDate) {
		this.firstEncounterDate = firstEncounterDate;
		this.startDate = firstEncounterDate;
	}

	/**
	 * Patient and team are compared by id, not as whole entities. Fields such as first and last
	 * encounter dates, sta3n and positions are ignored, so two assignments differing only in those
	 * are equal.
	 */
	@Override
	protected boolean requiredEquals(T o) {
		return new EqualsBuilder()
				.append(getStartDate(), o.getStartDate())
				.append(getRequestedStartDate(), o.getRequestedStartDate())
				.append(getEndDate(), o.getEndDate())
				.append(getAssignmentStatus(), o.getAssignmentStatus())
				.append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient()))
				.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
				.isEquals();
	}

	/**
	 * Uses exactly the fields of requiredEquals so that equal objects hash alike; change both
	 * together.
	 */
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
				.append(getStartDate())
				.append(getRequestedStartDate())
				.append(getEndDate())
				.append(getAssignmentStatus())
				.append(nullSafeGetId(getPatient()))
				.append(nullSafeGetId(getTeam()))
				.toHashCode();
	}

	/**
	 * Orders by start date, then requested start date, then patient id, then team id. It returns 0
	 * only when equals holds. When those four keys tie for unequal objects, for example the same
	 * start and the same patient and team but different end dates, the result is -1 in both
	 * directions. Both objects therefore stay in a sorted set.
	 */
	@Override
	public int compareTo(T o) {
		if(equals(o)) {
			return 0;
		}

		return new CompareToBuilder()
				.append(getStartDate(), o.getStartDate())
				.append(getRequestedStartDate(), o.getRequestedStartDate())
				.append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient()))
				.append(nullSafeGetId(getTeam()), nullSafeGetId(o.getTeam()))
				.toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": patient=" + getPatient() +
			", team=" + getTeam() +
			", reqStart=" + getRequestedStartDate() +
			", start=" + getStartDate() +
			", firstEnc=" + getFirstEncounterDate() +
			", lastEnc=" + getLastEncounterDate();
	}

	/**
	 * Getter-level annotations make persistence and JSON use this property; the persistentDateTime
	 * type handles the ZonedDateTime column.
	 */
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

	@Column(name = "REQUESTED_START_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getRequestedStartDate() {
		return requestedStartDate;
	}

	public void setRequestedStartDate(ZonedDateTime requestedStartDate) {
		this.requestedStartDate = requestedStartDate;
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

	@Column(name = "AUTO_INACTIVATION_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getAutoInactivationDate() {
		return autoInactivationDate;
	}

	public void setAutoInactivationDate(ZonedDateTime autoInactivationDate) {
		this.autoInactivationDate = autoInactivationDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_AUTO_INACTIVATION_EXTEND_REASON_ID")
	public AutoInactivateExtendReason getAutoInactivationExtensionRequestReason() {
		return autoInactivationExtensionRequestReason;
	}

	public void setAutoInactivationExtensionRequestReason(AutoInactivateExtendReason autoInactivationExtensionRequestReason) {
		this.autoInactivationExtensionRequestReason = autoInactivationExtensionRequestReason;
	}

	/**
	 * The join column is neither insertable nor updatable. Changing this reference through
	 * setAssignmentStatus therefore never writes the status column; the value only reflects what
	 * was read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID", insertable = false, updatable = false)
	@JsonProperty
	public PatientAssignmentStatus getAssignmentStatus() {
		return assignmentStatus;
	}

	public void setAssignmentStatus(PatientAssignmentStatus assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}

	@Column(name = "AUTO_INACTIVATION_EXT_REC_COMMENT")
	public String getAutoInactivationExtensionRequestComment() {
		return autoInactivationExtensionRequestComment;
	}

	public void setAutoInactivationExtensionRequestComment(String autoInactivationExtensionRequestComment) {
		this.autoInactivationExtensionRequestComment = autoInactivationExtensionRequestComment;
	}

	/**
	 * Actual start date
	 */
	@Column(name = "FIRST_ENCOUNTER_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getFirstEncounterDate() {
		return firstEncounterDate;
	}

	public void setFirstEncounterDate(ZonedDateTime firstEncounterDate) {
		this.firstEncounterDate = firstEncounterDate;
	}

	@Column(name = "LAST_ENCOUNTER_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getLastEncounterDate() {
		return lastEncounterDate;
	}

	public void setLastEncounterDate(ZonedDateTime lastEncounterDate) {
		this.lastEncounterDate = lastEncounterDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LAST_ENCOUNTER_STAFF_ID")
	@JsonProperty
	public Staff getLastEncounterStaff() {
		return lastEncounterStaff;
	}

	public void setLastEncounterStaff(Staff lastEncounterStaff) {
		this.lastEncounterStaff = lastEncounterStaff;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_PATIENT_UNASSIGN_REASON_ID")
	@JsonProperty
	public PatientUnassignmentStatusReason getUnassignmentReason() {
		return unassignmentReason;
	}

	public void setUnassignmentReason(PatientUnassignmentStatusReason unassignmentReason) {
		this.unassignmentReason = unassignmentReason;
	}

	@OneToMany(mappedBy = "patientAssignment", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	@SortNatural
	@BatchSize(size = 1500)
	public SortedSet<PatientPositionAssignment> getAssociatedPositions() {
		if (associatedPositions == null) {
			associatedPositions = new TreeSet<>();
		}
		return associatedPositions;
	}

	public void setAssociatedPositions(SortedSet<PatientPositionAssignment> associatedPositions) {
		this.associatedPositions = associatedPositions;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_ID")
	@JsonProperty
	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCMM_PATIENT_ID")
	@JsonProperty
	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	/**
	 * Read-only mapping: the entity never writes this column.
	 */
	@Column(name = "IEN", length=30, insertable = false, updatable = false)
	public String getIen() {
		return ien;
	}

	public void setIen(String ien) {
		this.ien = ien;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MULTI_PCP_ID")
	public MultiPCP getMultiPCP() {
		return multiPCP;
	}

	public void setMultiPCP(MultiPCP multiPCP) {
		this.multiPCP = multiPCP;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_MULTIPCP_STATUS_ID")
	public MultiPCPStatus getMultiPCPStatus() {
		return multiPCPStatus;
	}

	public void setMultiPCPStatus(MultiPCPStatus multiPCPStatus) {
		this.multiPCPStatus = multiPCPStatus;
	}

	/**
	 * Read-only like ien; set only when loaded from the database.
	 */
	@Column(name = "LEGACY_ASSIGNMENT_TYPE", length = 50, insertable = false, updatable = false)
	public String getLegacyAssignmentType() {
		return legacyAssignmentType;
	}

	public void setLegacyAssignmentType(String legacyAssignmentType) {
		this.legacyAssignmentType = legacyAssignmentType;
	}

	/**
	 * Typed as the concrete PatientAssignment rather than T, so it always points to a team-patient
	 * assignment row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MASS_REASSIGN_PREV_TEAM_PATIENT_ASSIGN_ID")
	public PatientAssignment getMassReassignPreviousPatientAssignment() {
		return massReassignPreviousPatientAssignment;
	}

	public void setMassReassignPreviousPatientAssignment(PatientAssignment massReassignPreviousPatientAssignment) {
		this.massReassignPreviousPatientAssignment = massReassignPreviousPatientAssignment;
	}

	public String getSta3n() {
		return sta3n;
	}

	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
}
