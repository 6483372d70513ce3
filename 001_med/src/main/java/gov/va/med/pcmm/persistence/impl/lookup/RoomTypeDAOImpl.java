package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.RoomType;
import gov.va.med.pcmm.persistence.dao.lookup.RoomTypeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of 
 * <code>RoomTypeDAO</code>.
 */
@Repository
public class RoomTypeDAOImpl extends GenericHibernateLookupDAOImpl<RoomType> implements
			RoomTypeDAO {
	

}
