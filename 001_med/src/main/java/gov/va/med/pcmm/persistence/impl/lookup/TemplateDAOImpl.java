/*
 * Spring repository for Template entities behind the TemplateDAO interface; all retrieval, sorted
 * or not, comes from the generic sorted base class, and the class adds only a logger.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.Template;
import gov.va.med.pcmm.persistence.dao.lookup.TemplateDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class TemplateDAOImpl extends GenericHibernateSortedDAOImpl<Template>
		implements TemplateDAO
{
	private static final Logger log = LoggerFactory
			.getLogger(TemplateDAOImpl.class);
}
