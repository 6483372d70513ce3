/*
 * Serializable carrier of one patient's demographics, filled either all at once by the
 * sixteen-argument constructor or field by field through setters. edipi, phone, prefix, suffix and
 * the three name parts have getters but no setters, so only the constructor can set them. The
 * constructor also turns the string sensitivity flag into a boolean. getLastName falls back to
 * parsing the full name when no separate last name was given.
 */
package gov.va.med.ciss.model.rpc;

import java.io.Serializable;

/**
 * A patient's demographics as read from VistA (or the EHR): what importing a patient needs.
 */
public class GetPatientEntry implements Serializable {

	private static final long serialVersionUID = 7195853601564014093L;

	private String name;
	private String gender;
	private VistaDate dob;
	private VistaDate dod;
	private String ssn;
	/**
	 * Kept as a boolean because the constructor converts the flag once; the no-argument
	 * constructor leaves it false.
	 */
	private boolean sensitive;
	private String icn;
	private String city;
	private String state;
	private String edipi;
	private String phone;
	private String prefix;
	private String suffix;
	private String lastName;
	private String firstName;
	private String middleName;

	public GetPatientEntry() {
	}

	/**
	 * @param sensitive "1" for a sensitive record
	 */
	public GetPatientEntry(String name, String gender, VistaDate dob, VistaDate dod, String ssn, String sensitive,
		String icn, String city, String state, String edipi, String phone, String prefix, String suffix,
		String lastName, String firstName, String middleName) {
		this.name = name;
		this.gender = gender;
		this.dob = dob;
		this.dod = dod;
		this.ssn = ssn;
		// Only the exact string "1" marks a record sensitive, so null, "0", " 1" and any other
		// value give false; calling equals on the literal avoids a NullPointerException when the
		// flag is null.
		this.sensitive = "1".equals(sensitive);
		this.icn = icn;
		this.city = city;
		this.state = state;
		this.edipi = edipi;
		this.phone = phone;
		this.prefix = prefix;
		this.suffix = suffix;
		this.lastName = lastName;
		this.firstName = firstName;
		this.middleName = middleName;
	}

	/**
	 * @return the full name, VistA style: LAST,FIRST MIDDLE
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public VistaDate getDob() {
		return dob;
	}

	public void setDob(VistaDate dob) {
		this.dob = dob;
	}

	public VistaDate getDod() {
		return dod;
	}

	public void setDod(VistaDate dod) {
		this.dod = dod;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public boolean getSensitive() {
		return sensitive;
	}

	public void setSensitive(boolean sensitive) {
		this.sensitive = sensitive;
	}

	public String getIcn() {
		return icn;
	}

	public void setIcn(String icn) {
		this.icn = icn;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getEdipi() {
		return edipi;
	}

	public String getPhone() {
		return phone;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	/**
	 * @return the last name; for a VistA patient (only the full name known), the part of the name before the comma
	 */
	public String getLastName() {
		// The fallback splits on the first comma only and trims the part before it, so "DOE, JOHN
		// A" gives "DOE"; a name with no comma is returned whole, trimmed. An explicit last name
		// always wins over this fallback.
		if (lastName == null && name != null)
			return name.split(",", 2)[0].trim();
		return lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}
}
