package gov.va.med.pcmm.web.nonvaprovider;

/**
 * Search criteria bound from a form. Every field starts null, and setters store values as given,
 * with no trimming or checks.
 */
public class NonVaPracticeSearchCommand {
	private String practiceName;
	private String practiceAddressLine1;
	private String practiceCity;
	private String practiceState;
	/**
	 * Kept as a boxed Long so it can stay null when no provider id is supplied.
	 */
	private java.lang.Long associateNonVaProviderId;
	
	/**
	 * @return the associateNonVaProviderId
	 */
	public Long getAssociateNonVaProviderId() {
		return associateNonVaProviderId;
	}
	/**
	 * @param associateNonVaProviderId the associateNonVaProviderId to set
	 */
	public void setAssociateNonVaProviderId(Long associateNonVaProviderId) {
		this.associateNonVaProviderId = associateNonVaProviderId;
	}
	/**
	 * @return the practiceAddressLine1
	 */
	public String getPracticeAddressLine1() {
		return practiceAddressLine1;
	}
	/**
	 * @param practiceAddressLine1 the practiceAddressLine1 to set
	 */
	public void setPracticeAddressLine1(String practiceAddressLine1) {
		this.practiceAddressLine1 = practiceAddressLine1;
	}
	/**
	 * @return the practiceName
	 */
	public String getPracticeName() {
		return practiceName;
	}
	/**
	 * @param practiceName the practiceName to set
	 */
	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}
	/**
	 * @return the practiceCity
	 */
	public String getPracticeCity() {
		return practiceCity;
	}
	/**
	 * @param practiceCity the practiceCity to set
	 */
	public void setPracticeCity(String practiceCity) {
		this.practiceCity = practiceCity;
	}
	/**
	 * @return the practiceState
	 */
	public String getPracticeState() {
		return practiceState;
	}
	/**
	 * @param practiceState the practiceState to set
	 */
	public void setPracticeState(String practiceState) {
		this.practiceState = practiceState;
	}
}
