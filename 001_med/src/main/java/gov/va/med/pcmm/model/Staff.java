package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.pcmm.web.conversion.json.LocalDateSerializer;
import gov.va.med.pcmm.web.conversion.json.VistaDateSerializer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Locale;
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
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.Email;

/**
 * The Staff Entity contains personal and contact information about a staff member.
 */
@Entity
@Table(name = "STAFF", schema = "PCMM")
@AttributeOverrides({
	@AttributeOverride(name = "id", column = @Column(name = "STAFF_ID"))
	})
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class Staff extends AbstractPCMMPersistentWithVersion<Staff> implements Comparable<Staff> {
	private static final long serialVersionUID = -1207845227302313398L;

	private String ien;  // This will hold the IEN or EDIPI.
	private String sta3n;
	private PersonClass personClass;
	private String firstName;
	private String middleName;
	private String lastName;
	private String ssn;
	private LocalDate birthDate;
	private String birthDateFromVista;
	private VistaDate vistaBirthDate;
	private Institution institution;

	private String prefix;
	private String suffix;
	private String title;
	private String activeDirectoryName;
	private String mailCode;
	private String phoneNumber;
	private String beeperNumber;
	// The 128-character limit matches the EMAIL_ADDRESS column length, so validation rejects a
	// longer value before it reaches the database.
	@Email(message="Must enter a valid e-mail")
	@Size(max = 128, message="The email must be less than 128 characters")
	private String emailAddress;

	private String addressLine1;
	private String addressLine2;
	private String addressLine3;
	private String city;
	private String state;
	private String zip;

	private boolean active;
	private LocalDate terminationDate;
	private String terminationDateFromVista;
	private VistaDate vistaTerminationDate;

	private Long cernerId;
	private String staffIENOriginal;

	private String mviRegistrationInd;

	private String vistaFullName;

	private SortedSet<StaffAssignment> assignments;

	/**
	 * Last, First MI Suffix format
	 *
	 * @param first
	 * @param middle
	 * @param last
	 * @param suffix
	 * @return created name
	 */
	public static String getDisplayNameLastFirst(String first, String middle, String last, String suffix) {
		// true selects the last-name-first order. No prefix is passed, so a stored prefix never
		// appears in either display form.
		return StringUtil.getDisplayName(true, null, first, middle, last, suffix);
	}

	/**
	 * First MI Last Suffix format
	 *
	 * @param first
	 * @param middle
	 * @param last
	 * @param suffix
	 * @return created name
	 */
	public static String getDisplayName(String first, String middle, String last, String suffix) {
		return StringUtil.getDisplayName(false, null, first, middle, last, suffix);
	}

	// Field-by-field check of whether an incoming copy differs from this one. Person class is
	// compared by VA code and institution by id, so two different instances of the same lookup row
	// still match. The VistA full name, raw VistA date strings, Cerner id, original IEN, MVI
	// indicator and assignments are not compared. The incoming staff must not be null.
	@Transient
	public boolean isEqualsComparingAllFields(Staff incoming) {
		return new EqualsBuilder()
				.append(getIen(), incoming.getIen())
				.append(getSta3n(), incoming.getSta3n())
				.append(getPersonClass() == null ? null : getPersonClass().getVaCode(), incoming.getPersonClass() == null ? null : incoming.getPersonClass().getVaCode())
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(incoming.getInstitution()))
				.append(getFirstName(), incoming.getFirstName())
				.append(getMiddleName(), incoming.getMiddleName())
				.append(getLastName(), incoming.getLastName())
				.append(getSsn(), incoming.getSsn())
				.append(getBirthDate(), incoming.getBirthDate())
				.append(getPrefix(), incoming.getPrefix())
				.append(getSuffix(), incoming.getSuffix())
				.append(getTitle(), incoming.getTitle())
				.append(getActiveDirectoryName(), incoming.getActiveDirectoryName())
				.append(getMailCode(), incoming.getMailCode())
				.append(getPhoneNumber(), incoming.getPhoneNumber())
				.append(getBeeperNumber(), incoming.getBeeperNumber())
				.append(getEmailAddress(), incoming.getEmailAddress())
				.append(getAddressLine1(), incoming.getAddressLine1())
				.append(getAddressLine2(), incoming.getAddressLine2())
				.append(getAddressLine3(), incoming.getAddressLine3())
				.append(getCity(), incoming.getCity())
				.append(getState(), incoming.getState())
				.append(getZip(), incoming.getZip())
				.append(getTerminationDate(), incoming.getTerminationDate())
				.append(isActive(), incoming.isActive())
				.isEquals();
	}

	/**
	 * Gives the total FTEE of this staff member.
	 * @return totalFTEE
	 */
	@Transient
	@JsonProperty
	public BigDecimal getTotalFTE() {
		// Starts at zero so a staff member with no assignments reports 0, never null. Assignments
		// with no current FTEE are skipped; for example 0.5, null and 0.25 add up to 0.75.
		BigDecimal fte = BigDecimal.ZERO;
		for(StaffAssignment sa: this.getAssignments()) {
			BigDecimal currentFTEE = sa.getCurrentFTEE();
			if(currentFTEE!=null)
				fte = fte.add(currentFTEE);
		}
		return fte;
	}

	/**
	 * @return Last, First MI. Suffix
	 */
	@Transient
	@JsonProperty
	public String getDisplayNameLastFirst() {
		// A non-empty VistA full name always wins over the name parts; an empty string counts as
		// absent, just like null. The same rule applies to the other display-name getters below.
		if(StringUtils.isEmpty(this.getVistaFullName()))
			return Staff.getDisplayNameLastFirst(firstName, middleName, lastName, suffix);
		else
			return this.getVistaFullName();
	}

	/**
	 * @return formatted as Last,F,Suffix
	 */
	@Transient
	public String getDisplayNameCPRSFormatShort() {
		// Unlike the other display-name getters, this one has no @JsonProperty, so with
		// auto-detection off it is not serialized.
		if(StringUtils.isEmpty(this.getVistaFullName()))
			return StringUtil.getDisplayNameCPRSFormat(firstName, middleName, lastName, suffix, true);
		else
			return this.getVistaFullName();
	}

	/**
	 * @return formatted as Last,F M,Suffix
	 */
	@Transient
	@JsonProperty
	public String getDisplayNameCPRSFormat() {
		if(StringUtils.isEmpty(this.getVistaFullName()))
			return StringUtil.getDisplayNameCPRSFormat(firstName, middleName, lastName, suffix, false);
		else
			return this.getVistaFullName();
	}


	/**
	 * @return First MI Last Suffix
	 */
	@Transient
	@JsonProperty
	public String getDisplayName() {
		if(StringUtils.isEmpty(this.getVistaFullName()))
			return Staff.getDisplayName(firstName, middleName, lastName, suffix);
		else
			return this.getVistaFullName();
	}

	/**
	 * @return Masked SSN
	 */
	@Transient
	@JsonProperty
	public String getMaskedSSN() {
		// Only the masked form is serialized; getSsn carries no @JsonProperty and class-level
		// auto-detection is off.
		return StringUtil.maskSSN(this.ssn);
	}

	@Transient
	@JsonProperty
	public String getTerminationDateDisplay() {
		// Returns an empty string instead of null when there is no termination date.
		VistaDate terminationDate = getVistaTerminationDate();
		return terminationDate == null ? "" : terminationDate.getDescription();
	}

	/**
	 * @return the vistaTerminationDate
	 */
	@JsonSerialize(using=VistaDateSerializer.class)
	@JsonProperty
	@Transient
	public VistaDate getVistaTerminationDate() {
		// Built lazily from the stored VistA-format string and cached; stays null while no
		// original string is stored. The setter clears the cache, so the next read rebuilds it.
		if(vistaTerminationDate==null){
			String termDate = getTerminationDateFromVista();
			if(termDate!=null) {
				vistaTerminationDate = new VistaDate(termDate);
			}
		}
		return vistaTerminationDate;
	}

	/**
	 * From outside of the persistence layer, only allow setting of the normalized or termination date from vista.
	 *
	 * @param vistaTerminationDate {@link #vistaTerminationDate}
	 */
	public void setVistaTerminationDate(VistaDate vistaTerminationDate) {
		// drop the cached value so the getter rebuilds it from the stored original
		this.vistaTerminationDate = null;
		// The normalized date and the raw VistA string are always set together, so the two columns
		// cannot disagree; a null clears both.
		if(vistaTerminationDate == null) {
			setTerminationDate(null);
			setTerminationDateFromVista(null);
		} else {
			setTerminationDate(vistaTerminationDate.getNormalizedAsLocalDate());
			setTerminationDateFromVista(vistaTerminationDate.getOriginal());
		}
	}

	/**
	 * @return the vistaBirthDate
	 */
	@JsonSerialize(using=VistaDateSerializer.class)
	@JsonProperty
	@Transient
	public VistaDate getVistaBirthDate() {
		// Same lazy build and cache as the termination date, based on the stored VistA birth date
		// string.
		if(vistaBirthDate==null){
			String bDate = getBirthDateFromVista();
			if(bDate!=null) {
				vistaBirthDate = new VistaDate(bDate);
			}
		}
		return vistaBirthDate;
	}

	/**
	 * @param vistaDate {@link #vistaBirthDate}
	 */
	public void setVistaBirthDate(VistaDate vistaDate) {
		// drop the cached value so the getter rebuilds it from the stored original
		vistaBirthDate = null;
		if(vistaDate == null) {
			setBirthDate(null);
			setBirthDateFromVista(null);
		} else {
			// The normalized birth date and the raw VistA string are written in the same call so
			// they stay in step.
			setBirthDate(vistaDate.getNormalizedAsLocalDate());
			setBirthDateFromVista(vistaDate.getOriginal());
		}

	}

	// Identity is last, first and middle name plus SSN. Keep this and requiredHashCode on the same
	// fields, or hashed collections may fail to find entries.
	@Override
	protected boolean requiredEquals(Staff oo) {
		return new EqualsBuilder().append(getLastName(), oo.getLastName())
				.append(getFirstName(), oo.getFirstName())
				.append(getMiddleName(), oo.getMiddleName())
				.append(getSsn(), oo.getSsn())
				.isEquals();
	}


	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getLastName())
				.append(getFirstName())
				.append(getMiddleName())
				.append(getSsn())
				.toHashCode();
	}

	// Returns 0 only for equal staff; any other pair gets 1 or -1, never 0, so two distinct people
	// with the same display name both stay in a sorted set. Ordering is by the last-first display
	// name, then last name, first name and SSN.
	@Override
	public int compareTo(Staff u) {
		if(this.equals(u))
			return 0;
		else
			return new CompareToBuilder().append(getDisplayNameLastFirst(), u.getDisplayNameLastFirst())
					.append(getLastName(), u.getLastName())
					.append(getFirstName(), u.getFirstName())
					.append(getSsn(), u.getSsn())
					.toComparison()
					> 0
					? 1
					: -1;
	}

	/**
	 * @return {@link #ien}
	 */
	@Column(name="STAFF_IEN")
	@JsonProperty
	public String getIen() {
		return ien;
	}

	/**
	 * @param ienOrEdipi {@link #ien}
	 */
	public void setIen(String ienOrEdipi) {
		this.ien = ienOrEdipi;
	}

	/**
	 * @return {@link #personClass}
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PERSON_CLASS_VA_CODE")
	@JsonProperty
	public PersonClass getPersonClass() {
		return personClass;
	}

	/**
	 * @param personClass {@link #personClass}
	 */
	public void setPersonClass(PersonClass personClass) {
		this.personClass = personClass;
	}

	/**
	 * @return {@link #sta3n}
	 */
	@Column(name="STA3N", length = 7)
	public String getSta3n() {
		return sta3n;
	}

	/**
	 * @param sta3n {@link #sta3n}
	 */
	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}

	/**
	 * @return {@link #institution}
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="VA_INSTITUTION_ID")
	@JsonProperty
	public Institution getInstitution() {
		return institution;
	}

	/**
	 * @param instituion {@link #institution}
	 */
	public void setInstitution(Institution instituion) {
		this.institution = instituion;
	}

	/**
	 * @return {@link #activeDirectoryName}
	 */
	@Column(name="ACTIVE_DIRECTORY_NAME", length = 20)
	public String getActiveDirectoryName() {
		return activeDirectoryName;
	}

	/**
	 * @param activeDirectoryName {@link #activeDirectoryName}
	 */
	public void setActiveDirectoryName(String activeDirectoryName) {
		this.activeDirectoryName = activeDirectoryName;
	}

	/**
	 * @return {@link #firstName}
	 */
	@Column(name="FIRST_NAME", length = 30)
	@JsonProperty
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName {@link #firstName}
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return {@link #middleName}
	 */
	@Column(name="MIDDLE_NAME", length = 30)
	@JsonProperty
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * @param middleName {@link #middleName}
	 */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * @return {@link #lastName}
	 */
	@Column(name="LAST_NAME", length = 40)
	@JsonProperty
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName {@link #lastName}
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return {@link #ssn}
	 */
	@Column(name="SSN", length = 15)
	public String getSsn() {
		return ssn;
	}

	/**
	 * @param ssn {@link #ssn}
	 */
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	/**
	 * @return {@link #prefix}
	 */
	@Column(name="PREFIX", length = 20)
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix {@link #prefix}
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return {@link #suffix}
	 */
	@Column(name="SUFFIX", length = 20)
	public String getSuffix() {
		return suffix;
	}

	/**
	 * @param suffix {@link #suffix}
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * @return {@link #title}
	 */
	@Column(name="TITLE", length = 30)
	@JsonProperty
	public String getTitle() {
		return title;
	}

	/**
	 * @param title {@link #title}
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return {@link #mailCode}
	 */
	@Column(name="MAIL_CODE", length = 20)
	@JsonProperty
	public String getMailCode() {
		return mailCode;
	}

	/**
	 * @param mailCode {@link #mailCode}
	 */
	public void setMailCode(String mailCode) {
		this.mailCode = mailCode;
	}

	/**
	 * @return {@link #phoneNumber}
	 */
	@Column(name="PHONE_NUMBER", length = 30)
	@JsonProperty
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * @param phoneNumber {@link #phoneNumber}
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return {@link #beeperNumber}
	 */
	@Column(name="BEEPER_NUMBER", length = 30)
	@JsonProperty
	public String getBeeperNumber() {
		return beeperNumber;
	}

	/**
	 * @param beeperNumber {@link #beeperNumber}
	 */
	public void setBeeperNumber(String beeperNumber) {
		this.beeperNumber = beeperNumber;
	}

	/**
	 * @return {@link #emailAddress}
	 */
	@Column(name="EMAIL_ADDRESS", length = 128)
	@JsonProperty
	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * @param emailAddress {@link #emailAddress}
	 */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * @return {@link #addressLine1}
	 */
	@Column(name="ADDRESS_LINE1", length = 100)
	@JsonProperty
	public String getAddressLine1() {
		return addressLine1;
	}

	/**
	 * @param addressLine1 {@link #addressLine1}
	 */
	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	/**
	 * @return {@link #addressLine2}
	 */
	@Column(name="ADDRESS_LINE2", length = 100)
	@JsonProperty
	public String getAddressLine2() {
		return addressLine2;
	}

	/**
	 * @param addressLine2 {@link #addressLine2}
	 */
	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	/**
	 * @return {@link #addressLine3}
	 */
	@Column(name="ADDRESS_LINE3", length = 100)
	@JsonProperty
	public String getAddressLine3() {
		return addressLine3;
	}

	/**
	 * @param addressLine3 {@link #addressLine3}
	 */
	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	/**
	 * @return {@link #city}
	 */
	@Column(name="CITY", length = 60)
	@JsonProperty
	public String getCity() {
		return city;
	}

	/**
	 * @param city {@link #city}
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return {@link #state}
	 */
	@Column(name="STATE", length = 50)
	@JsonProperty
	public String getState() {
		return state;
	}

	/**
	 * @param state {@link #state}
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return {@link #zip}
	 */
	@Column(name="ZIP_CODE", length = 10)
	@JsonProperty
	public String getZip() {
		return zip;
	}

	/**
	 * @param zip {@link #zip}
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * @return {@link #birthDate}
	 */
	@Column(name="BIRTH_DATE")
	@Type(type = "persistentLocalDate")
	@JsonSerialize(using = LocalDateSerializer.class)
	@JsonProperty
	LocalDate getBirthDate() {
		// Package-private, so code outside this package changes the birth date only through
		// setVistaBirthDate, which also updates the raw VistA string.
		return birthDate;
	}

	/**
	 * Set through public setVistaBirthDate.
	 * @param birthDate {@link #birthDate}
	 */
	void setBirthDate(LocalDate birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * @return {@link #birthDateFromVista}
	 */
	@Column(name="BIRTH_DATE_VISTA_FORMAT")
	String getBirthDateFromVista() {
		return birthDateFromVista;
	}

	/**
	 * Set through public setVistaBirthDate.
	 * {@link #getBirthDate()} is the normalized version of this field.
	 * @param birthDateFromVista {@link #birthDateFromVista}
	 */
	void setBirthDateFromVista(String birthDateFromVista) {
		this.birthDateFromVista = birthDateFromVista;
	}

	/**
	 * @return {@link #terminationDate}
	 */
	@Column(name="TERMINATION_DATE")
	@JsonSerialize(using = LocalDateSerializer.class)
	@Type(type = "persistentLocalDate")
	LocalDate getTerminationDate() {
		return terminationDate;
	}

	/**
	 * Set through public setVistaTerminationDate.
	 * @param terminationDate {@link #terminationDate}
	 */
	void setTerminationDate(LocalDate terminationDate) {
		this.terminationDate = terminationDate;
	}

	/**
	 * @return {@link #terminationDateFromVista}
	 */
	@Column(name="TERMINATION_DATE_VISTA_FORMAT")
	String getTerminationDateFromVista() {
		return terminationDateFromVista;
	}

	/**
	 * @param terminationDateFromVista {@link #terminationDateFromVista}
	 */
	void setTerminationDateFromVista(String terminationDateFromVista) {
		// Set only through setVistaTerminationDate, which writes the normalized date in the same
		// call.
		this.terminationDateFromVista = terminationDateFromVista;
	}

	/**
	 * @return {@link #assignments}
	 */
	@OneToMany(mappedBy = "staff", fetch=FetchType.LAZY)
	@SortNatural
	@BatchSize(size = 20)
	public SortedSet<StaffAssignment> getAssignments() {
		// Created on first access so callers can iterate without a null check. A set loaded by
		// Hibernate is kept in StaffAssignment's natural order, and with a batch size of 20 the
		// assignments for up to 20 staff load in one query.
		if(assignments==null)
			assignments = new TreeSet<StaffAssignment>();
		return assignments;
	}

	/**
	 * @param assignments {@link #assignments}
	 */
	public void setAssignments(SortedSet<StaffAssignment> assignments) {
		this.assignments = assignments;
	}

	/**
	 * @return {@link #active}
	 */
	@Column(name="ACTIVE_IND", nullable=false)
	@Type(type = "yes_no")
	@JsonProperty
	public boolean isActive() {
		// Persisted through Hibernate's yes_no type as a Y or N character; the column is not
		// nullable, matching the primitive boolean.
		return active;
	}

	/**
	 * @param active {@link #active}
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Both methods to allow simple setEmailAddress and to allow jackson to serialize
	 *
	 * @return Gets the {@link #emailAddress} only if it is a valid VA email domain
	 */
	@Transient
	@JsonProperty
	public String getNormalizedEmailAddress() {
		if (emailAddress != null) {
			emailAddress = emailAddress.toLowerCase(Locale.US);
			if (!emailAddress.endsWith("@va.gov") && !emailAddress.endsWith(".va.gov")) {
				return null;
			}
		}
		return emailAddress;
	}

	/**
	 * @return {@link #cernerId}
	 */
	@Column(name="CERNER_PERSON_ID")
	@JsonProperty
	public Long getCernerId() {
		return cernerId;
	}

	/**
	 * @param cernerId {@link #cernerId}
	 */
	public void setCernerId(Long cernerId) {
		this.cernerId = cernerId;
	}

	/**
	 * @return {@link #staffIENOriginal}
	 */
	@Column(name="STAFF_IEN_ORIGINAL")
	@JsonProperty
	public String getStaffIENOriginal() {
		return staffIENOriginal;
	}

	/**
	 * @param staffIENOriginal {@link #staffIENOriginal}
	 */
	public void setStaffIENOriginal(String staffIENOriginal) {
		this.staffIENOriginal = staffIENOriginal;
	}

	/**
	 * @return {@link #mviRegistrationInd}
	 */
	@Column(name="MVI_REGISTRATION_IND")
	@JsonProperty
	public String getMviRegistrationInd() {
		return mviRegistrationInd;
	}

	/**
	 * @param mviRegistrationInd {@link #mviRegistrationInd}
	 */
	public void setMviRegistrationInd(String mviRegistrationInd) {
		this.mviRegistrationInd = mviRegistrationInd;
	}

	/**
	 * @return {@link #vistaFullName}
	 */
	@Column(name="VISTA_FULL_NAME", length = 40)
	@JsonProperty
	public String getVistaFullName() {
		return vistaFullName;
	}

	/**
	 * @param vistaFullName {@link #vistaFullName}
	 */
	public void setVistaFullName(String vistaFullName) {
		this.vistaFullName = vistaFullName;
	}
}
