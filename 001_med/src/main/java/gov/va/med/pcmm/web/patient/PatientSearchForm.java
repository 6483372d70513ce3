package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Patient search criteria: the first initial of the last name followed by the last four digits of the SSN
 * (e.g. S1234), or the SSN, or the name.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PatientSearchForm {

	private String firstInitialLastNameSSN;
	private String ssn;
	private String firstName;
	private String lastName;

	/**
	 * @return true when the criteria can be searched: a well formed initial/last four, or a nine digit SSN, or
	 * a name.
	 */
	public boolean validate() {
		if (StringUtils.isNotBlank(firstInitialLastNameSSN)) {
			return StringUtils.trim(firstInitialLastNameSSN).matches("[A-Za-z]\\d{4}");
		}
		if (StringUtils.isNotBlank(ssn)) {
			return StringUtil.removeNonDigitsIfNecessary(ssn).length() == 9;
		}
		return StringUtils.isNotBlank(lastName) || StringUtils.isNotBlank(firstName);
	}

	public String getFirstInitialLastNameSSN() {
		return firstInitialLastNameSSN;
	}

	public void setFirstInitialLastNameSSN(String firstInitialLastNameSSN) {
		this.firstInitialLastNameSSN = firstInitialLastNameSSN;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
