/*
 * Adds one error to the shared result for each preceptor assignment that the DAO query returns as
 * having incompatible preceptor and preceptee staff roles. Each message pairs both sides' position
 * text, staff name and role name.
 */
package gov.va.med.pcmm.service.validation.validators.preceptor;

import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * Reports preceptor assignments whose preceptor and preceptee staff roles are incompatible.
 *
 */
@Component
public class EnsurePreceptorPrecepteeRolesCompatible extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) 	
	{
		long teamId = config.getTeamId();
		// ZonedDateTime.now() is read once per run in the JVM default zone, so the reference
		// instant is the moment of the call, not a date taken from the config.
		List<PreceptorAssignment> results = preceptorAssignmentDAO.findByIncompatibleStaffRoles(teamId, config.getPreceptorAssignmentId(), ZonedDateTime.now(), config.getAfterDate());
		
		for (PreceptorAssignment pa : results)
		{
			// Arguments are positional: the preceptor's position, name and role come first, then
			// the same three for the preceptee.
			result.addResult(new ServiceValidationException(
					getType(), 
					pa.getPreceptor().getPosition().getRoleAndDescription(),
					pa.getPreceptor().getStaff().getDisplayNameLastFirst(), //preceptor
					pa.getPreceptor().getStaffRole().getName(), //preceptor role
					pa.getPreceptee().getPosition().getRoleAndDescription(),
					pa.getPreceptee().getStaff().getDisplayNameLastFirst(), //preceptee
					pa.getPreceptee().getStaffRole().getName() //preceptee role
			));
		}
	}
	
	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.PRECEP_ROLES_COMPATIBLE;
	}
}
