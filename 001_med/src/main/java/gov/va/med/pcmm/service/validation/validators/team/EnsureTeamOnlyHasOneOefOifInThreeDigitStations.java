package gov.va.med.pcmm.service.validation.validators.team;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;

import org.springframework.stereotype.Component;

/**
 * There can only be one PCS Team at a three-digit station level that is flagged as having an Integrated Care
 * Management Care Type at any one time. This validator checks for another team at the three-digit station with
 * that Care Type over an overlapping time interval.
 */
@Component
public class EnsureTeamOnlyHasOneOefOifInThreeDigitStations extends AbstractValidator {
	/**
	 * The DAO returns a single team, so at most one conflicting team is reported even if several
	 * overlap.
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		Team teamExist = teamDAO.findAnotherTeamWithOefCareTypeWithOverlappingTimeIntervals(config.getTeamId(),
		        config.getAfterDate(), config.getSta3n());

		if (teamExist != null) {
			// The care type name is looked up only when a conflict exists, and is used only for
			// the message text.
			String oefName = careTypeDAO.findRequiredByCode(CareType.CareTypeValue.INTEGRATED_CARE_MANAGEMENT.getCode()).getName();
			result.addResult(new ServiceValidationException(getType(), oefName, team.getName(), team.getInstitution()
					.getDisplayName(), teamExist.getName(), teamExist.getInstitution().getDisplayName()));
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.TEAM_WITH_ONLY_ONE_OEF_WITHIN_THREE_DIGIT_STATION;
	}
}
