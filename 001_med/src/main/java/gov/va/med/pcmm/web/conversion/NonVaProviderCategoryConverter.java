package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderCategoryDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Convert the raw code for a NonVaProviderCategory into an actual NonVaProviderCategory entity instance.
 */
@Component
public class NonVaProviderCategoryConverter extends AbstractStringToPersistentConverter<NonVaProviderCategory> {

	/**
	 * Constructor injection makes the DAO mandatory, so this converter is never created without
	 * its NonVaProviderCategoryDAO.
	 */
	@Autowired
	public NonVaProviderCategoryConverter(final NonVaProviderCategoryDAO nonVaProviderCategoryDAO) {
		super(nonVaProviderCategoryDAO);
	}
	
}
