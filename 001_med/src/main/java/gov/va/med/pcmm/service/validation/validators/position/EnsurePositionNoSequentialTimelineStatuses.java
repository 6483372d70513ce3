/*
 * Flags position timelines in which two or more consecutive events carry the same status. For each
 * position in scope, CollectionUtil.getSequentialDuplicates groups consecutive timeline events
 * that TimelineUtil.STATUS_COMPARATOR treats as equal. Each group whose first event falls after
 * the configured after date is reported with the position and the repeated status name.
 */
package gov.va.med.pcmm.service.validation.validators.position;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.TimelineUtil;

import java.time.ZoneId;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("serial")
public class EnsurePositionNoSequentialTimelineStatuses extends AbstractValidator {

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#doValidationInternal(gov.va.med.pcmm.service.validation.validators.ValidatorConfig, java.time.ZoneId, gov.va.med.pcmm.service.validation.ValidationResult)
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		Long positionId = config.getPositionId();
		
		for (Position position : team.getPositions()) {
			// A null positionId checks every position on the team; otherwise only the matching
			// position is checked.
			if (positionId != null && !positionId.equals(position.getId())) {
				//only perform validation for position if the passed positionId is null or equal to position
				continue;
			}
			
			// Each collection in the list is one run of adjacent events with the same status.
			List<Collection<PositionStatusTimelineEvent>> duplicates = 
					CollectionUtil.getSequentialDuplicates(position.getTimeline(), TimelineUtil.STATUS_COMPARATOR);
			if (!duplicates.isEmpty()) {
				for (Collection<PositionStatusTimelineEvent> i : duplicates ) {
					//check if the first sequential one is after the effective after date
					PositionStatusTimelineEvent e = i.iterator().next();
					// Only the first event of a run is compared with the after date, and it must
					// be strictly later. Without an after date every run is reported.
					if (config.getAfterDate() == null || e.getEffectiveDate().isAfter(config.getAfterDate())) {
						// The status name comes from the run's first event, and "(unknown)" is
						// used when that event has no status.
						PositionStatusTimelineEvent example = i.isEmpty() ? null : i.iterator().next();
						result.addResult(new ServiceValidationException(getType(), 
						        position.getRoleAndDescription(), 
						        example != null && example.getStatus() != null ? example.getStatus().getName() : "(unknown)"));
					}					
				}
			}
		}

	}

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.Validator#getType()
	 */
	@Override
	public ValidatorType getType() {
		return ValidatorType.POS_NO_SEQUENTIAL_TIMELINE_STATUSES;
	}

}
