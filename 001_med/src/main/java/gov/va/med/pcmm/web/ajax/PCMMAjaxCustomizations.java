package gov.va.med.pcmm.web.ajax;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Optional customizations for ajax Json behavior on the server end
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface PCMMAjaxCustomizations
{
	/**
	 * Whether this request skips the server->client JSON wrapping
	 * Set to true if you want to make the server->client JSON response simply the object that was returned rather than an object holding it under the ajaxResult key
	 */
	public boolean serializeRawObject() default false;

	/**
	 * Any JacksonMixins this method needs (if any)
	 */
	public JacksonMixin[] jacksonMixins() default { };
}
