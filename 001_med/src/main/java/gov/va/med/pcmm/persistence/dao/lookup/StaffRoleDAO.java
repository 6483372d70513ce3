/*
 * Lookup access to staff roles, with retrieval by name and sorted listings.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

import java.util.ArrayList;
import java.util.SortedSet;

public interface StaffRoleDAO
	extends GenericLookupDAO<StaffRole>
{
	public StaffRole findByName(String name);

	/**
	 * One overload filters by an active flag; the other takes a list of role names.
	 */
	public SortedSet<StaffRole> findAllSorted(boolean activeOnly);

	SortedSet<StaffRole> findAllSorted(ArrayList<String> names);
}
