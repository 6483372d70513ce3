/*
 * Declares one search of non-VA providers by category type, practice, name, contact and location
 * fields.
 */
package gov.va.med.pcmm.persistence.dao.nonVAProvider;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;

/**
 * Data access for the non-VA providers.
 */
public interface NonVaProviderDAO extends GenericSortedDAO<NonVaProvider>
{
	/**
	 * Only phone and email carry an AlsoAppliesToPractice flag; the other text fields are given
	 * alone.
	 */
	List<NonVaProvider> findByCriteria(NonVaProviderCategory.NonVaProviderCategoryType type, Long nonVaPracticeId, String firstName, String middleName, String lastName, String phone, boolean phoneAlsoAppliesToPractice, String email, boolean emailAlsoAppliesToPractice, String practiceName, String city, String state, QueryCustomization... customization);
}
