/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

/**
 * The severity of a logged exception, stored by its code.
 */
public enum SeverityType {

	INFO("I", "Information"),
	WARNING("W", "Warning"),
	ERROR("E", "Error");

	private final String code;

	private final String name;

	private SeverityType(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
