package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderRoleDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Convert the raw code for a NonVaProviderRole into an actual NonVaProviderRole entity instance.
 */
@Component
public class NonVaProviderRoleConverter extends AbstractStringToPersistentConverter<NonVaProviderRole> {

	/**
	 * Constructor injection makes the DAO mandatory, so this converter is never created without
	 * its NonVaProviderRoleDAO.
	 */
	@Autowired
	public NonVaProviderRoleConverter(final NonVaProviderRoleDAO nonVaProviderRoleDAO) {
		super(nonVaProviderRoleDAO);
	}
	
}
