/*
 * Declares runtime metadata for types, carrying a field separator that defaults to a caret and a
 * single-line flag.
 */
package gov.va.med.ciss.service.vista.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ComplexType {

	String fieldSeparator() default "^";

	boolean singleLine() default false;

}
