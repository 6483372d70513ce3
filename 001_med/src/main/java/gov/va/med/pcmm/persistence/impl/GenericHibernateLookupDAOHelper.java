/*
 * Runs the shared queries for lookup entity types passed in as a Class. It can list all rows,
 * optionally filtered on the active flag, or find one row by code. Both queries are marked
 * cacheable in Hibernate's query cache when CacheUtil reports the type as read-only.
 * GenericHibernateLookupDAOImpl delegates here with its own entity type.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.cache.CacheUtil;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class GenericHibernateLookupDAOHelper {

	private static final Logger log = LoggerFactory
            .getLogger(GenericHibernateLookupDAOHelper.class);
	
    @PersistenceContext(unitName="pcmmEntityManagerFactory")
    protected EntityManager em;

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Class<T> type, Boolean active, QueryCustomization customization) 
	{
		StringBuilder sb = new StringBuilder("from ").append(type.getName()).append(" o");
		if (customization != null) {
			// Joins must come before the where clause, which is why the customization runs before
			// the active filter. Its joins attach to the alias o.
			customization.appendRemainingJoins(sb, "o");
		}
		
		if (active != null) {
			// The Boolean is written into the query text as true or false. A null applies no
			// filter, so rows come back whatever their active value.
			sb.append(" where o.active = ").append(active);
		}

        Query q = em.createQuery(sb.toString());
		if (customization != null) {
			// Changes that act on the Query object rather than on its text can be applied only
			// once the query has been created.
			customization.applyQueryModifications(q);
		}

        // cache query results for read-only lookup types
        if (CacheUtil.isReadOnly(type)) {
            q.setHint("org.hibernate.cacheable", "true");
        }

        return (List<T>) q.getResultList();
	}


	@SuppressWarnings("unchecked")
	public <T> T findByCode(Class<T> type, String code) 
	{
		// The code is lowercased before binding, so FOO and foo look up the same value. A null
		// code throws NullPointerException here.
		Query query = em.createQuery("from " + type.getName() + " where code = :code")
			.setParameter("code", code.toLowerCase());

       	if (CacheUtil.isReadOnly(type)) {
            query.setHint("org.hibernate.cacheable", "true");
        }

       	try {
			return (T) query.getSingleResult();
		}
		catch (NoResultException e) {
			// Only the no-row case becomes null; several matches raise NonUniqueResultException,
			// which propagates.
			return null;
		}
	}
}
