/*
 * Gives each DAO subclass find, save, delete, lock and count methods for one entity type over a
 * container-managed EntityManager. The entity class is resolved once at construction from the
 * subclass's type argument and names the entity in every JPQL string. Find methods that take a
 * customization build JPQL in a StringBuilder, let the customization add joins, then pass it to
 * the static constructQuery, which adds the where, group by and order by clauses, binds the
 * parameters and applies each customization. Writes go through flushIfDebug, so a system property
 * can force a flush after each one.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.persistence.dao.GenericDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ResolvableType;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * JPA implementation of the generic data access methods, over the PCMM persistence unit. The entity type is the
 * type argument the subclass gives; its identifier property is <code>id</code>.
 */
public abstract class GenericHibernateDAOImpl<T> implements GenericDAO<T>
{
	/**
	 * True to flush the persistence context after each write (system property "pcmm.flushEveryOperation"), so
	 * that a failing statement shows where it was issued when debugging.
	 */
	public static final boolean FLUSH_EVERY_OPERATION = Boolean.getBoolean("pcmm.flushEveryOperation");

	/** The most identifiers bound in one "in" list (SQL Server takes about 2100 parameters). */
	private static final int MAX_IN_LIST_SIZE = 1000;

	/**
	 * Injected by the container and bound to the pcmmEntityManagerFactory unit; every query, find
	 * and write below goes through it.
	 */
	@PersistenceContext(unitName = "pcmmEntityManagerFactory")
	protected EntityManager em;

	/** True when queries are to be written without SQL function calls such as COALESCE. */
	@Value("${sql.noFunctionCalls}")
	protected boolean noFunctionCalls;

	/** The entity type this DAO reads and writes. */
	protected final Class<T> type;

	@SuppressWarnings("unchecked")
	protected GenericHibernateDAOImpl()
	{
		// Resolves T from the subclass's extends clause, e.g. ApplicationParametersDAOImpl gives
		// ApplicationParameter.class; a subclass that leaves T unresolved gets null here.
		this.type = (Class<T>) ResolvableType.forClass(getClass()).as(GenericHibernateDAOImpl.class).getGeneric(0)
				.resolve();
	}

	/**
	 * Builds the query: appends to <code>sb</code> (the select, from and joins) the where clause made of
	 * <code>whereClauseItems</code>, each in brackets, the group by, and the order by of the first customization that has one; binds
	 * <code>params</code>, and applies the customizations' paging.
	 * 
	 * @param groupBy the group by items, or null
	 */
	public static Query constructQuery(EntityManager em, StringBuilder sb, List<String> whereClauseItems,
			Map<String, Object> params, String groupBy, QueryCustomization... customizations)
	{
		if (whereClauseItems != null)
		{
			for (ListIterator<String> it = whereClauseItems.listIterator(); it.hasNext();)
			{
				// hasPrevious is false only before the first item, so ["a = :x", "b is null"]
				// becomes " where (a = :x) and (b is null)"; the brackets keep an item containing
				// "or" from mixing with its neighbours.
				sb.append(it.hasPrevious() ? " and (" : " where (").append(it.next()).append(')');
			}
		}
		if (groupBy != null && !groupBy.trim().isEmpty())
		{
			sb.append(" group by ").append(groupBy.trim());
		}
		if (customizations != null)
		{
			for (QueryCustomization c : customizations)
			{
				if (c != null && c.getOrderBy() != null && !c.getOrderBy().trim().isEmpty())
				{
					sb.append(" order by ").append(c.getOrderBy().trim());
					// Only the first non-blank order by is used; any later customization's order
					// by is ignored.
					break;
				}
			}
		}

		Query q = em.createQuery(sb.toString());
		if (params != null)
		{
			for (Map.Entry<String, Object> param : params.entrySet())
			{
				// Binds by name; each key must appear as a named parameter in the JPQL, or JPA
				// rejects it.
				q.setParameter(param.getKey(), param.getValue());
			}
		}
		if (customizations != null)
		{
			for (QueryCustomization c : customizations)
			{
				if (c != null)
				{
					// Every non-null customization is applied, not only the one that gave the
					// order by, and only after the parameters are bound.
					c.applyQueryModifications(q);
				}
			}
		}
		return q;
	}

	protected Query query(String jpql)
	{
		return em.createQuery(jpql);
	}

	/**
	 * Flushes the persistence context when {@link #FLUSH_EVERY_OPERATION} is set and a transaction is active.
	 */
	protected void flushIfDebug()
	{
		// A flush needs a transaction, so without one the call is skipped rather than failing.
		if (FLUSH_EVERY_OPERATION && TransactionSynchronizationManager.isActualTransactionActive())
		{
			em.flush();
		}
	}

	protected String getEntityName()
	{
		return type.getName();
	}

	protected Long getId(T entity)
	{
		Object id = em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
		// Reads the identifier through the persistence unit and converts any Number to Long; a new
		// entity with no id gives null.
		return id == null ? null : ((Number) id).longValue();
	}

	@Override
	public T findByPrimaryKey(long primaryKey)
	{
		return em.find(type, primaryKey);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T findByPrimaryKey(long primaryKey, QueryCustomization customization)
	{
		// Without a customization, em.find can answer from the persistence context; with one, a
		// JPQL query is built so that its joins and paging apply.
		if (customization == null)
		{
			return findByPrimaryKey(primaryKey);
		}
		StringBuilder sb = new StringBuilder("select o from ").append(getEntityName()).append(" o");
		customization.appendRemainingJoins(sb, "o");
		List<String> whereClauseItems = new ArrayList<>();
		whereClauseItems.add("o.id = :id");
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("id", primaryKey);
		List<T> results = constructQuery(em, sb, whereClauseItems, params, null, customization).getResultList();
		// Takes the first row, or null when there is none.
		return results.isEmpty() ? null : results.get(0);
	}

	@Override
	public T findRequiredByPrimaryKey(long primaryKey)
	{
		return findRequiredByPrimaryKey(primaryKey, null);
	}

	@Override
	public T findRequiredByPrimaryKey(long primaryKey, QueryCustomization customization)
	{
		T item = findByPrimaryKey(primaryKey, customization);
		if (item == null)
		{
			// E.g. "No ApplicationParameter with ID 5 was found."
			throw new IllegalArgumentException("No " + type.getSimpleName() + " with ID " + primaryKey + " was found.");
		}
		return item;
	}

	@Override
	public Map<Long, T> findByPrimaryKeys(Collection<Long> primaryKeys)
	{
		return findByPrimaryKeys(primaryKeys, null);
	}

	@Override
	public Map<Long, T> findRequiredByPrimaryKeys(Collection<Long> primaryKeys)
	{
		return findRequiredByPrimaryKeys(primaryKeys, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, T> findByPrimaryKeys(Collection<Long> primaryKeys, QueryCustomization customization)
	{
		Map<Long, T> results = new LinkedHashMap<>();
		if (primaryKeys == null || primaryKeys.isEmpty())
		{
			return results;
		}
		List<Long> ids = new ArrayList<>(primaryKeys);
		// Works in chunks of MAX_IN_LIST_SIZE: 2500 ids give three queries of 1000, 1000 and 500
		// ids.
		for (int from = 0; from < ids.size(); from += MAX_IN_LIST_SIZE)
		{
			List<Long> chunk = ids.subList(from, Math.min(ids.size(), from + MAX_IN_LIST_SIZE));
			StringBuilder sb = new StringBuilder("select o from ").append(getEntityName()).append(" o");
			if (customization != null)
			{
				customization.appendRemainingJoins(sb, "o");
			}
			List<String> whereClauseItems = new ArrayList<>();
			whereClauseItems.add("o.id in (:ids)");
			Map<String, Object> params = new LinkedHashMap<>();
			params.put("ids", chunk);
			for (T entity : (List<T>) constructQuery(em, sb, whereClauseItems, params, null, customization)
					.getResultList())
			{
				// Keyed by each loaded entity's id, so ids with no row are simply absent, and the
				// map keeps query order within each chunk.
				results.put(getId(entity), entity);
			}
		}
		return results;
	}

	@Override
	public Map<Long, T> findRequiredByPrimaryKeys(Collection<Long> primaryKeys, QueryCustomization customization)
	{
		Map<Long, T> results = findByPrimaryKeys(primaryKeys, customization);
		if (primaryKeys != null)
		{
			for (Long id : primaryKeys)
			{
				// Throws on the first missing id in the order of primaryKeys; a null collection
				// gives an empty map and no error.
				if (!results.containsKey(id))
				{
					throw new IllegalArgumentException("No " + type.getSimpleName() + " with ID " + id + " was found.");
				}
			}
		}
		return results;
	}

	@Override
	public List<T> findAll()
	{
		return findAll((QueryCustomization) null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> findAll(QueryCustomization customization)
	{
		StringBuilder sb = new StringBuilder("select o from ").append(getEntityName()).append(" o");
		if (customization != null)
		{
			customization.appendRemainingJoins(sb, "o");
		}
		return constructQuery(em, sb, null, null, null, customization).getResultList();
	}

	@Override
	public T saveOrUpdate(T entity)
	{
		T saved;
		// A null id means a new entity, which persist manages as this same instance; otherwise
		// merge returns a managed copy, so callers must use the returned object.
		if (getId(entity) == null)
		{
			em.persist(entity);
			saved = entity;
		}
		else
		{
			saved = em.merge(entity);
		}
		flushIfDebug();
		return saved;
	}

	@Override
	public void flushAndRefresh(T entity)
	{
		// Flushing first writes pending changes, so refresh reads back values set by the database
		// instead of discarding those changes.
		em.flush();
		em.refresh(entity);
	}

	@Override
	public void refresh(T entity)
	{
		em.refresh(entity);
	}

	@Override
	public void delete(long id)
	{
		// A missing id is ignored rather than raising an error.
		T entity = em.find(type, id);
		if (entity != null)
		{
			em.remove(entity);
			flushIfDebug();
		}
	}

	@Override
	public int deleteAll()
	{
		// A bulk JPQL delete skips the persistence context, so no cascades or lifecycle callbacks
		// run and loaded instances stay in memory.
		int deleted = em.createQuery("delete from " + getEntityName()).executeUpdate();
		flushIfDebug();
		return deleted;
	}

	@Override
	public void lock(T entity, LockModeType lockMode)
	{
		em.lock(entity, lockMode);
	}

	@Override
	public int getTotalNumber()
	{
		// A JPQL count gives a Long; intValue wraps counts above Integer.MAX_VALUE.
		return ((Number) em.createQuery("select count(o) from " + getEntityName() + " o").getSingleResult())
				.intValue();
	}
}
