/*
 * Serves the /nonva REST endpoints that search, read, create and update non-VA providers and
 * practices, link or unlink a practice and a provider, and list a provider's patient assignments.
 * Each public handler builds a fresh result map, returns it at once if isSessionOk rejects the
 * session, and otherwise fills that same map with data, counts or success and failure messages.
 * Every write runs inside a TransactionTemplate with REQUIRES_NEW propagation. The callback marks
 * rollback and returns an Exception instead of throwing it, and the handler then rethrows it,
 * mostly wrapped in ServiceException. Patient-assignment reads share one private helper that
 * builds date criteria and an order-by string, and getNonVaProvider reuses it to decide which
 * practices may be unlinked.
 */
package gov.va.med.pcmm.web.api.nonva;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.Address;
import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider.NonVaProviderAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider.NonVaProviderPatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.LookupUtil;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.pcmm.util.WebUtils;
import gov.va.med.pcmm.web.ValidationException;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.pcmm.web.nonvaprovider.NonVaPracticeProfileCommand;
import gov.va.med.pcmm.web.nonvaprovider.NonVaPracticeValidator;
import gov.va.med.pcmm.web.nonvaprovider.NonVaProviderPatientAssignmentSearchResult;
import gov.va.med.pcmm.web.nonvaprovider.NonVaProviderProfileCommand;
import gov.va.med.pcmm.web.nonvaprovider.NonVaProviderValidator;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The DAOs, services, tm and the result helpers (isSessionOk, addSuccess, addFailure,
 * getResultMessageMap) are not declared here and come from AbstractAPIController.
 */
@RestController
@RequestMapping(value="/nonva")
public class NonvaAPIController extends AbstractAPIController {

	 private static final Logger log = LoggerFactory.getLogger(NonvaAPIController.class);
	 
	 /**
	  * Used only by createOrUpdateNonVaProvider, and only after the provider entity has already
	  * been changed inside the transaction, which is why errors from it force a rollback.
	  */
	 @Autowired
	 NonVaProviderValidator nonVaProviderValidator;
	 
	 /**
	  * Runs in createOrUpdateNonVaPractice before any transaction opens, so a rejected practice
	  * never touches the database.
	  */
	 @Autowired
	 NonVaPracticeValidator nonVaPracticeValidator;
	 
	 /**
	  * Cap for provider searches; it is also the page size passed to the practice query in
	  * findNonVaPractices.
	  */
	 @Value("${nonVaProviderSearch.maxResults}")
	 private int nonVaProviderMaxSearchResults;
	 
	 /**
	  * Practice cap; it is used only to decide when findNonVaPractices sets
	  * maxSearchResultsReached.
	  */
	 @Value("${nonVaPracticeSearch.maxResults}")
	 private int nonVaPracticeMaxSearchResults;
	 
	 /**
	  * Searches providers on any mix of optional criteria and returns up to
	  * nonVaProviderMaxSearchResults of them under "nonVaProvider", plus the cap under
	  * "maxSearchResultsReached" when that many come back.
	  */
	 @GetMapping("/provider")
	 @PreAuthorize("hasAnyAuthority('Read Non-VA Provider', 'Create Non-VA Provider', 'Update Non-VA Provider', 'Associate Non-VA Provider')")
	    public Map<String, Object> findNonVaProviders(@RequestParam(required=false) String categoryCode, 
	    		@RequestParam(required=false) String name, @RequestParam(required=false) String phone, 
	    		@RequestParam(required=false) String email, @RequestParam(required=false) String practiceName, 
	    		@RequestParam(required=false) String city, @RequestParam(required=false) String state){
		 
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}	
		
		// The array is always read at indexes 0, 1 and 2 below, so a blank name becomes three
		// nulls instead of being parsed.
		String[] nameComponents;
		if (StringUtils.isBlank(name)) {
			nameComponents = new String[] {null, null, null};
		} else {
			nameComponents = StringUtil.parseNameComponents(name);
		}

		// Resolves the optional category code to the category enum passed as the query's first
		// criterion.
		NonVaProviderCategory.NonVaProviderCategoryType type = LookupUtil.getByCode(NonVaProviderCategory.NonVaProviderCategoryType.class, categoryCode);
		
		// The query starts at row 0, is limited to the cap, and requests the practices, roles,
		// specialties and categories associations for each provider.
		List<NonVaProvider> queryResults = nonVaProviderDAO.findByCriteria(type, null, nameComponents[1], nameComponents[2], 
				 nameComponents[0], phone, true, email, true, practiceName, city, state, 
				 new QueryCustomization(0, nonVaProviderMaxSearchResults, 
						 NonVaProviderAssociationFieldType.PRACTICES, NonVaProviderAssociationFieldType.ROLES, 
						 NonVaProviderAssociationFieldType.SPECIALTIES, NonVaProviderAssociationFieldType.CATEGORIES));
		
		// The list goes into the map before it is filled; the map keeps the reference, so later
		// additions appear in the response.
		List<NonVaProvider> nonVaProvideList = new ArrayList<NonVaProvider>();
		result.put("nonVaProvider", nonVaProvideList);
		for (NonVaProvider nonVaProvider : queryResults) {
			nonVaProvideList.add(nonVaProvider);
			// With a cap of 100 the query returns at most 100 rows, so the flag is set exactly
			// when 100 rows arrive, whether or not more matches exist.
			if(nonVaProvideList.size() >= nonVaProviderMaxSearchResults) {
				result.put("maxSearchResultsReached", nonVaProviderMaxSearchResults);
				break;
			}
		}		
	
		return result;
	   }
	 
	 /**
	  * Returns the provider under "nonVaProvider" and sets canUnassignFromProvider on each of its
	  * practices, false wherever an active patient assignment uses that practice.
	  */
	 @GetMapping("/provider/{providerId}")
	 @PreAuthorize("hasAnyAuthority('Read Non-VA Provider', 'Create Non-VA Provider', 'Update Non-VA Provider', 'Associate Non-VA Provider')")
	 public Map<String, Object> getNonVaProvider(@PathVariable(required=true) long providerId){
		 
		 Map<String, Object> result = new HashMap<String, Object>();
			if (!isSessionOk(result)) {
				return result;
			}
			
			NonVaProvider provider = nonVaProviderDAO.findByPrimaryKey(providerId);
			// The key is written even when the lookup gives null, and no failure message is added
			// in that case.
			result.put("nonVaProvider", provider);
			if (provider!=null){
				// set the canUnassignFromProvider flag to true initially
				for (NonVaPractice practice : provider.getPractices()) {
					practice.setCanUnassignFromProvider(true);
				}
				// Fetches active assignments only (onlyActive true) with no offset, limit, filter
				// or sort.
				List<NonVaProviderPatientAssignment> patientAssignments = getPatientAssignmentsForNonVAProviderInternal(providerId, true, null, null, null, null, null);
				for (NonVaProviderPatientAssignment pa : patientAssignments) {
					NonVaPractice p = pa.getPractice();
					// Assignments without a practice are skipped, as are practices whose flag is
					// already cleared.
					if (p!=null && p.isCanUnassignFromProvider()==Boolean.TRUE) {
						for (NonVaPractice practice : provider.getPractices()) {
							// Ids are compared as long values because == on two boxed Long objects
							// tests identity, not value; matching by id also lets the assignment's
							// practice be a different instance from the provider's.
							if (practice.getId().longValue()==p.getId().longValue()) {
								practice.setCanUnassignFromProvider(false);
							}
						}
					}
				}
			}
					
			return result;
	    
	 }
	 
	 /**
	  * Searches practices, optionally limited to those of one provider or excluding those of
	  * another, and returns them under "nonVaPractices".
	  */
	 @GetMapping("/practice")
	 @PreAuthorize("hasAnyAuthority('Read Non-VA Provider', 'Create Non-VA Provider', 'Update Non-VA Provider', 'Associate Non-VA Provider')")
	    public Map<String, Object> findNonVaPractices(@RequestParam(required=false) Long practicesForNonVaProviderId, 
	    		@RequestParam(required=false) Long excludePracticesForNonVaProviderId, @RequestParam(required=false) String name, @RequestParam(required=false) String phone, 
	    		@RequestParam(required=false) String email, @RequestParam(required=false) String address, 
	    		@RequestParam(required=false) String city, @RequestParam(required=false) String state){
		 
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}				
	
		// The query's page size comes from the provider cap, not the practice cap.
		List<NonVaPractice> queryResults = nonVaPracticeDAO.findByCriteria(practicesForNonVaProviderId, 
				excludePracticesForNonVaProviderId, name, true, phone, email, address, true, city, true, state, 
				new QueryCustomization(0, nonVaProviderMaxSearchResults));
	
		List<NonVaPractice> nonVaPractices = new ArrayList<NonVaPractice>();
		result.put("nonVaPractices", queryResults);

		for (NonVaPractice nonVaPractice : queryResults) {
			nonVaPractices.add(nonVaPractice);
			// The flag carries the practice cap and is set once the count of iterated rows reaches
			// it.
			if(nonVaPractices.size() >= nonVaPracticeMaxSearchResults) {
				result.put("maxSearchResultsReached", nonVaPracticeMaxSearchResults);
				break;
			}
		}
	
		return result;
	    
	   }
	 
	 /**
	  * Loads one practice by id and returns it under "practice" with a success status, or a
	  * failure status if no practice exists.
	  */
	 @GetMapping("/practice/{practiceId}")
	 @PreAuthorize("hasAnyAuthority('Read Non-VA Provider', 'Create Non-VA Provider', 'Update Non-VA Provider', 'Associate Non-VA Provider')")
	 public Map<String, Object> getNonVaPractice(@PathVariable long practiceId){
		 
		 Map<String, Object> result = new HashMap<String, Object>();
			if (!isSessionOk(result)) {
				return result;
			}
			
			NonVaPractice practice = nonVaPracticeDAO.findByPrimaryKey(practiceId);
			if(practice == null) {
				addFailure(result, "Practice does not exist.");
				return result;
			}
			
			// Success is recorded with empty message text; the practice itself is the payload.
			addSuccess(result, "");
			result.put("practice", practice);
	
			return result;
	    
	 }
	
	/**
	 * Returns lookup lists chosen by flags; includeAll turns on every list below, and an absent
	 * flag binds to false because the parameters are primitive booleans.
	 */
	@GetMapping("/providerReferenceData")
	@PreAuthorize("hasAnyAuthority('Read Non-VA Provider', 'Create Non-VA Provider', 'Update Non-VA Provider', 'Associate Non-VA Provider')")
	public Map<String, Object> getCommonReferenceData(
			@RequestParam(required=false) boolean includeSpecialties, 
			@RequestParam(required=false) boolean includeAll,
			@RequestParam(required=false) boolean includeRoles,
			@RequestParam(required=false) boolean includeCategories,
			@RequestParam(required=false) boolean includeCategoryTypes,
			@RequestParam(required=false) boolean includeStates,
			@RequestParam(required=false) boolean includeAssignmentModes) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		// Each list is added only when its flag or includeAll is set, so a request with no flags
		// returns only what isSessionOk put in the map.
		if(includeSpecialties || includeAll) {
			result.put("allSpecialties", nonVaProviderSpecialtyDAO.findAllSorted(true));
		}
		if(includeRoles || includeAll) {
			result.put("allRoles", nonVaProviderRoleDAO.findAllSorted(true));
		}
		if(includeCategories || includeAll) {
			result.put("allCategories", nonVaProviderCategoryDAO.findAllSorted(true));
		}
		if(includeStates || includeAll) {
			result.put("statesList", stateDAO.findListOfStatesAndTerritoriesInUSA());
		}
		if(includeCategoryTypes || includeAll) {
            // Adds the category-type enum constants to the result map; WebUtils chooses the key.
            WebUtils.addEnumToModel(NonVaProviderCategory.NonVaProviderCategoryType.class, result);
		}
		
		return result;
	}
	
	
	/**
	 * Creates a provider when the command has no id, or updates the stored one, replacing its
	 * categories, roles and specialties, syncing its practices, validating, and saving through
	 * nonVaProviderService in a new transaction.
	 */
	@PostMapping("/provider")
	@PreAuthorize("hasAnyAuthority('Create Non-VA Provider', 'Update Non-VA Provider')")
	public Map<String,Object> createOrUpdateNonVaProvider(@ModelAttribute NonVaProviderProfileCommand command, 
			BindingResult br) throws ValidationException, ServiceException  {
		
		Map<String, Object> result = new HashMap<String,Object>();
		 
		if (!isSessionOk(result)) {
			return result;
		}
		
		// Binding errors such as unconvertible fields are reported before sanitizing or any
		// database work.
		if(br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		 
		// Sanitizes the command before any of its values are copied onto the entity.
		command.sanitize();
		 
		// REQUIRES_NEW gives this save its own transaction, so its rollback does not depend on a
		// caller's transaction.
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		Exception e = null;
		try {
			e = transactionTemplate.execute(new TransactionCallback<Exception>() {
				public Exception doInTransaction(TransactionStatus status) {
					 
					 NonVaProvider provider;

					// A null id means create; otherwise the stored provider is loaded and
					// overwritten field by field.
					if (command.getNonVaProviderId() != null) {
						provider = nonVaProviderDAO.findByPrimaryKey(command.getNonVaProviderId());
					} else {
						provider = new NonVaProvider();
					}

					provider.setAddress(command.getAddress());
					provider.setEmail(command.getEmail());
					provider.setFirstName(command.getFirstName());
					provider.setLastName(command.getLastName());
					provider.setMiddleName(command.getMiddleName());
					provider.setPhone(command.getPhone());
					provider.setPrefix(command.getPrefix());
					provider.setSuffix(command.getSuffix());
					
					// The command carries the built entity so the validator, which receives only
					// the command, can check it.
					command.setNonVaProvider(provider);

					// Each of the three id lists replaces the provider's whole set. For example,
					// "3,7" for categories leaves exactly categories 3 and 7, whatever the
					// provider had before.
					List<Long> categoryIds = splitCommaDelimiteredIds(command.getNonVaProviderCategoryIds());
					Set<NonVaProviderCategory> categories = new HashSet<NonVaProviderCategory>(nonVaProviderCategoryDAO.findRequiredByPrimaryKeys(categoryIds, null).values());
					provider.setCategories(categories);

					List<Long> roleIds = splitCommaDelimiteredIds(command.getNonVaProviderRoleIds());
					Set<NonVaProviderRole> roles = new HashSet<NonVaProviderRole>(nonVaProviderRoleDAO.findRequiredByPrimaryKeys(roleIds, null).values());
					provider.setRoles(roles);
					
					List<Long> specialtyIds = splitCommaDelimiteredIds(command.getNonVaProviderSpecialtyIds());
					Set<NonVaProviderSpecialty> specialties = new HashSet<NonVaProviderSpecialty>(nonVaProviderSpecialtyDAO.findRequiredByPrimaryKeys(specialtyIds, null).values());
					provider.setSpecialties(specialties);
					
					
					// Call save on the provider. This will set the id of the provider if necessary. This is required when establishing the practice -> provider relationship below.
					try {
						// Providers that already have an id are not saved here; their changes are
						// persisted by the service call after validation.
						if (provider.getId() == null) {
							provider = nonVaProviderDAO.saveOrUpdate(provider);
						}
						
						// Practices are synced only when the id string is non-empty, so a null or
						// empty value leaves the current links as they are instead of clearing
						// them.
						if(!StringUtils.isEmpty(command.getNonVaPracticeIds())) {
							//at least one practice id  
							List<Long> practiceIds = splitCommaDelimiteredIds(command.getNonVaPracticeIds());
							Set<NonVaPractice> practices = new HashSet<NonVaPractice>(nonVaPracticeDAO.findRequiredByPrimaryKeys(practiceIds, null).values());
							
							///clean up any unused
							//1) get assigned practices (iterate over a copy, since the set is modified)
							for(NonVaPractice assignedPractice : new ArrayList<NonVaPractice>(provider.getPractices())) {
								//2) if not in new set remove provider.getProviders.remove(provider)
								if(!practices.contains(assignedPractice)) {
									// Both sides of the link are changed together so each side
									// matches the other in memory. For example, if the provider
									// has {A, B} and the request asks for {B, C}, A is unlinked
									// here, C is linked below and B is left alone.
									assignedPractice.getProviders().remove(provider);
									provider.getPractices().remove(assignedPractice);
								}
							}
							
							//now add any new practices
							for(NonVaPractice newPractice : practices) {
								//3) for each new practice check to see 
								if(!provider.getPractices().contains(newPractice)) {
									//a) if the provider has this practice assigned if not add provider to the practice
									newPractice.getProviders().add(provider);
									//b) add the practice to the provider
									provider.getPractices().add(newPractice);
								}
							}
						}
						
						// Validation runs after the entity graph has been changed, so any error
						// found here has to roll back what the callback already did.
						nonVaProviderValidator.validate(command, br, false, "nonVaProvider");
						
						if(br.hasErrors()) {
							//we have to rollback at this point as we already updated the provider so make sure to rollback
							status.setRollbackOnly();
							populateErrorMessagesFromValidator(br, result); 
							return null; //will rollback due to errors
						}
						
						// The entity returned by the service, not the local one, goes into the
						// response.
						NonVaProvider resultProvider = nonVaProviderService.saveOrUpdateNonVaProvider(provider);
						
						// "created" or "updated" depends on whether the request carried an id, not
						// on whether the provider was just saved.
						addSuccess(result, "The non-VA provider was " + (command.getNonVaProviderId() == null ? "created" : "updated") + " successfully.");
						result.put("nonVaProvider", resultProvider);
						
					} catch (ServiceValidationException|ValidationException e) {
						// Only these two types are returned; any other exception leaves execute
						// uncaught, which makes the template roll back, and lands in the catch
						// below.
						status.setRollbackOnly();
						return e;
					} 
					
					return null;
				}
			});
		} catch (Exception e1) {
			// validation errors have already been put into the result
			if(br.hasErrors()) {
				// If the validator had already put errors into br, the response with those
				// messages is returned and the exception is not rethrown.
				return result;
			}
			e = e1;
		}
		
		// If the contents of the saveOrupdateProvider (in the middle of this) threw an exception, the transaction
		// will have been rolled back.  Re-throw here so that the overall API transaction is rolled back, too.

		if(e!=null){
			// A service validation failure is returned as messages in a normal response; a
			// ValidationException is rethrown unchanged; anything else is wrapped in
			// ServiceException.
			if(e instanceof ServiceValidationException)
				populateServiceValidationExceptionInfo((ServiceValidationException)e, result);
			else if (e instanceof ValidationException)
				throw (ValidationException)e;
			else
				throw new ServiceException(e);
		}
		
		return result;
	}
	
	
	/**
	 * Validates and sanitizes the command, then creates or updates a practice and its address in a
	 * new transaction, returning it under "nonVaPractice".
	 */
	@PostMapping("/practice")
	@PreAuthorize("hasAnyAuthority('Create Non-VA Provider', 'Update Non-VA Provider')")
	public Map<String, Object> createOrUpdateNonVaPractice(@ModelAttribute NonVaPracticeProfileCommand command, 
			BindingResult br) throws ValidationException, ServiceException {

		Map<String, Object> result = new HashMap<String, Object>();
		 
		if (!isSessionOk(result)) {
			return result;
		}
		
		nonVaPracticeValidator.validate(command, br, false);
		
		if(br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		 
		command.sanitize();
		 
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		Exception e = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				
				NonVaPractice practice;
				Address address;

				// A new practice gets a new Address attached; an existing practice keeps its
				// address object, which is edited in place.
				if (command.getNonVaPracticeId() == null) {
					practice = new NonVaPractice();
					address = new Address();
					practice.setAddress(address);
				} else {
					practice = nonVaPracticeDAO.findByPrimaryKey(command.getNonVaPracticeId());
					address = practice.getAddress();
				}
				
				practice.setName(command.getName());	
				practice.setEmail(command.getEmail());
				practice.setFax(command.getFax());
				practice.setPhone(command.getPhone());
				address.setAddressLine1(command.getAddressLine1());
				address.setAddressLine2(command.getAddressLine2());
				address.setAddressLine3(command.getAddressLine3());
				address.setCity(command.getCity());
				address.setState(command.getState());
				address.setZip(command.getZip());
				
				try{
					// Any exception from the save is caught, the transaction is marked for
					// rollback, and the exception is returned for the handler to wrap.
					NonVaPractice resultPractice = nonVaPracticeDAO.saveOrUpdate(practice);

					addSuccess(result, "The non-VA practice was " + (command.getNonVaPracticeId() == null ? "created" : "updated") + " successfully.");
					result.put("nonVaPractice", resultPractice);
					
				} catch(Exception e) {
					status.setRollbackOnly();
					return e;
				}
				
				return null;
				
			}
		});
		
		// If the contents of the method threw an exception, it would have been rolled back.  Re-throw here so that the overall transaction is rolled back, too.
		if(e!=null){
			// The wrapper keeps the original message and cause.
			throw new ServiceException(e.getMessage(), e);
		}		
		
		return result;

	}
	

	
	/**
	 * Links an existing practice to an existing provider through nonVaProviderService; this GET
	 * mapping changes data.
	 */
	@GetMapping("/provider/{nonVaProviderId}/addPractice/{nonVaPracticeId}")
	@PreAuthorize("hasAnyAuthority('Create Non-VA Provider', 'Update Non-VA Provider')")
	public Map<String, Object> addNonVaPracticeToNonVaProvider(
			@PathVariable(required=true) Long nonVaProviderId, 
			@PathVariable(required=true) Long nonVaPracticeId) throws ServiceException {
		
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		Exception e = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				 
				NonVaProvider provider = nonVaProviderDAO.findByPrimaryKey(nonVaProviderId);
				NonVaPractice practice = nonVaPracticeDAO.findByPrimaryKey(nonVaPracticeId);
				
				// The link is refused if either id is not found or the practice is already linked;
				// each problem adds a message keyed by the request parameter it concerns.
				if(provider==null || practice==null || provider.getPractices().contains(practice)) {
					Map<String,Object> message = getResultMessageMap(result);
					if(provider==null) {
						message.put("nonVaProviderId", "Corresponding non-VA provider was not found.");
					}
					if(practice==null) {
						message.put("nonVaPracticeId", "Corresponding non-VA practice was not found.");
					}
					if(provider!=null && provider.getPractices().contains(practice)) {
						message.put("nonVaPracticeId",	"Corresponding non-VA practice was already assigned to non-VA provider.");				
					}
					// The summary message is empty because the details are in the message map; the
					// rollback is marked even though nothing was changed.
					addFailure(result, "");
					status.setRollbackOnly();
					return null;
				}
				
				try {
					// The service receives the two ids, not the entities loaded above.
					nonVaProviderService.addPracticeToProvider(nonVaProviderId, nonVaPracticeId);
					addSuccess(result, "The non-VA practice was added successfully.");
					
				} catch(ServiceValidationException e) {
					// A service validation failure becomes response messages and is not returned,
					// so no ServiceException follows.
					status.setRollbackOnly();
					populateServiceValidationExceptionInfo(e, result);
				} catch(Exception e) {
					status.setRollbackOnly();
					return e;
				}
				
				return null;
				
			}
		});
		
		// If the contents of the method threw an exception, it would have been rolled back.  Re-throw here so that the overall transaction is rolled back, too.
		if(e!=null){
			// Only the generic exceptions returned from the callback reach this point.
			throw new ServiceException(e.getMessage(), e);
		}		
		
		return result;
	}
	
	/**
	 * Unlinks a practice from a provider; it mirrors the add handler, but its precondition is that
	 * the link exists.
	 */
	@GetMapping("/provider/{nonVaProviderId}/removePractice/{nonVaPracticeId}")
	@PreAuthorize("hasAnyAuthority('Create Non-VA Provider', 'Update Non-VA Provider')")
	public Map<String, Object> removeNonVaPracticeFromNonVaProvider(
			@PathVariable(required=true) Long nonVaProviderId, 
			@PathVariable(required=true) Long nonVaPracticeId) throws ServiceException {
		
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		Exception e = transactionTemplate.execute(new TransactionCallback<Exception>() {
			public Exception doInTransaction(TransactionStatus status) {
				 
				NonVaProvider provider = nonVaProviderDAO.findByPrimaryKey(nonVaProviderId);
				NonVaPractice practice = nonVaPracticeDAO.findByPrimaryKey(nonVaPracticeId);
				
				// The refusal conditions are the reverse of the add handler's: the practice must
				// currently be linked to the provider.
				if(provider==null || practice==null || !provider.getPractices().contains(practice)) {
					Map<String, Object> message = getResultMessageMap(result);
					if(provider==null) {
						message.put("nonVaProviderId", "Corresponding non-VA provider was not found.");
					}
					if(practice==null) {
						message.put("nonVaPracticeId",	"Corresponding non-VA practice was not found.");
					}
					if(provider!=null && !provider.getPractices().contains(practice)) {
						message.put("nonVaPracticeId", "Corresponding non-VA practice was not previously assigned to non-VA provider.");				
					}
					addFailure(result, "");
					status.setRollbackOnly();
					return null;
				}
				
				try {
					// As in the add handler, the service works from the ids and its validation
					// failures become response messages.
					nonVaProviderService.removePracticeFromProvider(nonVaProviderId, nonVaPracticeId);
					addSuccess(result, "The non-VA practice was removed successfully.");
					
				} catch(ServiceValidationException e) {
					status.setRollbackOnly();
					populateServiceValidationExceptionInfo(e, result);
				} catch(Exception e) {
					status.setRollbackOnly();
					return e;
				}
				
				return null;
				
			}
		});
		
		// If the contents of the method threw an exception, it would have been rolled back.  Re-throw here so that the overall transaction is rolled back, too.
		if(e!=null){
			throw new ServiceException(e.getMessage(), e);
		}		
		
		return result;
	}	
	
	
	/**
	 * Returns one page of a provider's active or inactive patient assignments, plus the total
	 * count and the count matching the filter, for a paged table.
	 */
	@GetMapping("/provider/{nonVaProviderId}/patient")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getPatientAssignmentsForNonVAProvider(@PathVariable long nonVaProviderId,
			@RequestParam(required=false, defaultValue="true") boolean onlyActive,
			@RequestParam(value="offset", required=false) Integer offset,
			@RequestParam(value="limit", required=false) Integer limit,
			@RequestParam(value="filter", required=false) String filter,
			@RequestParam(value="sortColumn", required=false) Integer sortColIndex,
			@RequestParam(value="sortDirection", required=false) String sortDir) {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		// The page is built with the caller's offset, limit, filter and sort column.
		List<NonVaProviderPatientAssignmentSearchResult> results = generateSearchResultsForNonVAProviderInternal(nonVaProviderId, onlyActive, offset, limit, filter, sortColIndex, sortDir);
		
		// get a total count of the number of records fetched by this query AND the total number of records
		// matching the criteria (which may be larger than the value of the limit on the number of records fetched).
		int totalFilteredPatientAssignmentCount = -1;
		int totalPatientAssignmentCount = -1;
		
		// The date criteria are rebuilt here with their own now(), so the counts and the page use
		// slightly different instants.
		DateCriteria dateCriteria = onlyActive ? DateCriteria.activeAsOfDate(ZonedDateTime.now()) : DateCriteria.inactiveAsOfDate(ZonedDateTime.now());
		// The total ignores the filter and counts every assignment of the chosen state.
		totalPatientAssignmentCount = nonVaProviderPatientAssignmentDAO.countByCriteria(null, dateCriteria, nonVaProviderId, null, null, null, null);
		// filter is provided (for example, an entry in the PATIENT SEARCH FIELD)
		if(StringUtils.isNotEmpty(filter))
			totalFilteredPatientAssignmentCount = nonVaProviderPatientAssignmentDAO.countByCriteria(null, dateCriteria, nonVaProviderId, null, null, null, filter);
		// For example, 40 active assignments of which 12 match the filter give fetchedRecordCount
		// 12 and totalRecordCount 40; with no filter both are 40. Neither value is the page size.
		result.put("fetchedRecordCount", (totalFilteredPatientAssignmentCount != -1) ? totalFilteredPatientAssignmentCount : totalPatientAssignmentCount);
		result.put("totalRecordCount", totalPatientAssignmentCount);
		result.put( "patientAssignments", results );
		return result;
	}
	
	/**
	 * Fetches the assignment entities, then turns them into display rows.
	 */
	private List<NonVaProviderPatientAssignmentSearchResult> generateSearchResultsForNonVAProviderInternal(Long nonVAProviderId, boolean onlyActive, Integer offset,
			Integer limit, String filter, Integer sortColIndex, String sortDir) {
		List<NonVaProviderPatientAssignment> patientAssignments = getPatientAssignmentsForNonVAProviderInternal(nonVAProviderId, onlyActive, offset, limit, filter, sortColIndex, sortDir);
		List<NonVaProviderPatientAssignmentSearchResult> results = convertNonVaProviderPatientAssignmentsToForms(patientAssignments);
		return results;
	}
	
	/**
	 * A null onlyActive means no date criteria, so active and inactive assignments are both
	 * returned; true and false choose active or inactive as of now.
	 */
	private List<NonVaProviderPatientAssignment> getPatientAssignmentsForNonVAProviderInternal(Long nonVAProviderId, Boolean onlyActive, Integer offset,
			Integer limit, String filter, Integer sortColIndex, String sortDir) {
		DateCriteria dateCriteria = null; 
		if (onlyActive != null)
			dateCriteria = onlyActive ? DateCriteria.activeAsOfDate(ZonedDateTime.now()) : DateCriteria.inactiveAsOfDate(ZonedDateTime.now());
		
		// sort expression for the patient name
		String patientSort = "CONCAT(ISNULL(p.lastName,''), ',', ISNULL(p.firstName,''), ' ', ISNULL(p.middleName,''))";
		// Column 0 sorts by patient name, 2 by assignment date and 3 by unassignment date; any
		// other index sets no column, and only "asc" or "desc" is ever appended as a direction.
		String sort = null;	
		// modify the sort string based on incoming searchInfo params
        if(sortColIndex != null) {
            // Example: column 3 with "desc" gives "t.unassignmentDate desc", then ", <patient
            // name> asc" is appended as a tiebreak. Column 4 sets no column, so the direction is
            // dropped and the order is patient name ascending only.
            if(sortColIndex == 0) {
                sort = patientSort;
            } else if(sortColIndex == 2) {
                sort = "t.assignmentDate";
            } else if(sortColIndex == 3) {
                sort = "t.unassignmentDate";
            }
        }
        // only a plain sort direction is appended to the order by clause
        if(sortDir != null && sort != null && ("asc".equalsIgnoreCase(sortDir) || "desc".equalsIgnoreCase(sortDir)))
            sort = sort + " " + sortDir; 
        // if the sort column is one of the ones that have multiple <a href> links, then we must sort them by a second column.
        // columns 3, 4, 5, and 6 are for unassigning, transferring, moving, and (un)registering, which is handled by links in the column,
        // instead of static info; by default we sort by patient name in these case.
    	if(Arrays.asList(3, 4, 5, 6).contains(sortColIndex)) 
    		sort = (sort == null ? "" : sort + ", ") + patientSort + " asc";
    	// override the sort parameter
		QueryCustomization queryCustomization = new QueryCustomization(offset, limit, NonVaProviderPatientAssignmentAssociationFieldType.PATIENT);
		// The order-by may still be null, for example with column 1 or no column given.
		queryCustomization.setOrderBy(sort);
		
		// Only the provider id, date criteria, filter and paging narrow the query; the other
		// criteria are passed as null.
		List<NonVaProviderPatientAssignment> patientAssignments = nonVaProviderPatientAssignmentDAO.findByCriteria(null, dateCriteria, nonVAProviderId, null, null, null, filter, queryCustomization);
		return patientAssignments;
	}
	
	/**
	 * The result list is sized from the input, and each row keeps the order the query gave.
	 */
	private List<NonVaProviderPatientAssignmentSearchResult> convertNonVaProviderPatientAssignmentsToForms(List<NonVaProviderPatientAssignment> patientAssignments) {
		//convert those results to forms(or we could just return the domain objects)
        List<NonVaProviderPatientAssignmentSearchResult> results = new ArrayList<NonVaProviderPatientAssignmentSearchResult>(patientAssignments.size());
        for (NonVaProviderPatientAssignment pa : patientAssignments) {
        	// Each row formats dates with the pattern M/d/yyyy HH:mm in the cached user's time
        	// zone, so an assignment at 14:05 on March 3 prints as 3/3/yyyy 14:05 in that zone.
        	NonVaProviderPatientAssignmentSearchResult f = new NonVaProviderPatientAssignmentSearchResult("M/d/yyyy HH:mm", getCISSUserCached().getTimeZone().toZoneId(), pa);
            results.add(f);
        }
        return results;
	}
	
}
