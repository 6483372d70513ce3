package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.persistence.dao.lookup.FteeRequiredTypeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>FteeRequiredTypeDAO</code>.
 */
@Repository
public class FteeRequiredTypeDAOImpl extends
			GenericHibernateLookupDAOImpl<FteeRequiredType> implements
			FteeRequiredTypeDAO {
	
	

}
