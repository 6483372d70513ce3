package gov.va.med.pcmm.service;

import java.util.Map;

/**
 * Renders PCMM's Velocity templates (see {@code TemplateType} for their names).
 */
public interface PCMMVelocityService
{
	/**
	 * @param templateName the name of the template
	 * @param model the objects the template refers to, by name
	 * @return the rendered text
	 * @throws Exception when the template is missing or cannot be rendered
	 */
	String mergeTemplateIntoString(String templateName, Map<String, Object> model) throws Exception;
}
