package gov.va.med.pcmm.persistence.dao.alert;

import gov.va.med.pcmm.model.alert.template.AbstractAlertTemplateRecipient;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

/**
 * Typed over AbstractAlertTemplateRecipient<?> so one DAO serves all template recipient
 * subclasses; the class argument picks one.
 */
public interface AlertTemplateRecipientDAO
	extends GenericDAO<AbstractAlertTemplateRecipient<?>>
{
	/**
	 * Delete criteria expressed as a constraint on the given recipient class.
	 *
	 * @param clazz  the (sub)class of recipient
	 * @param constraint  a Where clause constraint as a String value
	 * @return the number of records deleted
	 */
	int deleteByCriteria(Class<? extends AbstractAlertTemplateRecipient<?>> clazz, String constraint);
}
