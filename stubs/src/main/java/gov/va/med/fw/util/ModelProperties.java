/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the properties of an entity class that take part in one kind of comparison (its identity, or matching its
 * domain values or domain concept). Either {@link #inclusions()} lists the properties used, or
 * {@link #exclusions()} lists the properties left out of all the others.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(ModelPropertiesMap.class)
public @interface ModelProperties {

	/**
	 * @return the kind of comparison these properties are for
	 */
	ModelPropertiesApplicationType type();

	/**
	 * @return the only properties used, if any are named
	 */
	String[] inclusions() default {};

	/**
	 * @return the properties left out
	 */
	String[] exclusions() default {};
}
