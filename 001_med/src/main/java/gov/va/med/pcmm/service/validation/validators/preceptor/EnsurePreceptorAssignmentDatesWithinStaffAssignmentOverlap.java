package gov.va.med.pcmm.service.validation.validators.preceptor;

import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.TimelineUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.SortedSet;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * Preceptor assignment dates can only fall within staff assignment dates.
 * Preceptee/Preceptor must be mutually assigned at the same time.
 *
 */
@Component
public class EnsurePreceptorAssignmentDatesWithinStaffAssignmentOverlap extends AbstractValidator
{
	@Override
	public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result) 		
	{
		Long preceptorAssignmentId = config.getPreceptorAssignmentId();
		Long staffAssignmentId = config.getStaffAssignmentId();
		SortedSet<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByTeam(config.getTeamId());
		
		for (PreceptorAssignment pa : preceptorAssignments)
		{
			// When a preceptor assignment id is set, only that assignment is checked. Assignments
			// that ended before afterDate are skipped. A null end date is open-ended and is never
			// skipped here, and an end equal to afterDate is still checked.
			if ((preceptorAssignmentId != null && !preceptorAssignmentId.equals(pa.getId())) ||
				(config.getAfterDate() != null && pa.getEndDate() != null && pa.getEndDate().isBefore(config.getAfterDate())))
			{
				continue;
			}
			
			StaffAssignment preceptor = pa.getPreceptor();			
			StaffAssignment preceptee = pa.getPreceptee();
			
			// When a staff assignment id is set, only preceptor assignments that use it on the
			// preceptor or the preceptee side are checked.
			if (staffAssignmentId != null && 
				!staffAssignmentId.equals(preceptor.getId()) &&
				!staffAssignmentId.equals(preceptee.getId()))
			{
				continue;
			}
			
			TimelineInterval overlap = TimelineUtil.getOverlap(preceptor, preceptee); // must have overlap
			// A null overlap means the two staff assignments never run at the same time. The
			// enclosure check below needs an overlap interval, so it is skipped with continue.
			if (overlap == null)
			{
				result.addResult(new ServiceValidationException(
						getType(), 
						preceptor.getStaff().getDisplayNameLastFirst(), //preceptor name
						new ZonedDateTime[]
						{
							preceptor.getStartDate(), //preceptor start date
							preceptor.getEndDate()  //preceptor end date
						},
						preceptee.getStaff().getDisplayNameLastFirst(), //preceptee name
						new ZonedDateTime[]
						{
							preceptee.getStartDate(), //preceptee start date
							preceptee.getEndDate() //preceptee end date
						}
				));
				continue;
			}

			// preceptor assignment dates must be entirely within the overlap. (preceptee and preceptor assignment
			// dates)
			if (!TimelineUtil.intervalIsEnclosedBy(overlap.getStartDate(), overlap.getEndDate(), pa.getStartDate(), pa.getEndDate()))
			{
				// This result is keyed by the literal message name rather than getType(), so it is
				// reported separately from the missing-overlap case.
				result.addResult(new ServiceValidationException(
						"preceptorAssignmentDatesOutsideOfStaffAssignmentOverlapDates",
						preceptor.getStaff().getDisplayNameLastFirst(), //preceptor name
						preceptee.getStaff().getDisplayNameLastFirst(), //preceptee name
						new ZonedDateTime[]
						{
							pa.getStartDate(),  //precep assn start date
							pa.getEndDate() //precep assn end date
						},
						new ZonedDateTime[]
						{
							overlap.getStartDate(), //overlap start date
							overlap.getEndDate() //overlap end date
						}
				));
			}
		}		
	}
	
	@Override
	public ValidatorType getType() 
	{
		return ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP;
	}
}
