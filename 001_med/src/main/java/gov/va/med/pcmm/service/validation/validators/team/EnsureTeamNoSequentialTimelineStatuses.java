/*
 * Reports groups of team timeline events that CollectionUtil.getSequentialDuplicates returns as
 * sequential matches under TimelineUtil.STATUS_COMPARATOR. doValidationInternal reads the team
 * from the config, gets those groups, drops any group whose first event is not after the config's
 * after-date, and adds one ServiceValidationException per remaining group naming the shared
 * status.
 */
package gov.va.med.pcmm.service.validation.validators.team;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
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

/**
 * This validator ensures that there are no two "sequential" entries in the Team timeline with equal status values.
 */
@Component
public class EnsureTeamNoSequentialTimelineStatuses extends AbstractValidator {

	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();

		List<Collection<TeamStatusTimelineEvent>> duplicates = CollectionUtil.getSequentialDuplicates(
				team.getTimeline(), TimelineUtil.STATUS_COMPARATOR);

		if (!duplicates.isEmpty()) {
			for (Collection<TeamStatusTimelineEvent> i : duplicates) {
				TeamStatusTimelineEvent e = i.iterator().next();
				// The test is strictly after, so with an after-date D a group whose first event is
				// effective exactly at D is skipped; a null after-date reports every group.
				if (config.getAfterDate() != null && !e.getEffectiveDate().isAfter(config.getAfterDate()))
					continue;

				TeamStatusTimelineEvent examplet = i.isEmpty() ? null : i.iterator().next();

				// The message names the status of the group's first event, or shows "(unknown)"
				// when that status is missing.
				result.addResult(new ServiceValidationException(getType(),
				        examplet != null && examplet.getStatus() != null ?
				        		examplet.getStatus().getName() : "(unknown)"));
			}
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.TEAM_NO_SEQUENTIAL_TIMELINE_STATUSES;
	}

}
