/*
 * Serializable value object carrying the outcome of one job item: the execution result it belongs
 * to, start and end times, a success flag, three optional reference IDs, a message and an
 * exception. It is filled through the nine-argument constructor, and every field can also be
 * changed later through its setter.
 */
package gov.va.med.pcmm.service.messaging.events;

import java.io.Serializable;
import java.time.ZonedDateTime;

public class CreateJobItemEvent implements Serializable {

	private Long executionResultId;
	
	private ZonedDateTime start;
	
	private ZonedDateTime end;
	
	/**
	 * A primitive, so it is never null, unlike the Long IDs.
	 */
	private boolean itemSuccessful;
	
	private Long referencePatientId;
	
	private Long referenceTeamId;
	
	private Long referencePositionId;
	
	private String msg;
	
	/**
	 * Held as an Exception so it travels with the event; serialization fails if the exception or
	 * anything it references is not serializable.
	 */
	private Exception ex;
	
	/**
	 * The three reference IDs are adjacent Long parameters, so swapping two of them still compiles
	 * and silently misfiles the IDs.
	 */
	public CreateJobItemEvent(Long executionResultId, ZonedDateTime start,
			ZonedDateTime end, boolean itemSuccessful, Long referencePatientId,
			Long referenceTeamId, Long referencePositionId, String msg,
			Exception ex) {
		super();
		this.executionResultId = executionResultId;
		this.start = start;
		this.end = end;
		this.itemSuccessful = itemSuccessful;
		this.referencePatientId = referencePatientId;
		this.referenceTeamId = referenceTeamId;
		this.referencePositionId = referencePositionId;
		this.msg = msg;
		this.ex = ex;
	}

	public Long getExecutionResultId() {
		return executionResultId;
	}

	public void setExecutionResultId(Long executionResultId) {
		this.executionResultId = executionResultId;
	}

	public ZonedDateTime getStart() {
		return start;
	}

	public void setStart(ZonedDateTime start) {
		this.start = start;
	}

	public ZonedDateTime getEnd() {
		return end;
	}

	public void setEnd(ZonedDateTime end) {
		this.end = end;
	}

	public boolean isItemSuccessful() {
		return itemSuccessful;
	}

	public void setItemSuccessful(boolean itemSuccessful) {
		this.itemSuccessful = itemSuccessful;
	}

	public Long getReferenceTeamId() {
		return referenceTeamId;
	}

	public void setReferenceTeamId(Long referenceTeamId) {
		this.referenceTeamId = referenceTeamId;
	}

	public Long getReferencePositionId() {
		return referencePositionId;
	}

	public void setReferencePositionId(Long referencePositionId) {
		this.referencePositionId = referencePositionId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Exception getEx() {
		return ex;
	}

	public void setEx(Exception ex) {
		this.ex = ex;
	}

	public Long getReferencePatientId() {
		return referencePatientId;
	}

	public void setReferencePatientId(Long referencePatientId) {
		this.referencePatientId = referencePatientId;
	}
	
}
