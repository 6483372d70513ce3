/*
 * Marks a field, getter or parameter whose date/time value must pass DateTimeValidator; runtime
 * retention lets Bean Validation find it on the class and run that validator.
 */
package gov.va.med.pcmm.web.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint on a date/time value, checked by {@link DateTimeValidator}.
 */
@Documented
@Constraint(validatedBy = DateTimeValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckDate {

	// Reported when the validator rejects the value, unless the use site sets its own message.
	String message() default "Invalid date";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
