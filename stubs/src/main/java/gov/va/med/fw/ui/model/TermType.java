/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.ui.model;

import java.io.Serializable;

/**
 * A term offered to the user interface for a search (a diagnosis code, a drug...): the label shown and the value
 * sent back when it is chosen.
 */
public class TermType implements Serializable {

	private static final long serialVersionUID = -2917566016846474203L;

	private String label;

	private String value;

	public TermType() {
	}

	public TermType(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return label + "=" + value;
	}
}
