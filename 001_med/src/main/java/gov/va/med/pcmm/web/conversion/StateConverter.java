/*
 * Spring component that binds the persistent-entity converter base to the States type and passes
 * the injected StateDAO to the base constructor.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.sds.States;
import gov.va.med.pcmm.persistence.dao.lookup.sds.StateDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StateConverter extends AbstractStringToPersistentConverter<States> {

    @Autowired
    public StateConverter(final StateDAO stateDAO) {
    	super(stateDAO);
    }
}
