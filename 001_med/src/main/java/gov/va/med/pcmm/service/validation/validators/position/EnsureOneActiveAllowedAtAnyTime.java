/*
 * Checks that positions allowed only one active at a time do not overlap within a team. It asks
 * the inherited positionStatusTimelineIntervalDAO for overlapping active intervals of such
 * positions. The query is narrowed by the configured team id, optional position id and optional
 * after date. Each array it returns becomes one ServiceValidationException of type
 * POS_ROLE_ALLOWS_ONE_ACTIVE.
 */
package gov.va.med.pcmm.service.validation.validators.position;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.views.PositionStatusTimelineInterval;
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
public class EnsureOneActiveAllowedAtAnyTime extends AbstractValidator {

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#doValidationInternal(gov.va.med.pcmm.service.validation.validators.ValidatorConfig, java.time.ZoneId, gov.va.med.pcmm.service.validation.ValidationResult)
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		// The numeric id drives the query, while the Team object only supplies the team and care
		// type names for the message.
		long teamId = config.getTeamId();
		List<PositionStatusTimelineInterval[]> overlappingActiveAllowOnePositionIntervals = 
		        positionStatusTimelineIntervalDAO.findOverlappingActiveAllowOnePositionsInTeam(teamId, config.getPositionId(), config.getAfterDate());
		
		// Each array is one overlap, but only the position of its first element is named, along
		// with the team name and care type name.
		for (PositionStatusTimelineInterval[] p1 : overlappingActiveAllowOnePositionIntervals) {
			result.addResult(new ServiceValidationException(getType(), 
				    team.getName(),
					p1[0].getPosition().getRoleAndDescription(),
					team.getCareType().getName()));
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.Validator#getType()
	 */
	@Override
	public ValidatorType getType() {
		return ValidatorType.POS_ROLE_ALLOWS_ONE_ACTIVE;
	}

}
