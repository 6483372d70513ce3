/*
 * Records one change to a model attribute: who made it, when, and the old and new values as text.
 * Jackson auto-detection of fields and getters is switched off, so a getter reaches the JSON only
 * when annotated; the user object itself has no @JsonProperty and is instead flattened into its
 * username, full name and email.
 */
package gov.va.med.pcmm.web.team;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.Transient;

@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE)
public class ModelAttributeChangeHistoryElement 
{

	private CISSUser changedBy;
	private ZonedDateTime changedOn;
	private String changedFrom;
	private String changedTo;
	
	/**
	 * Each of the three derived user getters returns null when changedBy is null, so a change with
	 * no recorded user serializes with empty user fields instead of failing.
	 */
	@Transient
	@JsonProperty
	public String getChangedByUser()
	{
		return (changedBy==null?null:changedBy.getUsername());
	}
	
	@Transient
	@JsonProperty
	public String getChangedByName()
	{
		return (changedBy==null?null:changedBy.getFullName());
	}

	@Transient
	@JsonProperty
	public String getChangedByEmail()
	{
		return (changedBy==null?null:changedBy.getEmail());
	}
	
	public CISSUser getChangedBy() {
		return changedBy;
	}
	public void setChangedBy(CISSUser changedBy) {
		this.changedBy = changedBy;
	}

	/**
	 * Written through ZonedDateTimeSerializer rather than Jackson's default date handling.
	 */
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getChangedOn() {
		return changedOn;
	}
	public void setChangedOn(ZonedDateTime changedOn) {
		this.changedOn = changedOn;
	}

	@JsonProperty
	public String getChangedFrom() {
		return changedFrom;
	}
	public void setChangedFrom(String changedFrom) {
		this.changedFrom = changedFrom;
	}

	@JsonProperty
	public String getChangedTo() {
		return changedTo;
	}
	public void setChangedTo(String changedTo) {
		this.changedTo = changedTo;
	}

	
	
	
	
}
