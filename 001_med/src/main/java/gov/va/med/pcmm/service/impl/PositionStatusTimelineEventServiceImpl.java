package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.batch.PCMMBatchProcessService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.LookupUtil;
import gov.va.med.pcmm.util.TimelineUtil;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Implementation of the position status timeline event service. Handles the
 * application of business rules for adding, modifying, and removing position
 * status timeline events.
 * </p>
 */
@Service
public class PositionStatusTimelineEventServiceImpl extends AbstractPCMMServiceImpl implements PositionStatusTimelineEventService {

    @Autowired
    private PreceptorAssignmentDAO preceptorAssignmentDAO;

    @Autowired
    protected PCMMBatchProcessService batchProcessService;

	/**
	 * Returns a message code, not the event. A non-null timelineEventId means update, null means
	 * create. The batch service is asked first, and when it starts a patient move batch nothing is
	 * written here.
	 */
	@Override
	public String checkForPatientMovesAndCreateUpdateEvents(Long timelineEventId, long positionId, long statusId,
			String statusChangeReason, ZonedDateTime effectiveDate, UserPrincipal<?> currentUser,
			Map<String, Serializable> vistaAuthTokenMap) throws Exception, ServiceValidationException {
		String messageCode;

		//update
		if (timelineEventId != null) {
			boolean patientMoveNeededAndStarted = batchProcessService.checkAndStartPatientMoveBatch(
	                timelineEventId,
	                positionId,
	                statusId,
	                statusChangeReason,
	                effectiveDate,
	                currentUser,
	                vistaAuthTokenMap,
	                  PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType.UPDATE);

			if ( !patientMoveNeededAndStarted ) {
				PCMMStatus statusLookup = pcmmStatusDAO.findRequiredByPrimaryKey(statusId);
				PositionStatusChangeReason scr = positionStatusChangeReasonDAO.findRequiredByCode(statusChangeReason);
				PositionStatusTimelineEvent event = positionStatusTimelineEventDAO.findRequiredByPrimaryKey(timelineEventId.longValue());
				Institution institution = event.getPosition().getTeam().getInstitution();
				// The VistA token is picked from the map by the station number of the position's
				// team institution. A station missing from the map passes a null token.
				updateEvent(timelineEventId, statusLookup, effectiveDate, scr, currentUser, vistaAuthTokenMap.get(institution.getStationNumber()));
		    	messageCode = "position.statusTimeline.updated";
			} else {
				messageCode = "position.statusTimeline.batchPatientMoveStarted";
			}
		}
		else {
			//create
			  PCMMStatus.PCMMStatusType status = PCMMStatus.PCMMStatusType.getById(statusId);
			  PositionStatusChangeReason.PositionStatusChangeReasonType changeReason = LookupUtil.getByCode(PositionStatusChangeReason.PositionStatusChangeReasonType.class, statusChangeReason);
			boolean patientMoveNeededAndStarted = batchProcessService.checkAndStartPatientMoveBatch(
	                timelineEventId,
	                positionId,
	                statusId,
	                statusChangeReason,
	                effectiveDate,
	                currentUser,
	                vistaAuthTokenMap,
	                PositionStatusTimelineEventService.PositionStatusTimelineEventServiceOperationType.CREATE);
			if ( !patientMoveNeededAndStarted ) {
				  Position position = positionDAO.findRequiredByPrimaryKey(positionId);
				  Institution institution = position.getTeam().getInstitution();
				// Interactive creates always run the common validations.
				createNewEvent(positionId, status, changeReason, effectiveDate, currentUser, vistaAuthTokenMap.get(institution.getStationNumber()), true);
				messageCode = "position.statusTimeline.created";
			}
			else {
				messageCode = "position.statusTimeline.batchPatientMoveStarted";
			}
		}

		return messageCode;

	}


    /**
     * Runs in a transaction of its own, so a failure on one position in a batch rolls back only
     * this event. rollbackFor makes a ServiceValidationException roll it back as well. The new
     * transaction applies only to calls through the Spring proxy; a direct call to createNewEvent
     * joins the caller's transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PositionStatusTimelineEvent createNewEventInBatchMode(long positionId, PCMMStatus.PCMMStatusType statusType, PositionStatusChangeReason.PositionStatusChangeReasonType statusChangeReason, ZonedDateTime effectiveDate, UserPrincipal<?> currentUser, Serializable vistaAuthToken, boolean performCommonValidations) throws ServiceValidationException{
        return createNewEvent(positionId, statusType, statusChangeReason, effectiveDate, currentUser, vistaAuthToken, performCommonValidations);
    }

    /**
     * The event and position are saved and preceptor assignments clipped before any validation,
     * because validators are given only the position id. A validation error is thrown after these
     * writes, so undoing them is left to the enclosing transaction.
     */
    @Override
    public PositionStatusTimelineEvent createNewEvent(long positionId, PCMMStatus.PCMMStatusType statusType, PositionStatusChangeReason.PositionStatusChangeReasonType statusChangeReason, ZonedDateTime effectiveDate, UserPrincipal<?> currentUser, Serializable vistaAuthToken, boolean performCommonValidations) throws ServiceValidationException{
        Position position = positionDAO.findRequiredByPrimaryKey(positionId);
        PositionStatusChangeReason reason = positionStatusChangeReasonDAO.findByLookup(statusChangeReason);
        PCMMStatus status = pcmmStatusDAO.findByPrimaryKey(statusType.getId());

        PositionStatusTimelineEvent timelineEvent = new PositionStatusTimelineEvent();
        timelineEvent.setPosition(position);
        timelineEvent.setStatus(status);
        timelineEvent.setStatusChangeReason(reason);
        timelineEvent.setEffectiveDate(effectiveDate);

        // The instance returned by the DAO, not the new object, goes into the timeline and is
        // returned.
        PositionStatusTimelineEvent persistentTimelineEvent = positionStatusTimelineEventDAO.saveOrUpdate(timelineEvent);
        position.getTimeline().add(persistentTimelineEvent);

        // save the position, which will cascade updates to the timeline
        position = positionDAO.saveOrUpdate(position);

        // the change in the position may have affected the position preceptor assignments
        // correct them as necessary
        synchronizePreceptorAssignments(position);
        Team team = position.getTeam();

        // With performCommonValidations false no validator runs, but the team is still flagged
        // below.
        if(performCommonValidations) {
            for(ValidationRequest vr : getValidationRequestsForNewOrUpdate(UserActionType.POSITION_TIMELINE_CREATE, position)) {
                this.validationService.execute(vr, team.getId(), currentUser).throwFirstErrorIfPresent();
            }
        }

        // after all validations finished, mark the Team for validation and VistA updates
        team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
        // The team is flagged only after every request passed, since a failing request throws
        // before this point.
        team = teamDAO.saveOrUpdate(team);

        return persistentTimelineEvent;
    }

    /**
     * Returns one request holding all position-scoped checks. Create, update and delete differ
     * only in the action type, and the three-digit station check also gets the team's sta3n.
     */
    private List<ValidationRequest> getValidationRequestsForNewOrUpdate(UserActionType actionType, Position position) {
        List<ValidationRequest> results = new ArrayList<ValidationRequest>();

        // Validate the position
        ValidationRequest vr = new ValidationRequest(actionType);
        vr = vr
                .add(ValidatorType.POS_NO_SEQUENTIAL_TIMELINE_STATUSES, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.POS_TIMELINE_NO_ENTRIES_WITH_SAME_EFFECTIVE_DATE, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.POS_ACTIVE_RANGES_WITHIN_TEAM_ACTIVE_RANGES, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.POS_NO_DUAL_PCP_ON_PRIMARY_CARE_TEAM, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.POS_CONFLICTS_WITH_OTHER_LEAD_POS, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.POS_CONFLICTS_WITH_OTHER_PRIMARY_CONTACT_POS, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.POS_CONFLICTS_WITH_OTHER_SECONDARY_CONTACT_POS, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.PAT_POS_ASSN_ENSURE_POSITION_ACTIVE, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.STAFF_ASSIGNMENT_OVERLAP_TO_POSITION, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.STAFF_ASSNS_ACTIVE_OVER_POSITION_ACTIVE_RANGES, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.PAT_POS_ASSN_TEAM_ROLE_ONLY_ALLOWED_ONE_WITHIN_THREE_DIGIT_STATION, ValidationScopeType.POSITION, position.getId(), position.getTeam().getSta3n())
                .add(ValidatorType.PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES, ValidationScopeType.POSITION, position.getId())
                .add(ValidatorType.PAT_ASSN_TO_DCP_INSIDE_PCP_DATES, ValidationScopeType.POSITION, position.getId());

        results.add(vr);
        return results;
    }
    /**
     * Same transaction rules as createNewEventInBatchMode, for updates.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public PositionStatusTimelineEvent updateEventInBatchMode(long positionTimelineEventId, PCMMStatus statusLookup, ZonedDateTime effectiveDate, PositionStatusChangeReason scr, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException{
        PositionStatusTimelineEvent retEvent = this.updateEvent(positionTimelineEventId, statusLookup, effectiveDate, scr, currentUser, vistaAuthToken);
        return retEvent;
    }

	/**
	 * Unlike createNewEvent, validations always run here and the position itself is not saved.
	 */
	@Override
	public PositionStatusTimelineEvent updateEvent(long positionTimelineEventId, PCMMStatus statusLookup, ZonedDateTime effectiveDate, PositionStatusChangeReason scr, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException{
		PositionStatusTimelineEvent positionStatusEvent = positionStatusTimelineEventDAO.findByPrimaryKey(positionTimelineEventId);
		if (positionStatusEvent != null) {
			positionStatusEvent.setStatus(statusLookup);
			positionStatusEvent.setEffectiveDate(effectiveDate);
			positionStatusEvent.setStatusChangeReason(scr);
        }

		PositionStatusTimelineEvent newEvent = positionStatusTimelineEventDAO.saveOrUpdate(positionStatusEvent);

		// The position of the saved event drives preceptor synchronization and validation.
		Position position = newEvent.getPosition();

		// the change in the position may have affected the position preceptor assignments
		// correct them as necessary
		synchronizePreceptorAssignments(position);

		Team team = newEvent.getPosition().getTeam();

        // Validate the position
        for (ValidationRequest vr : getValidationRequestsForNewOrUpdate(UserActionType.POSITION_TIMELINE_UPDATE, position)) {
            this.validationService.execute(vr, team.getId(), currentUser).throwFirstErrorIfPresent();
        }

        // after all validations finished, mark the Team for validation and VistA updates
        team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
        team = teamDAO.saveOrUpdate(team);

		return newEvent;
	}

	/**
	 * Same transaction rules as createNewEventInBatchMode, for deletes.
	 */
	@Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
	public void deleteEventInBatchMode(long positionStatusEventId, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
	    deleteEvent(positionStatusEventId, currentUser, vistaAuthToken);
	}

	@Override
	public void deleteEvent(long timelineEventId, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {
		PositionStatusTimelineEvent event = positionStatusTimelineEventDAO.findRequiredByPrimaryKey(timelineEventId);
		Position position = event.getPosition();
		position.getTimeline().remove(event);
		// The event leaves the position's collection before the duplicate scan, so the scan sees
		// the timeline without it.
		positionStatusTimelineEventDAO.delete(timelineEventId);

		// removing the event may leave sequential entries with the same status; delete the extra ones
    	List<Collection<PositionStatusTimelineEvent>> duplicates = CollectionUtil.getSequentialDuplicates(position.getTimeline(), TimelineUtil.STATUS_COMPARATOR);
    	// Deleting the middle event of ACTIVE, INACTIVE, ACTIVE leaves two ACTIVE events adjacent.
    	// The second is deleted, so the timeline keeps no sequential equal statuses.
    	for (Collection<PositionStatusTimelineEvent> duplicateGroup : duplicates) {
    		Iterator<PositionStatusTimelineEvent> it = duplicateGroup.iterator();
    		// always keep the first element
    		it.next();
    		while (it.hasNext()) {
    			PositionStatusTimelineEvent e = it.next();
    			// Removed from the collection as well as the table, so the in-memory timeline
    			// matches the deleted rows before the position is saved.
    			position.getTimeline().remove(e);
            	positionStatusTimelineEventDAO.delete(e.getId());
    		}
    	}

		position = positionDAO.saveOrUpdate(position);

		// the change in the position may have affected the position preceptor assignments
		// correct them as necessary
		synchronizePreceptorAssignments(position);

		// The deleted event still refers to its position, so the team is reached through it.
		Team team = event.getPosition().getTeam();

		// Validate the position
        for (ValidationRequest vr : getValidationRequestsForNewOrUpdate(UserActionType.POSITION_TIMELINE_DELETE, position)) {
            this.validationService.execute(vr, team.getId(), currentUser).throwFirstErrorIfPresent();
        }

		// after all validations finished, mark the Team for validation and VistA updates
		team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
		team = teamDAO.saveOrUpdate(team);
	}

    /**
     * Synchronizes the preceptor assignments against the position status lifetime.<br />
     * <p>
     * Given a position, synchronizePreceptorAssignments will modify the date ranges of the
     * PreceptorAssignments to remove any parts of the date ranges that do not coincide with the
     * position lifetime (defined by the position status timeline).
     * </p>
     *
     * @param position
     */
    private void synchronizePreceptorAssignments(Position position) {
        // find preceptor assignments that use this position
        List<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByCriteria
                (null // preceptor staff assignment id
                        , null  // preceptee staff assignment id
                        , null  // start date
                        , null  // end date
                        , null  // team
                        , (Arrays.asList(new Long[]{position.getId()}))
                        , null);
        // If the position/staffassignment isn't a preceptor or preceptee, return.
        if (preceptorAssignments.isEmpty()) { return; }

        // get the position start and end dates (from it's timeline)
        SortedSet<PositionStatusTimelineEvent> positionStatusTimelineEvents =
                positionStatusTimelineEventDAO.findByPosition(position.getId());
        // If the timeline is empty, then we can't modify date ranges.
        if (positionStatusTimelineEvents.isEmpty()) { return; }

        // set up the valid intervals of the position lifetime
        SortedSet<TimelineUtil.SimpleTimelineInterval> activeIntervals = new TreeSet<TimelineUtil.SimpleTimelineInterval>();
        // Reached only when the position has preceptor assignments and a non-empty timeline. The
        // timeline is read again through the DAO, not taken from the position's collection.
        TimelineUtil.SimpleTimelineInterval currentInterval = new TimelineUtil.SimpleTimelineInterval();
        // Builds the position's active intervals in the set's order: an ACTIVE event opens an
        // interval and the next non-ACTIVE event closes it. ACTIVE on day 1, INACTIVE on day 5,
        // ACTIVE on day 8 gives [day 1, day 5] and [day 8, open].
        for (PositionStatusTimelineEvent evt : positionStatusTimelineEvents) {
            // if ACTIVE, set the startDate, if not active, set the endDate.
            // Then create a TimelineInterval to represent active intervals with both start/end dates.
            if (evt.getStatus().getId().equals(PCMMStatus.PCMMStatusType.ACTIVE.getId())) {
                // A repeated ACTIVE event keeps the earlier start date instead of opening a new
                // interval.
                if (currentInterval.getStartDate() == null) {
                    currentInterval.setStartDate(evt.getEffectiveDate());
                }
            } else {
                // A non-ACTIVE event with no open interval, either before the first ACTIVE one or
                // right after another closing event, opens nothing and is ignored.
                if (currentInterval.getStartDate() != null) {
                    currentInterval.setEndDate(evt.getEffectiveDate());
                    activeIntervals.add(currentInterval);
                    currentInterval = new TimelineUtil.SimpleTimelineInterval();
                }
            }
        }
        // A timeline ending on ACTIVE leaves the last interval with no end date, so it is kept as
        // open-ended.
        if (currentInterval.getStartDate() != null) {
            activeIntervals.add(currentInterval);
        }

        // check if the date ranges for any preceptor assignments are not inside
        // of the active intervals of the timeline.  If not, fix them.
        // So: check that it goes in the appropriate timeline interval
        // if not, make it the intersection of an interval that it does overlap, or remove it
        Collections.sort(preceptorAssignments);
        for (PreceptorAssignment pa : preceptorAssignments) {
            boolean intersectionFound = false;
            // Only the first matching interval counts. With intervals [day 1, day 5] and [day 8,
            // open], an assignment from day 3 to day 10 is cut to day 3 through day 5. The part
            // from day 8 on is dropped, not split into a second assignment.
            for (TimelineUtil.SimpleTimelineInterval interval : activeIntervals) {
                if (TimelineUtil.intervalIsEnclosedBy(interval.getStartDate(), interval.getEndDate(), pa.getStartDate(), pa.getEndDate())) {
                    intersectionFound = true; break;
                } else if (TimelineUtil.intervalsOverlap(interval.getStartDate(), interval.getEndDate(), pa.getStartDate(), pa.getEndDate())) {
                    TimelineInterval i = TimelineUtil.getOverlap(interval, pa.getInterval());
                    pa.setStartDate(i.getStartDate());
                    pa.setEndDate(i.getEndDate());
                    pa = preceptorAssignmentDAO.saveOrUpdate(pa);
                    intersectionFound = true; break;
                }
            }
            // An assignment that touches no active interval is deleted. When the timeline has no
            // ACTIVE event at all, the interval set is empty and every preceptor assignment of the
            // position is deleted.
            if (!intersectionFound) {
                preceptorAssignmentDAO.delete(pa.getId());
            }
        }
    }

    @Override
    public int updateIEN(long positionStatusTimelineEventId, String ien) {
        return positionStatusTimelineEventDAO.updateIEN(positionStatusTimelineEventId, ien);
    }

}
