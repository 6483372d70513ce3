/*
 * Declares runtime metadata for fields, holding a required integer index and a count that defaults
 * to one.
 */
package gov.va.med.ciss.service.vista.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Position {

	int index();

	int count() default 1;

}
