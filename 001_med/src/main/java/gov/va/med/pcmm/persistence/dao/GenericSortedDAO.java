/*
 * Narrows the generic DAO to types that are both Comparable and Persistent, and adds listing of
 * all entities as a SortedSet, plain or with a QueryCustomization.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.persistence.Persistent;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.SortedSet;

/**
 * Generic DAO for <code>Sorted</code> model objects.
 */
public interface GenericSortedDAO<T extends Comparable & Persistent> extends GenericDAO<T>
{
	public SortedSet<T> findAllSorted();
	public SortedSet<T> findAllSorted(QueryCustomization customization);

}
