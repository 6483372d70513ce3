/*
 * Lookup access to reference links, which can be read as a parent-child tree.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.ReferenceLink;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

import java.util.SortedSet;

public interface ReferenceLinkDAO
	extends GenericLookupDAO<ReferenceLink>
{
	/**
	 * Returns the children of the given link as a sorted set.
	 */
	public SortedSet<ReferenceLink> getChildren(ReferenceLink parent);
}
