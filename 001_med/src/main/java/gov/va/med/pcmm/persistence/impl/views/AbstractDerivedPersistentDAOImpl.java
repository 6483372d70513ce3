package gov.va.med.pcmm.persistence.impl.views;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Value;

/**
 * Allows for reading db derived data and specifying properties at runtime, such as whether "sql.noFunctionCalls" should be "true"
 *
 */
public abstract class AbstractDerivedPersistentDAOImpl {

	/**
	 * Selects the query variant in subclasses: true uses explicit IS NULL checks, false uses
	 * COALESCE on the interval dates.
	 */
	@Value("${sql.noFunctionCalls}")
	public boolean noFunctionCalls;
	
	@PersistenceContext(unitName="pcmmEntityManagerFactory")
	protected EntityManager em;	
	/**
	 * Builds a JPQL query against the injected entity manager; the caller binds every named
	 * parameter.
	 */
	protected Query query(String hql) {
		return em.createQuery(hql);
	}
}
