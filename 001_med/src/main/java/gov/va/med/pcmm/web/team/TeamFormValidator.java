/*
 * Supplies team-form checks through doExtraValidations, reading the command's Team and timeline
 * and reporting each failure against a nested field path such as team.focus. An effective date is
 * required only for a team not yet persisted; a primary care team needs a focus, the two focuses
 * must differ, and an enabled capacity override needs a positive capacity and a reason.
 */
package gov.va.med.pcmm.web.team;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.web.AbstractPCMMValidator;
import gov.va.med.pcmm.web.TimelineCommand;

import java.time.ZonedDateTime;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class TeamFormValidator extends AbstractPCMMValidator<TeamDetailsCommand> {

	@Override
	public void doExtraValidations(TeamDetailsCommand command, Errors errors) {

		// The command's team must be set, since it is dereferenced without a check.
		Team team = command.getTeam();
		
		boolean isNew = !team.isPersistent();
		
		if (isNew) {
			TimelineCommand timelineCommand = command.getTimelineCommand();
			ZonedDateTime effectiveDate = timelineCommand.getEffectiveDate();
			if (effectiveDate == null) {
				errors.rejectValue("timelineCommand.effectiveDate", "teamDetailsForm.effectiveDate.notNull", "Must enter an Effective Date.");
			}
		}
		
		if ((team.getCareType() != null) && team.getCareType().isPrimaryCare() && (team.getFocus() == null)) {
			errors.rejectValue("team.focus", "teamDetailsForm.focusRequired", "Focus is required for primary care team.");
		}

		// Focuses are compared by id, so two distinct objects for the same focus count as equal.
		if ((team.getFocus() != null) && (team.getFocus2() != null) && team.getFocus().getId().equals(team.getFocus2().getId())) {
			errors.rejectValue("team.focus2", "teamDetailsForm.focusValues.equal", "Must use different values for Focus 1 and Focus 2.");
		}
		
		if (team.isAllowOverride()) {
			// A missing override and one below 1, for example 0, are both rejected.
			if ((team.getCapacityOverride() == null) || (team.getCapacityOverride() < 1L)) {
				//capacity override should be a positive number.
				errors.rejectValue("team.capacityOverride", "teamDetailsForm.capacityOverride.notNull", "Must enter maximum capacity on override.");
			}
			// Only emptiness is checked, so a reason of a single space passes.
			if ((team.getCapacityOverrideReason() == null) || (team.getCapacityOverrideReason().length() < 1)) {
				//They have to justify the override
				errors.rejectValue("team.capacityOverrideReason", "teamDetailsForm.capacityOverrideReason.notNull", "Must enter justification on override.");
			}
		}
	}

}
