/*
 * Spring component that binds the persistent-entity converter base to PanelPlacementRequester,
 * receiving the matching DAO through constructor injection and passing it to the base class
 * unchanged.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequester;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementRequesterDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PanelPlacementRequesterConverter  extends AbstractStringToPersistentConverter<PanelPlacementRequester> {

	@Autowired
	public PanelPlacementRequesterConverter(final PanelPlacementRequesterDAO panelPlacementRequesterDAO) {
		super(panelPlacementRequesterDAO);
	}
	
}
