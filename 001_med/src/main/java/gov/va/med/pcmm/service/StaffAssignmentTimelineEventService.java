/*
 * Declares save, update and delete for staff assignment timeline events, plus an IEN update. Save
 * and update take an event date and a BigDecimal assignPercent, and all three change operations
 * take the acting UserPrincipal and a Serializable reason.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZonedDateTime;

public interface StaffAssignmentTimelineEventService
{

    /**
     * Keyed by the parent staff assignment id, while update and delete are keyed by the timeline
     * event id.
     */
    StaffAssignmentTimelineEvent saveStaffAssignmentTimelineEvent(long staffAssignmentId, ZonedDateTime eventDate,
            BigDecimal assignPercent, UserPrincipal<?> userPrincipal, Serializable reason)
            throws ServiceValidationException;

    StaffAssignmentTimelineEvent updateStaffAssignmentTimelineEvent(long staffAssignmentTimelineId,
            ZonedDateTime eventDate, BigDecimal assignPercent, UserPrincipal<?> userPrincipal, Serializable reason)
            throws ServiceValidationException;

    void deleteTimelineEvent(long timeLineEventId, UserPrincipal<?> userPrincipal, Serializable reason)
            throws ServiceValidationException;

    int updateIEN(long tmpStaffAssignmentTimelineEventId, String tmpEventIEN);

}
