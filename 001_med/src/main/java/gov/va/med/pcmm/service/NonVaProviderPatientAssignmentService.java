/*
 * Declares the operations on a non-VA provider's assignment to a patient: create or update one,
 * end one as of a date, and delete one for the acting user. Each operation may reject its input
 * with ServiceValidationException.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;

public interface NonVaProviderPatientAssignmentService
{
	void delete(long nonVaProviderPatientAssignmentId, UserPrincipal<?> currentUser) throws ServiceValidationException;

	/**
	 * Creates (when patientAssignmentId is null) or updates the association of a Non-VA provider with a patient.
	 */
	NonVaProviderPatientAssignment saveOrUpdateNonVaProviderPatientAssignment(Long patientAssignmentId, Long providerId,
			Long providerCategoryId, Long optionalPracticeId, Long patientId, ZonedDateTime assignmentDate,
			Long providerRoleId, Long providerSpecialtyId, Long optionalCoordinationTeamId) throws ServiceValidationException;

	/**
	 * Takes the id of an existing assignment and the date it ends, and returns the assignment.
	 */
	NonVaProviderPatientAssignment unassignNonVaProviderFromPatient(long nonVaProviderPatientAssignmentId,
			ZonedDateTime unassignmentDate) throws ServiceValidationException;
}
