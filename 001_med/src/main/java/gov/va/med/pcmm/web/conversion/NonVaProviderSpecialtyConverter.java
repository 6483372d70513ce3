package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderSpecialtyDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Convert the raw code for a NonVaProviderSpecialty into an actual NonVaProviderSpecialty entity instance.
 */
@Component
public class NonVaProviderSpecialtyConverter extends AbstractStringToPersistentConverter<NonVaProviderSpecialty> {

	/**
	 * Constructor injection makes the DAO mandatory, so this converter is never created without
	 * its NonVaProviderSpecialtyDAO.
	 */
	@Autowired
	public NonVaProviderSpecialtyConverter(final NonVaProviderSpecialtyDAO nonVaProviderSpecialtyDAO) {
		super(nonVaProviderSpecialtyDAO);
	}
	
}
