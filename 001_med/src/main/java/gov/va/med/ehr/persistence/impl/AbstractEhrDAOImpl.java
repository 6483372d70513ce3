package gov.va.med.ehr.persistence.impl;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Abstract EHR data tier implementation, providing access to the EntityManager.
 */
public abstract class AbstractEhrDAOImpl {

	/**
	 * Bound to the named persistence unit, so queries here reach only the entities mapped in that
	 * unit.
	 */
	@PersistenceContext(unitName="cernerEntityManagerFactory")
	protected EntityManager em;
	
	/**
	 * Creates query with the given query string.
	 */
	protected Query query(String hql) {
		// Callers pass HQL and bind all values as parameters.
		return em.createQuery(hql);
	}

}
