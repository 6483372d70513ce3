package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>JobExecutionTypeDAO</code>.
 */
@Repository
public class JobExecutionTypeDAOImpl extends
			GenericHibernateLookupDAOImpl<JobExecutionType> implements
			JobExecutionTypeDAO {
	
	

}
