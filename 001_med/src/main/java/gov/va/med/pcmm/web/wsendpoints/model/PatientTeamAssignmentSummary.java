/*
 * Plain holder for one patient team assignment: a team name plus the clinical point of contact's
 * name and phone, each set and read directly with no derived values.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

/**
 * Contains summary information about a patient team assignment for a particular
 * patient.
 *
 */
public class PatientTeamAssignmentSummary {

	/**
	 * All three fields start null until their setters are called.
	 */
	private String teamName;
	private String clinicalPOCName;
	private String clinicalPOCPhone;

	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getClinicalPOCName() {
		return clinicalPOCName;
	}
	public void setClinicalPOCName(String clinicalPOCName) {
		this.clinicalPOCName = clinicalPOCName;
	}
	public String getClinicalPOCPhone() {
		return clinicalPOCPhone;
	}
	public void setClinicalPOCPhone(String clinicalPOCPhone) {
		this.clinicalPOCPhone = clinicalPOCPhone;
	}
}
