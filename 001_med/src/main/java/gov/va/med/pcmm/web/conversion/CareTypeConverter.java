/*
 * Spring component that binds the persistent-entity converter base to CareType, passing the
 * injected CareTypeDAO to the base constructor.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CareTypeConverter extends AbstractStringToPersistentConverter<CareType> {

	@Autowired
	public CareTypeConverter(final CareTypeDAO dao) {
		super(dao);
	}
	
}
