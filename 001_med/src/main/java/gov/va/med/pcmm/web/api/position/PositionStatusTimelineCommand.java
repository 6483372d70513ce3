/*
 * Holds one requested change to a position's status timeline: event, position and status ids, a
 * reason code, an effective date and the kind of operation to perform. Jackson skips unknown JSON
 * properties when reading it. Spring form binding parses effectiveDate with the pattern on that
 * field. effectiveDateTranslated is a separate ZonedDateTime with no format annotation, and
 * nothing in this class keeps it in step with effectiveDate.
 */
package gov.va.med.pcmm.web.api.position;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.service.PositionStatusTimelineEventService;

import java.time.ZonedDateTime;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionStatusTimelineCommand {

	/**
	 * Boxed Long, so it stays null when the request leaves it out, for example when no event
	 * exists yet.
	 */
	private Long timelineEventId;
	private Long positionId;
	private Long statusId;
	private String statusChangeReasonCode;
    /**
     * The pattern accepts a one- or two-digit month and day, a four-digit year and 24-hour time
     * with seconds.
     */
    @DateTimeFormat(pattern = "M/d/yyyy HH:mm:ss")
	private Date effectiveDate;
	private ZonedDateTime effectiveDateTranslated;
	/**
	 * An enum nested in PositionStatusTimelineEventService that names the operation for that
	 * service to carry out.
	 */
	private PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType operationType;
	
	public Long getTimelineEventId() {
		return timelineEventId;
	}
	public void setTimelineEventId(Long timelineEventId) {
		this.timelineEventId = timelineEventId;
	}
	public Long getPositionId() {
		return positionId;
	}
	public void setPositionId(Long positionId) {
		this.positionId = positionId;
	}
	public Long getStatusId() {
		return statusId;
	}
	public void setStatusId(Long statusId) {
		this.statusId = statusId;
	}
	public String getStatusChangeReasonCode() {
		return statusChangeReasonCode;
	}
	public void setStatusChangeReasonCode(String statusChangeReasonCode) {
		this.statusChangeReasonCode = statusChangeReasonCode;
	}
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType getOperationType() {
		return operationType;
	}
	public void setOperationType(PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType operationType) {
		this.operationType = operationType;
	}
	public ZonedDateTime getEffectiveDateTranslated() {
		return effectiveDateTranslated;
	}
	public void setEffectiveDateTranslated(ZonedDateTime effectiveDateTranslated) {
		this.effectiveDateTranslated = effectiveDateTranslated;
	}
	
	
}
