/*
 * Persistent encounter that links a patient and a staff member at one station, with encounter and
 * activity timestamps stored as UTC. The inherited cernerId is remapped to CERNER_ENCOUNTER_ID,
 * and JSON output exposes the public getters. Encounters sort by activity time.
 */
package gov.va.med.ehr.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.hibernate.annotations.Type;

/**
 * EHR encounter object.
 */
@Entity
@Table(name="Encounter")
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE,
	getterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY,
	isGetterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY)
@AttributeOverrides(
	@AttributeOverride(name = "cernerId", 
		column = @Column(name = "CERNER_ENCOUNTER_ID"))
)
public class Encounter extends AbstractStationSpecificObject<Encounter> implements Comparable<Encounter> {
	private static final long serialVersionUID = -1207845227302313398L;
	
	private Patient patient;
	private Staff staff;
	private ZonedDateTime datetime;
	private ZonedDateTime activityDatetime;
	private String finNbr;
	
	@Override
	public int compareTo(Encounter o) {
		// compareTo returns 0 only for equal encounters, meaning the same id and station. Any
		// other pair yields 1 or -1, so a sorted set never treats two distinct encounters with the
		// same activity time as duplicates. CompareToBuilder orders a null activity time before
		// any non-null one.
		if (equals(o))
			return 0;
		return new CompareToBuilder()
		.append(getActivityDatetime(), o.getActivityDatetime())
		.toComparison() > 0 ? 1 : -1;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
	      // The patient is joined by CERNER_PATIENT_ID against the patient's CERNER_PERSON_ID and
	      // loaded lazily. Because the column is neither insertable nor updatable, setPatient
	      // never changes the stored column.
	      @JoinColumn(name="CERNER_PATIENT_ID", referencedColumnName="CERNER_PERSON_ID", nullable=false, insertable=false, updatable=false)
		})
	public Patient getPatient() {
		return patient;
	}
	public void setPatient(Patient patient) {
		this.patient = patient;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumns({
	     // Staff is matched on both person id and station number. STATION_NUMBER is also the
	     // inherited column, so both join columns are read-only here.
	     @JoinColumn(name="CERNER_STAFF_ID", referencedColumnName="CERNER_PERSON_ID", nullable=false, insertable=false, updatable=false),
	     @JoinColumn(name="STATION_NUMBER", referencedColumnName="STATION_NUMBER", nullable=false, insertable=false, updatable=false)
	})
	public Staff getStaff() {
		return staff;
	}
	public void setStaff(Staff staff) {
		this.staff = staff;
	}
	
	@Column(name="ENCOUNTER_DATETIME_UTC", nullable=false)
	@Type(type="persistentUTCDateTime")
	public ZonedDateTime getDatetime() {
		return datetime;
	}
	public void setDatetime(ZonedDateTime datetime) {
		this.datetime = datetime;
	}
	
	// This nullable value is the one compareTo and the DAO's date filters use, not the encounter
	// datetime.
	@Column(name="ACTIVITY_DATETIME_UTC", nullable=true)
	@Type(type="persistentUTCDateTime")
	public ZonedDateTime getActivityDatetime() {
		return activityDatetime;
	}
	public void setActivityDatetime(ZonedDateTime activityDatetime) {
		this.activityDatetime = activityDatetime;
	}
	
	@Column(name="FINNBR", nullable=true)
	public String getFinNbr() {
		return finNbr;
	}
	public void setFinNbr(String finNbr) {
		this.finNbr = finNbr;
	}
}
