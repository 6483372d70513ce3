/*
 * Carries one multi-PCP history entry as plain fields with matching getters and setters and no
 * validation or derived values. Its JSON form is limited to getters marked with @JsonProperty, and
 * both timestamps go through ZonedDateTimeSerializer.
 */
package gov.va.med.pcmm.model.multiPCP;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE,
		isGetterVisibility = Visibility.NONE)
public class MultiPCPHistoryItem {

	private String sourceStation;
	private String destinationStation;
	private String status;
	/**
	 * Kept separate from statusDate, so an entry can record when a notification went out apart
	 * from when its status changed.
	 */
	private ZonedDateTime notificationSent;
	private ZonedDateTime statusDate;
	/**
	 * Stored as free text next to enteredBy, with no link to a user record.
	 */
	private String statusUser;
	private String enteredBy;
	private String comments;

	@JsonProperty
	public String getSourceStation() {
		return sourceStation;
	}

	public void setSourceStation(String sourceStation) {
		this.sourceStation = sourceStation;
	}

	@JsonProperty
	public String getDestinationStation() {
		return destinationStation;
	}

	public void setDestinationStation(String destinationStation) {
		this.destinationStation = destinationStation;
	}

	@JsonProperty
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Uses the custom serializer so this timestamp is written in that serializer's format rather
	 * than Jackson's default for ZonedDateTime.
	 */
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getNotificationSent() {
		return notificationSent;
	}

	public void setNotificationSent(ZonedDateTime notificationSent) {
		this.notificationSent = notificationSent;
	}

	/**
	 * Uses the same serializer as notificationSent, so both dates come out in one format.
	 */
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(ZonedDateTime statusDate) {
		this.statusDate = statusDate;
	}

	@JsonProperty
	public String getStatusUser() {
		return statusUser;
	}

	public void setStatusUser(String statusUser) {
		this.statusUser = statusUser;
	}

	@JsonProperty
	public String getEnteredBy() {
		return enteredBy;
	}

	public void setEnteredBy(String enteredBy) {
		this.enteredBy = enteredBy;
	}

	@JsonProperty
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

}
