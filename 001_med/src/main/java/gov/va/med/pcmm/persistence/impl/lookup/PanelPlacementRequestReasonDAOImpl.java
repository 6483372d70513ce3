package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequestReason;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementRequestReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 *  Hibernate based access for PanelPlacementRequestReason
 */
@Repository
public class PanelPlacementRequestReasonDAOImpl extends GenericHibernateLookupDAOImpl<PanelPlacementRequestReason>
		implements PanelPlacementRequestReasonDAO {

}
