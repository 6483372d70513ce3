/*
 * Supplies the lookup operations shared by PCMM lookup DAOs and routes each one to
 * GenericHibernateLookupDAOHelper, using the type field from the superclass. The findAll and
 * findAllSorted overloads fill in null for the active filter or the customization and funnel into
 * findAll(Boolean, QueryCustomization). The sorted forms copy that list into a TreeSet.
 * findRequiredByCode and findByLookup build on findByCode.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.persistence.PCMMLookup;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class GenericHibernateLookupDAOImpl<T extends PCMMLookup<T, ?>>  extends GenericHibernateSortedDAOImpl<T> implements GenericLookupDAO<T> {

	private static final Logger log = LoggerFactory
            .getLogger(GenericHibernateLookupDAOImpl.class);
	
	@Autowired
	private GenericHibernateLookupDAOHelper helper;

	@Override
	public List<T> findAll() {
		return findAll(null, null);
	}

	@Override
	public List<T> findAll(QueryCustomization customization) {
		return findAll(null, customization);
	}
	
	@Override
	public SortedSet<T> findAllSorted() {
		return findAllSorted(null, (QueryCustomization) null);
	}

	@Override
	public SortedSet<T> findAllSorted(QueryCustomization customization) {
		return findAllSorted(null, customization);
	}
	
	@Override
	public SortedSet<T> findAllSorted(Boolean active) {
		return findAllSorted(active, null);
	}

	@Override
	public SortedSet<T> findAllSorted(Boolean active, QueryCustomization customization) {
		// TreeSet orders by the lookups' natural ordering and keeps one of any elements that
		// compare equal. The set can therefore hold fewer items than the list it came from.
		return new TreeSet<T>(findAll(active, customization));
	}

	@Override
	public List<T> findAll(Boolean active) 
	{
		return findAll(active, null);
	}

	
	@Override
	public T findRequiredByCode(String code) 
	{
		T item = findByCode(code);
		if (item == null)
		{
			// Example: a missing code X for a type named CareType gives the message No CareType
			// with code X was found.
			throw new IllegalArgumentException("No " + type.getSimpleName() + " with code " + code + " was found.");
		}
		else
		{
			return item;
		}
	}

	@Override
	public T findByLookup(LookupType val) 
	{
		// A null val throws NullPointerException. Otherwise its code goes through the same
		// lowercased match as findByCode.
		return findByCode(val.getCode());
	}


	@Override
	public List<T> findAll(Boolean active, QueryCustomization customization) 
	{
		// The inherited type field decides which entity the helper queries.
		List<T> results = helper.findAll(type, active, customization);
		return results;
	}

	@Override
	public T findByCode(String code) 
	{
		T item = helper.findByCode(type, code);
		return item;
	}

}
