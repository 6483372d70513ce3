package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderCategoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>NonVaProviderCategoryDAO</code>.
 */

@Repository
public class NonVaProviderCategoryDAOImpl extends
			GenericHibernateLookupDAOImpl<NonVaProviderCategory> implements
			NonVaProviderCategoryDAO {
	
}
