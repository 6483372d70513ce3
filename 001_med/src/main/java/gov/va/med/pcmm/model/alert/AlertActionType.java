package gov.va.med.pcmm.model.alert;

import gov.va.med.pcmm.model.lookup.LookupType;

/**
 * Whether an alert asks its recipients to act or only informs them. Stored by code on the alert template.
 */
public enum AlertActionType implements LookupType {
	ACTION_REQUIRED("A", "Action Required"),
	INFORMATIONAL("I", "Informational");

	private String code;
	private String name;

	private AlertActionType(String code, String name) {
		this.code = code;
		this.name = name;
	}

	@Override
	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
