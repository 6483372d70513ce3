/* Stand-in for the MVI (Master Veteran Index) HL7v3 web service client, written from its callers in this project. */
package gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient's traits as MVI knows them and the identifiers correlated with the patient at the stations.
 */
public class PatientTraitsAndCorrIDsContainer {

	/**
	 * Outcome of an MVI call for a patient, stored by its code.
	 */
	public enum RegistrationStatusType {
		NOT_TRIED("N"), TRIED_SUCCESS("Y"), TRIED_FAILED("F"), TRIED_GOT_AE("E"), TRIED_GOT_AR("R");

		private final String code;

		RegistrationStatusType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * @return the status with the code, null for a null code
		 * @throws IllegalArgumentException for an unknown code
		 */
		public static RegistrationStatusType getByCode(String code) {
			if (code == null)
				return null;
			for (RegistrationStatusType t : values()) {
				if (t.code.equals(code))
					return t;
			}
			throw new IllegalArgumentException("Unknown registration status code " + code);
		}
	}

	private RegistrationStatusType registrationStatusType = RegistrationStatusType.NOT_TRIED;
	private String icn;
	private String edipi;
	private String lastName;
	private String firstName;
	private String middleName;
	private String prefix;
	private String suffix;
	private String birthDate;
	private String deathDate;
	private String ssn;
	private String ssnVerificationStatus;
	private boolean roiSigned;
	private String addressCity;
	private String addressState;
	private String phone;
	private String gender;
	private List<String> dfnStationMap = new ArrayList<String>();

	public RegistrationStatusType getRegistrationStatusType() {
		return registrationStatusType;
	}

	public void setRegistrationStatusType(RegistrationStatusType registrationStatusType) {
		this.registrationStatusType = registrationStatusType;
	}

	public String getIcn() {
		return icn;
	}

	public void setIcn(String icn) {
		this.icn = icn;
	}

	public String getEdipi() {
		return edipi;
	}

	public void setEdipi(String edipi) {
		this.edipi = edipi;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * @return the date of birth as a FileMan date, null if not known
	 */
	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * @return the date of death as a FileMan date, null if none
	 */
	public String getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(String deathDate) {
		this.deathDate = deathDate;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	/**
	 * @return the SSN verification status code, null if not known
	 */
	public String getSsnVerificationStatus() {
		return ssnVerificationStatus;
	}

	public void setSsnVerificationStatus(String ssnVerificationStatus) {
		this.ssnVerificationStatus = ssnVerificationStatus;
	}

	public boolean isRoiSigned() {
		return roiSigned;
	}

	public void setRoiSigned(boolean roiSigned) {
		this.roiSigned = roiSigned;
	}

	public String getAddressCity() {
		return addressCity;
	}

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	public String getAddressState() {
		return addressState;
	}

	public void setAddressState(String addressState) {
		this.addressState = addressState;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the correlated identifiers, one <code>dfn^station number^status</code> each (status A: active)
	 */
	public List<String> getDfnStationMap() {
		return dfnStationMap;
	}

	public void setDfnStationMap(List<String> dfnStationMap) {
		this.dfnStationMap = dfnStationMap;
	}

	@Override
	public String toString() {
		return "PatientTraitsAndCorrIDsContainer[" + registrationStatusType + ", icn=" + icn + ", ids=" + dfnStationMap + "]";
	}
}
