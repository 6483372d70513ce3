/*
 * Returns the active direct children of a reference link, selected by the parent's id and sorted
 * into a TreeSet by ReferenceLink's natural order.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.ReferenceLink;
import gov.va.med.pcmm.persistence.dao.lookup.ReferenceLinkDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * ReferenceLinkDAOImpl.java
 * 
 * Hibernate implementation of {@link ReferenceLinkDAO}
 * 
 * 
 */
@Repository
public class ReferenceLinkDAOImpl extends GenericHibernateLookupDAOImpl<ReferenceLink> implements
		ReferenceLinkDAO {

	@Override
	public SortedSet<ReferenceLink> getChildren( ReferenceLink link) {
		
		// Inactive children are skipped and only one level is read; grandchildren need a further
		// call for each child.
		Query query = query("from " + ReferenceLink.class.getName()
				+ " where  active=true and parent.id = :parentId").setParameter("parentId",
				link.getId());
		
		List childrenItems =query.getResultList();

			
		// The TreeSet keeps one of any children that compare equal under ReferenceLink's ordering.
		SortedSet<ReferenceLink> results = new TreeSet<ReferenceLink>(childrenItems);
		return results;
	}
	

};
