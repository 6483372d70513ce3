/*
 * Declares the contract for teams, covering create, update, delete, staff lookup by date,
 * active-team checks, validation and IEN bookkeeping, cloning for deletion, and listing. delete,
 * cloneTeamForDeletion and deleteTemporaryDuplicateTeam declare throws Exception. createNewTeam
 * and updateTeam report rule failures with ServiceValidationException.
 */
package gov.va.med.pcmm.service;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

public interface TeamService
{
    public Team updateTeam(Team team, Long positionId, UserPrincipal<?> userPrincipal, Serializable comments)
            throws ServiceValidationException;

    public void delete(long team_id, Serializable comment) throws Exception;

    List<StaffAssignment> getPCPAPAssignedStaff(long tmpTeamId, ZonedDateTime tmpDate);

    /**
     * Takes a list of facilities and a CareTypeValue and answers with a boolean.
     */
    public boolean doesActiveTeamExist(List<Institution> facilities, CareType.CareTypeValue tmpCareType);

    /**
     * The new team is paired with a position id, a status change date, a team reason type and a
     * position status type.
     */
    Team createNewTeam(Team tmpNewTeam, long tmpNewPositionId, ZonedDateTime tmpStatusChangeDate,
            TeamStatusChangeReason.TeamStatusChangeReasonType tmpTeamStatusReasonType, PCMMStatus.PCMMStatusType tmpPositionStatus,
            UserPrincipal<?> userPrincipal, Serializable comment) throws ServiceValidationException;

    /**
     * Returns an int, and passes the next review date and the IEN together in one call.
     */
    int updateFieldsWithoutVersionIncrement(long tmpTeamId, ZonedDateTime tmpTeamNextReviewDate, String tmpTeamIEN);

    /**
     * Returns nothing and declares no checked exception; tmpReassignPatients is passed through
     * from the caller.
     */
    void flagLaterForValidationAndVistaUpdate(long tmpNewTeamId, boolean tmpReassignPatients, Serializable comment);

    /**
     * validationStatus is a raw int code, and the ValidationResult travels alongside it.
     */
    boolean updateValidationStatusWithoutVersionIncrement(long tmpTeamId, int validationStatus,
            ValidationResult errorMsgReportTmp);

    /**
     * Takes a team id and a new IEN string and returns a Team.
     */
    Team cloneTeamForDeletion(long aTeamId, String aNewIEN) throws Exception;

    /**
     * Takes the IEN as a Serializable rather than a String.
     */
    void deleteTemporaryDuplicateTeam(long aTmpTeamId, Serializable aTeamIEN)
            throws Exception;

    /**
     * Returns each team as a Map of String keys to Object values and declares ServiceException.
     */
    List<Map<String, Object>> getAllTeams(VAFacility facility, String userSiteId) throws ServiceException;


}
