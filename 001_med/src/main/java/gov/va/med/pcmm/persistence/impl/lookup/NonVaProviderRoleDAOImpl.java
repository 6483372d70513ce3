/*
 * Looks up NonVaProviderRole entities by exact name and inherits the other lookup queries from the
 * generic Hibernate lookup base class.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderRoleDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>NonVaProviderRoleDAO</code>.
 */

@Repository
public class NonVaProviderRoleDAOImpl extends
			GenericHibernateLookupDAOImpl<NonVaProviderRole> implements
			NonVaProviderRoleDAO {
    
    @Override
    public List<NonVaProviderRole> findByName(String name) {
	
	

		// The name is bound as a parameter and must match exactly; every matching row is returned,
		// so duplicate names give several entries and no match gives an empty list.
		Query q = query("from "	+ NonVaProviderRole.class.getName() + " where name = :name ");
		q.setParameter("name", name);

	   List<NonVaProviderRole> list =  q.getResultList(); 
		
	    return list;
	
    }
    
}
