/*
 * Declares one search of non-VA practices across provider, name, contact and address fields.
 */
package gov.va.med.pcmm.persistence.dao.nonVAProvider;

import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;

/**
 * Data access for the non-VA practices.
 */
public interface NonVaPracticeDAO extends GenericSortedDAO<NonVaPractice>
{
	/**
	 * Only practiceName, practiceAddressLine1 and practiceCity come with a WC flag; phone, email
	 * and practiceState have none, and both provider ids are boxed Longs.
	 */
	List<NonVaPractice> findByCriteria(Long nonVaProviderId, Long excludePracticesForNonVaProviderId, String practiceName, boolean practiceNameWC, String phone, String email, String practiceAddressLine1, boolean practiceAddressLine1WC, String practiceCity, boolean practiceCityWC, String practiceState, QueryCustomization... customization);
}
