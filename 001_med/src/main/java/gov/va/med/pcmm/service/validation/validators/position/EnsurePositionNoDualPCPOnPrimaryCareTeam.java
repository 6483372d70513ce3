/*
 * Finds overlapping active intervals among primary care positions on primary care or home-based
 * primary care teams. The active intervals of every position whose team role is primary care are
 * pooled into one list and sorted by start date. Each entry is then compared with every later
 * entry, and each overlapping pair becomes an error listing both positions and their date ranges.
 * The after date and position id only decide which pairs are checked; they do not change how
 * intervals are built.
 */
package gov.va.med.pcmm.service.validation.validators.position;

import com.google.common.collect.Maps;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.TimelineUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map.Entry;
import java.util.SortedMap;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("serial")
public class EnsurePositionNoDualPCPOnPrimaryCareTeam extends AbstractValidator {
	
	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#isApplicable(gov.va.med.pcmm.service.validation.validators.ValidatorConfig)
	 */
	@Override
	public boolean isApplicable(ValidatorConfig config) {
		// Teams of any other care type skip this validator entirely.
		CareType careType = config.getTeam().getCareType();
		return careType.isPrimaryCare() || careType.isPrimaryCareHBPC();
	}	

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#doValidationInternal(gov.va.med.pcmm.service.validation.validators.ValidatorConfig, java.time.ZoneId, gov.va.med.pcmm.service.validation.ValidationResult)
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		Long positionId = config.getPositionId();
		
		// Entries from all primary care positions share this list, so two active intervals of the
		// same position are compared with each other as well as with intervals of other positions.
		List<Entry<PositionStatusTimelineEvent, TimelineInterval>> activePCPIntervalList = new ArrayList<Entry<PositionStatusTimelineEvent, TimelineInterval>>();
		
		for (Position p : team.getPositions()) {
			// Positions whose team role is not primary care add nothing to the list.
			if (!p.getTeamRole().isPrimaryCare()) {
				//this isn't relevant to this validator
				continue;
			}
			
		    // Only intervals whose starting event passes the active predicate are kept, so
		    // inactive time never takes part in an overlap.
		    SortedMap<PositionStatusTimelineEvent, TimelineInterval> pActiveIntervalMap = 
					Maps.filterKeys(TimelineUtil.translateEventsToIntervals(p.getTimeline()), TimelineUtil.ACTIVE_TIMELINE_EVENT_WITH_STATUS_PREDICATE);
			
			for (Entry<PositionStatusTimelineEvent, TimelineInterval> entry : pActiveIntervalMap.entrySet()) {
				//only add active intervals with a PCP role to activePCPIntervalList
				activePCPIntervalList.add(entry);
			}
			
		}
		
		//sort the entries in activePCPIntervalList by interval start date, then timeline event, then timeline event id
		Collections.sort(activePCPIntervalList, new Comparator<Entry<PositionStatusTimelineEvent, TimelineInterval>>() {
			@Override
			public int compare(Entry<PositionStatusTimelineEvent, TimelineInterval> a, Entry<PositionStatusTimelineEvent, TimelineInterval> b) {
				// The ordering is start date, then the event's own ordering, then the event id.
				// The result is forced to 1 or -1, so a comparison never reports two entries as
				// equal.
				return new CompareToBuilder().append(a.getValue().getStartDate(), b.getValue().getStartDate())
					.append(a.getKey(), b.getKey())
					.append(a.getKey().getId(), b.getKey().getId())
					.toComparison() > 0 ? 1 : -1;
			}
		});
		
		// All pairs with i < j are tried, so n entries cost n(n-1)/2 checks; for example, 4
		// entries give 6 checks. Because the list is sorted, pos1 in each pair starts no later
		// than pos2.
		for (int i = 0; i < activePCPIntervalList.size() - 1; i++) {
			for (int j = i + 1; j < activePCPIntervalList.size(); j++) {
			Entry<PositionStatusTimelineEvent, TimelineInterval> entry = activePCPIntervalList.get(i);
			Entry<PositionStatusTimelineEvent, TimelineInterval> nextEntry = activePCPIntervalList.get(j);
			
			//check for overlap of this entry with each later entry
			TimelineInterval pos1Interval = entry.getValue();
			TimelineInterval pos2Interval = nextEntry.getValue();
			
			// With an after date, both intervals must be open or end strictly after it. A pair in
			// which either one ended on or before that date is skipped before any overlap test.
			if (config.getAfterDate() != null) {
				//if either interval is in the past, don't produce error
				boolean i1Active = pos1Interval.getEndDate() == null || pos1Interval.getEndDate().isAfter(config.getAfterDate());
				boolean i2Active = pos2Interval.getEndDate() == null || pos2Interval.getEndDate().isAfter(config.getAfterDate());
				if (!i1Active || !i2Active) {
					continue;
				}
			}			
			
			Position pos1 = entry.getKey().getPosition();
			Position pos2 = nextEntry.getKey().getPosition();
			
			// With a position id set, only pairs in which at least one side belongs to that
			// position are checked. Pairs entirely between other positions are skipped.
			if (!(positionId == null || positionId.equals(pos1.getId()) || positionId.equals(pos2.getId()))) {
				//neither pos1 nor pos2 is the passed positionId.  skip this check
				continue;
			}
			
			
			// An overlap produces one error with pos1's role, description and dates first,
			// followed by pos2's.
			if (TimelineUtil.intervalsOverlap(pos1Interval, pos2Interval)) {
				//overlap found
				result.addResult(
				        new ServiceValidationException(getType(), pos1.getRoleAndDescription(), 
				                new ZonedDateTime[] { pos1Interval.getStartDate(), pos1Interval.getEndDate() },
				                pos2.getRoleAndDescription(), new ZonedDateTime[] { pos2Interval.getStartDate(), pos2Interval.getEndDate() }));
			}
			}
		}
	}	

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.Validator#getType()
	 */
	@Override
	public ValidatorType getType() {
		return ValidatorType.POS_NO_DUAL_PCP_ON_PRIMARY_CARE_TEAM;
	}

}
