/*
 * Declares runtime metadata for fields: an optional name and getter name, several flags defaulting
 * to false, and a comparison flag that defaults to true.
 */
package gov.va.med.ciss.service.vista.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Field {

    String name() default "";

    String getterName() default "";

    boolean external() default false;

    boolean memo() default false;

    boolean required() default false;

    boolean preserveOldIfNewIsNull() default false;

    boolean includeInComparison() default true;

}
