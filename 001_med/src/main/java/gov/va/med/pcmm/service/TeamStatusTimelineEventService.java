/*
 * Declares create, update and delete for team status timeline events, plus an IEN update. Create
 * takes the team id, a PCMMStatusType, a reason type and an event date, while update takes the
 * whole event object instead of an id.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.time.ZonedDateTime;

public interface TeamStatusTimelineEventService
{
    public TeamStatusTimelineEvent createNewEvent(long teamId, PCMMStatus.PCMMStatusType newStatus,
            TeamStatusChangeReason.TeamStatusChangeReasonType reason, ZonedDateTime eventDate, UserPrincipal<?> userPrincipal, Serializable comment)
            throws ServiceValidationException;

    /**
     * Receives the event object itself, unlike deleteEvent, which takes an id.
     */
    public TeamStatusTimelineEvent updateEvent(TeamStatusTimelineEvent aEvent, UserPrincipal<?> userPrincipal,
            Serializable comment) throws ServiceValidationException;

    public void deleteEvent(long id, UserPrincipal<?> userPrincipal, Serializable comment) throws ServiceValidationException;

    int updateIEN(long teamTimelineEventId, String IEN);

}
