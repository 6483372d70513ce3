/*
 * Holds the values bound from a form or JSON for a timeline status change: an id, a status, a
 * reason code and an effective date. The effective date starts as the current instant, in the
 * caller's zone or the JVM default zone. The three timeLineEvent setters also overwrite status,
 * reasonCode and effectiveDate, so whichever setter runs last decides those fields.
 */
package gov.va.med.pcmm.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * A JSON property with no matching setter is skipped instead of failing the whole binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineCommand
{

	private Long id;

	private PCMMStatus.PCMMStatusType status = PCMMStatus.PCMMStatusType.ACTIVE;

	private String reasonCode;

	/**
	 * Spring form binding parses this as two-digit month/day, four-digit year, then 24-hour hours
	 * and minutes.
	 */
	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
	private ZonedDateTime effectiveDate;

	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
	private ZonedDateTime timeLineEventEffectiveDate;

	private String timeLineEventStatusCode;

	private String timeLineEventReasonCode;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * The date is the current instant, shown in the given zone, so the default date matches the
	 * user's local clock.
	 */
	public TimelineCommand (ZoneId userZone)
	{
		effectiveDate = ZonedDateTime.now().withZoneSameInstant(userZone);
	}

	public TimelineCommand ()
	{
		// Without a user zone, the current instant is placed in the JVM's default time zone.
		effectiveDate = ZonedDateTime.now().withZoneSameInstant(ZoneId.of(TimeZone.getDefault().getID()));
	}

	public PCMMStatus.PCMMStatusType getStatus()
	{
		return status;
	}

	public void setStatus(PCMMStatus.PCMMStatusType status)
	{
		this.status = status;
	}

	public String getReasonCode()
	{
		return reasonCode;
	}

	public void setReasonCode(String reasonCode)
	{
		this.reasonCode = reasonCode;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getEffectiveDate()
	{
		return effectiveDate;
	}

	public void setEffectiveDate(ZonedDateTime effectiveDate)
	{
		this.effectiveDate = effectiveDate;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getTimeLineEventEffectiveDate()
	{
		return timeLineEventEffectiveDate;
	}

	public void setTimeLineEventEffectiveDate(ZonedDateTime timeLineEventEffectiveDate)
	{
		this.timeLineEventEffectiveDate = timeLineEventEffectiveDate;
		// The effective date is mirrored from the event date. If setEffectiveDate runs after this
		// during binding, it overrides the event value.
		this.effectiveDate = timeLineEventEffectiveDate;
	}

	public String getTimeLineEventStatusCode()
	{
		return timeLineEventStatusCode;
	}

	public void setTimeLineEventStatusCode(String timeLineEventStatusCode)
	{
		this.timeLineEventStatusCode = timeLineEventStatusCode;
		// The status is looked up from the code and replaces the default ACTIVE, whatever it held
		// before.
		this.status = PCMMStatus.PCMMStatusType.getByCode(timeLineEventStatusCode);
	}

	public String getTimeLineEventReasonCode()
	{
		return timeLineEventReasonCode;
	}

	public void setTimeLineEventReasonCode(String timeLineEventReasonCode)
	{
		this.timeLineEventReasonCode = timeLineEventReasonCode;
		// The reason is mirrored so getReasonCode returns the event's reason code.
		this.reasonCode = timeLineEventReasonCode;
	}
}
