package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.persistence.Persistent;

import javax.persistence.OptimisticLockException;

/**
 * T must be both Comparable (raw type) and Persistent.
 */
public interface WithIenDAO<T extends Comparable & Persistent>
	extends GenericSortedDAO<T>
{
	/**
	 * Returned as a String, the same form the className arguments below take.
	 */
	public String getPersistentClassName();

	// Returns the number of rows updated
	// Throws OptimisticLockException if ien was modified (oldIenValue was not found)
	public int updateIen(Long id,
	                     String className,
	                     int oldIenValue,
	                     int newIenValue) throws OptimisticLockException;

	/**
	 * Unlike updateIen, this takes no old value to check against.
	 */
	public int nullifyIen(Long id,
	                      String className);
}
