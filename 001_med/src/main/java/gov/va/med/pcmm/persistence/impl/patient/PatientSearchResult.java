/*
 * Carries one row of a patient search as a mostly read-only value. Both constructors strip the
 * time part from the VistA-format birth and death strings through DateUtil. Only the longer
 * constructor also stores parsed LocalDate values; the shorter one leaves them null.
 * PatientDAOImpl.findByCriteria builds these from query columns in order: sensitive is true unless
 * its column is "N", and cernerActive is true when its column is non-empty. Only cernerActive has
 * a setter, so it is the one field that can change after construction.
 */
package gov.va.med.pcmm.persistence.impl.patient;

import gov.va.med.pcmm.util.DateUtil;

import java.time.LocalDate;

public class PatientSearchResult {
	
	private long id;
	private boolean sensitive;
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix;
	private String ssn;
	private String gender;
	/**
	 * Holds the VistA-format string with its time part already removed; the matching LocalDate,
	 * when present, is kept separately in dob.
	 */
	private String dobVistaFormat;
	private String dodVistaFormat;
	private String city;
	private String state;
	/**
	 * Can be reassigned after construction through setCernerActive.
	 */
	private boolean cernerActive;
	/**
	 * Null when built with the thirteen-argument constructor, or when the search row has no column
	 * 13 or 14 or that column is null.
	 */
	private LocalDate dob;
	private LocalDate dod;
	
	public PatientSearchResult(long id, boolean sensitive, String firstName, String middleName, String lastName,
			String suffix, String ssn, String gender, String dobVistaFormat, String dodVistaFormat, String city,
			String state, boolean cernerActive) {
		
		this.id = id;
		this.sensitive = sensitive;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.suffix = suffix;
		this.ssn = ssn;
		this.gender = gender;
		this.dobVistaFormat = DateUtil.removeTimeFromVistaDateFormat(dobVistaFormat);
		this.dodVistaFormat = DateUtil.removeTimeFromVistaDateFormat(dodVistaFormat);
		this.city = city;
		this.state = state;
		this.cernerActive = cernerActive;
	}

	/**
	 * PatientDAOImpl.findByCriteria calls this form, passing the parsed dates as LocalDate values
	 * or null.
	 */
	public PatientSearchResult(long id, boolean sensitive, String firstName, String middleName, String lastName,
			String suffix, String ssn, String gender, String dobVistaFormat, String dodVistaFormat, String city,
			String state, boolean cernerActive, LocalDate dob, LocalDate dod) {
		
		this.id = id;
		this.sensitive = sensitive;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.suffix = suffix;
		this.ssn = ssn;
		this.gender = gender;
		this.dobVistaFormat = DateUtil.removeTimeFromVistaDateFormat(dobVistaFormat);
		this.dodVistaFormat = DateUtil.removeTimeFromVistaDateFormat(dodVistaFormat);
		this.city = city;
		this.state = state;
		this.cernerActive = cernerActive;
		this.dob = dob;
		this.dod = dod;
	}

	public long getId() {
		return id;
	}

	public boolean isSensitive() {
		return sensitive;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getSsn() {
		return ssn;
	}

	public String getGender() {
		return gender;
	}

	public String getDobVistaFormat() {
		return dobVistaFormat;
	}

	public String getDodVistaFormat() {
		return dodVistaFormat;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public boolean isCernerActive() {
		return cernerActive;
	}
	
	public void setCernerActive(boolean active) {
		this.cernerActive = active;
	}

	public LocalDate getDob() {
		return dob;
	}

	public LocalDate getDod() {
		return dod;
	}
}
