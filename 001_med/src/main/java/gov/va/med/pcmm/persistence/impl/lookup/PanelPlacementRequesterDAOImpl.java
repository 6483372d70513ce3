package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequester;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementRequesterDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 *  Hibernate based access for PanelPlacementRequester
 */
@Repository
public class PanelPlacementRequesterDAOImpl extends GenericHibernateLookupDAOImpl<PanelPlacementRequester>
		implements PanelPlacementRequesterDAO {

}
