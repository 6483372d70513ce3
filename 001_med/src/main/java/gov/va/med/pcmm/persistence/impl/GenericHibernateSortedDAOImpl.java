/*
 * Adds sorted variants of the inherited findAll for entities that are both Comparable and
 * IdentifiedObject. The no-argument findAllSorted() forwards a null customization to the
 * one-argument form, so both share one path.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.persistence.IdentifiedObject;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GenericHibernateSortedDAOImpl<T extends Comparable & IdentifiedObject> extends GenericHibernateDAOImpl<T> implements GenericSortedDAO<T>
{
	private static final Logger log = LoggerFactory.getLogger(GenericHibernateSortedDAOImpl.class);
	
	@Override
	public SortedSet<T> findAllSorted()
	{
		return findAllSorted(null);
	}

	@Override
	public SortedSet<T> findAllSorted(QueryCustomization customization)
	{
		// Copies the list into a TreeSet. Order then follows the entity's compareTo, and rows that
		// compare as equal collapse to one.
		return new TreeSet<T>(findAll(customization));
	}
}
