/*
 * Spring component that binds the persistent-entity converter base to PanelPlacementRequestReason.
 * Its only addition is the constructor, which receives the matching DAO by injection and passes it
 * to the base class.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequestReason;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementRequestReasonDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PanelPlacementRequestReasonConverter  extends AbstractStringToPersistentConverter<PanelPlacementRequestReason> {

	@Autowired
	public PanelPlacementRequestReasonConverter(final PanelPlacementRequestReasonDAO panelPlacementRequestReasonDAO) {
		super(panelPlacementRequestReasonDAO);
	}

}
