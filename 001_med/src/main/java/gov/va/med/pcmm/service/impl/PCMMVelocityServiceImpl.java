package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.Template;
import gov.va.med.pcmm.service.PCMMVelocityService;

import java.io.StringWriter;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.stereotype.Service;

/**
 * Renders a template kept in the database ({@link Template}, its body2 holding the Velocity text) or, when the
 * database has none of that name, the template of that name that the {@code cissVelocityEngine} loads.
 */
@Service
public class PCMMVelocityServiceImpl extends AbstractPCMMServiceImpl implements PCMMVelocityService
{
	private static final String ENCODING = "UTF-8";

	@Resource(name = "cissVelocityEngine")
	private VelocityEngine cissVelocityEngine;

	@Override
	public String mergeTemplateIntoString(String templateName, Map<String, Object> model) throws Exception
	{
		VelocityContext context = new VelocityContext(model);
		StringWriter writer = new StringWriter();

		Template template = null;
		for (Template t : templateDAO.findAll())
		{
			if (templateName.equals(t.getName()))
			{
				template = t;
				break;
			}
		}

		if (template != null && template.getBody2() != null)
		{
			cissVelocityEngine.evaluate(context, writer, templateName, template.getBody2());
		}
		else
		{
			cissVelocityEngine.mergeTemplate(templateName, ENCODING, context, writer);
		}
		return writer.toString();
	}
}
