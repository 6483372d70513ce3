package gov.va.med.pcmm.web.ajax;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to indicate what Jackson Mixins this controller method wants to use
 */
@Target( { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface JacksonMixin
{
	/**
	 * The target type that the mixin covers
	 * For example, Blah.class
	 */
	public Class<?> targetType();

	/**
	 * The mixin type that supplies the annotations
	 * For example, BlahMixin.class
	 */
	public Class<?> mixinType();
}
