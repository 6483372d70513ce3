/*
 * Declares the queries of patient assignments to non-VA providers: a filtered search and its
 * matching count, an existence test, four searches for a provider's assignments whose category,
 * role, specialty or practice is invalid as of a date, and a duplicate provider search.
 */
package gov.va.med.pcmm.persistence.dao.nonVAProvider;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * Data access for the assignments of patients to non-VA providers.
 */
public interface NonVaProviderPatientAssignmentDAO extends GenericSortedDAO<NonVaProviderPatientAssignment>
{
	/**
	 * The date criteria and the three lookup criteria carry their own filters; a LookupCriteria
	 * built from no value holds no codes, and its append adds no where item.
	 */
	List<NonVaProviderPatientAssignment> findByCriteria(Long patientId, DateCriteria assignmentDateCriteria, Long nonVaProviderId, LookupCriteria<NonVaProviderCategory.NonVaProviderCategoryType> assignmentCategoryCriteria, LookupCriteria<NonVaProviderSpecialty.NonVaProviderSpecialtyType> assignmentSpecialtyCriteria, LookupCriteria<NonVaProviderRole.NonVaProviderRoleType> assignmentRoleCriteria, String patientNameContains, QueryCustomization... customization);

	/**
	 * Takes the same parameter types in the same order as findByCriteria, returning an int.
	 */
	int countByCriteria(Long patientId, DateCriteria assignmentDateCriteria, Long nonVaProviderId, LookupCriteria<NonVaProviderCategory.NonVaProviderCategoryType> nonVaProviderCategoryCriteria, LookupCriteria<NonVaProviderSpecialty.NonVaProviderSpecialtyType> nonVaProviderSpecialtyCriteria, LookupCriteria<NonVaProviderRole.NonVaProviderRoleType> nonVaProviderRoleCriteria, String patientNameContains, QueryCustomization... customization);

	/**
	 * The patient id is a primitive long, so it cannot be null, while the provider id can.
	 */
	boolean isNonVaProviderPatientAssignmentExists(long associatePatientId, Long nonVaProviderId);

	List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidCategoryForProvider(long providerId, ZonedDateTime effectiveDate);

	List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidRoleForProvider(long providerId, ZonedDateTime effectiveDate);

	List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidSpecialtyForProvider(long providerId, ZonedDateTime effectiveDate);

	List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidPracticeForProvider(long providerId, ZonedDateTime effectiveDate);

	/**
	 * Returns a raw Object array, whose element types the signature leaves open.
	 */
	Object[] findDuplicateNonVaProviders(long nonVaProviderId);
}
