package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.AutoInactivateExtendReason;
import gov.va.med.pcmm.persistence.dao.lookup.AutoInactivateExtendReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>AutoInactivateExtendReasonDAO</code>.
 */
@Repository
public class AutoInactivateExtendReasonDAOImpl extends
		GenericHibernateLookupDAOImpl<AutoInactivateExtendReason> implements
		AutoInactivateExtendReasonDAO {

	

}
