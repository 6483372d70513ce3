package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.NotificationCategory;
import gov.va.med.pcmm.persistence.dao.lookup.NotificationCategoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>NotificationCategoryDAO</code>.
 */

@Repository
public class NotificationCategoryDAOImpl extends
			GenericHibernateLookupDAOImpl<NotificationCategory> implements
			NotificationCategoryDAO {
	
	

}
