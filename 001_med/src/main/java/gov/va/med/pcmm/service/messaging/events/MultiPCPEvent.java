/*
 * Serializable holder for a multi-PCP approval: the approving institution, the patient, the
 * multi-PCP record, an override message and an overall approval flag.
 */
package gov.va.med.pcmm.service.messaging.events;

import java.io.Serializable;

public class MultiPCPEvent implements Serializable {

	private Long approvingInstitutionId;
	
	private Long patientId;
	
	private Long multiPcpId;
	
	private String overrideMessage;
	
	/**
	 * Primitive, so it reads false until it is set.
	 */
	private boolean overallApproval;

	public Long getApprovingInstitutionId() {
		return approvingInstitutionId;
	}

	/**
	 * The parameter named institutionId is stored as the approving institution.
	 */
	public void setApprovingInstitutionId(Long institutionId) {
		this.approvingInstitutionId = institutionId;
	}

	public String getOverrideMessage() {
		return overrideMessage;
	}
	
	public void setOverrideMessage(String overrideMessage) {
		this.overrideMessage = overrideMessage;
	}

	public Long getPatientId() {
		return patientId;
	}

	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	public Long getMultiPcpId() {
		return multiPcpId;
	}

	public void setMultiPcpId(Long multiPcpId) {
		this.multiPcpId = multiPcpId;
	}

	public boolean isOverallApproval() {
		return overallApproval;
	}

	public void setOverallApproval(boolean overallApproval) {
		this.overallApproval = overallApproval;
	}
	
}
