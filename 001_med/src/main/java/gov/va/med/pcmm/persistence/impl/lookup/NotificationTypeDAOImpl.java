package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.NotificationType;
import gov.va.med.pcmm.persistence.dao.lookup.NotificationTypeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>NotificationTypeDAO</code>.
 */

@Repository
public class NotificationTypeDAOImpl extends
			GenericHibernateLookupDAOImpl<NotificationType> implements
			NotificationTypeDAO {
	
	

}
