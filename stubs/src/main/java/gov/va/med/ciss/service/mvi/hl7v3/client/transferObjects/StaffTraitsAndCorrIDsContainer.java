/* Stand-in for the MVI (Master Veteran Index) HL7v3 web service client, written from its callers in this project. */
package gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects;

/**
 * What MVI knows about a staff member (a NEW PERSON entry at a station): the EDIPI.
 */
public class StaffTraitsAndCorrIDsContainer {

	/**
	 * Outcome of an MVI call for a staff member.
	 */
	public enum StaffRegistrationStatusType {
		NOT_TRIED("N"), TRIED_SUCCESS("Y"), NO_EDIPI("A"), TRIED_NO_STAFF("M"), TRIED_MORE_STAFF("I"), TRIED_FAILED("S"),
		TRIED_GOT_AE("E"), TRIED_GOT_AR("R");

		private final String code;

		StaffRegistrationStatusType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private StaffRegistrationStatusType staffRegistrationStatusType = StaffRegistrationStatusType.NOT_TRIED;
	private String edipi;

	public StaffRegistrationStatusType getStaffRegistrationStatusType() {
		return staffRegistrationStatusType;
	}

	public void setStaffRegistrationStatusType(StaffRegistrationStatusType staffRegistrationStatusType) {
		this.staffRegistrationStatusType = staffRegistrationStatusType;
	}

	public String getEdipi() {
		return edipi;
	}

	public void setEdipi(String edipi) {
		this.edipi = edipi;
	}

	@Override
	public String toString() {
		return "StaffTraitsAndCorrIDsContainer[" + staffRegistrationStatusType + ", edipi=" + edipi + "]";
	}
}
