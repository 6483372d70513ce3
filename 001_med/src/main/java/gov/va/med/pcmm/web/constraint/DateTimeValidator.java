/*
 * Backs the CheckDate constraint for ZonedDateTime values; initialize keeps no settings from the
 * annotation.
 */
package gov.va.med.pcmm.web.constraint;

import java.time.ZonedDateTime;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator for the CheckDate constraint; only null values are accepted.
 */
public class DateTimeValidator implements ConstraintValidator<CheckDate, ZonedDateTime> {

	 public DateTimeValidator() {
	  super();
	 }

	@Override
	public void initialize(final CheckDate constraintAnnotation) {
	}
	
	@Override
	public boolean isValid(final ZonedDateTime value, final ConstraintValidatorContext context) {
	     // Only a null value passes, so any supplied date-time makes the constraint fail.
	     if (value == null) {
	      return true;
	     }
	     return false;
	}

}
