/*
 * Lookup access to alert templates, adding retrieval of the single template for an
 * AlertTemplateType.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface AlertTemplateDAO
	extends GenericLookupDAO<AlertTemplate>
{
	AlertTemplate findTemplateByAlertTemplateType(AlertTemplate.AlertTemplateType type);
}
