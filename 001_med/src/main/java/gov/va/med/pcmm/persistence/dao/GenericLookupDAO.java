/*
 * Extends the sorted DAO for types bound to PCMMLookup, adding retrieval by a LookupType or a
 * string code and listings filtered by a boxed Boolean active flag, each offered as a SortedSet or
 * a List, with or without a QueryCustomization.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.persistence.PCMMLookup;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;
import java.util.SortedSet;

public interface GenericLookupDAO<T extends PCMMLookup<T,?>> extends GenericSortedDAO<T>
{

	T findByLookup(LookupType lookup);

	T findByCode(String code);

	T findRequiredByCode(String code);	
	
	SortedSet<T> findAllSorted(Boolean active);
	SortedSet<T> findAllSorted(Boolean active, QueryCustomization customization);
	List<T> findAll(Boolean active);
	List<T> findAll(Boolean active, QueryCustomization customization);

}
