/*
 * Reports every pair of preceptor assignments that the DAO query returns for one team's
 * preceptees, adding one error per pair to the shared ValidationResult. The query does all the
 * matching, and this code only turns each pair into a message carrying the preceptee's name and
 * both date ranges.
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
 * No preceptee may have 2 preceptor assignments at the same time.
 *
 */
@Component
public class EnsurePrecepteeStaffAssignmentsDoNotOverlap extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) 
	{
		long teamId = config.getTeamId();
		// The config's assignment id and after-date go to the query unchanged, so any narrowing
		// they cause happens in the DAO.
		List<PreceptorAssignment[]> overlappingAssignmentList = preceptorAssignmentDAO.findOverlappingPrecepteeAssignmentsForTeam(teamId, config.getPreceptorAssignmentId(), config.getAfterDate());
		
		for (PreceptorAssignment[] overlap : overlappingAssignmentList)
		{
			// Each row must hold at least two elements. Index 0 supplies the name and the first
			// range, and index 1 the second range. A pair A (Jan 1 to Mar 1) and B (Feb 1, no end)
			// gives one message, with B's missing end placed in the array as is.
			result.addResult(new ServiceValidationException(
					getType(),
					overlap[0].getPreceptee().getStaff().getDisplayNameLastFirst(), //employee name
					new ZonedDateTime[]
					{ 
						overlap[0].getStartDate(), 
						overlap[0].getEndDate() 
					}, //start and end date of precep assignment #1
					new ZonedDateTime[]
					{
						overlap[1].getStartDate(),
						overlap[1].getEndDate() 
					} //start and end date of precep assignment #2
			));
		}
	}	
	
	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.PRECEP_STAFF_ASSN_NO_OVERLAP;
	}
}
