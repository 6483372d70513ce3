package gov.va.med.pcmm.service.alert;

import gov.va.med.pcmm.model.alert.template.AbstractAlertTemplateRecipient;

/**
 * The class argument picks which template recipient subclass is deleted. Deletes commit in their
 * own transaction, separate from the caller's.
 */
public interface AlertTemplateRecipientService 
{
	/**
	 * Deletes all <code>AlertTemplateRecipient</code>s having an <code>AlertTemplate</code> meeting the specified criteria in a new <code>Transaction</code>.
	 * Does nothing if no criteria are specfified
	 * 
	 * @param templateSubclassClass the <code>AlertTemplateRecipient</code> subclass to delete
	 * @param criteria the criteria to attach to the query as well as to log as running
	 * @return the number of entites deleted
	 */
	public int deleteByCriteria(Class<? extends AbstractAlertTemplateRecipient<?>> templateSubclassClass, String criteria);
	
}
