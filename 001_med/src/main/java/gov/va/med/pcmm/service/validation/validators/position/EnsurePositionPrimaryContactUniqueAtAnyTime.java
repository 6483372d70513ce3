/*
 * Checks that no two primary contact positions of a team are active at the same time, except when
 * the validation scope is TEAM_BACKGROUND. The inherited positionStatusTimelineIntervalDAO finds
 * the overlapping pairs from the team, the optional position id and the optional after date. Each
 * pair is reported as a POS_CONFLICTS_WITH_OTHER_PRIMARY_CONTACT_POS error naming the team and
 * both positions.
 */
package gov.va.med.pcmm.service.validation.validators.position;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.views.PositionStatusTimelineInterval;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("serial")
public class EnsurePositionPrimaryContactUniqueAtAnyTime extends AbstractValidator {

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#isApplicable(gov.va.med.pcmm.service.validation.validators.ValidatorConfig)
	 */
	@Override
	public boolean isApplicable(ValidatorConfig config) {
		// This is the only check here tied to scope: any scope other than TEAM_BACKGROUND,
		// including a null scope, makes it applicable.
		return config.getScopeType() != ValidationScopeType.TEAM_BACKGROUND;
	}
	
	
	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.AbstractValidator#doValidationInternal(gov.va.med.pcmm.service.validation.validators.ValidatorConfig, java.time.ZoneId, gov.va.med.pcmm.service.validation.ValidationResult)
	 */
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) {
		Team team = config.getTeam();
		// The Team object rather than its id is passed, in the same way as the lead and secondary
		// contact queries.
		List<PositionStatusTimelineInterval[]> overlappingActivePrimaryContactPositionIntervals = 
		        positionStatusTimelineIntervalDAO.findOverlappingActivePrimaryContactPositionsInTeam(team, config.getPositionId(), config.getAfterDate());
		
		// Each array holds the two conflicting intervals at indexes 0 and 1, and one error is
		// added per array.
		for (PositionStatusTimelineInterval[] i : overlappingActivePrimaryContactPositionIntervals) {
			PositionStatusTimelineInterval p1 = i[0];
			PositionStatusTimelineInterval p2 = i[1];
			result.addResult(new ServiceValidationException(getType(), 
				    team.getName(),
					p1.getPosition().getRoleAndDescription(),
					p2.getPosition().getRoleAndDescription()));
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.service.validation.validators.Validator#getType()
	 */
	@Override
	public ValidatorType getType() {
		return ValidatorType.POS_CONFLICTS_WITH_OTHER_PRIMARY_CONTACT_POS;
	}

}
