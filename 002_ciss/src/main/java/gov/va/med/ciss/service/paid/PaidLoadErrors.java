/*
 * Keyed entity that holds an error text and the data it refers to, tied to one PaidLoadLog. It
 * only stores values through plain getters and setters, with no checks, so nulls are accepted.
 */
package gov.va.med.ciss.service.paid;

import gov.va.med.fw.model.AbstractKeyedEntity;

public class PaidLoadErrors extends AbstractKeyedEntity<PaidLoadErrors> {

	private static final long serialVersionUID = 4851496610214659451L;
	
	private PaidLoadLog paidLoadLog;
	private String errors;
	private String failedData;

	public String getFailedData() {
		return failedData;
	}

	public void setFailedData(String failedData) {
		this.failedData = failedData;
	}

	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public PaidLoadLog getPaidLoadLog() {
		return paidLoadLog;
	}

	public void setPaidLoadLog(PaidLoadLog paidLoadLog) {
		this.paidLoadLog = paidLoadLog;
	}

}
