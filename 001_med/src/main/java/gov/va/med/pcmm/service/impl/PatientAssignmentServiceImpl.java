package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.AutoInactivateExtendReason;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignmentHistory;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentHistoryDAO;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.ServiceValidationExceptionHandlerService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.pcmm.util.TimelineUtil;

import java.io.Serializable;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Implementation of the patient assignment service. Handles the business requirements for assigning patients to
 * teams and to the positions of those teams, moving them between positions and teams, and unassigning them.
 * </p>
 * <p>
 * Every change runs the patient assignment validators for its user action, keeps a history record of the
 * assignment, marks primary care patients for a CPRS header update, and marks the team for validation and, when
 * asked, for the VistA update (the <code>Serializable</code> argument of the operations is the VistA
 * authentication token the update is made with).
 * </p>
 */
@Service
public class PatientAssignmentServiceImpl extends AbstractPCMMServiceImpl implements PatientAssignmentService {

    @Autowired
    private PatientAssignmentHistoryDAO patientAssignmentHistoryDAO;

    /**
     * Assigns the patient to the team, and to the given positions of the team, as of the start date, backdating a
     * primary care assignment to its first encounter date where there is one.
     */
    @Override
    public PatientAssignment assignPatientToTeam(long teamId, long patientId, ZonedDateTime startDate, List<Long> positionIds,
            UserPrincipal<?> userPrincipal, Serializable vistaAuthToken) throws ServiceValidationException {
        return assignPatientToTeam(teamId, patientId, startDate, positionIds, userPrincipal, vistaAuthToken, false);
    }

    /**
     * Assigns the patient to the team, and to the given positions of the team, as of the start date.
     *
     * @param teamId the team to assign the patient to
     * @param patientId the patient
     * @param startDate the requested start date of the assignment
     * @param positionIds the positions of the team the patient is assigned to (may be empty)
     * @param vistaAuthToken the VistA authentication token the team's VistA update is made with
     * @param overridePACTBackdatingToFirstEncounterDate true to keep the requested start date of a primary care
     *        assignment instead of moving it to its first encounter date
     * @return the new assignment
     * @throws ServiceValidationException if a position is not on the team or the assignment breaks a business rule
     */
    @Override
    public PatientAssignment assignPatientToTeam(long teamId, long patientId, ZonedDateTime startDate, List<Long> positionIds,
            UserPrincipal<?> userPrincipal, Serializable vistaAuthToken, boolean overridePACTBackdatingToFirstEncounterDate)
            throws ServiceValidationException {
        PatientAssignment pa = createAssignment(teamId, patientId, startDate, positionIds);

        if (!overridePACTBackdatingToFirstEncounterDate) {
            adjustStartDatesIfNeeded(pa);
        }

        validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT, pa), pa.getTeam(), userPrincipal);

        return afterChange(pa, userPrincipal, true, vistaAuthToken);
    }

    /**
     * Backdates a primary care (PACT) assignment to its first encounter date: once the patient has been seen, the
     * assignment is taken to start at that encounter. The position assignments that started with the assignment
     * move with it.
     */
    @Override
    public void adjustStartDatesIfNeeded(PatientAssignment assignment) throws ServiceValidationException {
        CareType careType = assignment.getTeam().getCareType();
        if (!careType.isPrimaryCare() && !careType.isPrimaryCareHBPC()) {
            return;
        }
        ZonedDateTime firstEncounterDate = assignment.getFirstEncounterDate();
        ZonedDateTime oldStartDate = assignment.getStartDate();
        if (firstEncounterDate == null || firstEncounterDate.equals(oldStartDate)) {
            return;
        }
        if (assignment.getEndDate() != null && !firstEncounterDate.isBefore(assignment.getEndDate())) {
            throw new ServiceValidationException("patientAssignment.errors.firstEncounterAfterEndDate",
                    assignment.getPatient().getDisplayNameLastFirst(), assignment.getTeam().getName(), firstEncounterDate);
        }
        assignment.setFirstEncounterAndStartDates(firstEncounterDate);
        alignPositionStartDates(assignment, oldStartDate);
        patientAssignmentDAO.saveOrUpdate(assignment);
    }

    /**
     * Ends the patient's assignment to the team as of the end date, for the given reason, together with its
     * position assignments.
     *
     * @param teamId the team the patient is unassigned from
     * @param patientId the patient
     * @param endDate the end date of the assignment
     * @param reasonId the ID of the {@link PatientUnassignmentStatusReason}
     * @param updateVista true to mark the team for the VistA update
     * @param vistaAuthToken the VistA authentication token the update is made with
     * @return the ended assignment
     * @throws ServiceValidationException if the patient is not assigned to the team or a business rule is broken
     */
    @Override
    public PatientAssignment unassignPatientFromTeam(long teamId, long patientId, ZonedDateTime endDate, long reasonId,
            UserPrincipal<?> userPrincipal, boolean updateVista, Serializable vistaAuthToken) throws ServiceValidationException {
        PatientAssignment pa = findRequiredOpenAssignment(teamId, patientId, endDate);
        PatientUnassignmentStatusReason reason = patientUnassignmentStatusReasonDAO.findRequiredByPrimaryKey(reasonId);
        endAssignment(pa, endDate, reason);

        validate(getUnassignmentValidationRequest(UserActionType.PATIENT_UNASSIGNMENT, pa), pa.getTeam(), userPrincipal);

        return afterChange(pa, userPrincipal, updateVista, vistaAuthToken);
    }

    /**
     * Reopens an inactive assignment: its end date and unassignment reason are removed, and the position
     * assignments that ended with it are reopened.
     *
     * @param updateVista true to mark the team for the VistA update (the interface names it populateNall)
     */
    @Override
    public PatientAssignment revertInactive(long patientAssignmentId, UserPrincipal<?> userPrincipal, boolean updateVista,
            Serializable vistaAuthToken) throws ServiceValidationException {
        PatientAssignment pa = patientAssignmentDAO.findRequiredByPrimaryKey(patientAssignmentId);
        requireStatus(pa, PatientAssignmentStatus.PatientAssignmentStatusType.INACTIVE, "patientAssignment.errors.revertInactive.notInactive");

        ZonedDateTime oldEndDate = pa.getEndDate();
        pa.setEndDate(null);
        pa.setUnassignmentReason(null);
        for (PatientPositionAssignment ppa : pa.getAssociatedPositions()) {
            if (oldEndDate.equals(ppa.getEndDate())) {
                ppa.setEndDate(null);
            }
        }
        patientAssignmentDAO.saveOrUpdate(pa);

        validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT_REVERT, pa), pa.getTeam(), userPrincipal);

        return afterChange(pa, userPrincipal, updateVista, vistaAuthToken);
    }

    /**
     * Turns an inactive assignment into a canceled one: the first encounter that activated it is removed and it
     * goes back to its requested start date, so that it counts as never having been active.
     *
     * @param updateVista true to mark the team for the VistA update (the interface names it populateNall)
     */
    @Override
    public PatientAssignment convertInactiveToCanceled(long patientAssignmentId, UserPrincipal<?> userPrincipal, boolean updateVista,
            Serializable vistaAuthToken) throws ServiceValidationException {
        PatientAssignment pa = patientAssignmentDAO.findRequiredByPrimaryKey(patientAssignmentId);
        requireStatus(pa, PatientAssignmentStatus.PatientAssignmentStatusType.INACTIVE, "patientAssignment.errors.convertToCanceled.notInactive");

        ZonedDateTime oldStartDate = pa.getStartDate();
        pa.setFirstEncounterDate(null);
        if (pa.getRequestedStartDate() != null && pa.getRequestedStartDate().isBefore(pa.getEndDate())) {
            pa.setStartDate(pa.getRequestedStartDate());
            alignPositionStartDates(pa, oldStartDate);
        }
        patientAssignmentDAO.saveOrUpdate(pa);

        validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT_CANCEL, pa), pa.getTeam(), userPrincipal);

        return afterChange(pa, userPrincipal, updateVista, vistaAuthToken);
    }

    /**
     * {@link #unassignPatientFromTeam} in a transaction of its own, for batch jobs: one patient's failure does not
     * undo the others.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PatientAssignment unassignPatientFromTeamInBulkMode(long teamId, long patientId, ZonedDateTime endDate, long reasonId,
            UserPrincipal<?> userPrincipal, boolean updateVista, Serializable vistaAuthToken) throws ServiceValidationException {
        return unassignPatientFromTeam(teamId, patientId, endDate, reasonId, userPrincipal, updateVista, vistaAuthToken);
    }

    /**
     * Reopens the patient's assignments that were ended because of the patient's death (when the date of death is
     * removed), giving them the reactivation reason as their status reason.
     *
     * @param ien when not null, only the assignment with this VistA IEN is reopened
     * @param updateVista true to mark the teams for the VistA update (the interface names it populateNall)
     * @return the reopened assignments
     */
    @Override
    public SortedSet<PatientAssignment> reactivatePatientAssignments(long patientId, String ien, boolean updateVista,
            PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType reactivationReason) throws ServiceValidationException {
        PatientUnassignmentStatusReason reason = patientUnassignmentStatusReasonDAO.findByLookup(reactivationReason);
        SortedSet<PatientAssignment> results = new TreeSet<PatientAssignment>();
        for (PatientAssignment pa : findAssignments(null, patientId)) {
            if (pa.getEndDate() == null || pa.getUnassignmentReason() == null
                    || !PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType.DEATH_UNASSIGNMENT.getCode().equals(pa.getUnassignmentReason().getCode())
                    || (ien != null && !ien.equals(pa.getIen()))) {
                continue;
            }
            ZonedDateTime oldEndDate = pa.getEndDate();
            pa.setEndDate(null);
            pa.setUnassignmentReason(reason);
            for (PatientPositionAssignment ppa : pa.getAssociatedPositions()) {
                if (oldEndDate.equals(ppa.getEndDate())) {
                    ppa.setEndDate(null);
                }
            }
            patientAssignmentDAO.saveOrUpdate(pa);

            UserPrincipal<?> user = SecurityUtil.getCurrentUser();
            validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT_REVERT, pa), pa.getTeam(), user);
            results.add(afterChange(pa, user, updateVista, null));
        }
        return results;
    }

    /**
     * Brings the patient assignments to the position in line with the position's status timeline: each position
     * assignment is cut to the active period of the position it falls in, and the ones that fall in no active
     * period are removed.
     */
    @Override
    public void bulkUpdateForPositionStatusChange(long positionId, UserPrincipal<?> userPrincipal) {
        Position position = positionDAO.findRequiredByPrimaryKey(positionId);
        SortedSet<PositionStatusTimelineEvent> events = positionStatusTimelineEventDAO.findByPosition(positionId);
        if (events.isEmpty()) {
            return;
        }
        List<TimelineInterval> activeIntervals = new ArrayList<TimelineInterval>();
        for (Map.Entry<PositionStatusTimelineEvent, TimelineInterval> e : TimelineUtil.translateEventsToIntervals(events).entrySet()) {
            if (PCMMStatus.PCMMStatusType.ACTIVE.getCode().equals(e.getKey().getStatus().getCode())) {
                activeIntervals.add(e.getValue());
            }
        }

        List<PatientPositionAssignment> ppas = patientPositionAssignmentDAO.findByCriteria(null,
                Collections.singletonList(positionId), null, null, null, null, null);
        Set<PatientAssignment> changed = new LinkedHashSet<PatientAssignment>();
        for (PatientPositionAssignment ppa : ppas) {
            TimelineInterval kept = null;
            for (TimelineInterval interval : activeIntervals) {
                if (TimelineUtil.intervalIsEnclosedBy(interval.getStartDate(), interval.getEndDate(), ppa.getStartDate(), ppa.getEndDate())) {
                    kept = ppa;
                    break;
                } else if (TimelineUtil.intervalsOverlap(interval, ppa)) {
                    kept = TimelineUtil.getOverlap(interval, ppa);
                    break;
                }
            }
            PatientAssignment pa = ppa.getPatientAssignment();
            if (kept == ppa) {
                continue;
            }
            if (kept == null) {
                pa.getAssociatedPositions().remove(ppa);
            } else {
                pa.getAssociatedPositions().remove(ppa);
                ppa.setStartDate(kept.getStartDate());
                ppa.setEndDate(kept.getEndDate());
                pa.getAssociatedPositions().add(ppa);
            }
            changed.add(pa);
        }

        for (PatientAssignment pa : changed) {
            patientAssignmentDAO.saveOrUpdate(pa);
            recordHistory(pa);
        }
        if (!changed.isEmpty()) {
            Team team = position.getTeam();
            team.flagForValidationAndVistaUpdate(true, null);
            teamDAO.saveOrUpdate(team);
        }
    }

    /**
     * Moves the patient, within the patient's assignment to the team, to the given positions as of the move date:
     * the position assignments to other positions end at the move date and the positions not yet assigned start
     * there.
     *
     * @param positionIds the positions of the team the patient is on from the move date (may be empty)
     * @param vistaAuthToken the VistA authentication token the team's VistA update is made with
     */
    @Override
    public PatientAssignment movePatientBetweenPositions(long patientId, long teamId, Collection<Long> positionIds,
            ZonedDateTime moveDate, UserPrincipal<?> userPrincipal, Serializable vistaAuthToken) throws ServiceValidationException {
        PatientAssignment pa = findRequiredOpenAssignment(teamId, patientId, moveDate);
        Team team = pa.getTeam();
        Collection<Long> targetIds = positionIds == null ? Collections.<Long>emptyList() : positionIds;

        Set<Long> kept = new LinkedHashSet<Long>();
        for (PatientPositionAssignment ppa : new ArrayList<PatientPositionAssignment>(pa.getAssociatedPositions())) {
            if (ppa.getEndDate() != null && !ppa.getEndDate().isAfter(moveDate)) {
                continue;
            }
            if (targetIds.contains(ppa.getPosition().getId())) {
                kept.add(ppa.getPosition().getId());
            } else {
                endPositionAssignment(pa, ppa, moveDate);
            }
        }

        ZonedDateTime ppaStart = pa.getStartDate() != null && pa.getStartDate().isAfter(moveDate) ? pa.getStartDate() : moveDate;
        for (Long positionId : targetIds) {
            if (!kept.contains(positionId)) {
                addPositionAssignment(pa, findRequiredTeamPosition(positionId, team), ppaStart);
            }
        }
        patientAssignmentDAO.saveOrUpdate(pa);

        validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT, pa), team, userPrincipal);

        return afterChange(pa, userPrincipal, true, vistaAuthToken);
    }

    /**
     * {@link #movePatientBetweenPositions} in a transaction of its own, for batch jobs.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PatientAssignment movePatientToPositions(long patientId, long teamId, Collection<Long> positionIds, ZonedDateTime startDate,
            UserPrincipal<?> userPrincipal, Serializable vistaAuthToken) throws ServiceValidationException {
        return movePatientBetweenPositions(patientId, teamId, positionIds, startDate, userPrincipal, vistaAuthToken);
    }

    /**
     * Moves the patient from one team to another in a transaction of its own, for batch jobs: the assignment to the
     * first team ends at the start date for the given reason, and an assignment to the second team (and the given
     * positions of it) starts there.
     *
     * @param newCaseNumber not used by the move (no case is kept for it)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PatientAssignment transferPatientBetweenTeamsInBulkMode(Long fromTeamId, Long toTeamId, List<Long> positionIds, Long patientId,
            ZonedDateTime startDate, Long reasonId, UserPrincipal<?> userPrincipal, Serializable vistaAuthToken, Serializable newCaseNumber)
            throws ServiceValidationException {
        PatientAssignment previous = unassignPatientFromTeam(fromTeamId, patientId, startDate, reasonId, userPrincipal, true, vistaAuthToken);

        PatientAssignment pa = createAssignment(toTeamId, patientId, startDate, positionIds);
        pa.setMassReassignPreviousPatientAssignment(previous);
        patientAssignmentDAO.saveOrUpdate(pa);
        adjustStartDatesIfNeeded(pa);

        validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT, pa), pa.getTeam(), userPrincipal);

        return afterChange(pa, userPrincipal, true, vistaAuthToken);
    }

    /**
     * {@link #assignPatientToTeam} in a transaction of its own, for batch jobs.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PatientAssignment assignPatientToTeamInBulkMode(Long teamId, List<Long> positionIds, Long patientId, ZonedDateTime startDate,
            UserPrincipal<?> userPrincipal, Serializable vistaAuthToken) throws ServiceValidationException {
        return assignPatientToTeam(teamId, patientId, startDate, positionIds, userPrincipal, vistaAuthToken, false);
    }

    /**
     * Records, on the patient's open primary care assignments at the station the patient is leaving, a request to
     * extend their automatic inactivation because the patient receives care at another facility.
     *
     * @param movingPatientId the patient
     * @param destinationPrefix the station the patient moves to
     * @param startPrefix the station the patient leaves
     */
    @Override
    public void extendPatientInactivation(long movingPatientId, String destinationPrefix, String startPrefix) {
        AutoInactivateExtendReason reason = autoInactivateExtendReasonDAO
                .findByLookup(AutoInactivateExtendReason.AutoInactivateExtendReasonType.RECEIVING_CARE_AT_ANOTHER_FACILITY);
        String startSta3n = StationsUtil.getThreeDigitStationNumber(startPrefix);
        for (PatientAssignment pa : findAssignments(null, movingPatientId)) {
            if (pa.getEndDate() != null || !pa.getTeam().getCareType().isPrimaryCare()
                    || (startSta3n != null && !startSta3n.equals(pa.getSta3n()))) {
                continue;
            }
            pa.setAutoInactivationExtensionRequestReason(reason);
            pa.setAutoInactivationExtensionRequestComment("Patient moving to station " + destinationPrefix);
            patientAssignmentDAO.saveOrUpdate(pa);
            recordHistory(pa);
        }
    }

    /**
     * Sets the VistA IEN of the assignment.
     */
    @Override
    public int updateIEN(long patientAssignmentId, String ien) {
        return patientAssignmentDAO.updateIEN(patientAssignmentId, ien);
    }

    /**
     * Ends, in a transaction of its own, the patient's assignments to the position as of the end date, leaving the
     * patient on the team.
     *
     * @param positionId the position the patient is unassigned from
     * @param reasonId the ID of the {@link PatientUnassignmentStatusReason}; it must exist
     * @param updateVista true to mark the team for the VistA update
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PatientAssignment unassignPatientFromPositionInBulkMode(long positionId, long patientId, ZonedDateTime endDate, long reasonId,
            UserPrincipal<?> userPrincipal, boolean updateVista, Serializable vistaAuthToken) throws ServiceValidationException {
        patientUnassignmentStatusReasonDAO.findRequiredByPrimaryKey(reasonId);
        Position position = positionDAO.findRequiredByPrimaryKey(positionId);

        List<PatientPositionAssignment> ppas = patientPositionAssignmentDAO.getAssignmentsAffectedByPositionUnassign(
                Collections.singletonList(positionId), endDate, patientId);
        if (ppas.isEmpty()) {
            Patient patient = patientDAO.findRequiredByPrimaryKey(patientId);
            throw new ServiceValidationException("patientAssignment.errors.notAssignedToPosition",
                    patient.getDisplayNameLastFirst(), position.getRoleAndDescription());
        }
        PatientAssignment pa = ppas.get(0).getPatientAssignment();
        for (PatientPositionAssignment ppa : ppas) {
            endPositionAssignment(ppa.getPatientAssignment(), ppa, endDate);
        }
        patientAssignmentDAO.saveOrUpdate(pa);

        validate(getUnassignmentValidationRequest(UserActionType.PATIENT_UNASSIGNMENT, pa), pa.getTeam(), userPrincipal);

        return afterChange(pa, userPrincipal, updateVista, vistaAuthToken);
    }

    /**
     * Ends the patient's other assignments of the same care type within the three digit station of the given
     * assignment, at its start date (an intra-facility transfer). The validation problems of each are passed to the
     * handler, which decides whether they stop the operation.
     */
    @Override
    public void unassignOtherAssignmentsAcrossSameThreeDigitStations(ServiceValidationExceptionHandlerService handler,
            PatientAssignment patientAssignment) throws ServiceValidationException {
        PatientUnassignmentStatusReason reason = patientUnassignmentStatusReasonDAO
                .findByLookup(PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType.CROSS_FACILITY_TRANSFER);
        ZonedDateTime transferDate = patientAssignment.getStartDate();
        List<PatientAssignment> others = patientAssignmentDAO.findAssignmentsForCriteria(null, null, null,
                patientAssignment.getPatient().getId(), null, LookupCriteria.is(patientAssignment.getTeam().getCareType()), null,
                patientAssignment.getSta3n(), null, null);
        for (PatientAssignment other : others) {
            if (other.getId().equals(patientAssignment.getId()) || other.getTeam().getId().equals(patientAssignment.getTeam().getId())
                    || (other.getEndDate() != null && !other.getEndDate().isAfter(transferDate))) {
                continue;
            }
            try {
                unassignPatientFromTeam(other.getTeam().getId(), other.getPatient().getId(), transferDate, reason.getId(),
                        SecurityUtil.getCurrentUser(), true, null);
            } catch (ServiceValidationException e) {
                handler.handleException(e);
            }
        }
    }

    /**
     * Assigns the patient to the team as of the start date with the encounter and inactivation information known
     * for the assignment, backdating it to the appointment that activated it, and marks the team for the VistA
     * update.
     */
    @Override
    public PatientAssignment assignPatientToTeamWithStartDate(long patientId, long teamId, ZonedDateTime startDate, List<Long> positionIds,
            ZonedDateTime threeWayAppointmentStartDate, ZonedDateTime threeWayAppointmentInactivationDate, Staff staff,
            ZonedDateTime inactivationDate, AutoInactivateExtendReason inactivationReason, String threeWayTeamIEN,
            UserPrincipal<?> userPrincipal, Serializable vistaAuthToken) throws ServiceValidationException {
        return assignPatientToTeamWithStartDate(patientId, teamId, startDate, positionIds, threeWayAppointmentStartDate,
                threeWayAppointmentInactivationDate, staff, inactivationDate, inactivationReason, threeWayTeamIEN, userPrincipal,
                vistaAuthToken, true);
    }

    /**
     * Assigns the patient to the team as of the start date with the encounter and inactivation information known
     * for the assignment.
     *
     * @param threeWayAppointmentStartDate the appointment (first encounter) that activated the assignment, or null
     * @param threeWayAppointmentInactivationDate the date the assignment ended for inactivity, or null
     * @param staff the staff member of the last encounter, or null
     * @param inactivationDate the date the assignment is due to be inactivated automatically, or null
     * @param inactivationReason the reason its automatic inactivation is extended, or null
     * @param threeWayTeamIEN the VistA IEN of the assignment, or null
     * @param updateVista true to mark the team for the VistA update (the interface names it populateNall)
     */
    @Override
    public PatientAssignment assignPatientToTeamWithStartDate(long patientId, long teamId, ZonedDateTime startDate, List<Long> positionIds,
            ZonedDateTime threeWayAppointmentStartDate, ZonedDateTime threeWayAppointmentInactivationDate, Staff staff,
            ZonedDateTime inactivationDate, AutoInactivateExtendReason inactivationReason, String threeWayTeamIEN,
            UserPrincipal<?> userPrincipal, Serializable vistaAuthToken, boolean updateVista) throws ServiceValidationException {
        PatientAssignment pa = createAssignment(teamId, patientId, startDate, positionIds);
        if (threeWayAppointmentStartDate != null) {
            pa.setFirstEncounterDate(threeWayAppointmentStartDate);
            pa.setLastEncounterDate(threeWayAppointmentStartDate);
            pa.setLastEncounterStaff(staff);
        }
        pa.setAutoInactivationDate(inactivationDate);
        pa.setAutoInactivationExtensionRequestReason(inactivationReason);
        patientAssignmentDAO.saveOrUpdate(pa);
        adjustStartDatesIfNeeded(pa);

        if (threeWayAppointmentInactivationDate != null) {
            endAssignment(pa, threeWayAppointmentInactivationDate, patientUnassignmentStatusReasonDAO
                    .findByLookup(PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType.INACTIVITY_UNASSIGNMENT));
        }

        validate(getAssignmentValidationRequest(UserActionType.PATIENT_ASSIGNMENT, pa), pa.getTeam(), userPrincipal);

        if (threeWayTeamIEN != null) {
            patientAssignmentDAO.updateIEN(pa.getId(), threeWayTeamIEN);
            pa.setIen(threeWayTeamIEN);
        }
        return afterChange(pa, userPrincipal, updateVista, vistaAuthToken);
    }

    /**
     * Creates and saves the assignment of the patient to the team and to the given positions of the team.
     */
    private PatientAssignment createAssignment(long teamId, long patientId, ZonedDateTime startDate, Collection<Long> positionIds)
            throws ServiceValidationException {
        Team team = teamDAO.findRequiredByPrimaryKey(teamId);
        Patient patient = patientDAO.findRequiredByPrimaryKey(patientId);

        List<Position> positions = new ArrayList<Position>();
        if (positionIds != null) {
            for (Long positionId : positionIds) {
                positions.add(findRequiredTeamPosition(positionId, team));
            }
        }

        PatientAssignment pa = new PatientAssignment(team, patient);
        pa.setRequestedAndStartDates(startDate);
        pa.setSta3n(team.getSta3n());
        pa = patientAssignmentDAO.saveOrUpdate(pa);

        for (Position position : positions) {
            addPositionAssignment(pa, position, startDate);
        }
        return pa;
    }

    private Position findRequiredTeamPosition(long positionId, Team team) throws ServiceValidationException {
        Position position = positionDAO.findRequiredByPrimaryKey(positionId);
        if (!position.getTeam().getId().equals(team.getId())) {
            throw new ServiceValidationException("patientAssignment.errors.positionNotOnTeam", position.getRoleAndDescription(), team.getName());
        }
        return position;
    }

    private PatientPositionAssignment addPositionAssignment(PatientAssignment pa, Position position, ZonedDateTime startDate) {
        PatientPositionAssignment ppa = new PatientPositionAssignment();
        ppa.setPatientAssignment(pa);
        ppa.setPosition(position);
        ppa.setStartDate(startDate);
        ppa.setEndDate(pa.getEndDate());
        ppa.setSta3n(pa.getSta3n());
        ppa = patientPositionAssignmentDAO.saveOrUpdate(ppa);
        pa.getAssociatedPositions().add(ppa);
        return ppa;
    }

    /**
     * Ends the position assignment at the end date; one that would only start then is removed.
     */
    private void endPositionAssignment(PatientAssignment pa, PatientPositionAssignment ppa, ZonedDateTime endDate) {
        if (ppa.getStartDate() != null && !ppa.getStartDate().isBefore(endDate)) {
            pa.getAssociatedPositions().remove(ppa);
        } else if (ppa.getEndDate() == null || ppa.getEndDate().isAfter(endDate)) {
            ppa.setEndDate(endDate);
        }
    }

    /**
     * Ends the assignment and its position assignments at the end date (at its start date when the end date comes
     * before it) for the reason.
     */
    private void endAssignment(PatientAssignment pa, ZonedDateTime endDate, PatientUnassignmentStatusReason reason) {
        ZonedDateTime end = pa.getStartDate() != null && endDate.isBefore(pa.getStartDate()) ? pa.getStartDate() : endDate;
        for (PatientPositionAssignment ppa : new ArrayList<PatientPositionAssignment>(pa.getAssociatedPositions())) {
            endPositionAssignment(pa, ppa, end);
        }
        pa.setEndDate(end);
        pa.setUnassignmentReason(reason);
        patientAssignmentDAO.saveOrUpdate(pa);
    }

    /**
     * Moves the position assignments that started with the assignment (at its old start date, or before its new one)
     * to its new start date.
     */
    private void alignPositionStartDates(PatientAssignment pa, ZonedDateTime oldStartDate) {
        ZonedDateTime newStartDate = pa.getStartDate();
        for (PatientPositionAssignment ppa : new ArrayList<PatientPositionAssignment>(pa.getAssociatedPositions())) {
            boolean startedWithAssignment = ppa.getStartDate() == null ? oldStartDate == null : ppa.getStartDate().equals(oldStartDate);
            boolean startsBefore = ppa.getStartDate() != null && newStartDate != null && ppa.getStartDate().isBefore(newStartDate);
            if (startedWithAssignment || startsBefore) {
                pa.getAssociatedPositions().remove(ppa);
                if (ppa.getEndDate() != null && newStartDate != null && !ppa.getEndDate().isAfter(newStartDate)) {
                    continue;
                }
                ppa.setStartDate(newStartDate);
                pa.getAssociatedPositions().add(ppa);
            }
        }
    }

    private List<PatientAssignment> findAssignments(Long teamId, long patientId) {
        return patientAssignmentDAO.findAssignmentsForCriteria(null, teamId, null, patientId, null, null, null, null, null, null);
    }

    /**
     * The patient's assignment to the team that is open at the date: the one active then, or else the first one
     * starting after it.
     */
    private PatientAssignment findRequiredOpenAssignment(long teamId, long patientId, ZonedDateTime asOfDate) throws ServiceValidationException {
        PatientAssignment future = null;
        for (PatientAssignment pa : findAssignments(teamId, patientId)) {
            if (pa.getEndDate() != null && !pa.getEndDate().isAfter(asOfDate)) {
                continue;
            }
            if (pa.getStartDate() == null || !pa.getStartDate().isAfter(asOfDate)) {
                return pa;
            }
            if (future == null || pa.getStartDate().isBefore(future.getStartDate())) {
                future = pa;
            }
        }
        if (future == null) {
            Team team = teamDAO.findRequiredByPrimaryKey(teamId);
            Patient patient = patientDAO.findRequiredByPrimaryKey(patientId);
            throw new ServiceValidationException("patientAssignment.errors.notAssignedToTeam", patient.getDisplayNameLastFirst(), team.getName());
        }
        return future;
    }

    private void requireStatus(PatientAssignment pa, PatientAssignmentStatus.PatientAssignmentStatusType status, String errorCode)
            throws ServiceValidationException {
        if (pa.getCalculatedAssignmentStatus() != status) {
            throw new ServiceValidationException(errorCode, pa.getPatient().getDisplayNameLastFirst(), pa.getTeam().getName(),
                    pa.getCalculatedAssignmentStatus().getName());
        }
    }

    /**
     * The validators of an assignment that starts or changes: the assignment-wide rules and the rules of each of its
     * position assignments.
     */
    private ValidationRequest getAssignmentValidationRequest(UserActionType action, PatientAssignment pa) {
        long id = pa.getId();
        String sta3n = pa.getSta3n();
        ValidationRequest vr = new ValidationRequest(action)
                .add(ValidatorType.PAT_ASSN_NO_OVERLAP_WITHIN_TEAM, ValidationScopeType.PATIENT_ASSIGNMENT, id, sta3n)
                .add(ValidatorType.PAT_ASSN_NO_DUAL_PCP_WITHIN_SAME_STATION, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_PC_NO_OVERLAP_HBPC_WITHIN_SAME_STATION, ValidationScopeType.PATIENT_ASSIGNMENT, id, sta3n)
                .add(ValidatorType.PAT_ASSN_HBPC_NO_OVERLAP_PC_WITHIN_SAME_STATION, ValidationScopeType.PATIENT_ASSIGNMENT, id, sta3n)
                .add(ValidatorType.PAT_ASSN_NO_DUAL_HBPC_WITHIN_SAME_THREE_DIGIT_STATIONS, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_ACTIVE_WHEN_TEAM_ACTIVE, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_MISSING_EXPLICIT_DCP_ASSIGNMENT, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_MULTIPLE_EXPLICIT_DCP_ASSIGNMENT, ValidationScopeType.PATIENT_ASSIGNMENT, id, sta3n)
                .add(ValidatorType.PAT_POS_ASSN_TO_UNIQUE_ROLES, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES, ValidationScopeType.PATIENT_ASSIGNMENT, id);
        for (PatientPositionAssignment ppa : pa.getAssociatedPositions()) {
            long ppaId = ppa.getId();
            vr.add(ValidatorType.PAT_POS_ASSN_ENSURE_POSITION_ACTIVE, ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ppaId)
                .add(ValidatorType.PAT_POS_ASSN_NO_OVERLAP_WITHIN_TEAM, ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ppaId)
                .add(ValidatorType.PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES, ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ppaId)
                .add(ValidatorType.PAT_POS_ASSN_TEAM_ROLE_ONLY_ALLOWED_ONE_WITHIN_THREE_DIGIT_STATION, ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ppaId, sta3n);
        }
        return vr;
    }

    /**
     * The validators of an assignment that ends (or loses positions): ending cannot make assignments overlap, but
     * it can leave a patient of a home based primary care team without a direct care provider.
     */
    private ValidationRequest getUnassignmentValidationRequest(UserActionType action, PatientAssignment pa) {
        long id = pa.getId();
        ValidationRequest vr = new ValidationRequest(action)
                .add(ValidatorType.PAT_ASSN_ACTIVE_WHEN_TEAM_ACTIVE, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_MISSING_EXPLICIT_DCP_ASSIGNMENT, ValidationScopeType.PATIENT_ASSIGNMENT, id)
                .add(ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES, ValidationScopeType.PATIENT_ASSIGNMENT, id);
        for (PatientPositionAssignment ppa : pa.getAssociatedPositions()) {
            vr.add(ValidatorType.PAT_POS_ASSN_ENSURE_POSITION_ACTIVE, ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ppa.getId());
        }
        return vr;
    }

    /**
     * Runs the validators of the request against the team and throws the first problem found.
     */
    private void validate(ValidationRequest request, Team team, UserPrincipal<?> userPrincipal) throws ServiceValidationException {
        UserPrincipal<?> user = userPrincipal != null ? userPrincipal : SecurityUtil.getCurrentUser();
        if (user != null) {
            validationService.execute(request, team.getId(), user).throwFirstErrorIfPresent();
        } else {
            validationService.execute(request, team.getId(), ZoneId.systemDefault()).throwFirstErrorIfPresent();
        }
    }

    /**
     * After a change of the assignment: keeps a history record of it, marks a patient of a team shown in the CPRS
     * header for the header update, and marks the team for validation and, when asked, for the VistA update.
     */
    private PatientAssignment afterChange(PatientAssignment pa, UserPrincipal<?> userPrincipal, boolean updateVista,
            Serializable vistaAuthToken) {
        pa = patientAssignmentDAO.saveOrUpdate(pa);
        recordHistory(pa);

        Team team = pa.getTeam();
        if (team.getCareType().isReflectedInCPRSHeader()) {
            vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(Collections.singletonList(pa.getPatient().getId()), team.getSta3n());
        }

        team.flagForValidationAndVistaUpdate(updateVista, vistaAuthToken);
        teamDAO.saveOrUpdate(team);
        return pa;
    }

    /**
     * Adds a record of the assignment as it now stands to its history.
     */
    private void recordHistory(PatientAssignment pa) {
        PatientAssignmentHistory h = new PatientAssignmentHistory();
        h.setTeamPatientAssignId(pa.getId());
        h.setTeam(pa.getTeam());
        h.setPatient(pa.getPatient());
        h.setSta3n(pa.getSta3n());
        h.setStartDate(pa.getStartDate());
        h.setRequestedStartDate(pa.getRequestedStartDate());
        h.setEndDate(pa.getEndDate());
        h.setFirstEncounterDate(pa.getFirstEncounterDate());
        h.setLastEncounterDate(pa.getLastEncounterDate());
        h.setLastEncounterStaff(pa.getLastEncounterStaff());
        h.setUnassignmentReason(pa.getUnassignmentReason());
        h.setAutoInactivationDate(pa.getAutoInactivationDate());
        h.setAutoInactivationExtensionRequestReason(pa.getAutoInactivationExtensionRequestReason());
        h.setAutoInactivationExtensionRequestComment(pa.getAutoInactivationExtensionRequestComment());
        h.setMultiPCP(pa.getMultiPCP());
        h.setMultiPCPStatus(pa.getMultiPCPStatus());
        h.setAssignmentStatus(pa.getAssignmentStatus());
        patientAssignmentHistoryDAO.saveOrUpdate(h);
    }
}
