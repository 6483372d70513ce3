/*
 * Reports position timelines in which two events share the same effective date. The inherited
 * positionStatusTimelineEventDAO does the search, given the team id, the optional position id and
 * the optional after date. Each array of same-dated events it returns becomes one error naming the
 * position of its first event and that shared date.
 */
package gov.va.med.pcmm.service.validation.validators.position;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("serial")
public class EnsurePositionTimelineDoesntHaveTwoEntriesForSameInstant extends AbstractValidator {

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#doValidationInternal(gov.va.med.pcmm.service.validation.validators.ValidatorConfig, java.time.ZoneId, gov.va.med.pcmm.service.validation.ValidationResult)
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Long positionId = config.getPositionId();
		// The filtering by position and after date happens inside the DAO query, not in this
		// method.
		List<PositionStatusTimelineEvent[]> eventsWithSameTs = 
		        positionStatusTimelineEventDAO.findEventsWithSameEffectiveDate(config.getTeamId(), positionId, config.getAfterDate());
		for (PositionStatusTimelineEvent[] events : eventsWithSameTs) {
			// Only the first event of each array is read; its position and effective date stand
			// for the whole group.
			Position errPosition = events[0].getPosition();
			// The effective date is passed as a date object rather than as text, and the literal
			// "(unknown)" replaces it when it is null.
			result.addResult(new ServiceValidationException(getType(), 
			        errPosition.getRoleAndDescription(), 
			        events[0].getEffectiveDate() != null ? events[0].getEffectiveDate() : "(unknown)"));
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.Validator#getType()
	 */
	@Override
	public ValidatorType getType() {
		return ValidatorType.POS_TIMELINE_NO_ENTRIES_WITH_SAME_EFFECTIVE_DATE;
	}

}
