/*
 * REST endpoints under /patient that search for patients in the station's external source (VistA
 * or EHR) and in the local PCMM store, import an external patient, load one patient's profile and
 * assignments, and assign or unassign that patient to teams, positions and non-VA providers. Each
 * handler builds a new result map, most first run isSessionOk, and then fill keys such as
 * "patients", "patient" or success and failure markers through helpers of the base controller.
 * Writes run in a TransactionTemplate with REQUIRES_NEW, and a ServiceValidationException inside
 * the callback marks the transaction rollback-only and is copied into the result rather than
 * thrown. Effective dates arrive as strings, are parsed in the JVM default zone, and are then
 * relabeled into the user's zone at the same wall-clock time. The only mutable instance state is a
 * per-station cache of the EHR search flag, used when marking an inactive primary care assignment
 * revertable.
 */
package gov.va.med.pcmm.web.api.patient;

import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.PanelPlacementRequestAssignment;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus.MultiPCPStatusType;
import gov.va.med.pcmm.model.lookup.PCMMStatus.PCMMStatusType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType;
import gov.va.med.pcmm.model.lookup.sds.Gender;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patient.history.SensitivePatientAccessLogEntry;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignmentHistory;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentHistoryDAO;
import gov.va.med.pcmm.persistence.impl.patient.PatientSearchResult;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider.NonVaProviderPatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.service.modelCapacity.PrimaryCareIntensityService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.DateUtil;
import gov.va.med.pcmm.util.IcnUtil;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.util.VistaUtil;
import gov.va.med.pcmm.web.api.common.AbstractPatientTeamAPIController;
import gov.va.med.pcmm.web.modelCapacity.PrimaryCareIntensityFormValidator;
import gov.va.med.pcmm.web.nonvaprovider.NonVaProviderPatientAssignmentCommand;
import gov.va.med.pcmm.web.patient.MultiPCPUIModelWrapper;
import gov.va.med.pcmm.web.patient.PatientAssignmentForm;
import gov.va.med.pcmm.web.patient.PatientSearchForm;
import gov.va.med.pcmm.web.patient.PatientSearchResultsBatchForm;
import gov.va.med.pcmm.web.patient.PatientTeamAssignmentCommand;
import gov.va.med.pcmm.web.patient.PatientTeamAssignmentsForm;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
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
 * Spring keeps one instance of this controller for all requests, so the instance fields below
 * outlive each call and are seen by every user.
 */
@RestController
@RequestMapping("/patient")
public class PatientAPIController extends AbstractPatientTeamAPIController {
	private static final Logger log = LoggerFactory.getLogger(PatientAPIController.class);
	
	@Autowired
	private PrimaryCareIntensityFormValidator pciFormValidator;
	@Autowired
	PrimaryCareIntensityService pciService;
	/**
	 * Used only by getAssignmentTimelines to load, in one query, the history rows of every primary
	 * care assignment on a team.
	 */
	@Autowired
	PatientAssignmentHistoryDAO patientAssignmentHistoryDAO;

	/**
	 * searchPatientsPCMM asks the DAO for one row more than this limit so it can tell whether the
	 * limit was exceeded without running a count query.
	 */
	@Value("${patientSearch.maxResults}")
	private int maxSearchResults;	
	
	/**
	 * Number of months back from now that multiPACTRequestCouldBeCreated searches for an earlier
	 * multi-PCP request; the initializer value only holds if injection does not replace it.
	 */
	@Value("${multiPcp.approval.validityPeriod}")
	private int multiPcpApprovalValidityPeriod = 24;
	
	/**
	 * When true, populatePatientReferenceData skips the SSN-based profile checks at VistA-mapped
	 * stations and always lets the profile be seen.
	 */
	@Value("${patientProfile.showWhenVistaOffline}")
	private boolean showProfileWhenVistaOffline = false;
	
	/**
	 * Cache from three-digit station number to that station's isSearchEHR flag, filled lazily by
	 * getTeamsForPatient and never cleared, so a station's flag is read from the database once per
	 * controller lifetime.
	 */
	private SortedMap<String, Boolean> stationEhrIndicatorMap = new TreeMap<String, Boolean>();

	//searchExternal
	@SuppressWarnings("unchecked")
	@PostMapping("/searchExternal")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object>  searchPatientsVistaAndEHR(@ModelAttribute PatientSearchForm patientSearchForm, BindingResult br) throws ServiceException{
		// Searches the external source of the session's parent station, collapses the hits by DFN,
		// drops at non-EHR stations any DFN that already exists as a PCMM VistaPatient for that
		// station, sorts the rest and returns them under "patients".
		Map<String, Object> result = new HashMap<String, Object>();
		// When isSessionOk reports false, the response is whatever that check left in the map.
		if(!isSessionOk(result)){
			return result;
		} 
		
		List<PatientSearchResult> patients = null;
		
		// The site code is reduced to its three-digit parent station, and both the external search
		// and the DFN lookup below key off that parent.
		String parentStationNumber = StationsUtil.getThreeDigitStationNumber(cissSession.getSiteContext().getCode());
		boolean filterImported = true;
		// On a VistA failure internalSearchPatients1 records it through handleVistaException and
		// leaves the list null, so the failure check must come before the list is touched.
		List<SearchPatientEntry> list = internalSearchPatients1(parentStationNumber, patientSearchForm.getLastName(), patientSearchForm.getFirstName(), patientSearchForm.getSsn(), patientSearchForm.getFirstInitialLastNameSSN(), result);
		if(result.containsKey("failure")){
			return result;
		}
		
		if(!list.isEmpty() && filterImported){
			// Keying by DFN collapses duplicate hits: two entries with the same DFN leave only the
			// later one in the map.
			Map<String, SearchPatientEntry> resultMap = new HashMap<String, SearchPatientEntry>();
			for (SearchPatientEntry pe : list) {
				resultMap.put(pe.getDfn(), pe);
			}
			
			if(filterImported && !isEHRStation()){
				//remove VistaPatient records that are actually Patient (PCMM Patient) records
				List<VistaPatient> vistaPatients = vistaPatientDAO.findByDfnListAndStationNumber(resultMap.keySet(), parentStationNumber);
				for (VistaPatient vistaPatient : vistaPatients) {
					if(resultMap.containsKey(vistaPatient.getDfn())){
						resultMap.remove(vistaPatient.getDfn());
					}
				}
			}
			
			// sort the list
			List<SearchPatientEntry> resultList = new ArrayList<SearchPatientEntry>(resultMap.values());
			// The HashMap values come out in no fixed order, so the list is re-sorted by
			// SearchPatientEntry's natural ordering before it is returned.
			Collections.sort(resultList);
			
			result.put("patients", resultList);
		} else {
			// handle null and empty lists, etc.
			result.put("patients", list);
		}
		
		// Success is reported with an empty message even when the search found nothing.
		addSuccess(result, "");
		return result;
		
	}
	
	
	//external
	@GetMapping("/external/{dfnOrEdipi}")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object>  getPatient(@PathVariable(value = "dfnOrEdipi") String dfnOrEdipi) throws ServiceException {
		// Returns one patient's details straight from the external source without importing: at an
		// EHR station the EHR DAO is queried with the site code, elsewhere the VistA service is
		// called with the current station's auth token.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		
		// Every failure, including runtime ones, is wrapped in a ServiceException and thrown,
		// unlike the import endpoint, which writes VistA errors into the result.
		try {
			VAFacility station = cissSession.getSiteContext();
			
			GetPatientEntry patientEntry = null;
			if (isEHRStation()) {
				patientEntry = ehrPatientDAO.getPatient(station.getCode(), dfnOrEdipi);
			} else {
				Object authToken = getVistaAuthTokenForCurrentStation();
				patientEntry = pcmmService.getPatient(station.getCode(), authToken, dfnOrEdipi);				
			}
			
			result.put("patient", patientEntry);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
		return result;
	}
	
	///external/{dfnOrEdipi}/import
	@GetMapping("/external/{dfnOrEdipi}/import")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getPatientExternal(@PathVariable(required=true) String dfnOrEdipi) throws ServiceException{
		// Finds or creates the PCMM Patient for the external identifier at the current institution
		// and returns its id under "patientId", so the caller can go on to the PCMM patient
		// endpoints.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}	
		
		VAFacility station = cissSession.getSiteContext();
		// The station access check runs outside the try, so its exception propagates instead of
		// going through handleVistaException.
		checkStationAccessGranted(station.getCode());
		try{
			CISSUser loggedInUser = getCISSUserCached();
			Patient patient = patientService.getOrCreatePatientForInstitution(dfnOrEdipi, getCurrentInstitutionWithoutParent(), getVistaAuthTokenForCurrentStation(), loggedInUser);
			// A null patient from the service is reported as a failure message rather than an
			// exception.
			if(patient == null){
				addFailure(result, "Patient could not be imported.");
			}else{
				addSuccess(result, "");
				result.put("patientId", patient.getId());
			}
		}catch(Exception e){
			// Exceptions during the import are turned into result entries by handleVistaException,
			// so the caller always receives a map.
			handleVistaException(e, result);
		}
		return result;
	}
	
	//fetch PCMM patient records.
	@SuppressWarnings("unchecked")
	@PostMapping("/searchInternal")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object>  searchPatientsPCMM(@ModelAttribute PatientSearchForm patientSearchForm, BindingResult br) throws ServiceException{
		// Searches PCMM's own patient records at the session's three-digit station; criteria are
		// tried in a fixed order: an invalid form runs no search, then the
		// first-initial/last-name/SSN key, then SSN, then first and last name.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		
		List<PatientSearchResult> patients = null;
		
		String stationNumber = cissSession.getSiteContext().getCode();
		String sta3n = StationsUtil.getThreeDigitStationNumber(stationNumber);
		
		// When validate fails the submitted form is echoed back unchanged and the patient list
		// stays empty.
		if(!patientSearchForm.validate()){
			patients = new ArrayList<PatientSearchResult>();
			result.put("patientSearchForm", patientSearchForm);
		}else if(StringUtils.isNotBlank(patientSearchForm.getFirstInitialLastNameSSN())){
			String lastInitialLastSSN = StringUtils.trim(patientSearchForm.getFirstInitialLastNameSSN());
			// Every branch asks for maxSearchResults + 1 rows; with a limit of 100, a 101st row
			// signals that more matches exist.
			patients = patientDAO.findByCriteria(sta3n, null, lastInitialLastSSN, null, null, maxSearchResults + 1);
			// A new form carrying only the criterion actually used is echoed back, so other fields
			// the user filled in do not look as if they had been applied.
			patientSearchForm = new PatientSearchForm();
			patientSearchForm.setFirstInitialLastNameSSN(lastInitialLastSSN);
			result.put("patientSearchForm", patientSearchForm);
		}else if(StringUtils.isNotBlank(patientSearchForm.getSsn())){
			String ssn = StringUtils.trim(patientSearchForm.getSsn());
			// The SSN is passed through removeNonDigitsIfNecessary before it is both queried and
			// echoed back.
			ssn = StringUtil.removeNonDigitsIfNecessary(ssn);
			patients = patientDAO.findByCriteria(sta3n, ssn, null, null, null, maxSearchResults + 1);
			patientSearchForm = new PatientSearchForm();
			patientSearchForm.setSsn(ssn);
			result.put("patientSearchForm", patientSearchForm);
		}else{
			// Blank name fields are passed to the DAO as null rather than as empty or whitespace
			// strings.
			String firstName = null;
			if(StringUtils.isNotBlank(patientSearchForm.getFirstName())){
				firstName = StringUtils.trim(patientSearchForm.getFirstName());
			}
			
			String lastName = null;
			if(StringUtils.isNotBlank(patientSearchForm.getLastName())){
				lastName = StringUtils.trim( patientSearchForm.getLastName());
			}
			
			patients = patientDAO.findByCriteria(sta3n, null, null, firstName, lastName, maxSearchResults + 1);
			result.put("patientSearchForm", patientSearchForm);
		}
		
		// The station's time zone is handed to each result form for rendering its dates.
		ZoneId zone = vistaStationDataService.getOrCreateByStation(sta3n).getTimeZone();
		List<PatientSearchResultsBatchForm> patientSearchResults = new ArrayList<>();
		
		boolean isEhr = isEHRStation();
		for(final PatientSearchResult entry : patients){
			
			//at an EHR station the patient's own Cerner active flag is used, elsewhere the patient is always active.
			entry.setCernerActive(!isEhr || entry.isCernerActive());
			PatientSearchResultsBatchForm resultsForm = new PatientSearchResultsBatchForm(entry, zone);
			patientSearchResults.add(resultsForm);
		}
		
		// The extra sentinel row is cut off only when exactly limit + 1 rows came back: with a
		// limit of 50 and 51 rows, the first 50 are returned; with 30 rows, all 30 are.
		List<PatientSearchResultsBatchForm> boundedPatients = patientSearchResults.size() == maxSearchResults + 1 ? 
				patientSearchResults.subList(0, patientSearchResults.size() - 1) : patientSearchResults;
		
		result.put("patients", boundedPatients);
		
		Map<String, Object> returnMessage = new HashMap<String, Object>();
		result.put("returnMessage", returnMessage);
		
		// The same size test adds the "maxResultsExceeded" warning under returnMessage, prompting
		// the user to narrow the search.
		if(patientSearchResults.size() == maxSearchResults + 1){
			returnMessage.put("maxResultsExceeded", "The maximum number of results was exceeded, please enter additional search criteria.");
		}
		
		return result;
	}
	
	@GetMapping("/{patientId}")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object>  getPatient(@PathVariable long patientId, @RequestParam(required = false, defaultValue = "false") boolean sensitiveConfirmed, HttpServletRequest request){
		// Loads a PCMM patient, checks that the patient is known at the session's station,
		// requires an explicit confirmation for sensitive patients, may switch the session station
		// to one of the patient's institutions, and then adds the profile reference data.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		Map<String, Object> messageMap = getResultMessageMap(result);
		
		Patient patient = patientDAO.findByPrimaryKey(patientId);
		// The station check uses the first three characters of the site code, so a code such as
		// 640A0 compares as 640.
		String sessionSta3n = cissSession.getSiteContext().getCode().substring(0,3);
		boolean authorizedForPatient = false;
		// The user is authorized when any of the patient's VistaPatient records belongs to an
		// institution with that three-digit station number.
		for(VistaPatient vp: patient.getVistaPatients()){
			if(vp.getInstitution().getSta3n().equals(sessionSta3n)){
				authorizedForPatient = true;
				break;
			}
		}
		
		// An unauthorized request does not stop here; the message is recorded, and the station
		// switch below decides whether the patient is still returned.
		if(!authorizedForPatient){
			messageMap.put("authorizationException", "User is not authorized to read patient - restricted by station.");
		}
		
		boolean returnPatient = true;
		
		// For a sensitive patient without sensitiveConfirmed=true the response asks for
		// confirmation and carries no patient; with confirmation the access is logged through the
		// log service before the data is returned.
		if(patient.isSensitivePatient()){
			if(sensitiveConfirmed){
				addSingleMessage(result, "sensitivePatientConfirmRequired", "false");		
				senstivePatientAccessLogService.logForSensitivePatientAccessIfRequired(patient, getCISSUserCached(), getCurrentInstitutionWithoutParent());				
			}else{
				addSingleMessage(result, "sensitivePatientConfirmRequired", "true");
				returnPatient = false;
			}
		}
		if(returnPatient){
		
			List<Institution> vistaPatientInstitutions = new ArrayList<Institution>();

			//collect the patient's institutions so the session station can be switched if necessary
			for(VistaPatient vp: patient.getVistaPatients()){
				vistaPatientInstitutions.add(vp.getInstitution());
			}
			// updateStationIfNecessary gets every institution of the patient; when it switches the
			// session it adds "stationChanged", which overrides the earlier authorization failure.
			updateStationIfNecessary(request, result, vistaPatientInstitutions, true);
			// Unauthorized with no station switch: the response keeps only the authorization
			// message and sensitivity flags, with no patient.
			if(!authorizedForPatient && !result.containsKey("stationChanged")){
				return result;
			}
			
			result.put("patient", patient);
			// populatePatientReferenceData reads the patient back from result, so the put above
			// must come first.
			populatePatientReferenceData(result, patient);
		}
		// "isSensitive" is always present, even when the patient itself is withheld pending
		// confirmation.
		result.put("isSensitive", patient.isSensitivePatient());
		return result;
	}
	
	///{patientId}/sensitivePatientAccessLog
	@GetMapping("/{patientId}/sensitivePatientAccessLog")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> logForSensitivePatientAccessIfRequired(@PathVariable(required=true) Long patientId) throws ServiceException{
		// Writes a sensitive-access log entry for the patient and returns it as the success
		// payload; for a missing or non-sensitive patient nothing is logged and no success marker
		// is added.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		
		Patient patient = patientDAO.findByPrimaryKey(patientId.longValue());
		CISSUser loggedInUser = getCISSUserCached();
		VAFacility facility = getSiteContext();
		Institution currentInstitution = institutionDAO.findByStationNumber(facility.getCode());
		// The log entry records the user's current institution, while the DFN is looked up by
		// comparing each VistaPatient's institution with that institution's parent.
		Institution currentInstitution3D = getParentInstitutionForInstitution(currentInstitution);
		SensitivePatientAccessLogEntry logEntry = null;
		
		if(patient != null && patient.isSensitivePatient()){
			logEntry = new SensitivePatientAccessLogEntry();
			logEntry.setPatient(patient);
			logEntry.setInstitution(currentInstitution);
			SortedSet<VistaPatient> vps = patient.getVistaPatients();
			
			// The first VistaPatient at the parent institution supplies the DFN; if none matches,
			// the entry is saved without a DFN.
			for(VistaPatient vp: vps){
				if(vp.getInstitution().equals(currentInstitution3D)){
					String dfn = vp.getDfn();
					logEntry.setDfn(dfn);
					break;
				}
			}
			
			logEntry.setAccessedBy(loggedInUser.getName());
			logEntry.setAccessedDate(ZonedDateTime.now());
			// saveOrUpdate returns the persisted entry, which is the one put in the response.
			logEntry = saveOrUpdate(logEntry);
			addSuccess(result, logEntry);
			return result;
		}
		
		return result;
	}
	
	// {patientId}/assignment/team
	@GetMapping("/{patientId}/assignment/team")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getTeamsForPatient(@PathVariable long patientId) {
		// Builds one row per team the patient has ever been assigned to: assignments are grouped
		// by team, one assignment per team is chosen for display (current, else upcoming, else
		// preceding), and the row is filled with a permission flag, providers, dates and statuses.
		// Afterwards the inactive primary care row with the latest start date may be marked
		// revertable.
		Map<String, Object> result = new HashMap<>();
		if (!isSessionOk(result)) {
			return result;
		}
		// A single "now" is used throughout, so every team is judged against the same instant.
		ZonedDateTime now = ZonedDateTime.now();

		List<PatientAssignment> patientAssignments = patientAssignmentDAO.findAssignmentsForCriteria(null, null,
				null, patientId, null, null, null, null, null, null,
				new QueryCustomization(PatientAssignmentAssociationFieldType.TEAM));
		// The patient is taken from the first assignment and is null when there are none, which
		// also skips the inactive-patient check below.
		Patient patient = patientAssignments.isEmpty() ? null : patientAssignments.get(0).getPatient();
	
		// Teams are keys of a TreeMap and each team's assignments form a TreeSet, so both follow
		// the entities' natural ordering.
		SortedMap<Team, SortedSet<PatientAssignment>> assignmentsByTeam = buildAssignmentsByTeamMap(patientAssignments);
		List<PatientTeamAssignmentsForm> resultReport = new ArrayList<>();
		
		SortedMap<ZonedDateTime, PatientTeamAssignmentsForm> inactiveRevertableAssignmentMap = new TreeMap<>();
		VAFacility facility = cissSession.getSiteContext();
		String siteContextSta3n = facility.getCode();
		
		for (Map.Entry<Team, SortedSet<PatientAssignment>> entry : assignmentsByTeam.entrySet()) {
			Team t = entry.getKey();
			CareType careType = t.getCareType();
			SortedSet<PatientAssignment> assignmentsForTeamOverTime = entry.getValue();
			PatientTeamAssignmentsForm reportItem = new PatientTeamAssignmentsForm();
			
			reportItem.setTeamId(t.getId());
			reportItem.setTeamName(t.getName());
			reportItem.setCareType(careType.getName());
			reportItem.setCareTypeCode(careType.getCode());
			reportItem.setFocus(t.getDualFocusDisplay());
			reportItem.setInstitutionName(t.getInstitution().getDisplayName());
			reportItem.setStationNumber(t.getInstitution().getStationNumber());
			
			boolean primaryCare = careType.isPrimaryCare();
			boolean primaryCareHBPC = careType.isPrimaryCareHBPC();
			// The permission needed to change this team's assignments follows the care type:
			// mental health, then primary care or HBPC, then non-VA care, otherwise specialty.
			String requiredPermissionForManipulation;
			if (careType.isMentalHealth()) {
				requiredPermissionForManipulation = "Assign Patient to MH Team";
			} else if (primaryCare || primaryCareHBPC) {
				requiredPermissionForManipulation = "Assign Patient to PC Team";
			} else {
				if (CareType.CareTypeValue.NON_VA_CARE == careType.getLookupType()) {
					requiredPermissionForManipulation = "Assign Patient to NVA Care Team";
				} else {
					requiredPermissionForManipulation = "Assign Patient to Specialty Team";
				}
			}
			
			boolean userHasPermission = SecurityUtil.hasPermission(requiredPermissionForManipulation);
			Institution targetObjectInstitution = t.getInstitution();
			boolean userHasTargetStationAccess = SecurityUtil.isUserAssignedToStation(getCISSUserCached(),
					targetObjectInstitution);
			// The row allows changes ("y") only when the user has that permission and is also
			// assigned to the team's institution.
			if (userHasPermission && userHasTargetStationAccess) {
				reportItem.setAllowAssignmentManipulation("y");
			} else {
				reportItem.setAllowAssignmentManipulation("n");
			}
			
			if (primaryCare) {
				//If a PC team has both cancelled and inactive assignments, drop the cancelled ones and keep only
				//the last inactive one, so the team shows as INACTIVE instead of CANCELLED.
				boolean hasInactiveForTeam = false;
				boolean hasCancelledForTeam = false;
				for (PatientAssignment ass : assignmentsForTeamOverTime) {
					if (PatientAssignmentStatusType.INACTIVE.getCode().equals(ass.getAssignmentStatus().getCode())) {
						hasInactiveForTeam = true;
					} else if (PatientAssignmentStatusType.CANCELED.getCode().equals(ass.getAssignmentStatus().getCode())) {
						hasCancelledForTeam = true;
					}					
				}
				
				// Every cancelled and every inactive assignment is removed, and the last inactive
				// one in set order is added back; for example [CANCELED a, INACTIVE b, INACTIVE c,
				// ACTIVE d] becomes [c, d]. A removed cancelled entry cannot also match the
				// inactive test, so nothing is removed twice.
				if(hasCancelledForTeam && hasInactiveForTeam){
					Iterator<PatientAssignment> iter = assignmentsForTeamOverTime.iterator();
					PatientAssignment lastInactive = null;					
					while(iter.hasNext()){
						PatientAssignment ass = iter.next();
						if (PatientAssignmentStatusType.CANCELED.getCode().equals(ass.getAssignmentStatus().getCode())) {
							iter.remove();
						} 
						if(PatientAssignmentStatusType.INACTIVE.getCode().equals(ass.getAssignmentStatus().getCode())){
							lastInactive = ass;
							iter.remove();
						}
					}
					
					//add back to the set of assignments for team over time, it will be iterated over later in this method.
					assignmentsForTeamOverTime.add(lastInactive);
				}
			}
			
			// The three slots are filled relative to "now", and the selection below falls back
			// from the current slot to the upcoming one and then to the preceding one.
			List<PatientAssignment> relativeAssignments = TimelineUtil.getBeforeDuringAndAfterIntervals(assignmentsForTeamOverTime, now);
			//[0] is index for the preceding assignment
			//[1] is index for the current assignment
			//[2] is index for the upcoming assignment
			PatientAssignment selectedAssignment = relativeAssignments.get(1);
			// Providers are looked up as of this date: now for a current assignment, the start for
			// an upcoming one, and one minute before the end for a past one, so that an assignment
			// ending at 10:00 is queried at 09:59, while it was still in force.
			ZonedDateTime patientAssignmentDate = now;

			if (selectedAssignment == null) {
				selectedAssignment = relativeAssignments.get(2);
				if (selectedAssignment != null) {
					patientAssignmentDate = selectedAssignment.getStartDate();
				}
			}

			if (selectedAssignment == null) {
				selectedAssignment = relativeAssignments.get(0);
				if (selectedAssignment != null) {
					patientAssignmentDate = selectedAssignment.getEndDate().minusMinutes(1);
				}
			}

			PatientAssignmentStatusType assignmentStatusType = selectedAssignment.getAssignmentStatus().getLookupType();
			reportItem.setAssignmentStatus(assignmentStatusType);
			reportItem.setSta3n(selectedAssignment.getTeam().getSta3n());

			// if the assignment is either ACTIVE or PENDING, display the DCPs
			// assigned to the team
			if (assignmentStatusType == PatientAssignmentStatusType.ACTIVE
					|| assignmentStatusType == PatientAssignmentStatusType.PENDING) {
				// Direct care providers and all providers are resolved from the assignment's
				// associated positions as of patientAssignmentDate, only for ACTIVE or PENDING
				// assignments.
				List<StaffAssignment> dcps = getDirectCareProviderAssignments(patientAssignmentDate,
						selectedAssignment.getAssociatedPositions());
				reportItem.setDirectCareProviders(dcps);
				List<StaffAssignment> allProviders = getProviderAssignments(patientAssignmentDate,
						selectedAssignment.getAssociatedPositions());
				reportItem.setAllProviders(allProviders);

			}

			reportItem.setAssignDate(selectedAssignment.getStartDate());
			reportItem.setDeAssignDate(selectedAssignment.getEndDate());
			reportItem.setLastEncounterDate(selectedAssignment.getLastEncounterDate());
			// A missing last-encounter staff member is shown as an empty string rather than null.
			reportItem.setLastEncounterStaff(selectedAssignment.getLastEncounterStaff() != null
					? selectedAssignment.getLastEncounterStaff().getDisplayNameLastFirst() : "");
			reportItem.setAutoInactivationDate(selectedAssignment.getAutoInactivationDate());
			reportItem.setAssignmentId(selectedAssignment.getId());

			
			PatientUnassignmentStatusReason unassignmentReason = selectedAssignment.getUnassignmentReason();
			if (null != unassignmentReason) {
				reportItem.setDeAssignReason(unassignmentReason.getName());
			}

			// The displayed status reflects whether the selected assignment's timeline is active
			// at "now", independent of its assignment status code.
			PCMMStatusType currentTimelineStatus = selectedAssignment.isTimelineActiveAsOfDate(now) ? PCMMStatusType.ACTIVE : PCMMStatusType.INACTIVE;
			reportItem.setStatus(currentTimelineStatus.getName());
			// Revert candidates are primary care rows whose selected assignment is INACTIVE for
			// any reason except inactivity unassignment, or with no reason at all; they are keyed
			// by start date, so two rows with the same start keep only the later one.
			if (primaryCare && PatientAssignmentStatusType.INACTIVE == assignmentStatusType && (unassignmentReason == null
					|| unassignmentReason.getLookupType() != PatientUnassignmentStatusReasonType.INACTIVITY_UNASSIGNMENT)) {
				inactiveRevertableAssignmentMap.put(selectedAssignment.getStartDate(), reportItem);
			}

			// Add the assignment to our list of Patient Team Assignments
			resultReport.add(reportItem);
		}
		
		// Only the candidate with the latest start date can be offered for revert.
		if (inactiveRevertableAssignmentMap.isEmpty() == false) {
			PatientTeamAssignmentsForm lastInactiveAssignment = inactiveRevertableAssignmentMap
					.get(inactiveRevertableAssignmentMap.lastKey());
			String assignmentSta3n = lastInactiveAssignment.getSta3n();
			boolean isEhrStation = false;
			
			// The station's EHR flag comes from the shared cache; on the first request for a
			// station it is read from VistaStationData and stored for later requests.
			if(stationEhrIndicatorMap.containsKey(assignmentSta3n)){
				isEhrStation = stationEhrIndicatorMap.get(assignmentSta3n);
			}else{
				VistaStationData vsd = vistaStationDataDAO.findByStationNumber(assignmentSta3n);
				stationEhrIndicatorMap.put(assignmentSta3n, vsd.isSearchEHR());
				isEhrStation = vsd.isSearchEHR();
			}
			
			// The patient counts as inactive only when the session station is an EHR station and
			// the patient's VistaPatient at the assignment's station has no original DFN; in that
			// case no revert is offered.
			boolean isInactivePatient = false;
			if (isEHRStation() && patient != null) {				
				for(VistaPatient vp: patient.getVistaPatients()){					
					if(vp.getSta3n().equals(assignmentSta3n) && vp.getDfnOriginal() == null){
						isInactivePatient = true;
						break;
					}
				}				
			}

			if (!isInactivePatient) {
				lastInactiveAssignment.setRevertable("y");
			}
		}

		addSuccess(result, "");
		// The rows are returned in a TreeSet, so they follow PatientTeamAssignmentsForm's natural
		// ordering, and rows that compare as equal collapse into one.
		result.put("patientTeamAssignments", new TreeSet<PatientTeamAssignmentsForm>(resultReport));

		return result;
	}

	//{patientId}/assignment/multiPACTRequest
	@GetMapping("/{patientId}/assignment/multiPACTRequest")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getMultiPACTRequestsForPatient(@PathVariable long patientId) {
		// Lists the patient's multi-PCP requests, each wrapped for the UI and ordered by
		// CollectionUtil.BY_INVERSE_CREATION_DATE, and attaches the team of any assignment tied to
		// that request.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		
		List<MultiPCPUIModelWrapper> retList = new ArrayList<MultiPCPUIModelWrapper>();
		Patient p = patientDAO.findByPrimaryKey(patientId);
		List<MultiPCP> multiPCPs = new ArrayList<MultiPCP>(p.getMultiplePCPRequests());		
		Collections.sort(multiPCPs, CollectionUtil.BY_INVERSE_CREATION_DATE);
		
		List<PatientAssignment> patientAssignments = patientAssignmentDAO.findAssignmentsForCriteria(null, null, null, patientId, null, null, null, null, null, null);
		
		for(MultiPCP m: multiPCPs){
			MultiPCPUIModelWrapper uiWrapper = new MultiPCPUIModelWrapper();
			uiWrapper.setMultiPCP(m);
			retList.add(uiWrapper);
		}
		
		// Requests are matched to assignments by id; when several assignments reference one
		// request, the last one in the DAO's order decides the team shown.
		for(PatientAssignment patAssign: patientAssignments){
			if(patAssign.getMultiPCP() != null && multiPCPs.contains(patAssign.getMultiPCP())){
				for(MultiPCPUIModelWrapper mWrapper: retList){
					if(mWrapper.getMultiPCP().getId().equals(patAssign.getMultiPCP().getId())){
						mWrapper.setTeam(patAssign.getTeam());
					}
				}
			}
		}
		
		addSuccess(result, "");
		result.put("multiPACTRequests", retList);
		return result;
	}
	
	//{patientId}/assignment/nonVAProvider
	@GetMapping("/{patientId}/assignment/nonVAProvider")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getNonVAProviderAsignemnts(@PathVariable long patientId) {
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}		

		// Current assignments are those active on or after now, and historical ones those inactive
		// as of now; both queries eagerly load practice, role and specialty.
		List<NonVaProviderPatientAssignment> nonVAProviderAssignmentsCurrent = nonVaProviderPatientAssignmentDAO.findByCriteria(patientId, DateCriteria.activeOnOrAfterDate(ZonedDateTime.now()), null, null, null, null, null,
				new QueryCustomization(NonVaProviderPatientAssignmentAssociationFieldType.PRACTICE, NonVaProviderPatientAssignmentAssociationFieldType.ROLE, NonVaProviderPatientAssignmentAssociationFieldType.SPECIALTY));
		
		List<NonVaProviderPatientAssignment> nonVAProviderAssignmentsHistorical = nonVaProviderPatientAssignmentDAO.findByCriteria(patientId, DateCriteria.inactiveAsOfDate(ZonedDateTime.now()), null, null, null, null, null,
				new QueryCustomization(NonVaProviderPatientAssignmentAssociationFieldType.PRACTICE, NonVaProviderPatientAssignmentAssociationFieldType.ROLE, NonVaProviderPatientAssignmentAssociationFieldType.SPECIALTY));
		
		addSuccess(result, "");
		result.put("nonVAProviderAssignmentsCurrent", nonVAProviderAssignmentsCurrent);
		result.put("nonVAProviderAssignmentsHistorical", nonVAProviderAssignmentsHistorical);
		return result;
	}
	
	//{patientId}/assignment/panelPlacement
	@GetMapping("/{patientId}/assignment/panelPlacement")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getPanelPlacementRequestsForPatient(@PathVariable long patientId) {
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		// Returns the patient's panel placement request assignments as the DAO gives them, with no
		// filtering here.
		List<PanelPlacementRequestAssignment> panelPlacementRequestAssignmentList = panelPlacementRequestAssignmentDAO.findPanelPlacementRequest(patientId);
		addSuccess(result, "");
		result.put("panelPlacementRequests", panelPlacementRequestAssignmentList);
		return result;
	}
	
	//{patientId}/unassignFromTeam
	@GetMapping("/{patientId}/unassignFromTeam")
	@PreAuthorize("hasAnyAuthority('Assign Patient to PC Team', 'Assign Patient to MH Team', 'Assign Patient to Specialty Team', 'Assign Patient to NVA Care Team')")
	public Map<String, Object> unassignPatientFromTeam(@PathVariable(required=true) long patientId, @RequestParam(required=true) long teamId, @RequestParam(name="effectiveDate", required=true) String effectiveDateStr, @RequestParam(required=true) long reasonId) throws ServiceException{
		// Ends the patient's assignment to a team as of the given date: the care-type permission
		// and station access are checked first, then the service call runs in its own transaction.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		
		Team team = teamDAO.findByPrimaryKey(teamId);
		checkPatientAssignAuthority(team.getCareType());
		checkStationAccessGranted(team.getInstitution().getStationNumber());

		ZoneId userTimeZone = getCISSUserCached().getTimeZone().toZoneId();
		// The string is parsed by the legacy Date constructor in the JVM's zone, turned back into
		// that zone's wall-clock time, and relabeled to the user's zone, so a day typed by the
		// user means midnight of that day in the user's zone whatever the server's zone is.
		ZonedDateTime effectiveDate = ZonedDateTime.ofInstant(new Date(effectiveDateStr).toInstant(),ZoneId.of(TimeZone.getDefault().getID())).withZoneSameLocal(userTimeZone);
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		// REQUIRES_NEW makes the unassignment commit or roll back independently of any transaction
		// already open on this thread.
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		transactionTemplate.execute(new TransactionCallbackWithoutResult(){
			
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				try{
					patientAssignmentService.unassignPatientFromTeam(teamId, patientId, effectiveDate, reasonId, SecurityUtil.getCurrentUser(), true, null);
					addSuccess(result, "The patient was successfully unassigned.");
				}catch(ServiceValidationException e){
					populateServiceValidationExceptionInfo(e, result);
					// The validation details are copied into result and the transaction is marked
					// rollback-only instead of rethrowing, so the caller gets the reasons and
					// nothing is saved.
					status.setRollbackOnly();
				}
			}
		});
		return result;
	}

	//teamAssignment
	@PostMapping("/teamAssignment")
	@PreAuthorize("hasAnyAuthority('Assign Patient to PC Team', 'Assign Patient to MH Team', 'Assign Patient to Specialty Team', 'Assign Patient to NVA Care Team')")
	public Map<String, Object> assignPatientToTeam(@ModelAttribute PatientTeamAssignmentCommand command, BindingResult br) throws ServiceException{
		// Assigns a patient to a team, or moves the patient between positions on a team, according
		// to the command's mode; "assign" and "reassignTeam" take the first path,
		// "reassignPosition" the second, and any other mode returns without doing anything.
		Map<String, Object> result = new HashMap<String, Object>();
		if(!isSessionOk(result)){
			return result;
		}
		
		// Binding errors are reported before any lookup or permission check.
		if(br.hasErrors()){
			populateErrorMessagesFromValidator(br, result);
			return result;	
		}		
		
		ZoneId userTimeZone = getCISSUserCached().getTimeZone().toZoneId();
		ZonedDateTime effectiveDate = ZonedDateTime.ofInstant(new Date(command.getEffectiveDateStr()).toInstant(),ZoneId.of(TimeZone.getDefault().getID())).withZoneSameLocal(userTimeZone);
		// The team is loaded and the care-type permission and current-station checks run before
		// the position list is parsed.
		Team team = teamDAO.findByPrimaryKey(command.getTeamId().longValue());
		checkPatientAssignAuthority(team.getCareType());
		checkTeamInCurrentStation(team);
		
		List<Long> positionIds = new ArrayList<Long>();
		// The comma-separated ids are trimmed and blanks skipped, so "12, 34,," yields [12, 34];
		// each id must belong to the team, or a ServiceException stops the request.
		if(command.getPositionIdList() != null && command.getPositionIdList().length() > 0){
			String[] arr = command.getPositionIdList().split(",");
			for(String str: arr){
				str = str.trim();
				if(str.length() > 0){
					Long positionId = Long.parseLong(str);
					checkPositionBelongsToTeam(positionId, team);
					positionIds.add(positionId);
				}
			}
		}
		
		if("assign".equals(command.getAssignTeamMode()) || "reassignTeam".equals(command.getAssignTeamMode())){
			PatientAssignment patientAssignment = null;
			TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
			transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			try{
				// The callback returns either the new PatientAssignment or the
				// ServiceValidationException it caught, so validation failures arrive as a return
				// value with the transaction already rolled back.
				Object returnedObj = transactionTemplate.execute(getTransactionCallbackForAssignPatientToTeam(command.getTeamId(), command.getPatientId(), effectiveDate, positionIds, null, false, result));
				if(returnedObj instanceof ServiceValidationException){
					ServiceValidationException sve = (ServiceValidationException) returnedObj;
					
					// Only a primary care / HBPC overlap at the same station, matched by the error
					// code's suffix, triggers one retry in a new transaction with the override
					// flag set; any other validation error is reported as is.
					if(sve.getErrorCode().endsWith("." + ValidatorType.PAT_ASSN_PC_NO_OVERLAP_HBPC_WITHIN_SAME_STATION.getCode()) || sve.getErrorCode().endsWith("." + ValidatorType.PAT_ASSN_HBPC_NO_OVERLAP_PC_WITHIN_SAME_STATION.getCode()) ){
						//Same station PC/HBPC overlap: resubmit once with the override flag set.
						returnedObj = transactionTemplate.execute(getTransactionCallbackForAssignPatientToTeam(command.getTeamId(), command.getPatientId(), effectiveDate, positionIds, null, true, result));
						// If the retry fails too, its own validation error is reported, not the
						// first one.
						if(returnedObj instanceof ServiceValidationException){
							sve = (ServiceValidationException) returnedObj;
							populateServiceValidationExceptionInfo(sve, result);
						}else {
							addSuccess(result, "");
						}
						
					}else {
						populateServiceValidationExceptionInfo(sve, result);									
					}
				}			
			}catch(Exception e){
				// ServiceExceptions are rethrown unchanged and every other exception is wrapped,
				// so the handler only ever throws ServiceException.
				if(e instanceof ServiceException){
					throw (ServiceException) e;
				}else{
					throw new ServiceException(e);
				}
			}
		}else if("reassignPosition".equals(command.getAssignTeamMode())){
			TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
			transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			try{
				// The returned assignment is not used, because on success or on validation failure
				// the callback has already written the outcome into result.
				PatientAssignment assignment = transactionTemplate.execute(getTransactionCallbackForMovePatientBetweenPositions(command, result, effectiveDate, positionIds));
			}catch(Exception e){
				if(e instanceof ServiceException){
					throw (ServiceException) e;
				}else{
					throw new ServiceException(e);
				}
			}
		}
			
		return result;
	}
	
	/**
	 * Runs the team assignment inside the caller's transaction template; on success it writes a
	 * message with any capacity warnings and a success marker into result, and on a validation
	 * error it marks rollback and returns the exception instead of throwing it.
	 */
	private TransactionCallback<Object> getTransactionCallbackForAssignPatientToTeam(final Long teamId, final Long patientId, final ZonedDateTime effectiveDate, final List<Long> positionIds, final Serializable vistaAuthToken, final boolean overridePACTBackdatingToFirstEncounterDate, final Map<String, Object> result){
		return new TransactionCallback<Object>(){

			@Override
			public Object doInTransaction(TransactionStatus status) {
				Object returnedObject = null;
				try{
					PatientAssignment patientAssignment = patientAssignmentService.assignPatientToTeam(teamId.longValue(), patientId.longValue(), effectiveDate, positionIds, SecurityUtil.getCurrentUser(), vistaAuthToken, overridePACTBackdatingToFirstEncounterDate);
					
					Team team = patientAssignment.getTeam();
					
					StringBuilder responseMessage = new StringBuilder("The patient '").append(patientAssignment.getPatient().getDisplayName()).append("' is now assigned to the team '").append(team.getName()).append("'.");
					// Capacity warnings are computed in the same transaction, after the assignment
					// call, and are measured as of the assignment's effective date.
					appendPostAssignmentCapacityWarnings(team, effectiveDate, responseMessage);
					// The message is stored as the StringBuilder itself, not as a String.
					result.put("returnMessage", responseMessage);
					addSuccess(result, "");
					returnedObject = patientAssignment;
				}catch(ServiceValidationException e){
					returnedObject = e;
					status.setRollbackOnly();					
				}
				return returnedObject;
			}
		};
	}
	
	/**
	 * Moves the patient between positions, then reloads the assignment by id so its position list
	 * can be read, and builds a message naming each position active on the effective date together
	 * with any staff assigned to it.
	 */
	private TransactionCallback<PatientAssignment> getTransactionCallbackForMovePatientBetweenPositions(final PatientTeamAssignmentCommand command, final Map<String, Object> result, final ZonedDateTime effectiveDate, final List<Long> positionIds){
		return new TransactionCallback<PatientAssignment>(){
			
				@Override
				public PatientAssignment doInTransaction(TransactionStatus status) {
					try{
						PatientAssignment patientAssignment = patientAssignmentService.movePatientBetweenPositions(command.getPatientId(), command.getTeamId(), positionIds, effectiveDate, SecurityUtil.getCurrentUser(), null);
						patientAssignment = patientAssignmentDAO.findByPrimaryKey(patientAssignment.getId().longValue());
						
						Team team = patientAssignment.getTeam();

						List<PatientPositionAssignment> newAssignmentsOnEffectiveDate = 
							TimelineUtil.getActiveAssignments(patientAssignment.getAssociatedPositions(), effectiveDate);
						// Keying by position id lists a position only once even if several active
						// assignments reference it; HashMap iteration leaves the order of
						// positions in the message unspecified.
						Map<Long, Position> positionIDMap = new HashMap<Long, Position>();
						for (PatientPositionAssignment ppa : newAssignmentsOnEffectiveDate) {
							positionIDMap.put(ppa.getPosition().getId(), ppa.getPosition());
						}
						Map<Long, StaffAssignment> map =
							staffAssignmentDAO.findByPositionsAndEffectiveDate(positionIDMap.keySet(), effectiveDate);
						
						StringBuilder positionSB = new StringBuilder();
						for (Long positionID : positionIDMap.keySet()) {
							if (positionSB.length() > 0) {
								positionSB.append(", ");
							}
							Position pos = positionIDMap.get(positionID);
							positionSB.append(pos.getRoleAndDescription());
							
							StaffAssignment staffAssignment = map.get(positionID);
							// Positions with no staff assignment on the effective date are listed
							// without the "(... assigned)" part.
							if (staffAssignment != null) {
								positionSB.append(" (").append(staffAssignment.getStaff().getDisplayNameLastFirst()).append(" assigned)");
							}
						}
						
						StringBuilder responseMessage = new StringBuilder("The patient '").append(patientAssignment.getPatient().getDisplayName())
								.append("' was reassigned as of ")
								.append(DateUtil.localFormat(SecurityUtil.getCurrentUser(), effectiveDate))
								.append(" to positions {'").append(positionSB)
								.append("} on team '").append(team.getName()).append("'.");
						result.put("returnMessage", responseMessage);
						addSuccess(result, "");
						return patientAssignment;
					}catch(ServiceValidationException e){
						// On a validation error the details go into result, the transaction is
						// rolled back, and null is returned.
						populateServiceValidationExceptionInfo(e, result);
						status.setRollbackOnly();
						return null;
					}
				}
			};
	}
	
	
	@GetMapping("/teamAssignment/precheck")
	@PreAuthorize("hasAnyAuthority('Assign Patient to PC Team', 'Assign Patient to MH Team', 'Assign Patient to Specialty Team', 'Assign Patient to NVA Care Team')")
	public Map<String, Object> assignPatientToTeamPreSubmitChecks(@RequestParam(required=true) Long patientId, @RequestParam(required=true) Long teamId, @RequestParam(required=false) Long positionId, @RequestParam(required=true) String effectiveDateStr) throws ServiceException{
		// Read-only checks run before an assignment is submitted: the capacity the assignment
		// would reach, the staff holding the chosen position, a possible multi-PCP auto-creation,
		// and primary care / HBPC overlaps with the patient's other assignments.
		Map<String, Object> returnMap = new HashMap<String, Object>();		

		ZoneId userTimeZone = getCISSUserCached().getTimeZone().toZoneId();
		// The effective date is parsed in the same way as in the other handlers: server-zone
		// wall-clock time relabeled to the user's zone.
		ZonedDateTime effectiveDate = ZonedDateTime.ofInstant(new Date(effectiveDateStr).toInstant(),ZoneId.of(TimeZone.getDefault().getID())).withZoneSameLocal(userTimeZone);
		
		// The team and position lookups use the required finders, and the permission, station and
		// position-membership checks run before any counting.
		Team team = teamDAO.findRequiredByPrimaryKey(teamId.longValue());
		checkPatientAssignAuthority(team.getCareType());
		checkTeamInCurrentStation(team);
		checkPositionBelongsToTeam(positionId, team);
		
		boolean teamIsPrimaryCare = team.getCareType().isPrimaryCare();
		boolean teamIsPrimaryCareHBPC = team.getCareType().isPrimaryCareHBPC();
		Position position = positionId != null ? positionDAO.findRequiredByPrimaryKey(positionId.longValue()) : null;
		
		//check capacity
		// Without a position on a PC team the assignment goes to the PCP, so the team capacity is checked.
		boolean positionIsPCP = teamIsPrimaryCare && positionId == null;
		boolean positionIsPrimaryCare = false;
		long allowed;
		String capacityType;
		int patientAssignmentCount;
		// Teams that are not primary care, and primary care teams with no position, compare the
		// team's final capacity with its ACTIVE assignments as of now, labelled "maximum" when an
		// override exists; a primary care position compares its allowed count with its own
		// assignments as of now.
		if (!teamIsPrimaryCare || positionIsPCP) {
			allowed = team.getFinalCapacity();
			capacityType = team.getCapacityOverride() == null ?  "allowed" : "maximum";
			patientAssignmentCount = patientAssignmentDAO.countAssignmentsForCriteria(DateCriteria.activeAsOfDate(ZonedDateTime.now()), null, team.getId(), null, null, null, null, null, null, LookupCriteria.is(PatientAssignmentStatusType.ACTIVE), null);
		} else {
			positionIsPrimaryCare = true;
			capacityType = "allowed";
			allowed = position != null ? position.getAllowed() : 0;
			patientAssignmentCount = patientAssignmentDAO.countAssignmentsForPositionAsOfDate(positionId.longValue(), ZonedDateTime.now(), null, null);
		}
		// The new count includes this patient: with 1200 allowed and 1200 assigned, actual is 1201
		// and overcapacity is true; with 1199 assigned, actual is 1200 and it is false.
		int newNumberOfPatients = patientAssignmentCount + 1;
		boolean isOverCapacity = allowed < newNumberOfPatients ? true : false;		
		
		returnMap.put("capacityType",capacityType);
		returnMap.put("overcapacity", isOverCapacity);
		returnMap.put("allowed", allowed);
		returnMap.put("actual", newNumberOfPatients);
		returnMap.put("positionIsPrimaryCare", positionIsPrimaryCare);
		returnMap.put("teamIsPrimaryCare", teamIsPrimaryCare);
		
		Staff staff = null;
		if(positionId != null){
			// The staff member is looked up as of the effective date, not as of now.
			StaffAssignment staffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(positionId, effectiveDate);
			if(staffAssignment != null){
				staff = staffAssignment.getStaff();
			}
		}
		returnMap.put("staffAssignedToPosition", staff);
		
		
		//Patient cannot be assigned to more than a single HBPC Team at a single facility at the same time and also a single PC team at a facility.
		boolean warningOn_PC_HBPC_Remote = false;
		boolean warningOn_PC_Local = false;
		boolean warningOn_HBPC_Local = false;
		// The three warning flags are stored as false first, so the keys exist even for teams that
		// are neither primary care nor HBPC, and they are stored again after the loop.
		returnMap.put("warningOn_PC_HBPC_Remote", warningOn_PC_HBPC_Remote);
		returnMap.put("warningOn_PC_Local", warningOn_PC_Local);
		returnMap.put("warningOn_HBPC_Local", warningOn_HBPC_Local);
		
		if(teamIsPrimaryCareHBPC || teamIsPrimaryCare){
			if (teamIsPrimaryCare) {
				// The multi-PCP auto-create warning is only computed for primary care teams, using
				// the current institution.
				returnMap.put("displayMPCPAutoCreateWarning", multiPACTRequestCouldBeCreated(patientId, getCurrentInstitutionWithoutParent().getId()));
			}
			
			String assignmentTeamSta3n = team.getInstitution().getSta3n();
			
			//HBPC teams are checked as of the effective date, PC teams as of today.
			effectiveDate = teamIsPrimaryCareHBPC ? effectiveDate : ZonedDateTime.now();
			
			DateCriteria dateCriteria = DateCriteria.activeAsOfDate(effectiveDate);
			List<PatientAssignment> patientAssignments = patientAssignmentDAO.findAssignmentsForCriteria(dateCriteria, null, null, patientId, null, null, null, null, null, null, new QueryCustomization(PatientAssignmentAssociationFieldType.TEAM));
			// At another station, a warning is raised when the new team and an existing team form
			// a PC/HBPC, HBPC/PC or HBPC/HBPC pair; two PC teams are not flagged. At the same
			// station, a new PC team with an existing HBPC sets warningOn_HBPC_Local, and a new
			// HBPC team with an existing PC sets warningOn_PC_Local.
			for(PatientAssignment pa: patientAssignments){
				Team t = pa.getTeam();
				
				if(!t.getInstitution().getSta3n().equals(assignmentTeamSta3n)){					
					
					if((t.getCareType().isPrimaryCare() && teamIsPrimaryCareHBPC) || (t.getCareType().isPrimaryCareHBPC() && teamIsPrimaryCare) || (t.getCareType().isPrimaryCareHBPC() && teamIsPrimaryCareHBPC)){
						warningOn_PC_HBPC_Remote = true;
					}
					
				}else{
					
					if(teamIsPrimaryCare && t.getCareType().isPrimaryCareHBPC()){
						warningOn_HBPC_Local = true;
					}
					
					if(teamIsPrimaryCareHBPC && t.getCareType().isPrimaryCare()){
						warningOn_PC_Local = true;
					}					
				}
			}
			returnMap.put("warningOn_PC_HBPC_Remote", warningOn_PC_HBPC_Remote);
			returnMap.put("warningOn_PC_Local", warningOn_PC_Local);
			returnMap.put("warningOn_HBPC_Local", warningOn_HBPC_Local);
		}		
		return returnMap;
	}
	
	//{patientId}/assignmentHistory
	@GetMapping("/{patientId}/assignmentHistory")
	@PreAuthorize("hasAuthority('Read Patient')")
	public Map<String, Object> getAssignmentTimelines(@PathVariable(required=true) long patientId, @RequestParam(required=true) long teamId) {
		// Returns every assignment of the patient on one team, newest first, each with a trimmed
		// status history that is filled only for primary care teams.
		Map<String, Object> result = new HashMap<String, Object>();
		
		List<PatientAssignment> teamPatientAssignmentList = 
				patientAssignmentDAO.findAssignmentsForCriteria(null, teamId, null, patientId, null, null, null, null, null, null);
		
		//sorted most recent assignment first
		List<PatientAssignment> patientAssignmentsReversed = new ArrayList<PatientAssignment>(teamPatientAssignmentList);
		// Sorting by natural order and then reversing gives the most recent assignment first.
		Collections.sort(patientAssignmentsReversed);
		Collections.reverse(patientAssignmentsReversed);
		
		List<PatientAssignmentForm> resultList = new ArrayList<PatientAssignmentForm>(patientAssignmentsReversed.size());
		
		//collect the ids of all primary care assignments so their history can be loaded at once.
		List<Long> ids = new ArrayList<Long>(patientAssignmentsReversed.size());
		for(PatientAssignment pa: patientAssignmentsReversed){
			if(pa.getTeam().getCareType().isPrimaryCare()){
				ids.add(pa.getId());
			}
		}
		Collection<PatientAssignmentHistory> allItemsHistory = null;
		// The history DAO is only called with a non-empty id list; otherwise an empty, modifiable
		// list stands in.
		if(!ids.isEmpty()){
			allItemsHistory = patientAssignmentHistoryDAO.findHistory(ids);
		}else{
			allItemsHistory = new ArrayList<PatientAssignmentHistory>();
		}
		
		for(PatientAssignment pa: patientAssignmentsReversed){
			PatientAssignmentForm form = new PatientAssignmentForm();
			form.setPatientAssignment(pa);	
			
			form.setPatientAssignmentHistory(new ArrayList<PatientAssignmentHistory>());
			
			boolean primaryCare = pa.getTeam().getCareType().isPrimaryCare();
			form.setPrimaryCare(primaryCare);
			if(primaryCare){
				List<PatientAssignmentHistory> itemHistory = new ArrayList<PatientAssignmentHistory>();			
				
				//Get all history records for pa and remove from allItemsHistory as you go.
				Iterator<PatientAssignmentHistory> iter = allItemsHistory.iterator();
				while(iter.hasNext()){
					PatientAssignmentHistory pah = iter.next();
					// Matching rows are moved out of the shared pool, so later assignments scan
					// fewer rows; each assignment's rows keep the order the DAO returned them in.
					if(pah.getTeamPatientAssignId().equals(pa.getId())){
						itemHistory.add(pah);
						iter.remove();
					}
				}	
							
				//for each history record, if calculated status is same as prior record, throw it away.
				if(itemHistory.size()>1){	
					PatientAssignmentStatusType prevStatus = null;
					// Only status changes are kept, and the final row is never considered:
					// statuses [ACTIVE, ACTIVE, INACTIVE, ACTIVE] keep the first ACTIVE and the
					// INACTIVE. prevStatus starts null, so the first row is always kept.
					for(int i=0; i< itemHistory.size() -1; i++){//do not process final item
						PatientAssignmentHistory pah = itemHistory.get(i);
						if(pah.getCalculatedAssignmentStatus() != prevStatus){
							form.getPatientAssignmentHistory().add(pah);
							prevStatus = pah.getCalculatedAssignmentStatus();
						}
					}
				
					//we want the most recent FIRST.
					Collections.reverse(form.getPatientAssignmentHistory());				
					
					//Remove the most recent history items while their status is the same as the assignment's. That is, if the patient is currently active, we do not want an item in the historical record showing Active
					Iterator<PatientAssignmentHistory> iter1 = form.getPatientAssignmentHistory().iterator();
					// After the reverse, [INACTIVE, ACTIVE] for an assignment that is now INACTIVE
					// loses its leading INACTIVE and becomes [ACTIVE]; trimming stops at the first
					// row whose status differs.
					while(iter1.hasNext()){
						PatientAssignmentHistory pah = iter1.next();
						if(pah.getCalculatedAssignmentStatus().equals(pa.getCalculatedAssignmentStatus())){
							iter1.remove();
						}else{//stop at the first item that does not match.
							break;
						}
					}
				}
			}
			
			resultList.add(form);			
		}
		
		result.put("patientAssignmentHistory", resultList);
		return result;
	}
	
	@PostMapping("/{patientId1}/nonVaProviderAssignment")
	@PreAuthorize("hasAnyAuthority('Update Non-VA Provider', 'Associate Non-VA Provider')")
	public Map<String, Object> processNonVaProviderAssign(@ModelAttribute NonVaProviderPatientAssignmentCommand command, BindingResult br, @PathVariable(required = true) long patientId1) throws ServiceException {
		// Creates or updates a non-VA provider assignment for the patient in the path in its own
		// transaction; the success message depends on whether the command is new.
		Map<String, Object> result = new HashMap<String, Object>();
		
		if (br.hasErrors()) { 
			populateErrorMessagesFromValidator(br, result);
			return result;
		}		
		
		// The patient id in the path takes precedence over the one bound from the form.
		if(command.getPatientId() != patientId1){
			command.setPatientId(patientId1);
		}
		
		// Both dates keep their wall-clock time but are relabeled to the user's zone.
		ZoneId dtz = getCISSUserCached().getTimeZone().toZoneId();
		if(command.getAssignmentDate() != null){
			command.setAssignmentDate(command.getAssignmentDate().withZoneSameLocal(dtz));
		}
		
		if(command.getUnassignmentDate() != null){
			command.setUnassignmentDate(command.getUnassignmentDate().withZoneSameLocal(dtz));
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		transactionTemplate.execute(new TransactionCallbackWithoutResult(){
			
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				try{
					NonVaProviderPatientAssignment a = nonVaProviderPatientAssignmentService.saveOrUpdateNonVaProviderPatientAssignment(command.getPatientAssignmentId(),  command.getNonVaProviderId(), command.getNoVaProviderCategoryId(), command.getNonVaPracticeId(), command.getPatientId(), command.getAssignmentDate(), command.getNonVaProviderRoleId(), command.getNonVaProviderSpecialtyId(), command.getCoordinationTeamId());
					if(command.isNew()){
						addSuccess(result, "The Non-VA provider '" + a.getProvider().getNonVaProviderName() + "' was assigned to the patient '" + a.getPatient().getDisplayNameLastFirst() + "' successfully.");
					}else{
						addSuccess(result, "The assignment was updated successfully.");
					}
				}catch(ServiceValidationException e){
					populateServiceValidationExceptionInfo(e, result);
					// A validation error is copied into result and the transaction is rolled back
					// rather than the exception propagating.
					status.setRollbackOnly();
				}
			}
		});
		
		return result;
		
		
	}
	
	///{patientId}/unassignFromNonVAProvider
	@GetMapping("/{patientId}/unassignFromNonVAProvider")
	@PreAuthorize("hasAnyAuthority('Update Non-VA Provider', 'Associate Non-VA Provider')")
	public Map<String, Object> unassignNonVaProviderFromPatient(@PathVariable long patientId, @RequestParam long nonVaProviderAssignmentId, @RequestParam String unassignmentEffectiveDateStr) throws ServiceException{
		// Ends a non-VA provider assignment identified by its own id as of the given date; the
		// date is parsed as in the other handlers and the work runs in a new transaction.
		Map<String, Object> result = new HashMap<String, Object>();
		
		ZoneId dtz = getCISSUserCached().getTimeZone().toZoneId();
		ZonedDateTime unassignmentEffectiveDate = ZonedDateTime.ofInstant(new Date(unassignmentEffectiveDateStr).toInstant(),ZoneId.of(TimeZone.getDefault().getID())).withZoneSameLocal(dtz);
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		try{
			transactionTemplate.execute(new TransactionCallbackWithoutResult(){
	
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					try{
						nonVaProviderPatientAssignmentService.unassignNonVaProviderFromPatient(nonVaProviderAssignmentId, unassignmentEffectiveDate);
						addSuccess(result, "The Non-VA provider was successfully unassigned.");
					}catch(ServiceValidationException e){
						populateServiceValidationExceptionInfo(e, result);
						status.setRollbackOnly();
						// After a validation error the response carries both the validation
						// details and a failure marker with an empty message.
						addFailure(result, "");
					}
				}
			});
		
		}catch(Exception e){
			// Any exception escaping the transaction is wrapped in a ServiceException.
			throw new ServiceException(e);
		}
		return result;
	}
	
	/**
	 * A prefix test on the site code: site 640A0 passes for a team whose three-digit station is
	 * 640, while any other station makes the check throw.
	 */
	private void checkTeamInCurrentStation(Team team) throws ServiceException{
		if(!cissSession.getSiteContext().getCode().startsWith(team.getSta3n())){
			throw new ServiceException("Team is not in current 3 digit station set");
		}
	}
	/**
	 * A null position id passes the check; otherwise the id must equal the id of one of the team's
	 * positions, or a ServiceException names both ids.
	 */
	private void checkPositionBelongsToTeam(Long positionId, Team team) throws ServiceException{
		if(positionId != null){
			List<Position> matchingPositions = team.getPositions().stream().filter(p -> p.getId().equals(positionId)).collect(Collectors.toList());
			if(matchingPositions.size() == 0){
				throw new ServiceException("The position with id: " + positionId + " does not belong to the team with id: " + team.getId());
			}
		}
	}

	/**
	 * Chooses the source by the station data of the given three-digit station: EHR stations use
	 * the EHR DAO, others call VistA with the current station's auth token and the SSN as a char
	 * array. VistA errors are written into result, in which case null is returned.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<SearchPatientEntry> internalSearchPatients1(String sta3n, String lastName,
			String firstName, String ssn, String last5, Map<String, Object> result) throws ServiceException {
		
		VAFacility station = cissSession.getSiteContext();
		
		VistaStationData stationData = vistaStationDataDAO.findByStationNumber(sta3n);
		
		List<SearchPatientEntry> list=null;
		if (stationData.isSearchEHR()) {
			list = ehrPatientDAO.searchPatients(sta3n, firstName, lastName, last5, ssn);
		} else {
			Object authToken = getVistaAuthTokenForCurrentStation();
			
			char[] ssnArr = ssn.toCharArray();
			
			try {
				list = pcmmService.searchPatients(station.getCode(), authToken, firstName, lastName, last5, ssnArr);
			} catch (Exception e) {
				handleVistaException(e, result);
			}
			// The char copy of the SSN is overwritten with spaces once the call has finished,
			// whether it succeeded or failed.
			Arrays.fill( ssnArr, ' ' );
		}
		
		return list;
	}
	
	///finds and returns a MultiPCP request for this station as of a date.
	private MultiPCP findMultiPCPRequest(Long stationRequestingAssignmentId, Long patientId, ZonedDateTime effectiveAsOfDate){		
		// Queries by patient, requesting station and as-of date with the CANCELED status as a
		// criterion, sorts the matches by natural order, and returns the first one, or null when
		// there are none.
		List<MultiPCP> multiPCPs = multiPCPDAO.findByCriteria(patientId, null, stationRequestingAssignmentId,false,effectiveAsOfDate, null, MultiPCPStatusType.CANCELED, true);	
		Collections.sort(multiPCPs);
		return multiPCPs.isEmpty() ? null : multiPCPs.get(0);		
	}
	
	/**
	 * True only when the multi-PCP service reports that one may be needed and no earlier request
	 * is found looking back multiPcpApprovalValidityPeriod months; with 24, a request found within
	 * the last two years makes it false.
	 */
	private boolean multiPACTRequestCouldBeCreated(Long patientId, Long stationRequestingAssignmentId){
		boolean multiPACTRequestCouldBeCreated = true;
		boolean activeAssignmentsElsewhere = multiPCPService.multiPCPMayNeedToBeCreated(patientId, stationRequestingAssignmentId, ZonedDateTime.now(), null);
		if(activeAssignmentsElsewhere) {
			MultiPCP lastMultiPCP = findMultiPCPRequest(stationRequestingAssignmentId, patientId, ZonedDateTime.now().minusMonths(multiPcpApprovalValidityPeriod));
			if(lastMultiPCP != null) {
				multiPACTRequestCouldBeCreated = false;
			}
		}else {
			multiPACTRequestCouldBeCreated = false;
		}
		return multiPACTRequestCouldBeCreated;
	}
	
	/**
	 * Adds the flags the profile page needs (profile visibility, forced VistA login, own or any
	 * profile blocked, Cerner activity), the death date, the view-only state and quasi patients;
	 * it expects result to already hold "patient".
	 */
	private void populatePatientReferenceData(Map<String, Object> result, Patient patient) {
		populateAllDirectCareProviders(careTypeTeamRoleDAO, result);
		
		boolean canSeePatientProfile = false;
		boolean forceVistaLogin = false;
		boolean showCanNotSeeOwnPatientProfileDialog = false;
		boolean showCanNotSeeAnyPatientProfileDialog = false;
		String additionalError = "";
		
		CISSUser cissUser = getCISSUserCached();
		Map<String,String> stationSsnMap = cissSession.getOrCreateStationSsnMap();
		String sta3n = getCurrentInstitutionWithoutParent().getSta3n();

		Patient pat = (Patient)result.get("patient");
		boolean isCernerActive = true;
		// At EHR stations the patient is Cerner-active when the VistaPatient at this station has a
		// non-empty original DFN, and profile access is decided by comparing the user's normalized
		// ICN with the patient's.
		if (isEHRStation()) {
			VistaPatient vistaPatient = pat.getVistaPatientForStationNumber(sta3n);
			isCernerActive = !StringUtils.isEmpty(vistaPatient.getDfnOriginal());
			if (cissUser.canAccessOwnPatientProfile()) {
				canSeePatientProfile = true;
			} else {
				String icn = cissUser.getIcn();
				if(StringUtils.isBlank(icn)){
					showCanNotSeeAnyPatientProfileDialog = true;
				} else{
					if(IcnUtil.normalizeIcn(icn).equals(IcnUtil.normalizeIcn(pat.getICN()))){
						showCanNotSeeOwnPatientProfileDialog = true;
					}else{
						canSeePatientProfile = true;
					}					
				}				
			}
		}else{		
			boolean isVistaMapped;
			try {
				// An uninitialized institution map is treated as mapped, so the stricter SSN
				// checks below apply.
				isVistaMapped = VistaUtil.isVistaMapped(getHttpSession(), sta3n);
			} catch (InstitutionMapNotInitializedException e) {
				isVistaMapped = true;
			}
			// The session's per-station SSN decides access, tested in this order: own-profile
			// permission, null (forces VistA login), empty (cannot see any profile), equal to the
			// patient's SSN (own profile), "ERROR" prefix (passed on as additionalError), and
			// otherwise visible.
			if(isVistaMapped && !showProfileWhenVistaOffline){
				String ssn = stationSsnMap.get(sta3n);
				if(cissUser.canAccessOwnPatientProfile()){
					canSeePatientProfile = true;
				} else if(ssn == null) {
					forceVistaLogin = true;
				} else if(StringUtils.isEmpty(ssn)){
					showCanNotSeeAnyPatientProfileDialog = true;
				}else if(ssn.equals(pat.getSsn())){
					showCanNotSeeOwnPatientProfileDialog = true;
				}else if(ssn.startsWith("ERROR")){
					additionalError = ssn;
					showCanNotSeeAnyPatientProfileDialog = true;
				}else{
					canSeePatientProfile = true;
				}				
			} else {
				canSeePatientProfile = true;
			}
		} 
		result.put("canSeePatientProfile", canSeePatientProfile);
		result.put("forceVistaLogin", forceVistaLogin);
		result.put("canNotSeeOwnPatientProfile", showCanNotSeeOwnPatientProfileDialog);
		result.put("canNotSeeAnyPatientProfile", showCanNotSeeAnyPatientProfileDialog);
		result.put("additionalError", additionalError);
		result.put("isCernerActive", isCernerActive);
		
		VistaDate deathDate = null;
		
		// The death date comes from the first VistaPatient at the current station.
		for(VistaPatient vp : patient.getVistaPatients()) {
			if(vp.getInstitution().getSta3n().equals(sta3n)) {
				deathDate = vp.getVistaDeathDate();
				break;
			}
		}
		
		// A date that normalizes is shown as MM/dd/yyyy; otherwise the raw VistA description is
		// shown.
		if(deathDate != null) {
			LocalDate normalizedDeathDate = deathDate.getNormalizedAsLocalDate();
			if(normalizedDeathDate == null) {
				result.put("deathDate", deathDate.getDescription());
			} else {
				result.put("deathDate", normalizedDeathDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
			}
		}
		
		// The profile is view-only when a death date exists, when the patient has no
		// VistaPatients, or when none of them belongs to the current station.
		boolean viewOnly = deathDate != null || CollectionUtils.isEmpty(patient.getVistaPatients());
		if (!viewOnly) {
			viewOnly = true;
			for (VistaPatient vp : patient.getVistaPatients()) {
				if (vp.getInstitution().getSta3n().equals(sta3n)) {
					viewOnly = false;
					break;
				}
			}
		}

		
		result.put("viewOnly", viewOnly);
		List<Patient> quaziPatients = new ArrayList<Patient>();
		// Quasi patients are looked up only for ICNs that do not start with "Q", and only results
		// whose ICN does start with "Q" are kept.
		if(!patient.getICN().startsWith("Q")){
			Map<Patient, VistaPatient> quazis = patientDAO.findByICNWithQuasiWithStationFilter(patient.getICN(), sta3n);
			for(Patient pt : quazis.keySet()){
				if(pt.getICN().startsWith("Q")){
					quaziPatients.add(pt);
				}
			}
		}
		result.put("quaziPatients", quaziPatients);
	}

	private List<Gender> getGenderListForSelect() {
		List<Gender> genderList = genderDAO.findAll();
		
		Gender emptyGender = new Gender();
		emptyGender.setCode(""); emptyGender.setName("");
		genderList.add(0, emptyGender);
		
		return genderList;
	}
	
	
	/**
	 * Groups the assignments by team into a TreeMap of TreeSets; assignments that compare as equal
	 * within one team keep only one entry.
	 */
	private SortedMap<Team, SortedSet<PatientAssignment>> buildAssignmentsByTeamMap(List<PatientAssignment> patientAssignments){
		SortedMap<Team, SortedSet<PatientAssignment>> results = new TreeMap<Team, SortedSet<PatientAssignment>>();
		
		for(PatientAssignment p: patientAssignments){
			SortedSet<PatientAssignment> assignmentsForTeam = CollectionUtil.getOrInsert(p.getTeam(), results, new TreeSet<PatientAssignment>());
			assignmentsForTeam.add(p);
		}
		return results;
	}

	
	/**
	 * The team warning compares ACTIVE plus PENDING assignments as of the effective date with the
	 * team's final capacity, so a capacity of 100 warns at 100 assignments; position warnings
	 * count ACTIVE assignments only and apply only to positions whose role has a preceptor or
	 * preceptee relation.
	 */
	private void appendPostAssignmentCapacityWarnings(Team team, ZonedDateTime effectiveDate, StringBuilder responseMessage){
		//calculate warnings if any (we are over team capacity or the position capacity)
		// These warnings are predicated on the target effective date, 
		// not on "now" (e.g., backdated assignments.)
		int totalAssignmentsForTeam = patientAssignmentDAO.countAssignmentsForCriteria(DateCriteria.activeAsOfDate(effectiveDate), null, team.getId(), null, null, null, null, null, null, LookupCriteria.anyOf(new PatientAssignmentStatusType[]{PatientAssignmentStatusType.ACTIVE, PatientAssignmentStatusType.PENDING}), null);
		long capacity = team.getFinalCapacity();
		StringBuilder sb = new StringBuilder();
		if(totalAssignmentsForTeam >= capacity){
			sb.append("\nThe team has reached or exceeded its capacity of ").append(capacity).append(" as of ").append(DateUtil.localFormat(SecurityUtil.getCurrentUser(), effectiveDate)).append(".");
		}
		
		List<Position> positions = team.getPositions();
		
		for(Position pos : positions){
			long positionCapacity = pos.getFinalCapacity();	
			boolean[] teamRolePreceptionRelationships = rolePreceptorRuleDAO.getPreceptorPrecepteeRelation(pos.getCurrentStaffRole(), pos.getTeamRole());
			// Either of the first two flags returned for the position's staff and team roles is
			// enough to check the position's capacity.
			if(teamRolePreceptionRelationships[0] || teamRolePreceptionRelationships[1]){
				int totalAssignmentsForPosition = patientAssignmentDAO.countAssignmentsForCriteria(DateCriteria.activeAsOfDate(effectiveDate), pos.getId(), null, null, null, null, null, null, null, LookupCriteria.is(PatientAssignmentStatusType.ACTIVE), null);			
				if(totalAssignmentsForPosition >= positionCapacity){
					sb.append("\nThe position ").append(pos.getRoleAndDescription()).append(" has reached or exceeded its capacity of ").append(positionCapacity).append(" as of ").append(DateUtil.localFormat(SecurityUtil.getCurrentUser(), effectiveDate)).append(".");
				}
			}			
		}
		if(sb.length() > 0){
			responseMessage.append("\n\nWarnings:").append(sb);
		}
	}

	/**
	 * Chooses the permission by the care type's code: primary care and HBPC need the PC
	 * permission, mental health treatment the MH one, non-VA care the NVA one, and every other
	 * care type the specialty one.
	 */
	private void checkPatientAssignAuthority(CareType careType){
		if(CareType.CareTypeValue.PRIMARY_CARE.getCode().equals(careType.getCode()) || CareType.CareTypeValue.PRIMARY_CARE_HBPC.getCode().equals(careType.getCode())){
			checkAccessRoleOrPermission("Assign Patient to PC Team");
		}else{
			if(CareType.CareTypeValue.MENTAL_HEALTH_TREATMENT.getCode().equals(careType.getCode())){
				checkAccessRoleOrPermission("Assign Patient to MH Team");
			}else{
				if(CareType.CareTypeValue.NON_VA_CARE.getCode().equals(careType.getCode())){
					checkAccessRoleOrPermission("Assign Patient to NVA Care Team");
				}else{
					checkAccessRoleOrPermission("Assign Patient to Specialty Team");
				}								
			}
		}		
	}
}
