/*
 * Carries one encounter's start time, completion time and staff identifier as a mutable
 * serializable value, ordered by start time, then completion time, then staff identifier.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import java.io.Serializable;
import java.time.ZonedDateTime;

import org.apache.commons.lang3.ObjectUtils;

public final class EncounterInfo implements Comparable<EncounterInfo>,Serializable {

	private ZonedDateTime dateTime;
	/**
	 * May be null; compareTo sorts a null completion before any set one.
	 */
	private ZonedDateTime completionDateTime;
	
	private String staffIen;
	
	public EncounterInfo(ZonedDateTime dateTime, ZonedDateTime completionDateTime, String staffIen) {
		this.dateTime = dateTime;
		this.completionDateTime = completionDateTime;
		this.staffIen = staffIen;
	}

	public ZonedDateTime getDateTime() {
		return dateTime;
	}
	public void setDateTime(ZonedDateTime dateTime) {
		this.dateTime = dateTime;
	}
	
	public String getStaffIen() {
		return staffIen;
	}
	public void setStaffIen(String staffIen) {
		this.staffIen = staffIen;
	}
	
	public ZonedDateTime getCompletionDateTime() {
		return completionDateTime;
	}

	public void setCompletionDateTime(ZonedDateTime completionDateTime) {
		this.completionDateTime = completionDateTime;
	}

	@Override
	public int compareTo(EncounterInfo o) {
		// ZonedDateTime ordering compares the instant first, then local time and zone, so equal
		// instants in different zones still differ.
		int result = dateTime.compareTo(o.getDateTime());
		if(result == 0) {
			result = ObjectUtils.compare(completionDateTime, o.getCompletionDateTime());
		}
		if(result == 0) {
			// Reached only when both times tie; a null staffIen here throws NullPointerException,
			// as does a null dateTime above.
			result = staffIen.compareTo(o.getStaffIen());
		}
		
		return result;
	}

}
