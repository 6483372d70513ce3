/*
 * Holds one staff row of the EHR persistence unit, mapped to the Staff table under the entity name
 * EhrStaff, which JPQL queries must use instead of the class name. As with the EHR patient, the
 * mapping annotations are on the getters, Jackson sees only public getters, and the inherited
 * cernerId property lives in CERNER_PERSON_ID. Besides name and birth date it carries a three-line
 * postal address, phone, beeper and email contacts, a taxonomy code and a termination date.
 * Nothing here validates or normalizes these values.
 */
package gov.va.med.ehr.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.time.LocalDate;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * EHR (Cerner) staff member (personnel) imported for a station: identifiers, name, contact information,
 * provider taxonomy (NUCC code) and termination date.
 */
@Entity(name="EhrStaff")
@Table(name="Staff")
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE,
	getterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY,
	isGetterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY)
@AttributeOverrides(
	@AttributeOverride(name = "cernerId", 
		column = @Column(name = "CERNER_PERSON_ID"))
)
public class Staff extends AbstractStationSpecificObject<Staff> {
	private static final long serialVersionUID = 8436051794126707421L;
	
	// Identifiers are stored as given and none is required by this class, so any of them may be
	// null.
	private String edipi;
	private String ssn;
	private String firstName;
	private String middleName;
	private String lastName;
	// Free-text title; unlike the EHR patient there are no separate name prefix or suffix columns.
	private String title;
	// Uses the persistentLocalDate type, like the termination date, so no time of day or zone is
	// stored.
	private LocalDate dateOfBirth;
	// The address is kept in flat columns on this entity rather than through the embeddable
	// Address type of the PCMM model.
	private String addressLine1;
	private String addressLine2;
	private String addressLine3;
	private String addressCity;
	private String addressState;
	private String addressZip;
	private String phoneNumber;
	private String beeperNumber;
	private String emailAddress;
	// The code is kept as text with no lookup or format check, so an unknown code is persisted as
	// is.
	private String taxonomy;
	// Null while no termination is recorded; a date only, through persistentLocalDate.
	private LocalDate terminationDate;
	
	@Column(name="EDIPI")
	public String getEdipi() {
		return edipi;
	}
	public void setEdipi(String edipi) {
		this.edipi = edipi;
	}
	
	@Column(name="SSN")
	public String getSsn() {
		return ssn;
	}
	public void setSsn(String ssn) {
		this.ssn = ssn;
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
	
	@Column(name="TITLE")
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Column(name="BIRTH_DATE")
	@Type(type="persistentLocalDate")
	public LocalDate getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(LocalDate dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	
	@Column(name="ADDRESS_LINE1")
	public String getAddressLine1() {
		return addressLine1;
	}
	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}
	
	@Column(name="ADDRESS_LINE2")
	public String getAddressLine2() {
		return addressLine2;
	}
	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}
	
	@Column(name="ADDRESS_LINE3")
	public String getAddressLine3() {
		return addressLine3;
	}
	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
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
	
	@Column(name="ADDRESS_ZIP")
	public String getAddressZip() {
		return addressZip;
	}
	public void setAddressZip(String addressZip) {
		this.addressZip = addressZip;
	}
	
	@Column(name="PHONE_NUMBER")
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	@Column(name="BEEPER_NUMBER")
	public String getBeeperNumber() {
		return beeperNumber;
	}
	public void setBeeperNumber(String beeperNumber) {
		this.beeperNumber = beeperNumber;
	}
	
	@Column(name="EMAIL_ADDRESS")
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	
	@Column(name="TAXONOMY")
	public String getTaxonomy() {
		return taxonomy;
	}
	public void setTaxonomy(String taxonomy) {
		this.taxonomy = taxonomy;
	}
	
	@Column(name="TERMINATION_DATE")
	@Type(type="persistentLocalDate")
	public LocalDate getTerminationDate() {
		return terminationDate;
	}
	public void setTerminationDate(LocalDate terminationDate) {
		this.terminationDate = terminationDate;
	}
}
