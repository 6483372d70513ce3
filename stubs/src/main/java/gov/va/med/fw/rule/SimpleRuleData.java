/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.rule;

import java.io.Serializable;

/**
 * The plain fact given to a rule flow: the incoming object a service was asked to save and the object on file it
 * is to be compared with (null for a new object).
 */
public class SimpleRuleData implements Serializable {

	private static final long serialVersionUID = 4471502237795207232L;

	private final Object incomingData;

	private final Object onFileData;

	public SimpleRuleData(Object incomingData, Object onFileData) {
		this.incomingData = incomingData;
		this.onFileData = onFileData;
	}

	public Object getIncomingData() {
		return incomingData;
	}

	public Object getOnFileData() {
		return onFileData;
	}
}
