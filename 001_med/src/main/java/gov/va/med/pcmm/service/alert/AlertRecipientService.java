package gov.va.med.pcmm.service.alert;

import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;

/**
 * The class argument picks which recipient subclass is deleted. Deletes commit in their own
 * transaction, separate from the caller's.
 */
public interface AlertRecipientService 
{
	/**
	 * Deletes all <code>AlertRecipient</code>s having an <code>Alert</code> meeting the specified criteria in a new <code>Transaction</code>.
	 * Does nothing if no criteria are specfified
	 * 
	 * @param alertRecipientSubclassClass the <code>AlertRecipient</code> subclass to delete
	 * @param criteria the criteria to attach to the query as well as to log as running
	 * @return the number of entites deleted
	 */
	public int deleteByCriteria(Class<? extends AbstractAlertRecipient<?>> alertRecipientSubclassClass, String criteria);
	
}
