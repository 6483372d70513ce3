package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.Template;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

/**
 * Data access for the templates.
 */
public interface TemplateDAO extends GenericSortedDAO<Template>
{
}
