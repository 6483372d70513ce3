/*
 * Reports stretches of time when a position is active but its team is not. The team's status
 * timeline is turned into intervals once and reduced to its active ones. Then, for each position
 * in scope, the same is done to the position's timeline. TimelineUtil.getNonWrappedIntervals
 * compares the two sets, and each interval it returns becomes an error carrying that interval's
 * start and end dates. A configured after date hides intervals that ended on or before it.
 */
package gov.va.med.pcmm.service.validation.validators.position;

import com.google.common.collect.Maps;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.TimelineUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.SortedMap;

import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("serial")
public class EnsurePositionActiveRangesWithinTeamActiveRanges extends AbstractValidator {

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#doValidationInternal(gov.va.med.pcmm.service.validation.validators.ValidatorConfig, java.time.ZoneId, gov.va.med.pcmm.service.validation.ValidationResult)
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		Long positionId = config.getPositionId();
		
		//get team active timeline intervals
		SortedMap<TeamStatusTimelineEvent, TimelineInterval> teamIntervalMap = TimelineUtil.translateEventsToIntervals(team.getTimeline());
		// The team's active intervals are built before the loop because they are the same for
		// every position checked.
		SortedMap<TeamStatusTimelineEvent, TimelineInterval>  activeTeamIntervalMap = Maps.filterKeys(
				teamIntervalMap, TimelineUtil.ACTIVE_TIMELINE_EVENT_WITH_STATUS_PREDICATE);		
		
		for (Position position : team.getPositions()) {
			// A null positionId validates every position on the team; otherwise all positions but
			// the one with a matching id are skipped.
			if (positionId != null && !positionId.equals(position.getId())) {
				//only perform validation for position if the passed positionId is null or equal to position
				continue;
			}
			
			//get active position intervals
			SortedMap<PositionStatusTimelineEvent, TimelineInterval> positionIntervalMap = TimelineUtil.translateEventsToIntervals(position.getTimeline());
			// Only intervals whose starting event passes
			// ACTIVE_TIMELINE_EVENT_WITH_STATUS_PREDICATE are compared, so inactive stretches of
			// the position can never be reported.
			SortedMap<PositionStatusTimelineEvent, TimelineInterval> activePositionIntervalMap = Maps.filterKeys(
					positionIntervalMap, TimelineUtil.ACTIVE_TIMELINE_EVENT_WITH_STATUS_PREDICATE);
			
			//compute differences
			List<TimelineInterval> nonWrappedIntervals = 
					TimelineUtil.getNonWrappedIntervals(activeTeamIntervalMap.values(), activePositionIntervalMap.values());		

			// Each interval here is a part of the position's active time that
			// getNonWrappedIntervals found outside the team's active intervals.
			for (TimelineInterval i : nonWrappedIntervals) {
				if (config.getAfterDate() != null) {
				    // A null end date means the interval is still open, so it is always reported.
				    // Otherwise it must end strictly after the after date: with an after date of
				    // Jan 10, an interval ending Jan 10 is skipped and one ending Jan 11 is
				    // reported.
				    if (i.getEndDate() == null || i.getEndDate().isAfter(config.getAfterDate())) {
						result.addResult(new ServiceValidationException(getType(), 
						        position.getRoleAndDescription(), 
						        team.getName(), 
						        new ZonedDateTime[] { i.getStartDate(), i.getEndDate() }));
					}
				} else {
					// Without an after date every returned interval is reported, with the same
					// message arguments as the filtered branch.
					result.addResult(new ServiceValidationException(getType(), 
					        position.getRoleAndDescription(), 
					        team.getName(),
				            new ZonedDateTime[] { i.getStartDate(), i.getEndDate() }));
				}				
			}			
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.Validator#getType()
	 */
	@Override
	public ValidatorType getType() {
		return ValidatorType.POS_ACTIVE_RANGES_WITHIN_TEAM_ACTIVE_RANGES;
	}

}
