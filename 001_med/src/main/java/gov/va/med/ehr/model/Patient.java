/*
 * Holds one patient row of the EHR persistence unit, mapped to the Patient table under the entity
 * name EhrPatient, which JPQL queries must use instead of the class name. The mapping annotations
 * sit on the getters. Jackson reads only the public getters, since field detection is switched
 * off. The inherited cernerId property is stored in CERNER_PERSON_ID. The date of death travels
 * with the moment it was last changed, which the database holds in UTC and which comes back in the
 * server's default zone.
 */
package gov.va.med.ehr.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * EHR (Cerner) patient imported for a station: identifiers, name, demographics and the date of death
 * with when it was last changed.
 */
@Entity(name="EhrPatient")
@Table(name="Patient")
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE,
	getterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY,
	isGetterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY)
@AttributeOverrides(
	@AttributeOverride(name = "cernerId", 
		column = @Column(name = "CERNER_PERSON_ID"))
)
public class Patient extends AbstractStationSpecificObject<Patient> {
	private static final long serialVersionUID = -3843640209741286416L;
	
	// Identifiers are plain strings with no format checks; the setters store whatever they are
	// given, null included.
	private String edipi;
	private String icn;
	private String ssn;
	private String last5;
	private String prefix;
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix;
	private String gender;
	private LocalDate dateOfBirth;
	// Null when no death date is recorded; kept as a date only, with no time or zone, through the
	// persistentLocalDate type.
	private LocalDate dateOfDeath;
	// Moment the death date was last set, written by the persistentUTCDateTime type as UTC wall
	// time, so 09:00 at offset -05:00 is stored as 14:00, and converted to the server's default
	// zone when read back.
	private ZonedDateTime deathDateLastUpdated;
	// Primitive, so it defaults to false; the yes_no type stores it as Y or N in
	// SENSITIVE_PATIENT_IND.
	private boolean sensitivePatient;
	private String addressCity;
	private String addressState;
	private String phoneNumber;
	
	@Column(name="EDIPI")
	public String getEdipi() {
		return edipi;
	}
	public void setEdipi(String edipi) {
		this.edipi = edipi;
	}
	
	@Column(name="ICN")
	public String getIcn() {
		return icn;
	}
	public void setIcn(String icn) {
		this.icn = icn;
	}
	
	@Column(name="SSN")
	public String getSsn() {
		return ssn;
	}
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	
	@Column(name="LAST5")
	public String getLast5() {
		return last5;
	}
	public void setLast5(String last5) {
		this.last5 = last5;
	}
	
	@Column(name="NAME_PREFIX")
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	@Column(name="FIRST_NAME")
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	@Column(name="MIDDLE_NAME")
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	
	@Column(name="LAST_NAME")
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	@Column(name="NAME_SUFFIX")
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	@Column(name="GENDER")
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	@Column(name="BIRTH_DATE")
	@Type(type="persistentLocalDate")
	public LocalDate getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(LocalDate dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	
	@Column(name="DEATH_DATE")
	@Type(type="persistentLocalDate")
	public LocalDate getDateOfDeath() {
		return dateOfDeath;
	}
	public void setDateOfDeath(LocalDate dateOfDeath) {
		this.dateOfDeath = dateOfDeath;
	}
	
	@Column(name="DEATH_DATE_LAST_UPDATED_UTC")
	@Type(type="persistentUTCDateTime")
	public ZonedDateTime getDeathDateLastUpdated() {
		return deathDateLastUpdated;
	}
	public void setDeathDateLastUpdated(ZonedDateTime deathDateLastUpdated) {
		this.deathDateLastUpdated = deathDateLastUpdated;
	}
	
	@Column(name="SENSITIVE_PATIENT_IND")
	@Type(type="yes_no")
	public boolean isSensitivePatient() {
		return sensitivePatient;
	}
	public void setSensitivePatient(boolean sensitivePatient) {
		this.sensitivePatient = sensitivePatient;
	}
	
	@Column(name="ADDRESS_CITY")
	public String getAddressCity() {
		return addressCity;
	}
	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}
	
	@Column(name="ADDRESS_STATE")
	public String getAddressState() {
		return addressState;
	}
	public void setAddressState(String addressState) {
		this.addressState = addressState;
	}
	
	@Column(name="PHONE_NUMBER")
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
