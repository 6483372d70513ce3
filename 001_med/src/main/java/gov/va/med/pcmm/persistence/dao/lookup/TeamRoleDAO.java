/*
 * Declares lookups of team roles by name and as sorted sets, the latter either with a primary care
 * flag or with a list of role codes to exclude.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

import java.util.ArrayList;
import java.util.SortedSet;

/**
 * Data access for the team role lookup.
 */
public interface TeamRoleDAO extends GenericLookupDAO<TeamRole>
{
	TeamRole findByName(String name);

	SortedSet<TeamRole> findAllSorted(boolean includePrimaryCare);

	SortedSet<TeamRole> findAllSorted(ArrayList<String> excludeRoleCodes);
}
