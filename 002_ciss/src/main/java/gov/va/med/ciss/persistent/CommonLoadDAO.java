package gov.va.med.ciss.persistent;

import gov.va.med.fw.persistent.DAOOperations;

/**
 * Interface to be implemented by DAOs to support common load data. 
 *
 */
public interface CommonLoadDAO extends DAOOperations {

	
	/**
     * Builds an update query that sets the email address column to null 
     * when it does not belong to a valid domain.
     * 
     * @param table
     * @param column
     * @return the update query
     */
    
	public String getValidEmailDomainQuery(String table, String column); 
	
}
