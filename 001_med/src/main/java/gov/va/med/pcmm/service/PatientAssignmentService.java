/*
 * Declares the service contract for patient-to-team assignments, covering assign, unassign, move,
 * transfer, revert, cancel and reactivate operations, each with a normal and often a bulk-mode or
 * extra-flag form. Most operations take database ids for patient, team and positions, a
 * ZonedDateTime for when the change takes effect, the acting UserPrincipal and a Serializable
 * comment. They report rule failures by throwing ServiceValidationException. The boolean flags
 * updateVista and populateNall are supplied by the caller and passed through unchanged.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.AutoInactivateExtendReason;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

public interface PatientAssignmentService
{
    /**
     * Overload of the method below without the updateVista flag, so a caller using it cannot
     * choose that behaviour.
     */
    public PatientAssignment assignPatientToTeam(long patientId, long teamId, ZonedDateTime startDate, List<Long> tmpPositionIds, UserPrincipal<?> userPrincipal, Serializable comments) throws ServiceValidationException;

    /**
     * updateVista is the only difference from the overload above.
     */
    public PatientAssignment assignPatientToTeam(long patientId, long teamId, ZonedDateTime startDate, List<Long> tmpPositionIds, UserPrincipal<?> userPrincipal, Serializable comments, boolean updateVista) throws ServiceValidationException;

    /**
     * Returns nothing, so any adjusted dates reach the caller only through the passed assignment
     * or through stored state.
     */
    public void adjustStartDatesIfNeeded(PatientAssignment assignment) throws ServiceValidationException;

    /**
     * The parameter order differs from assignPatientToTeam, with updateVista before comments, and
     * reasonId is a raw id rather than a typed reason.
     */
    PatientAssignment unassignPatientFromTeam(long patientId, long teamId, ZonedDateTime endDate, long reasonId, UserPrincipal<?> userPrincipal, boolean updateVista, Serializable comments) throws ServiceValidationException;

    /**
     * Keyed by one assignment id rather than patient and team ids.
     */
    PatientAssignment revertInactive(long tmpPatientAssignmentId, UserPrincipal<?> userPrincipal, boolean populateNall, Serializable comments) throws ServiceValidationException;


    /**
     * Same parameter shape as revertInactive, also keyed by a single assignment id.
     */
    PatientAssignment convertInactiveToCanceled(long tmpParPatientAssignmentId, UserPrincipal<?> userPrincipal, boolean populateNall, Serializable comments) throws ServiceValidationException;

    /**
     * Bulk-mode twin of unassignPatientFromTeam with an identical parameter list, so callers can
     * swap one for the other without changing arguments.
     */
    PatientAssignment unassignPatientFromTeamInBulkMode(long patientId, long teamId, ZonedDateTime endDate, long reasonId, UserPrincipal<?> userPrincipal, boolean updateVista, Serializable comments) throws ServiceValidationException;

    /**
     * Takes no UserPrincipal, and returns a SortedSet, so the assignments come back in the order
     * of that set's comparator or the natural ordering of PatientAssignment.
     */
    SortedSet<PatientAssignment> reactivatePatientAssignments(long patientId, String ien, boolean populateNall, PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType reactivationReason) throws ServiceValidationException;

    /**
     * Declares no checked exception and returns nothing, so failures can reach the caller only as
     * unchecked exceptions.
     */
    void bulkUpdateForPositionStatusChange(long positionId, UserPrincipal<?> userPrincipal);

    /**
     * Takes a Collection of position ids, unlike the List used by assignPatientToTeam, so a Set
     * can be passed as well.
     */
    PatientAssignment movePatientBetweenPositions(long tmpPatientId, long tmpTeamId, Collection<Long> tmpPositionIds, ZonedDateTime tmpMoveDate, UserPrincipal<?> userPrincipal, Serializable tmpComments) throws ServiceValidationException;

    /**
     * Same parameters as movePatientBetweenPositions; here the date is named a start date rather
     * than a move date.
     */
    PatientAssignment movePatientToPositions(long tmpPatientId, long tmpTeamId, Collection<Long> tmpPositionIds, ZonedDateTime tmpStartDate, UserPrincipal<?> userPrincipal, Serializable tmpComments) throws ServiceValidationException;

    /**
     * Uses boxed Long ids, which let a null reach the implementation, and carries a Serializable
     * new case number along with the transfer.
     */
    PatientAssignment transferPatientBetweenTeamsInBulkMode(Long tmpPatientId, Long tmpTeamId, List<Long> tmpPositionIds, Long tmpNewTeamId, ZonedDateTime tmpStartDate, Long tmpReasonId, UserPrincipal<?> userPrincipal, Serializable tmpComments, Serializable tmpNewCaseNumber) throws ServiceValidationException;

    /**
     * The argument order puts the position ids before the team id, the reverse of
     * assignPatientToTeam.
     */
    PatientAssignment assignPatientToTeamInBulkMode(Long tmpPatientId, List<Long> tmpPositionIds, Long tmpTeamId, ZonedDateTime tmpStartDate, UserPrincipal<?> tmpUserPrincipal, Serializable tmpComments) throws ServiceValidationException;

    void extendPatientInactivation(long tmpMovingPatientId, String tmpDestinationPrefix, String tmpStartPrefix);

    /**
     * The same int-returning updateIEN shape, a record id plus an IEN string, appears on several
     * services in this package.
     */
    int updateIEN(long tmpFacilityId, String tmpFacilityIEN);

    /**
     * Has the same parameter list as unassignPatientFromTeamInBulkMode and still takes a teamId,
     * not a position id.
     */
    PatientAssignment unassignPatientFromPositionInBulkMode(long patientId, long teamId, ZonedDateTime endDate, long reasonId, UserPrincipal<?> userPrincipal, boolean updateVista, Serializable comments) throws ServiceValidationException;

    /**
     * The caller supplies the handler whose handleException may rethrow, and this method declares
     * the same ServiceValidationException.
     */
    void unassignOtherAssignmentsAcrossSameThreeDigitStations(ServiceValidationExceptionHandlerService tmpClinicalDataUnavailableHandler, PatientAssignment tmpPatientAssignment) throws ServiceValidationException;

    /**
     * Long form taking the three-way appointment start and inactivation dates, a Staff, an
     * inactivation date with its AutoInactivateExtendReason, and a three-way team IEN.
     */
    PatientAssignment assignPatientToTeamWithStartDate(long tmpPatientId, long tmpTeamId,  ZonedDateTime startDate, List<Long> tmpPositionIds, ZonedDateTime tmpThreeWayAppointmentStartDate,
            ZonedDateTime tmpThreeWayAppointmentInactivationDate, Staff staff, ZonedDateTime tmpInactivationDate,
            AutoInactivateExtendReason tmpInactivationReason, String tmpThreeWayTeamIEN, UserPrincipal<?> tmpUp,
            Serializable tmpComment) throws ServiceValidationException;

    /**
     * Identical to the overload above except for the trailing populateNall flag.
     */
    PatientAssignment assignPatientToTeamWithStartDate(long tmpPatientId, long tmpTeamId, ZonedDateTime startDate, List<Long> tmpPositionIds, ZonedDateTime tmpThreeWayAppointmentStartDate,
                                                              ZonedDateTime tmpThreeWayAppointmentInactivationDate, Staff staff, ZonedDateTime tmpInactivationDate,
                                                              AutoInactivateExtendReason tmpInactivationReason, String tmpThreeWayTeamIEN, UserPrincipal<?> tmpUp,
                                                              Serializable tmpComment, boolean populateNall) throws ServiceValidationException;

}
