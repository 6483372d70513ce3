package gov.va.med.pcmm.service.alert;

/**
 * The delete commits in its own transaction, separate from the caller's.
 */
public interface AlertCommentService 
{

	/**
	 * Deletes all <code>AlertComment</code>s having an <code>Alert</code> meeting the specified criteria in a new <code>Transaction</code>.
	 * 
	 * @param criteria the criteria to attach to the query as well as to log as running
	 * @return the number of entites deleted
	 */
	public int deleteByCriteria(String criteria);
	
}
