package gov.va.med.pcmm.web.breadcrumbs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Spring MVC annotation to mark a method for inclusion within the breadcrumb trail.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Breadcrumb {
	/**
	 * The label for the breadcrumb entry.
	 * 
	 */
	String value();
}
