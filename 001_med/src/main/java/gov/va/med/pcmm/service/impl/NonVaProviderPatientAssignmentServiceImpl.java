/*
 * Manages links between non-VA providers and patients. saveOrUpdateNonVaProviderPatientAssignment
 * either builds a new assignment or loads an existing one by id. It then resolves role, specialty,
 * category, patient, provider, practice and coordination team from their ids. It rejects a new
 * assignment when the provider already has one for the patient active on or after the date, and it
 * rejects a practice the provider does not list. Both save and unassign persist the record and
 * then pass a patient id to flagForCPRSHeaderSyncByCriteria; delete removes a record by id alone.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.service.NonVaProviderPatientAssignmentService;
import gov.va.med.pcmm.service.NonVaProviderService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class NonVaProviderPatientAssignmentServiceImpl extends AbstractPCMMServiceImpl implements
		NonVaProviderPatientAssignmentService {
	
	@Autowired
	private NonVaProviderService nonVaProviderService;

	@Override
	public void delete(long nonVaProviderPatientAssignmentId, UserPrincipal<?> currentUser)
			throws ServiceValidationException {
		nonVaProviderPatientAssignmentDAO.delete(nonVaProviderPatientAssignmentId);
	}
	
	
	
	/**
	 * Spring Security checks the 'Associate Non-VA Provider' authority before the body runs; a
	 * null patientAssignmentId means create, and any other value means update that record.
	 */
	@Override
	@PreAuthorize("hasAuthority('Associate Non-VA Provider')")
	public NonVaProviderPatientAssignment saveOrUpdateNonVaProviderPatientAssignment(
			Long patientAssignmentId,
			Long providerId, 
			Long providerCategoryId,
			Long optionalPracticeId,
			Long patientId,  
			ZonedDateTime assignmentDate,
			Long providerRoleId,
			Long providerSpecialtyId,
			Long optionalCoordinationTeamId) throws ServiceValidationException {
		
		//if there is a patient assignment id, update the existing assignment
		boolean isNew = (patientAssignmentId == null);
		NonVaProviderPatientAssignment assignment;
		if(isNew){
			assignment = new NonVaProviderPatientAssignment();
		}else{
			assignment = nonVaProviderPatientAssignmentDAO.findRequiredByPrimaryKey(patientAssignmentId);
		}
	
		//set props
		assignment.setAssignmentDate(assignmentDate);
		
		//always null out the unassignment date, even when creating a new record
		assignment.setUnassignmentDate(null);
		
		//set role/specialty
		NonVaProviderRole role = nonVaProviderRoleDAO.findByPrimaryKey(providerRoleId);
		assignment.setRole(role);
		NonVaProviderSpecialty specialty = nonVaProviderSpecialtyDAO.findByPrimaryKey(providerSpecialtyId);
		assignment.setSpecialty(specialty);

		NonVaProviderCategory providerCategory = nonVaProviderCategoryDAO.findByPrimaryKey(providerCategoryId);
		assignment.setCategory(providerCategory);
		
		//if assignment is new, assign patient now (it's immutable)
		Patient patient;
		// The patient is set only on a new assignment; on update the stored patient is kept and
		// the patientId argument does not change it.
		if(isNew){
			patient = patientDAO.findRequiredByPrimaryKey(patientId);
			assignment.setPatient(patient);
		}else{
			patient = assignment.getPatient();
		}
		
		//get provider
		NonVaProvider provider = nonVaProviderDAO.findRequiredByPrimaryKey(providerId);

		//check if provider is already assigned to that patient as of that date)
		if(assignment.getId() == null
			&& (nonVaProviderPatientAssignmentDAO.countByCriteria(patientId, DateCriteria.activeOnOrAfterDate(assignmentDate), providerId, null, null, null, null) > 0)){
			// Reached only while the assignment has no id, that is for new records. For example,
			// an existing assignment for the same provider and patient that is still active on or
			// after the given date makes the count above zero and raises this error, with provider
			// name, patient name and date as message arguments.
			throw new ServiceValidationException("nonVaProviderAssociation.error.alreadyAssigned", 
					(provider == null ? null : provider.getNonVaProviderName()), 
					(patient == null ? null : patient.getDisplayNameLastFirst()),
					assignmentDate);
		}
		
		//get practice and validate optional practice id			
		NonVaPractice practice = null;
		// With no practice id the practice stays null, which also skips the membership check
		// below.
		if(optionalPracticeId != null){
			practice = nonVaPracticeDAO.findRequiredByPrimaryKey(optionalPracticeId);
		}
		
		//validate practice is associated with the provider
		if( (practice != null) && (!provider.getPractices().contains(practice)) ){
			throw new ServiceValidationException("nonVaProviderAssociation.error.invalidPracticeId", 
					provider.getNonVaProviderName(),
					(practice == null ? null : practice.getName())
					
			); //example, what if the provider has multiple practices listed and the user selected the wrong one?
		}
		
		//set other props on assignment
		assignment.setProvider(provider);
		// Practice is written even when null, so an update without a practice id clears any
		// earlier practice.
		assignment.setPractice(practice);

		Team optionalCoordinationTeam = null;
		// A coordination team is looked up only when the category's lookup type is non-VA and an
		// id is given; otherwise null is stored, clearing any earlier team on update.
		if(providerCategory.getLookupType().isNonVA() && (optionalCoordinationTeamId != null)){
			optionalCoordinationTeam = teamDAO.findRequiredByPrimaryKey(optionalCoordinationTeamId);
		}
		//this value can be set to null, unlike others being set
		assignment.setCoordinationTeam(optionalCoordinationTeam);
		
		//persist and return
		assignment = nonVaProviderPatientAssignmentDAO.saveOrUpdate(assignment);
		vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(Arrays.asList(patientId), null);
		return assignment;
		
	}
	
	@Override
	@PreAuthorize("hasAuthority('Associate Non-VA Provider')")
	public NonVaProviderPatientAssignment unassignNonVaProviderFromPatient(long nonVaProviderPatientAssignmentId, ZonedDateTime unassignmentDate) {
		
		// Only the unassignment date changes here; the sync flag then uses the stored patient's
		// id.
		NonVaProviderPatientAssignment result = nonVaProviderPatientAssignmentDAO.findRequiredByPrimaryKey(nonVaProviderPatientAssignmentId);
		result.setUnassignmentDate(unassignmentDate);
		result = nonVaProviderPatientAssignmentDAO.saveOrUpdate(result);
		vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(Arrays.asList(result.getPatient().getId()), null);
		return result;
	}

}
