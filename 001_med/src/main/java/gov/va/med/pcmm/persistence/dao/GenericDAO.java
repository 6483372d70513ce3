/*
 * Defines the base data access contract inherited by every DAO interface here that extends it:
 * lookups by long primary key, single or batched, full listing, save, refresh, delete, locking and
 * a total count. Most read methods come in pairs, one plain and one taking a QueryCustomization.
 * Batch lookups return a Map keyed by Long primary key, and each lookup form has a Required
 * variant beside the plain one.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.LockModeType;

/**
 * Generic data access methods for accessing model objects.
 */

public interface GenericDAO<T> 
{

	T findByPrimaryKey(long primaryKey);
	T findByPrimaryKey(long primaryKey, QueryCustomization customization);
	T findRequiredByPrimaryKey(long primaryKey);
	T findRequiredByPrimaryKey(long primaryKey, QueryCustomization customization);
	Map<Long, T> findByPrimaryKeys(Collection<Long> primaryKeys);
	Map<Long, T> findRequiredByPrimaryKeys(Collection<Long> primaryKeys);
	Map<Long, T> findByPrimaryKeys(Collection<Long> primaryKeys, QueryCustomization customization);
	Map<Long, T> findRequiredByPrimaryKeys(Collection<Long> primaryKeys, QueryCustomization customization);
	
	List<T> findAll();
	
	List<T> findAll(QueryCustomization customization);

	T saveOrUpdate(T entity);
	
    void flushAndRefresh(T entity);

    void refresh(T entity);
    
    /**
     * Deletion by id returns nothing, while deleteAll below returns an int.
     */
    void delete(long id);

    int deleteAll();

    void lock(T entity, LockModeType lockMode);

    int getTotalNumber();

}
