/*
 * Plain serializable holder of four values: a job result item's ID, its end time, an optional
 * success flag and an optional exception. The constructor sets all four, and each one can be read
 * or replaced afterwards through its getter and setter.
 */
package gov.va.med.pcmm.service.messaging.events;

import java.io.Serializable;
import java.time.ZonedDateTime;

/**
 * Asks for the end of a <code>JobExecutionResultItem</code> to be recorded: its end time and, when known, its
 * success and the exception it failed with.
 */
public class UpdateJobItemEvent implements Serializable {

	/**
	 * Instances serialized under a different value of this ID fail to deserialize.
	 */
	private static final long serialVersionUID = -2710367645466921340L;

	private long jobExecutionItemId;
	
	private ZonedDateTime end;
	
	/**
	 * A boxed Boolean, so null is allowed as well as true and false.
	 */
	private Boolean itemSuccessful;
	
	/**
	 * This is serialized with the event, so any non-serializable object it holds makes
	 * serialization fail.
	 */
	private Exception ex;

	public UpdateJobItemEvent(long jobExecutionItemId, ZonedDateTime end, Boolean itemSuccessful, Exception ex) {
		this.jobExecutionItemId = jobExecutionItemId;
		this.end = end;
		this.itemSuccessful = itemSuccessful;
		this.ex = ex;
	}

	public long getJobExecutionItemId() {
		return jobExecutionItemId;
	}

	public void setJobExecutionItemId(long jobExecutionItemId) {
		this.jobExecutionItemId = jobExecutionItemId;
	}

	public ZonedDateTime getEnd() {
		return end;
	}

	public void setEnd(ZonedDateTime end) {
		this.end = end;
	}

	public Boolean getItemSuccessful() {
		return itemSuccessful;
	}

	public void setItemSuccessful(Boolean itemSuccessful) {
		this.itemSuccessful = itemSuccessful;
	}

	public Exception getEx() {
		return ex;
	}

	public void setEx(Exception ex) {
		this.ex = ex;
	}
	
}
