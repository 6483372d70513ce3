/*
 * Maps one PCMM.PCMM_VISTA_INSTANCE row of per-station settings: a station number, a time zone, a
 * transition date, and for each background process an enabled flag. Some processes also have a
 * last execution date or a last completed step. Hibernate reaches every property through the
 * annotated getters and setters, storing flags with the yes_no type and dates and zone with the
 * type names registered in this package. Instances compare and hash by station number alone.
 * Several setters are package-private, so code outside this package can read those values but not
 * change them.
 */
package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 *  This class contains VISTA station specific data
 * 
 *
 */
@Entity
@Table(name="PCMM_VISTA_INSTANCE", schema="PCMM")
@AttributeOverrides({
	// Points the inherited id at the PCMM_VISTA_INSTANCE_ID column.
	@AttributeOverride(name="id", column=@Column(name="PCMM_VISTA_INSTANCE_ID")) 
})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, 
    	isGetterVisibility=Visibility.NONE)

public class VistaStationData extends AbstractPCMMPersistentWithVersion<VistaStationData> { 
		

	private static final long serialVersionUID = -1207845227302313398L;
	
	// Fields
	private String stationNumber;
	// Stored through persistentDateTimeZone; left out of JSON, since its getter has no Jackson
	// annotation and auto-detection is off.
	private ZoneId timeZone;
	private ZonedDateTime transitionDate;
	// Primitive flags default to false, so a new instance persists each one as N until a setter is
	// called.
	private boolean cprsHeaderSyncProcessEnabled;
	private ZonedDateTime cprsHeaderSyncLastExecutionDate;
	private boolean patientInactivationProcessEnabled;
	private ZonedDateTime patientInactivationLastExecutionDate;
	// Boxed, so unlike the flags it can be null.
	private Integer patientInactivationLastCompletedStep;
	private boolean staffUpdateProcessEnabled;
	private ZonedDateTime staffUpdateLastExecutionDate;
	private boolean vistaSyncProcessEnabled;
	private boolean vistaCleanupProcessEnabled;
	private ZonedDateTime vistaCleanupLastExecutionDate;
	private boolean mviRegistrationEnabled;
	private boolean triggerMailmanNotificationsEnabled;
	private boolean searchEHR;
	private boolean staffMVIRegistrationEnabledInd;
	

	// Equality looks only at the station number, so two instances with the same number are equal
	// whatever their flags, dates or zone; a null number on both sides also counts as equal.
	@Override
	protected boolean requiredEquals(VistaStationData oo) {
		EqualsBuilder eb = new EqualsBuilder().
		append(getStationNumber(), oo.getStationNumber());
        return eb.isEquals();
	}
	
	// Hashes the same single field that requiredEquals compares, so the equals and hashCode
	// contract holds.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
			.append(getStationNumber())
			.toHashCode();
	}		

	// The length of 7 is column metadata for the mapping; this class does not check it when the
	// number is set.
	@Column(name="STATION_NUMBER", length = 7)
	@JsonProperty
	public String getStationNumber() {
		return stationNumber;
	}

	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}
	
	// Declared non-null in the mapping; the primitive field always has a value, written as Y or N
	// by yes_no.
	@Column(name="SEARCH_EHR_IND", nullable = false) 
	@Type(type="yes_no")
	public boolean isSearchEHR() {
		return searchEHR;
	}

	public void setSearchEHR(boolean searchEHR) {
		this.searchEHR = searchEHR;
	}
	
	@Column(name="TIME_ZONE")
	@Type(type="persistentDateTimeZone")
	public ZoneId getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(ZoneId timeZone) {
		this.timeZone = timeZone;
	}


	@Column(name="CPRS_HEADER_SYNC_PROCESS_ENABLED_IND")
	@Type(type="yes_no")
	public boolean isCprsHeaderSyncProcessEnabled() {
		return cprsHeaderSyncProcessEnabled;
	}

	public void setCprsHeaderSyncProcessEnabled(boolean cprsHeaderSyncProcessEnabled) {
		this.cprsHeaderSyncProcessEnabled = cprsHeaderSyncProcessEnabled;
	}

	// Serialized with ZonedDateTimeSerializer and exposed in JSON, like the patient inactivation
	// and transition dates below.
	@Column(name="CPRS_HEADER_SYNC_PROCESS_LAST_EXECUTION_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getCprsHeaderSyncLastExecutionDate() {
		return cprsHeaderSyncLastExecutionDate;
	}

	public void setCprsHeaderSyncLastExecutionDate(
			ZonedDateTime cprsHeaderSyncLastExecutionDate) {
		this.cprsHeaderSyncLastExecutionDate = cprsHeaderSyncLastExecutionDate;
	}
	
	@Column(name="PATIENT_INACTIVATE_PROCESS_LAST_EXECUTION_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getPatientInactivationLastExecutionDate() {
		return patientInactivationLastExecutionDate;
	}

	// Package-private: only code in gov.va.med.pcmm.model can change this date, while Hibernate
	// still sets it when loading through the mapped property.
	void setPatientInactivationLastExecutionDate(
			ZonedDateTime patientInactivationLastExecutionDate) {
		this.patientInactivationLastExecutionDate = patientInactivationLastExecutionDate;
	}
	
	@Column(name="PATIENT_INACTIVATE_PROCESS_LAST_COMPLETED_STEP")
	public Integer getPatientInactivationLastCompletedStep() {
		return patientInactivationLastCompletedStep;
	}
	
	// Public, unlike the other patient inactivation setters, so the completed step can be updated
	// from outside the package.
	public void setPatientInactivationLastCompletedStep(
			Integer patientInactivationLastSuccessfulStep) {
		this.patientInactivationLastCompletedStep = patientInactivationLastSuccessfulStep;
	}

	@Column(name="PATIENT_INACTIVATE_PROCESS_ENABLED_IND")
	@Type(type="yes_no")
	public boolean isPatientInactivationProcessEnabled() {
		return patientInactivationProcessEnabled;
	}

	// Package-private, like the enable setters for VistA sync, cleanup and MVI registration, so
	// these flags cannot be changed outside this package.
	void setPatientInactivationProcessEnabled(
			boolean patientInactivationProcessEnabled) {
		this.patientInactivationProcessEnabled = patientInactivationProcessEnabled;
	}

	@Column(name="VISTA_SYNC_PROCESS_ENABLED_IND")
	@Type(type="yes_no")
	public boolean isVistaSyncProcessEnabled() {
		return vistaSyncProcessEnabled;
	}

	void setVistaSyncProcessEnabled(boolean vistaSyncProcessEnabled) {
		this.vistaSyncProcessEnabled = vistaSyncProcessEnabled;
	}

	
	@Column(name="VISTA_CLEANUP_PROCESS_ENABLED_IND")
	@Type(type="yes_no")
	public boolean isVistaCleanupProcessEnabled() {
		return vistaCleanupProcessEnabled;
	}

	void setVistaCleanupProcessEnabled(boolean vistaCleanupProcessEnabled) {
		this.vistaCleanupProcessEnabled = vistaCleanupProcessEnabled;
	}

	@Column(name="MVI_REGISTRATION_ENABLED_IND")
	@Type(type="yes_no")	
	public boolean isMviRegistrationEnabled() {
		return mviRegistrationEnabled;
	}

	void setMviRegistrationEnabled(boolean mviRegistrationEnabled) {
		this.mviRegistrationEnabled = mviRegistrationEnabled;
	}

	@Column(name="VISTA_CLEANUP_PROCESS_LAST_EXECUTION_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	
	public ZonedDateTime getVistaCleanupLastExecutionDate() {
		return vistaCleanupLastExecutionDate;
	}

	public void setVistaCleanupLastExecutionDate(
			ZonedDateTime vistaCleanupLastExecutionDate) {
		this.vistaCleanupLastExecutionDate = vistaCleanupLastExecutionDate;
	}

	@Column(name="STAFF_UPDATE_PROCESS_ENABLED_IND")
	@Type(type="yes_no")	
	public boolean isStaffUpdateProcessEnabled() {
		return staffUpdateProcessEnabled;
	}

	public void setStaffUpdateProcessEnabled(boolean staffUpdateProcessEnabled) {
		this.staffUpdateProcessEnabled = staffUpdateProcessEnabled;
	}

	@Column(name="STAFF_UPDATE_PROCESS_LAST_EXECUTION_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	public ZonedDateTime getStaffUpdateLastExecutionDate() {
		return staffUpdateLastExecutionDate;
	}

	public void setStaffUpdateLastExecutionDate(
			ZonedDateTime staffUpdateLastExecutionDate) {
		this.staffUpdateLastExecutionDate = staffUpdateLastExecutionDate;
	}

	@Column(name="TRANSITION_DATE")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getTransitionDate() {
		return transitionDate;
	}

	public void setTransitionDate(ZonedDateTime transitionDate) {
		this.transitionDate = transitionDate;
	}

	// The column is MAILMAN_ENABLED_IND, but queries by property must use the name
	// triggerMailmanNotificationsEnabled taken from this getter.
	@Column(name="MAILMAN_ENABLED_IND")
	@Type(type="yes_no")	
	@JsonProperty
	public boolean isTriggerMailmanNotificationsEnabled() {
		return triggerMailmanNotificationsEnabled;
	}

	public void setTriggerMailmanNotificationsEnabled(
			boolean triggerMailmanNotificationsEnabled) {
		this.triggerMailmanNotificationsEnabled = triggerMailmanNotificationsEnabled;
	}
	
	// The property name comes from this getter, so Hibernate and Jackson see
	// staffMVIRegistrationEnabled while the field behind it is named
	// staffMVIRegistrationEnabledInd.
	@Column(name="STAFF_MVI_REGISTRATION_ENABLED_IND")
	@Type(type="yes_no")
	@JsonProperty
	public boolean isStaffMVIRegistrationEnabled() {
		return staffMVIRegistrationEnabledInd;
	}

	public void setStaffMVIRegistrationEnabled(boolean staffMVIRegistrationEnabled) {
		this.staffMVIRegistrationEnabledInd = staffMVIRegistrationEnabled;
	}

	

}
