package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.service.NonVaProviderPatientAssignmentService;
import gov.va.med.pcmm.service.NonVaProviderService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class NonVaProviderServiceImpl 	extends AbstractPCMMServiceImpl 
										implements NonVaProviderService
{

	@Autowired
	protected NonVaProviderPatientAssignmentService nonVaProviderPatientAssignmentService;
    
	
	@Override
	@PreAuthorize("hasAnyAuthority('Update Non-VA Provider', 'Create Non-VA Provider')")
    public NonVaPractice saveOrUpdateNonVaPractice(NonVaPractice nonVaPractice) throws ServiceValidationException
    {
		//Perform duplicate check before saving
		performCheckForNonVaPracticeDuplicates(nonVaPractice);
		
		// The save runs only after the duplicate check passes, so a match leaves the practice
		// unsaved.
		nonVaPractice = nonVaPracticeDAO.saveOrUpdate(nonVaPractice);
		
		return nonVaPractice;
    }
    
	/**
	 * Check if there are any possible duplicate facilities before save or update
	 * @param nonVaPractice - The Non-VA Practice to check for duplicates
	 * @throws ServiceValidationException
	 */
    private void performCheckForNonVaPracticeDuplicates(NonVaPractice nonVaPractice) throws ServiceValidationException
    {
    	// A null practice skips the check and is handed to the DAO as is.
    	if (nonVaPractice == null)
    	{
    		return;
    	}
    	
    	List<NonVaPractice> nonVaPracticeList = nonVaPracticeDAO.findByCriteria(null, null,
    																			//Name
    																			nonVaPractice.getName(),
    																			false,
    																			//Phone Number
    																			null, null,
    																			//Address Line 1
    																			nonVaPractice.getAddress().getAddressLine1(),
    																			false,
    																			//City
    																			nonVaPractice.getAddress().getCity(),
    																			false,
    																			//State
    																			nonVaPractice.getAddress().getState());
    	
    	//If this is editing, don't include itself in the duplicate check
    	if (nonVaPractice.isPersistent())
    	{
    		// The iterator's remove drops the row without a ConcurrentModificationException. The
    		// break stops the scan after the first row with this id.
    		for (Iterator<NonVaPractice> nonVaPracticeIterator = nonVaPracticeList.iterator(); nonVaPracticeIterator.hasNext();)
			{
    			NonVaPractice existingNonVaPractice = nonVaPracticeIterator.next();
				
				if (existingNonVaPractice.getId().equals(nonVaPractice.getId()))
				{
					nonVaPracticeIterator.remove();
					break;
				}
			}
    	}
    	
    	//If there is still a match at this point of the possible duplicate Non-VA Practice, not sure if they are the same practice, so throw error
    	if (!nonVaPracticeList.isEmpty())
		{
			// Any remaining match blocks the save, even one that differs only in fields the search
			// ignores.
			throw new ServiceValidationException("nonVaPractice.validation.error.alreadyExists", nonVaPractice.getName());
		}
    }

	@Override
    @PreAuthorize("hasAuthority('Create Non-VA Provider')")
    public NonVaProvider saveOrUpdateNonVaProvider(NonVaProvider provider)
            throws ServiceValidationException
    {
		//If has only non-VA categories selected don't worry about VA facility address
		if (provider.isHasOnlyNonVaCategories())
		{
			// The address is cleared before the save so it is stored as null.
			provider.setAddress(null);
		}
		
		// The checks below query by the saved provider's id, so the save must come first. A new
		// provider has no id before this call.
		provider = nonVaProviderDAO.saveOrUpdate(provider);
		
		//Check if any assignments exist where category is no longer associated with the provider
		List<NonVaProviderPatientAssignment> badCategories = nonVaProviderPatientAssignmentDAO.findAssignmentsWithInvalidCategoryForProvider(provider.getId(), ZonedDateTime.now());
		
		if (!badCategories.isEmpty())
		{
			// The checks run in order: categories, roles, specialties, then practice and
			// duplicates. The first failure stops the rest, and only its first assignment is named
			// in the message.
			throw new ServiceValidationException("nonVaProvider.update.error.assignmentsExistWithMissingCategory", badCategories.get(0).getPatient().getDisplayNameLastFirst(), badCategories.get(0).getCategory().getName());
		}
		
		//Check if any assignments exist where role is no longer associated with the provider
		List<NonVaProviderPatientAssignment> badRoles = nonVaProviderPatientAssignmentDAO.findAssignmentsWithInvalidRoleForProvider(provider.getId(), ZonedDateTime.now());

		if (!badRoles.isEmpty())
		{
			throw new ServiceValidationException("nonVaProvider.update.error.assignmentsExistWithMissingRole", badRoles.get(0).getPatient().getDisplayNameLastFirst(), badRoles.get(0).getRole().getName());
		}
		
		//Check if any assignments exist where specialty is no longer associated with the provider
		List<NonVaProviderPatientAssignment> badSpecialties = nonVaProviderPatientAssignmentDAO.findAssignmentsWithInvalidSpecialtyForProvider(provider.getId(), ZonedDateTime.now());

		if (!badSpecialties.isEmpty())
		{
			throw new ServiceValidationException("nonVaProvider.update.error.assignmentsExistWithMissingSpecialty", badSpecialties.get(0).getPatient().getDisplayNameLastFirst(), badSpecialties.get(0).getSpecialty().getName());
		}
		
		//Check if practice is set for Non-VA Provider
		checkMissingPractice(provider);
		
		//Check if this provider already exists and if it would be a duplicate provider
		Object[] dups = nonVaProviderPatientAssignmentDAO.findDuplicateNonVaProviders(provider.getId());
		// A non-null result means a duplicate exists. Element 1 must be a Boolean that is true for
		// self-pay, and it picks the message key.
		if (dups != null)
		{
			boolean isSelfPay = ((Boolean)dups[1]).booleanValue();
			throw new ServiceValidationException(isSelfPay ? "nonVaProvider.update.error.duplicateSelfPayProviderExists" : "nonVaProvider.update.error.duplicateNonVaCareProviderExists");
			
		}
		
        return provider;
    }
    
    
    /**
     * Adds a practice to a Non-VA Provider
     * 
     * @param nonVaProviderId the Non-VA Provider
     * @param nonVaPracticeId the Non-VA Practice
     */
    @Override
    public void addPracticeToProvider(long nonVaProviderId, long nonVaPracticeId) throws ServiceValidationException
    {
    	NonVaProvider provider = nonVaProviderDAO.findRequiredByPrimaryKey(nonVaProviderId);
    	NonVaPractice practice = nonVaPracticeDAO.findRequiredByPrimaryKey(nonVaPracticeId);
    	
    	// Only the practice side of the link is set. Saving the practice reruns its duplicate
    	// check, which skips the practice itself because it is already persistent.
    	practice.getProviders().add(provider);
    	practice = saveOrUpdateNonVaPractice(practice);
    }
    
    /**
     * Removes a practice from a Non-VA Provider
     * 
     * @param nonVaProviderId the Non-VA Provider
     * @param nonVaPracticeId the Non-VA Practice
     */
    @Override
    public void removePracticeFromProvider(long nonVaProviderId, long nonVaPracticeId) throws ServiceValidationException
    {
    	// Both sides of the link are removed in memory first. The missing-practice check runs
    	// before anything is saved, while the invalid-practice assignment check runs only after
    	// the practice is saved.
    	NonVaProvider provider = nonVaProviderDAO.findRequiredByPrimaryKey(nonVaProviderId);
    	NonVaPractice practice = nonVaPracticeDAO.findRequiredByPrimaryKey(nonVaPracticeId);
    	
    	//Remove practice from provider's list
    	provider.getPractices().remove(practice);
    	//Remove provider from practice's list
    	practice.getProviders().remove(provider);

    	//Check if practice is missing
    	checkMissingPractice(provider);
    	
    	//Update Non-VA Practice
    	practice = saveOrUpdateNonVaPractice(practice);
    	
    	//Check if any assignments exist where practice is no longer associated with the provider
		List<NonVaProviderPatientAssignment> badPractices = nonVaProviderPatientAssignmentDAO.findAssignmentsWithInvalidPracticeForProvider(provider.getId(), ZonedDateTime.now());
		
		if (!badPractices.isEmpty())
		{
			throw new ServiceValidationException("nonVaPractice.unassociate.error.assignmentsExistWithMissingPractice", badPractices.get(0).getPatient().getDisplayNameLastFirst());
		}
    	
    	
    }

    
    /**
     * Throws only when the provider has no practices and at least one category is non-VA. A
     * provider with an empty category list always passes.
     */
    private void checkMissingPractice(NonVaProvider provider) throws ServiceValidationException
    {
    	//If practice list is not empty there is nothing to check
    	if (!provider.getPractices().isEmpty())
    	{
    		return;
    	}
    	
    	//A provider without a practice is only allowed when none of its categories is non-VA
    	for (NonVaProviderCategory c : provider.getCategories())
    	{
    		//If provider category is non-VA then the practice is missing, so throw error asking to add one
    		if (c.isNonVA())
    		{
    			throw new ServiceValidationException("nonVaPractice.unassociate.error.onePracticeRequired");
    		}
    	}
    }
}
