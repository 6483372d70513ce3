package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PanelPlacementStatus;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementStatusDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 *  Hibernate based access for PanelPlacementStatus
 */
@Repository
public class PanelPlacementStatusDAOImpl extends GenericHibernateLookupDAOImpl<PanelPlacementStatus>
		implements PanelPlacementStatusDAO {

}
