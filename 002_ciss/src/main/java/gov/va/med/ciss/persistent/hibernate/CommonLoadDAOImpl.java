/*
 * Builds native UPDATE statements that null out email values, and can run any native update
 * through the entity manager.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.persistent.CommonLoadDAO;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import javax.persistence.Query;

/**
 * Hibernate implementation of the Common Load DAO interface. 
 *
 */
public class CommonLoadDAOImpl extends GenericDAOImpl implements CommonLoadDAO{

	/** Serial Version UID */
    private static final long serialVersionUID = -3460057302986124785L;

	@Override
	public String getValidEmailDomainQuery(String table, String column){
		// The table and column are spliced into the text as given. For table "t" and column "e":
		// "update t set e = null where e is not null and (e not like '%.gov' and e not like
		// '%.mil')".
		StringBuilder query = new StringBuilder("update "+ table + " ")
		   .append("set " + column +" = null where " + column + " is not null ")
		   .append("and ("+ column + " not like '%.gov' and " + column + " not like '%.mil')");
		   
		return query.toString();     		
	}
	
	public void executeQuery(String updateQuery){
		// Runs the statement text as raw SQL and ignores the count of affected rows.
		Query q = em.createNativeQuery(updateQuery);
		q.executeUpdate();		
	}
	
}
