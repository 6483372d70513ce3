/*
 * Spring component that binds the persistent-entity converter base to Focus and passes the
 * injected FocusDAO to the base constructor.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.persistence.dao.lookup.FocusDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FocusConverter extends AbstractStringToPersistentConverter<Focus> {

	@Autowired
	public FocusConverter(final FocusDAO dao) {
		super(dao);
	}
	
}
