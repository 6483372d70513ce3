/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.transaction.annotation.Transactional;

/**
 * Data access over JPA: the operations of {@link DAOOperations} and the query helpers the DAOs of the applications
 * build on, all run through the {@link EntityManager} of the application's persistence unit, which subclasses also
 * use directly as {@link #em}.
 * <p>
 * Reads join the caller's transaction if there is one; writes start one when the caller has none.
 */
public class GenericDAOImpl implements DAOOperations {

	@PersistenceContext(unitName = "pcmmEntityManagerFactory")
	protected EntityManager em;

	@Override
	public <T> T getByKey(EntityKey<T> key) {
		if (key == null || key.getKeyValue() == null) {
			return null;
		}
		return em.find(key.getEntityClass(), key.getKeyValue());
	}

	/**
	 * @return the entity of the given type with the given primary key, or null when there is none
	 */
	public <T> T load(Class<T> type, Object id) {
		return em.find(type, id);
	}

	@Override
	@Transactional
	public <T> T mergeAndFlush(T entity) {
		T merged = em.merge(entity);
		em.flush();
		return merged;
	}

	@Override
	@Transactional
	public void persist(Object entity) {
		em.persist(entity);
	}

	@Override
	@Transactional
	public void insertObject(Object entity) {
		em.persist(entity);
		em.flush();
	}

	@Override
	@Transactional
	public void remove(Object entity) {
		em.remove(em.contains(entity) ? entity : em.merge(entity));
	}

	/**
	 * Runs a JPQL query whose parameters are positional, written either {@code ?1, ?2...} or, the older way, as
	 * bare {@code ?} marks numbered here in order.
	 *
	 * @param query the query
	 * @param params the values of the parameters, in order
	 * @return the results
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> find(String query, Object... params) {
		Query q = em.createQuery(numberPositionalParameters(query));
		bindPositional(q, params);
		return q.getResultList();
	}

	/**
	 * Runs a named query (JPQL or native) with positional parameters.
	 *
	 * @param queryName the name of the query
	 * @param params the values of its parameters ?1, ?2..., or null when it has none
	 * @return the results
	 */
	public List<?> findByNamedQuery(String queryName, Object... params) {
		Query q = em.createNamedQuery(queryName);
		bindPositional(q, params);
		return q.getResultList();
	}

	/**
	 * Runs a named query (JPQL or native) with one named parameter.
	 *
	 * @return the results
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> findByNamedQueryAndNamedParam(String queryName, String paramName, Object value) {
		return em.createNamedQuery(queryName).setParameter(paramName, value).getResultList();
	}

	/**
	 * Runs a named native SQL query with named parameters.
	 *
	 * @param queryName the name of the query
	 * @param params the values of its named parameters, or null when it has none
	 * @return the rows, each an Object[] when the query selects more than one column
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> executeNamedSQLQuery(String queryName, Map<String, Object> params) {
		Query q = em.createNamedQuery(queryName);
		bindNamed(q, params);
		return q.getResultList();
	}

	/**
	 * Runs a native SQL query with the named parameters it carries.
	 *
	 * @return the rows
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> executeSQLQuery(QueryAndParams<T> queryAndParams) {
		Query q = em.createNativeQuery(queryAndParams.getQuery());
		bindNamed(q, queryAndParams.getParams());
		return q.getResultList();
	}

	private static void bindPositional(Query q, Object[] params) {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				q.setParameter(i + 1, params[i]);
			}
		}
	}

	private static void bindNamed(Query q, Map<String, Object> params) {
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				q.setParameter(param.getKey(), param.getValue());
			}
		}
	}

	/**
	 * Numbers the bare {@code ?} marks of a query (outside quoted literals) as {@code ?1, ?2...}, which is how
	 * JPA (and Hibernate since 5.3) takes positional parameters.
	 */
	static String numberPositionalParameters(String query) {
		StringBuilder result = new StringBuilder(query.length() + 8);
		int next = 1;
		boolean quoted = false;
		for (int i = 0; i < query.length(); i++) {
			char c = query.charAt(i);
			result.append(c);
			if (c == '\'') {
				quoted = !quoted;
			} else if (c == '?' && !quoted && (i + 1 == query.length() || !Character.isDigit(query.charAt(i + 1)))) {
				result.append(next++);
			}
		}
		return result.toString();
	}
}
