package gov.va.med.pcmm.service.validation.validators.team;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.PersistenceUtil;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * PCS Team names are to be unique to all PCS Teams at a three-digit station level. The validator is to check for
 * a team name that already exists at the three-digit station and will display the error message.
 */
@Component
public class EnsureTeamNameUniqueWithinThreeDigitStationLevel extends AbstractValidator {
	/**
	 * The search covers every institution sharing the team's sta3n, not only the team's own
	 * institution.
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		Institution institution = team.getInstitution();

		List<Institution> institutionList = institutionDAO.getInstitutionsWithSameCodePrefix(institution.getSta3n());
		List<Team> teamsFound = teamDAO.findByCriteria(null, null, null, null, team.getName(), false,
		        PersistenceUtil.translateObjectsToIds(institutionList), null, null, null);

		for (Team teamFound : teamsFound) {
			// The name comparison here ignores case whatever matching findByCriteria used, so "Red
			// Team" and "red team" conflict.
			if (teamFound.getName().equalsIgnoreCase(team.getName())) {
				// Skips the team being validated so that re-saving it does not clash with itself.
				// One result is added per other team with the same name.
				if (!teamFound.getId().equals(config.getTeam().getId()))
					result.addResult(new ServiceValidationException(getType(), team.getName(), teamFound.getInstitution()
							.getDisplayName()));
			}
		}
	}

	@Override
	public ValidatorType getType() {
		return ValidatorType.TEAM_NAME_UNIQUE_WITHIN_THREE_DIGIT_STATION;
	}

}
