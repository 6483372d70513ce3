/*
 * Serves lookup lists under /reference as JSON maps and saves edits to the managed lookup types.
 * Each handler builds a result map and asks isSessionOk from the base class first, returning that
 * map at once when the check fails. The DAOs and referenceDataService used here are inherited from
 * AbstractAPIController. Editing a managed item runs in three steps: getManagedReferenceDataTypes
 * lists the types with their items, getReferenceDataItem loads one item and its latest history
 * into a ReferenceDataCommand, and processFormSubmit validates an edited command and saves it
 * through referenceDataService.
 */
package gov.va.med.pcmm.web.api.reference;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.model.ReferenceDataType;
import gov.va.med.pcmm.model.lookup.AutoInactivateExtendReason;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.PanelPlacementRequestReason;
import gov.va.med.pcmm.model.lookup.PanelPlacementRequester;
import gov.va.med.pcmm.model.lookup.history.PCMMLookupHistory;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractBasePCMMLookup;
import gov.va.med.pcmm.persistence.PCMMLookup;
import gov.va.med.pcmm.persistence.dao.lookup.PatientUnassignmentStatusReasonDAO;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.web.ValidationException;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.pcmm.web.referencedata.ReferenceDataCommand;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/reference")
public class ReferenceDataAPIController extends AbstractAPIController {
	
	/**
	 * Used only by processFormSubmit to record unexpected failures during the save.
	 */
	private static final Logger log = LoggerFactory.getLogger(ReferenceDataAPIController.class);

    @Autowired
    PatientUnassignmentStatusReasonDAO patientUnassignmentStatusReasonDAO;	
	
	@GetMapping("/careType")
	public Map<String, Object> getCareTypes() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		// The list goes under the key "cateTypesList" exactly as spelled, so clients must read
		// that key.
		result.put("cateTypesList", careTypeDAO.findAllSorted(true));

		return result;
	}
	
	@GetMapping("/patientTeamUnassignmentReason")
	public Map<String, Object> getPatientTeamUnassignmentReasons() {

		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}		
		
		List<Map<String, String>> reasonList = getPatientAuassignmentStatusReasonTOs(true);
		result.put("unassignmentReasons", reasonList);
		
		return result;
	}
	
	@GetMapping("/patientAutoInactivateExtendReason")	
	public Map<String, Object> getPatientAutoInactivateExtendReasons() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}

		
		// Builds one map per enum constant, in declaration order, with code, name and id. The id
		// is turned into a String so every value in each map is a String.
		AutoInactivateExtendReason.AutoInactivateExtendReasonType[] reasons = AutoInactivateExtendReason.AutoInactivateExtendReasonType.values();
		List<Map<String, String>> reasonList = new ArrayList<Map<String, String>>();
		
        Map<String, String> m;			
		for (AutoInactivateExtendReason.AutoInactivateExtendReasonType reason : reasons) {
            m = new HashMap<String, String>();
            m.put("code", reason.getCode());
            m.put("name", reason.getName());
            m.put("id", String.valueOf(reason.getId()));
            reasonList.add(m);
		}

		result.put("autoInactivateExtendReason", reasonList);
		
		return result;
	}	
	
	@GetMapping("/currentDutyStations")
	public Map<String, Object> getDutyStations() {

		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}

		// find all institutions sharing the current institution's Sta3n
		SortedSet<Institution> institutions = new TreeSet<Institution>();
		List<Institution> institutionList = institutionDAO.getInstitutionsWithSameCodePrefix(getCurrentInstitutionWithoutParent().getSta3n());
		// The TreeSet orders institutions by their natural ordering and keeps only one of any that
		// compare equal, so the reply is sorted and free of such duplicates.
		institutions.addAll(institutionList);
		result.put("currentDutyStations", institutions);

		return result;
	}
	
	@GetMapping("/teamsForInstitution")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> findTeamByInstitution(@RequestParam(required=true) long institutionId) {

		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}		
		
		// Every other criterion is null or false, so the institution id list is the only filter
		// passed.
		List<Team> results = teamDAO.findByCriteria(null, null, null, null, null, false, Arrays.asList(institutionId), null, null, null);

		// Sorts in place by Team's natural ordering, so the DAO result must be a modifiable list.
		Collections.sort(results);
		
		result.put("teamsForInstitution", results);
		
		return result;
	}	
	
	@GetMapping("/groupsForInstitution")
	@PreAuthorize("hasAuthority('Read Group')")
	public Map<String, Object> findGroupsByInstitution(@RequestParam(required=false) Long institutionId, @RequestParam(required=false,defaultValue="n") String onlyActive) {

		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		SortedSet<Group> groups = groupDAO.findByCriteriaSorted(null, false, institutionId);

		// Filters only for "y" in any case. For example, "Y" drops inactive groups, but "yes"
		// returns every group. Inside this branch the flag passed on is always true.
		if ( "y".equalsIgnoreCase(onlyActive) ) {
			groups = filterActiveGroupsOnly(groups, "y".equalsIgnoreCase(onlyActive));
		}
		
		// Copying the SortedSet into a list keeps its order.
		List<Group> results = new ArrayList<Group>(groups);
		
		result.put("groupsForInstitution", results);
		
		return result;
	}	
	
	@GetMapping("/panelPlacementRequester")
	public Map<String, Object> getPanelPlacementRequester() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
        SortedSet<PanelPlacementRequester> panelPlacementRequester = panelPlacementRequesterDAO.findAllSorted(true);
        result.put("panelPlacementRequester", panelPlacementRequester);
           
		return result;

	}	
	
	@GetMapping("/panelPlacementRequestReason")
	public Map<String, Object> getPanelPlacementRequestReason() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
        SortedSet<PanelPlacementRequestReason> panelPlacementRequestReason = panelPlacementRequestReasonDAO.findAllSorted(true);
        result.put("panelPlacementRequestReason", panelPlacementRequestReason);
           
		return result;

	}
	
	@GetMapping("/stateList")
	public Map<String, Object> getStateList() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		result.put("stateList", stateDAO.findListOfStatesInUSA());
		
		return result;
	}
	
	@GetMapping("/managedDataType")
	public Map<String, Object> getManagedReferenceDataTypes() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		List<Map<String, Object>> results = new ArrayList<>();
		
		// Adds one entry per ReferenceDataType constant. Only CARE_TYPE, FOCUS and
		// NON_VA_PROVIDER_ROLE get an "items" list; any other constant gets an entry without that
		// key.
		for (ReferenceDataType t : ReferenceDataType.values()) {
			Map<String, Object> map = new HashMap<>();
			map.put("type", t);
			map.put("name", t.getName());
			map.put("supportsAdd", t.isSupportsAdd());
			if (t == ReferenceDataType.CARE_TYPE) {
				map.put("items", careTypeDAO.findAllSorted());
			}
			else if (t == ReferenceDataType.FOCUS) {
				map.put("items", focusDAO.findAllSorted());
			}
			else if (t == ReferenceDataType.NON_VA_PROVIDER_ROLE) {
				map.put("items", nonVaProviderRoleDAO.findAllSorted());
			}			
			results.add(map);
		}
		result.put("managedDataType", results);
		
		return result;
	}	

	@GetMapping("/dataType/{referenceDataType}/item/{itemCode}")
	@PreAuthorize("hasAuthority('Read Reference Data')")
	public Map<String, Object> getReferenceDataItem(@PathVariable String referenceDataType, @PathVariable String itemCode, ModelMap model) throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {return result;}
		PCMMLookup<?,?> lookUpData = null;
		SortedSet<? extends PCMMLookupHistory> historyList = null;
		ReferenceDataCommand referenceDataCommand = new ReferenceDataCommand();
		switch (referenceDataType) {
		    case "CARE_TYPE":
		    	lookUpData = careTypeDAO.findRequiredByCode(itemCode);
		    	// History is looked up by the item's name, not by its code.
		    	historyList = careTypeHistoryDAO.findByName(lookUpData.getName());
		    	referenceDataCommand.setReferenceDataType(ReferenceDataType.CARE_TYPE);
		    	break;
		    case "FOCUS":
		    	lookUpData = focusDAO.findRequiredByCode(itemCode);
		    	historyList = focusHistoryDAO.findByName(lookUpData.getName());
		    	referenceDataCommand.setReferenceDataType(ReferenceDataType.FOCUS);
		    	break;
		    case "NON_VA_PROVIDER_ROLE":
		    	lookUpData = nonVaProviderRoleDAO.findRequiredByCode(itemCode);
		    	historyList = nonVaProviderRoleHistoryDAO.findByName(lookUpData.getName());
		    	referenceDataCommand.setReferenceDataType(ReferenceDataType.NON_VA_PROVIDER_ROLE);
		    	break;		    	
			default: throw new ServiceException("Unexpected value of " + ReferenceDataType.class.getName() + ": " + referenceDataType);
		}
		referenceDataCommand.setLookUp(lookUpData);
		// The form's inactivate flag is the inverse of the item's active state.
		referenceDataCommand.setInactivate(!lookUpData.isActive());
		// Justification and inactivation reason come from the last entry by the history set's
		// ordering. When there is no history, both stay unset.
		if (CollectionUtils.isNotEmpty(historyList)) {
			PCMMLookupHistory last = historyList.last();
			referenceDataCommand.setJustification(last.getChangeJustification());
			referenceDataCommand.setInactivateReason(last.getInactivateReason());
		}
		result.put("command", referenceDataCommand);

		return result;
	}
	
	@PostMapping("/lookup")
	@PreAuthorize("hasAuthority('Update Reference Data')")
	public Map<String, Object> processFormSubmit(@ModelAttribute ReferenceDataCommand command, BindingResult br) throws ValidationException, ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		// Checks run in this order: binding errors, then code, name and description, then the type
		// name. The first failure returns a single message.
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		if (StringUtils.isEmpty(command.getLookupCode())) {
			addFailure(result, "Lookup code is required.");
			return result;
		}
		if (StringUtils.isEmpty(command.getLookupName())) {
			addFailure(result, "Lookp name is required.");
			return result;
		}
		if (StringUtils.isEmpty(command.getLookupDescription())) {
			addFailure(result, "Description is required.");
			return result;
		}
		command.sanitize();
		// getByEnumName gives null for an unknown name, and that case is rejected here before the
		// switch.
		ReferenceDataType referenceDataType = ReferenceDataType.getByEnumName(command.getReferenceDataTypeName());
		if (referenceDataType == null) {
			addFailure(result, "Unknown reference data type.");
			return result;
		}
		command.setReferenceDataType(referenceDataType);
		PCMMLookup<?, ?> lookUpData = null;
		AbstractBasePCMMLookup baseLookUp = null;
		// A CARE_TYPE or FOCUS code must already exist, or the reply is "Lookup does not exist."
		// For NON_VA_PROVIDER_ROLE a missing code instead creates a new active role with that
		// code, so this endpoint can add roles.
		switch (command.getReferenceDataType()) {
			case CARE_TYPE:
				try {
					lookUpData = careTypeDAO.findRequiredByCode(command.getLookupCode());
				} catch (IllegalArgumentException e) {
					addFailure(result, "Lookup does not exist.");
					return result;
				}
				baseLookUp = (CareType) lookUpData;
				break;
			case FOCUS:
				try {
					lookUpData = focusDAO.findRequiredByCode(command.getLookupCode());
				} catch (IllegalArgumentException e) {
					addFailure(result, "Lookup does not exist.");
					return result;
				}
				baseLookUp = (Focus) lookUpData;
			break;
			case NON_VA_PROVIDER_ROLE:
				try {
					lookUpData = nonVaProviderRoleDAO.findRequiredByCode(command.getLookupCode());
				} catch (IllegalArgumentException e) {
					lookUpData = new NonVaProviderRole();
					((NonVaProviderRole) lookUpData).setCode(command.getLookupCode());
					((NonVaProviderRole) lookUpData).setEffectiveDate(ZonedDateTime.now());
					((NonVaProviderRole) lookUpData).setActive(true);
				}
				baseLookUp = (NonVaProviderRole) lookUpData;
			break;
			// Reached for any type constant other than the three handled above.
			default: addFailure(result, "Unexpected value of reference data type: " + referenceDataType);
			         return result;
		}
		// Name, description and sort order are set through the shared base type, whichever
		// concrete lookup was loaded or created.
		baseLookUp.setName(command.getLookupName());
		baseLookUp.setDescription(command.getLookupDescription());
		baseLookUp.setSortOrder(command.getLookupSortOrder());
		// A reason is required only when an active item is being deactivated. For example, active
		// with inactivate set and an empty reason fails, while an already inactive item with
		// inactivate set passes without one.
		if (lookUpData.isActive() && command.isInactivate() && StringUtils.isEmpty(command.getInactivateReason())) {
			addFailure(result, "Inactivation reason is required.");
			return result;			
		}
		// This must follow the check above, because that check reads the item's state before the
		// change.
		lookUpData.setActive(!command.isInactivate());
		
		// set the effective/expiration date
		switch (command.getReferenceDataType()) {
		case CARE_TYPE:
			CareType careType = (CareType) lookUpData;
			careType.setEffectiveDate(command.getLookupEffectiveDate());
			careType.setExpirationDate(command.getLookupExpirationDate());
		break;
		case FOCUS:
			Focus focus = (Focus) lookUpData;
			focus.setEffectiveDate(command.getLookupEffectiveDate());
			focus.setExpirationDate(command.getLookupExpirationDate());
		break;
		case NON_VA_PROVIDER_ROLE:
			NonVaProviderRole nonVaProviderRole = (NonVaProviderRole) lookUpData;
			nonVaProviderRole.setEffectiveDate(command.getLookupEffectiveDate());
			nonVaProviderRole.setExpirationDate(command.getLookupExpirationDate());
		break;
		default: addFailure(result, "Unexpected value of reference data type: " + referenceDataType);
		         return result;
		}
		command.setLookUp(lookUpData);
		
		// attempt to persist the reference data update
		try {
			// The returned lookup replaces the command's lookup, so the success message below uses
			// the saved name.
			PCMMLookup<?, ?> updatedLookup = referenceDataService.updateReferenceData(referenceDataType, command.getJustification(), command.getInactivateReason(), lookUpData);
			command.setLookUp(updatedLookup);
			result.put("updatedLookup", updatedLookup);
		} catch (ServiceValidationException e) {
			populateServiceValidationExceptionInfo(e, result);
			return result;
		} catch (Throwable t) {
			log.error("Unable to update reference data", t);
			addFailure(result, "Unable to update reference data.");
			return result;
		}
		addSuccess(result, "");
		// The message key takes the type's display name and the saved lookup's name as its
		// arguments.
		addSingleMessage(null, result, "referenceData.update.success", null, command.getReferenceDataType().getName(), command.getLookUp().getName());			
		return result;
	}

	/**
	 * Copies the groups into a new sorted set, skipping inactive ones when onlyActive is true.
	 * With false it returns a copy of every group.
	 */
	private SortedSet<Group> filterActiveGroupsOnly(SortedSet<Group> source, boolean onlyActive)
	{
		SortedSet<Group> result = new TreeSet<Group>();
		
		for(Group group : source)
		{
			if ( onlyActive && !group.isActive() )
				continue;
			
			result.add(group);
		}
		
		return result;
	}
}
