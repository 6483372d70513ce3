/*
 * Serializable holder naming the institution where a TVC role was removed, plus an override
 * message.
 */
package gov.va.med.pcmm.service.messaging.events;

import java.io.Serializable;

public class TVCRoleRemovedEvent implements Serializable{

	private Long institutionId;
	private String overrideMessage;
	
	public Long getInstitutionId() {
		return institutionId;
	}
	public void setInstitutionId(Long institutionId) {
		this.institutionId = institutionId;
	}
	public String getOverrideMessage() {
		return overrideMessage;
	}
	public void setOverrideMessage(String overrideMessage) {
		this.overrideMessage = overrideMessage;
	}
	
}
