/*
 * Declares the queries for the stop code rules of a care type, given by its id, returned either as
 * a list or as a sorted set, each taking optional query customizations.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.StopCodeRule;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;
import java.util.SortedSet;

/**
 * Data access for the stop code rules of the care types.
 */
public interface StopCodeDAO extends GenericSortedDAO<StopCodeRule>
{
	List<StopCodeRule> findByCriteria(Long careTypeId, QueryCustomization... customization);

	SortedSet<StopCodeRule> findByCriteriaSorted(Long careTypeId, QueryCustomization... customization);
}
