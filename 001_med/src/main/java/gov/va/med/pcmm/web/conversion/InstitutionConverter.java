/*
 * Spring component that binds the persistent-entity converter base to Institution; its only
 * behavior is handing the injected InstitutionDAO to the base constructor.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InstitutionConverter extends AbstractStringToPersistentConverter<Institution> {
	
	@Autowired
	public InstitutionConverter(final InstitutionDAO institutionDAO) {
		super(institutionDAO);
	}

}
