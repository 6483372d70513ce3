/*
 * Reports team timeline events that share an effective date. doValidationInternal passes the team
 * id and the config's after-date to teamStatusTimelineEventDAO.findEventsWithSameEffectiveDate,
 * then adds one ServiceValidationException per returned array, carrying the team name and that
 * array's effective date.
 */
package gov.va.med.pcmm.service.validation.validators.team;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * This validator validates that no two events on the team timeline have the same effective date.
 */
@Component
public class EnsureTeamTimelineDoesntHaveTwoEntriesForSameInstant extends AbstractValidator {
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();

		List<TeamStatusTimelineEvent[]> eventsWithSameTs = teamStatusTimelineEventDAO.findEventsWithSameEffectiveDate(
				team.getId(), config.getAfterDate());

		for (TeamStatusTimelineEvent[] r : eventsWithSameTs) {
			// Only r[0] is read; when it or its effective date is null, the message shows
			// "(unknown)" instead of throwing.
			result.addResult(new ServiceValidationException(getType(), team.getName(),
					r[0] != null && r[0].getEffectiveDate() != null ?
							r[0].getEffectiveDate() : "(unknown)"));
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.TEAM_TIMELINE_NO_ENTRIES_WITH_SAME_EFFECTIVE_DATE;
	}
}
