package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.persistence.dao.lookup.PCMMStatusDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>PCMMStatusDAO</code>.
 */
@Repository
public class PCMMStatusDAOImpl extends GenericHibernateLookupDAOImpl<PCMMStatus> implements
			PCMMStatusDAO {
	
	

}
