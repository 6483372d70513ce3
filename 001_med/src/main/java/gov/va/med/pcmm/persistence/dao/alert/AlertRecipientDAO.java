package gov.va.med.pcmm.persistence.dao.alert;

import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

/**
 * Typed over AbstractAlertRecipient<?> so one DAO serves every recipient subclass; the class
 * argument picks one.
 */
public interface AlertRecipientDAO
	extends GenericDAO<AbstractAlertRecipient<?>>
{
	/**
	 * Delete criteria expressed as a constraint on the given recipient class.
	 *
	 * @param clazz  the (sub)class of recipient
	 * @param constraint  a Where clause constraint as a String value
	 * @return the number of records deleted
	 */
	int deleteByCriteria(Class<? extends AbstractAlertRecipient<?>> clazz, String constraint);
}
