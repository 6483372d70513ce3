/*
 * Declares room create, update, team link and unlink, and percent-change operations, each keyed by
 * numeric ids.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.math.BigDecimal;

public interface RoomService
{
    Room createNewRoom(Room room, long tmpStationId) throws ServiceValidationException;

    Room updateRoom(Room room, long tmpStationId) throws ServiceValidationException;

    /**
     * minPercent and maxPercent are BigDecimal, so exact decimal values pass through.
     */
    void linkRoomToTeam(long tmpRoomId, long tmpTeamId, BigDecimal minPercent, BigDecimal maxPercent)
            throws ServiceValidationException;

    void unlinkRoomFromTeam(long roomId, long teamId);

    /**
     * The caller supplies both the old and the new percent.
     */
    void changeAssignPercent(long roomId, long teamId, BigDecimal oldPercent, BigDecimal newPercent)
            throws ServiceValidationException;

}
