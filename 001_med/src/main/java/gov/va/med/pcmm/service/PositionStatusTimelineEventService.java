/*
 * Declares the contract for position status timeline events, plus an enum that maps operation
 * types to string codes. Create, update and delete each have a batch-mode twin with exactly the
 * same parameters. Create takes the status and reason as enum types, while update takes PCMMStatus
 * and PositionStatusChangeReason objects. checkForPatientMovesAndCreateUpdateEvents returns a
 * String and reads caller flags from a Map.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Map;

public interface PositionStatusTimelineEventService
{
    /**
     * Each constant carries a string code, and getByCode maps a code back to its constant.
     */
    public static enum PositionStatusTimelineEventServiceOperationType
    {
        /**
         * The codes are "1", "2" and "3", so getByCode("2") returns UPDATE.
         */
        CREATE("1"),
        UPDATE("2"),
        DELETE("3");

        /**
         * Assigned only in the constructor.
         */
        private String code;

        PositionStatusTimelineEventServiceOperationType(String tmpCode)
        {
            code = tmpCode;
        }

        public String getCode()
        {
            return this.code;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals
         * tmpCode; for example "4" and null both yield null, because each code is a non-null
         * literal and equals(null) is false.
         */
        public static PositionStatusTimelineEventServiceOperationType getByCode(String tmpCode)
        {
            for(PositionStatusTimelineEventServiceOperationType type : PositionStatusTimelineEventServiceOperationType.values())
            {
                if(type.getCode().equals(tmpCode))
                    return type;
            }
            // An unknown code returns null instead of throwing, so callers must check the result.
            return null;
        }
    }

    /**
     * populateNall is passed by the caller; the batch-mode twin below takes the same parameters.
     */
    PositionStatusTimelineEvent createNewEvent(long positionId, PCMMStatus.PCMMStatusType newStatus,
            PositionStatusChangeReason.PositionStatusChangeReasonType tmpReasonType, ZonedDateTime eventDate, UserPrincipal<?> userPrincipal,
            Serializable comments, boolean populateNall) throws ServiceValidationException;

    /**
     * Update takes PCMMStatus and PositionStatusChangeReason objects, not the enum types used by
     * createNewEvent.
     */
    public PositionStatusTimelineEvent updateEvent(long positionTimelineEventId, PCMMStatus status, ZonedDateTime tmpEventDate,
            PositionStatusChangeReason tmpPositionReason, UserPrincipal<?> userPrincipal, Serializable tmpComment) throws ServiceValidationException;

    public void deleteEvent(long tmpEventId, UserPrincipal<?> userPrincipal, Serializable tmpComment) throws ServiceValidationException;

    PositionStatusTimelineEvent createNewEventInBatchMode(long positionId, PCMMStatus.PCMMStatusType newStatus, PositionStatusChangeReason.PositionStatusChangeReasonType tmpReasonType,
            ZonedDateTime eventDate, UserPrincipal<?> userPrincipal, Serializable comments, boolean populateNall) throws ServiceValidationException;

    PositionStatusTimelineEvent updateEventInBatchMode(long positionTimelineEventId, PCMMStatus status, ZonedDateTime tmpEventDate,
            PositionStatusChangeReason tmpPositionReason, UserPrincipal<?> userPrincipal, Serializable tmpComment) throws ServiceValidationException;

    void deleteEventInBatchMode(long tmpEventId, UserPrincipal<?> userPrincipal, Serializable tmpComment) throws ServiceValidationException;

    /**
     * Declares both Exception and ServiceValidationException; the position id is a boxed Long
     * while the station ids are primitives, and flags holds named Serializable values from the
     * caller.
     */
    String checkForPatientMovesAndCreateUpdateEvents(Long tmpPositionId, long tmpPositionCPRSStationId, long tmpParStationId, String tmpPositionIEN,
            ZonedDateTime eventDate, UserPrincipal<?> userPrincipal, Map<String, Serializable> flags)
            throws Exception, ServiceValidationException;

    int updateIEN(long tmpPositionTimelineId, String tmpTimelineIEN);
}
