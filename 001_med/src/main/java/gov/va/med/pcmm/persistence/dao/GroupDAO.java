/*
 * Adds a Group search by name, an anyStation flag and a boxed station id, returned as a List or a
 * SortedSet and accepting zero or more QueryCustomization values.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;
import java.util.SortedSet;

public interface GroupDAO extends GenericSortedDAO<Group> 
{
	List<Group> findByCriteria(String name, boolean anyStation, Long stationId, QueryCustomization... customizations);
	SortedSet<Group> findByCriteriaSorted(String name, boolean anyStation, Long stationId, QueryCustomization... customizations);
}
