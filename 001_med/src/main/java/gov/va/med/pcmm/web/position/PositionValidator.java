/*
 * Applies PositionDetailsCommand rules that field annotations cannot express, recording each
 * failure on Errors rather than throwing, so one submission can collect several messages. Capacity
 * override and FTE rules run only when the position has a team, which is reloaded through TeamDAO
 * so its final capacity is current.
 */
package gov.va.med.pcmm.web.position;

import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.web.AbstractPCMMValidator;
import gov.va.med.pcmm.web.TimelineCommand;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

/**
 * PositionValidator validates some business rules for a Position.
 * It is used to validate a PositionDetailsCommand.
 *
 */
@Component
public class PositionValidator extends AbstractPCMMValidator<PositionDetailsCommand> {

  @Autowired
  protected TeamDAO teamDAO;

  /**
   * Checks extra business rules for the Position
   * @param command PositionDetailsCommand
   * @param errors Errors
   */
  @Override
  public void doExtraValidations(PositionDetailsCommand command, Errors errors) {
    // No null check: a command without a position throws NullPointerException here.
    Position position = command.getPosition();

    // The effective date is required only for positions not yet persistent; timelineCommand must
    // be non-null on this path.
    if (!position.isPersistent()) {
      TimelineCommand timelineCommand = command.getTimelineCommand();
      if (timelineCommand.getEffectiveDate() == null) {
        errors.rejectValue("timelineCommand.effectiveDate",
            "positionDetailsForm.effectiveDate.notNull");
      }
    }

    Team team = position.getTeam();

    // With no team, the override and FTE checks are skipped; the contact check below still runs.
    if (team != null) {

      // Reload the team from the database.
      team = teamDAO.findByPrimaryKey(team.getId().longValue());

      if (position.isAllowOverride()) {
        // Null or below 1 is rejected; an override of 0 gets this error.
        if (position.getCapacityOverride() == null || position.getCapacityOverride() < 1) {
          errors.rejectValue("position.capacityOverride", "positionDetailsForm.capacityOverride.notNull",
                  "Must enter maximum capacity on override.");
        }

        // Strictly greater fails: with final capacity 1000, 1000 passes and 1001 is rejected. Both
        // override errors can land on the same field.
        if (position.getCapacityOverride() != null && position.getCapacityOverride() > team
                .getFinalCapacity()) {
          errors.rejectValue("position.capacityOverride", "positionDetailsForm.capacityOverride.notGreaterThanTeam",
                  "Must enter an adjusted value less than the team Modeled capacity or the Adjusted team capacity (if team level model override exists).");
        }

        // Only length is checked, so a whitespace-only justification passes.
        if (position.getCapacityOverrideReason() == null || position.getCapacityOverrideReason().length() < 1) {
          errors.rejectValue("position.capacityOverrideReason", "positionDetailsForm.capacityOverrideReason.notNull",
              "Must enter justification on override.");
        }
      }

      // The constant is on the left, so a null command code skips the requirement.
      if (FteeRequiredType.FteeRequiredTypes.REQUIRED.getCode().equals(command.getFteeRequiredTypeCode())) {
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "position.ftee", "positionAssignment.ftee.missing",
            "Please enter an FTE.");
      }

      // Bounds are inclusive and compareTo ignores scale: 1.0 and 0.01 pass, while 0.005 and 1.5
      // are rejected, both under the lowerLimit code.
      BigDecimal ftee = command.getPosition().getFtee();
      if (ftee != null) {
        int i1 = ftee.compareTo(new BigDecimal("0.01"));
        int i2 = ftee.compareTo(new BigDecimal("1.00"));
        if (i1 < 0 || i2 > 0) {
          errors.rejectValue("position.ftee", "positionAssignment.ftee.lowerLimit", "FTE must be between 0.01 and 1.00");
        }
      }
    }

    // Runs regardless of team: both flags true puts the error on the secondary contact field.
    if (position.isPrimaryTeamContact() && position.isSecondaryTeamContact()) {
      errors.rejectValue("position.secondaryTeamContact", "position.secondaryTeamContact.errors.alreadyExists");
    }
  }
}
