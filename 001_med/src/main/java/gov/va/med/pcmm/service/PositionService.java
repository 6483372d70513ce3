/*
 * Declares the contract for creating, updating, deleting and IEN-updating Position records. Three
 * of the five operations take the acting UserPrincipal and a Serializable comment. Create and
 * delete report rule failures with ServiceValidationException, while updatePosition declares the
 * broader Exception.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.time.ZonedDateTime;

public interface PositionService
{
    /**
     * The initial status, its change date and the reason type are passed alongside the new
     * Position.
     */
    Position createNewPosition(Position tmpNewPosition, PCMMStatus.PCMMStatusType status, ZonedDateTime statusChangeDate,
            PositionStatusChangeReason.PositionStatusChangeReasonType tmpReasonType, UserPrincipal<?> userPrincipal, Serializable comments)
            throws ServiceValidationException;

    void delete(long tmpPositionId, UserPrincipal<?> userPrincipal, Serializable comments)
            throws ServiceValidationException;

    public Position updatePosition(Position tmpPosition, UserPrincipal<?> userPrincipal, Serializable comments)
            throws Exception;

    /**
     * Unlike create, delete and update, this declares no checked exception and takes no comment.
     */
    Position updatePositionForModelRecon(long tmpPositionId, ModelTeam tmpModelTeam, UserPrincipal<?> tmpUserPrincipal);

    public int updateIEN(long tmpPositeionId, String tmpPositionIEN);

}
