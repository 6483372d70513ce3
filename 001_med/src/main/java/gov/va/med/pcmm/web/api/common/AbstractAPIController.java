package gov.va.med.pcmm.web.api.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.common.ProfileService;
import gov.va.med.ciss.service.common.TerminologyService;
import gov.va.med.ciss.service.security.impl.SecurityServiceImpl;
import gov.va.med.ciss.ui.CISSSession;
import gov.va.med.ehr.persistence.EhrPatientDAO;
import gov.va.med.ehr.persistence.EhrStaffDAO;
import gov.va.med.fw.model.ApplicationProperties;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.model.lookup.CareType.CareTypePermissionGroup;
import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.history.SensitivePatientAccessLogEntry;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.GroupDAO;
import gov.va.med.pcmm.persistence.dao.PanelPlacementRequestAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.persistence.dao.RoomDAO;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.dao.alert.AlertDAO;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeTeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.FocusDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderCategoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderSpecialtyDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NotificationTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PCMMStatusDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementRequestReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PanelPlacementRequesterDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PositionStatusChangeReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.RoomTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.StaffChangeReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.StaffRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TemplateDAO;
import gov.va.med.pcmm.persistence.dao.lookup.history.CareTypeHistoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.history.FocusHistoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.history.NonVaProviderRoleHistoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.GenderDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.StateDAO;
import gov.va.med.pcmm.persistence.dao.modelTeam.ModelTeamDAO;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaPracticeDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderPatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.dao.views.PositionAttributeChangeHistoryDAO;
import gov.va.med.pcmm.service.GroupService;
import gov.va.med.pcmm.service.MultiPCPService;
import gov.va.med.pcmm.service.NonVaProviderPatientAssignmentService;
import gov.va.med.pcmm.service.NonVaProviderService;
import gov.va.med.pcmm.service.PCMMVistaUserService;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PatientService;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.PreceptorAssignmentService;
import gov.va.med.pcmm.service.ReferenceDataService;
import gov.va.med.pcmm.service.RoomService;
import gov.va.med.pcmm.service.SensitivePatientAccessLogService;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.StaffAssignmentTimelineEventService;
import gov.va.med.pcmm.service.StaffService;
import gov.va.med.pcmm.service.VistaStationDataService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.batch.PCMMBatchProcessService;
import gov.va.med.pcmm.service.impl.PCMMTerminologyService;
import gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base of the API controllers. It holds the session, security and data access beans the controllers share, and
 * the helpers that build the result map every API call returns:
 * <ul>
 * <li>{@value #RESULT_SUCCESS}: set when the call succeeded, with a message (or an object) for the user;</li>
 * <li>{@value #RESULT_FAILURE}: set when it failed, with the reason;</li>
 * <li>{@value #RESULT_MESSAGES}: a map of messages, by field name or message key (validation errors, notices);</li>
 * <li>{@value #RESULT_SESSION_EXPIRED}: true when the call was refused because the user has no open session.</li>
 * </ul>
 */
public abstract class AbstractAPIController {

	private static final Logger log = LoggerFactory.getLogger(AbstractAPIController.class);

	public static final String RESULT_SUCCESS = "success";
	public static final String RESULT_FAILURE = "failure";
	public static final String RESULT_MESSAGES = "messages";
	public static final String RESULT_SESSION_EXPIRED = "sessionExpired";

	/** Session key of the signed-in user's {@link CISSUser}, cached at login. */
	public static final String SESSION_CISS_USER_KEY = "CissUser";

	private static volatile String[] cachedPCMMVersionNumber;

	@Autowired
	protected PlatformTransactionManager tm;

	@Autowired
	protected CISSSession cissSession;

	@Autowired
	protected SecurityServiceImpl securityService;

	@Autowired
	protected SecurityDAO securityDAO;

	@Autowired(required = false)
	@Qualifier("pcmmPartnerSystemInfo")
	protected ApplicationProperties pcmmPartnerSystemInfo;

	@Autowired
	protected MessageSource messageSource;

	@Autowired
	protected ObjectMapper objectMapper;

	@Autowired
	protected ProfileService profileService;

	@Autowired
	protected PcmmService pcmmService;

	@Autowired
	protected TerminologyService cissTerminologyService;

	@Autowired
	protected PCMMTerminologyService pcmmTerminologyService;

	@Autowired
	protected PatientService patientService;

	@Autowired
	protected StaffService staffService;

	@Autowired
	protected RoomService roomService;

	@Autowired
	protected ReferenceDataService referenceDataService;

	@Autowired
	protected MultiPCPService multiPCPService;

	@Autowired
	protected SensitivePatientAccessLogService senstivePatientAccessLogService;

	@Autowired
	protected VistaStationDataService vistaStationDataService;

	@Autowired
	protected ModelPanelSizeCalculationsService modelPanelSizeCalculationsService;

	@Autowired
	protected PCMMBatchProcessService batchProcessService;

	@Autowired
	protected AlertService alertService;

	@Autowired
	protected GroupService groupService;

	@Autowired
	protected NonVaProviderService nonVaProviderService;

	@Autowired
	protected NonVaProviderPatientAssignmentService nonVaProviderPatientAssignmentService;

	@Autowired
	protected PatientAssignmentService patientAssignmentService;

	@Autowired
	protected PCMMVistaUserService pcmmVistaUserService;

	@Autowired
	protected PositionService positionService;

	@Autowired
	protected PositionStatusTimelineEventService positionStatusTimelineService;

	@Autowired
	protected PreceptorAssignmentService preceptorAssignmentService;

	@Autowired
	protected StaffAssignmentService staffAssignmentService;

	@Autowired
	protected StaffAssignmentTimelineEventService staffAssignmentTimelineEventService;

	@Autowired
	protected AlertDAO alertDAO;

	@Autowired
	protected CareTypeDAO careTypeDAO;

	@Autowired
	protected CareTypeHistoryDAO careTypeHistoryDAO;

	@Autowired
	protected CareTypeTeamRoleDAO careTypeTeamRoleDAO;

	@Autowired
	protected EhrPatientDAO ehrPatientDAO;

	@Autowired
	protected EhrStaffDAO ehrStaffDAO;

	@Autowired
	protected FocusDAO focusDAO;

	@Autowired
	protected FocusHistoryDAO focusHistoryDAO;

	@Autowired
	protected GenderDAO genderDAO;

	@Autowired
	protected GroupDAO groupDAO;

	@Autowired
	protected InstitutionDAO institutionDAO;

	@Autowired
	protected MultiPCPDAO multiPCPDAO;

	@Autowired
	protected NonVaPracticeDAO nonVaPracticeDAO;

	@Autowired
	protected NonVaProviderCategoryDAO nonVaProviderCategoryDAO;

	@Autowired
	protected NonVaProviderDAO nonVaProviderDAO;

	@Autowired
	protected NonVaProviderPatientAssignmentDAO nonVaProviderPatientAssignmentDAO;

	@Autowired
	protected NonVaProviderRoleDAO nonVaProviderRoleDAO;

	@Autowired
	protected NonVaProviderRoleHistoryDAO nonVaProviderRoleHistoryDAO;

	@Autowired
	protected NonVaProviderSpecialtyDAO nonVaProviderSpecialtyDAO;

	@Autowired
	protected ModelTeamDAO modelTeamDAO;

	@Autowired
	protected NotificationTypeDAO notificationTypeDAO;

	@Autowired
	protected PCMMStatusDAO pcmmStatusDAO;

	@Autowired
	protected PositionStatusChangeReasonDAO positionStatusChangeReasonDAO;

	@Autowired
	protected PositionStatusTimelineEventDAO positionStatusTimelineEventDAO;

	@Autowired
	protected TeamRoleDAO teamRoleDAO;

	@Autowired
	protected PanelPlacementRequestAssignmentDAO panelPlacementRequestAssignmentDAO;

	@Autowired
	protected PanelPlacementRequestReasonDAO panelPlacementRequestReasonDAO;

	@Autowired
	protected PanelPlacementRequesterDAO panelPlacementRequesterDAO;

	@Autowired
	protected PatientAssignmentDAO patientAssignmentDAO;

	@Autowired
	protected PatientDAO patientDAO;

	@Autowired
	protected PatientPositionAssignmentDAO patientPositionAssignmentDAO;

	@Autowired
	protected PositionAttributeChangeHistoryDAO positionAttributeChangeHistoryDAO;

	@Autowired
	protected PositionDAO positionDAO;

	@Autowired
	protected PreceptorAssignmentDAO preceptorAssignmentDAO;

	@Autowired
	protected RolePreceptorRuleDAO rolePreceptorRuleDAO;

	@Autowired
	protected RoomDAO roomDAO;

	@Autowired
	protected RoomTypeDAO roomTypeDAO;

	@Autowired
	protected StaffAssignmentDAO staffAssignmentDAO;

	@Autowired
	protected StaffAssignmentTimelineEventDAO staffAssignmentTimelineEventDAO;

	@Autowired
	protected StaffChangeReasonDAO staffChangeReasonDAO;

	@Autowired
	protected StaffDAO staffDAO;

	@Autowired
	protected StaffRoleDAO staffRoleDAO;

	@Autowired
	protected StateDAO stateDAO;

	@Autowired
	protected TeamDAO teamDAO;

	@Autowired
	protected TemplateDAO templateDAO;

	@Autowired
	protected VistaPatientDAO vistaPatientDAO;

	@Autowired
	protected VistaStationDataDAO vistaStationDataDAO;

	/*----------------------------------------------------------------------------------------------------
	 * Result map
	 *---------------------------------------------------------------------------------------------------*/

	/**
	 * @return a new, empty result map.
	 */
	protected Map<String, Object> getDefaultResult() {
		return new HashMap<String, Object>();
	}

	/**
	 * Marks the result successful.
	 * @param message the message (or object) for the user, "" when there is none
	 */
	protected void addSuccess(Map<String, Object> result, Object message) {
		result.remove(RESULT_FAILURE);
		result.put(RESULT_SUCCESS, message == null ? "" : message);
	}

	/**
	 * Marks the result failed.
	 * @param message the reason, "" when the messages map tells it
	 */
	protected void addFailure(Map<String, Object> result, String message) {
		result.remove(RESULT_SUCCESS);
		result.put(RESULT_FAILURE, message == null ? "" : message);
	}

	/**
	 * @return the messages map of the result, created when absent.
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> getResultMessageMap(Map<String, Object> result) {
		Map<String, Object> messages = (Map<String, Object>) result.get(RESULT_MESSAGES);
		if (messages == null) {
			messages = new HashMap<String, Object>();
			result.put(RESULT_MESSAGES, messages);
		}
		return messages;
	}

	/**
	 * Puts a message, as is, in the messages map of the result.
	 */
	protected void addSingleMessage(Map<String, Object> result, String key, String message) {
		getResultMessageMap(result).put(key, message);
	}

	/**
	 * Puts a message from the message source in the messages map of the result, under the field name (or under the
	 * message code when there is no field).
	 * 
	 * @param fieldName the field the message is about, or null
	 * @param messageCode the message code
	 * @param additionalMessage text appended to the message, or null
	 * @param args the message arguments
	 */
	protected void addSingleMessage(String fieldName, Map<String, Object> result, String messageCode,
			String additionalMessage, Object... args) {
		String message = messageSource.getMessage(messageCode, args, messageCode, LocaleContextHolder.getLocale());
		if (StringUtils.isNotEmpty(additionalMessage)) {
			message = message + " " + additionalMessage;
		}
		getResultMessageMap(result).put(fieldName != null ? fieldName : messageCode, message);
	}

	/**
	 * Puts the binding and validation errors in the messages map of the result, by field name (object errors by
	 * their code), and marks the result failed.
	 */
	protected void populateErrorMessagesFromValidator(BindingResult br, Map<String, Object> result) {
		Map<String, Object> messages = getResultMessageMap(result);
		for (ObjectError error : br.getAllErrors()) {
			String key = (error instanceof FieldError) ? ((FieldError) error).getField() : error.getCode();
			messages.put(key == null ? error.getObjectName() : key, resolveMessage(error));
		}
		addFailure(result, "Validation failed.");
	}

	/**
	 * Puts the broken business rule of the exception in the messages map of the result, under its error code, and
	 * marks the result failed with it.
	 */
	protected void populateServiceValidationExceptionInfo(ServiceValidationException e, Map<String, Object> result) {
		String message;
		if (e instanceof MessageSourceResolvable) {
			message = resolveMessage((MessageSourceResolvable) e);
		} else {
			message = messageSource.getMessage(e.getErrorCode(), null, e.getMessage(), LocaleContextHolder.getLocale());
		}
		getResultMessageMap(result).put(e.getErrorCode(), message);
		addFailure(result, message);
	}

	private String resolveMessage(MessageSourceResolvable resolvable) {
		try {
			return messageSource.getMessage(resolvable, LocaleContextHolder.getLocale());
		} catch (NoSuchMessageException e) {
			String[] codes = resolvable.getCodes();
			return (codes == null || codes.length == 0) ? "" : codes[codes.length - 1];
		}
	}

	/**
	 * Walks the whole graph of the object (as the JSON view will), so that its lazy associations are loaded while
	 * the transaction is open.
	 */
	protected void ensureObjectHidrated(Object object) {
		try {
			objectMapper.writeValue(new NullDataOutput(), object);
		} catch (IOException e) {
			log.warn("Could not load the object graph of " + (object == null ? null : object.getClass().getName()), e);
		}
	}

	/*----------------------------------------------------------------------------------------------------
	 * Session and user
	 *---------------------------------------------------------------------------------------------------*/

	/**
	 * Checks that the user has signed in ({@code GET /login}) and that the session is still open; when the session
	 * has no station yet, the user's last visited duty station becomes the current one.
	 * 
	 * @return true when the call may go on; otherwise the result is marked failed and session expired.
	 */
	protected boolean isSessionOk(Map<String, Object> result) {
		if (!CISSSession.SESSION_OK_VALUE.equals(cissSession.getSessionData(CISSSession.SESSION_OK_KEY))
				|| cissSession.getUserContext() == null) {
			result.put(RESULT_SESSION_EXPIRED, true);
			addFailure(result, "Your session has expired or you are not logged in. Please log in again.");
			return false;
		}

		if (cissSession.getSiteContext() == null) {
			CISSUser user = getCISSUserCached();
			VAFacility lastVisited = (user == null) ? null : user.getLastVisitedDutyStation();
			if (lastVisited != null && (CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(user)
					|| SecurityUtil.isUserAssignedToStation(user, lastVisited))) {
				cissSession.setSiteContext(lastVisited);
			}
		}
		return true;
	}

	/**
	 * @return the signed-in user as cached in the session, read (and cached) when absent.
	 */
	protected CISSUser getCISSUserCached() {
		CISSUser user = (CISSUser) cissSession.getSessionData(SESSION_CISS_USER_KEY);
		if (user == null) {
			user = getCISSUser();
			if (user != null) {
				setSessionData(SESSION_CISS_USER_KEY, user);
			}
		}
		return user;
	}

	/**
	 * @return the signed-in user, read from the security service.
	 */
	protected CISSUser getCISSUser() {
		UserPrincipal<?> principal = SecurityUtil.getCurrentUser();
		return (principal == null) ? null : securityService.getUser(principal.getName());
	}

	/**
	 * Stores a serializable value in the HTTP session.
	 */
	protected void setSessionData(String key, Object data) {
		cissSession.setSessionData(key, (Serializable) data);
	}

	/**
	 * @return the current station of the session, or null if none is selected.
	 */
	protected VAFacility getSiteContext() {
		return cissSession.getSiteContext();
	}

	/**
	 * @return the HTTP session of the current request.
	 */
	protected HttpSession getHttpSession() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		return attributes.getRequest().getSession();
	}

	/**
	 * @return whether at least two stations are open to the user (national administrators may open any).
	 */
	protected boolean userHasMoreThanOneDutyStation(CISSUser user) {
		if (CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(user)) {
			return true;
		}
		Set<DutyStation> dutyStations = user.getDutyStations();
		return dutyStations != null && dutyStations.size() > 1;
	}

	/*----------------------------------------------------------------------------------------------------
	 * Access checks
	 *---------------------------------------------------------------------------------------------------*/

	/**
	 * Checks that the user may work at the station: the station, or its parent (three digit) station, is one of the
	 * user's duty stations, or the user is a national administrator.
	 * 
	 * @throws ServiceException when the user may not
	 */
	protected void checkStationAccessGranted(String stationNumber) throws ServiceException {
		CISSUser user = getCISSUserCached();
		if (user == null || stationNumber == null) {
			throw new ServiceException("Access to station " + stationNumber + " is not granted.");
		}
		if (CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(user)) {
			return;
		}
		String sta3n = getThreeDigitStationNumber(stationNumber);
		for (VAFacility facility : SecurityUtil.getAssignedFacilities(user)) {
			if (stationNumber.equals(facility.getCode()) || sta3n.equals(facility.getCode())) {
				return;
			}
		}
		throw new ServiceException("User " + user.getName() + " is not granted access to station " + stationNumber + ".");
	}

	/**
	 * Checks that the signed-in user has the permission, or the role, of the given name.
	 * 
	 * @throws AccessDeniedException when the user has neither
	 */
	protected void checkAccessRoleOrPermission(String permissionOrRole) {
		if (SecurityUtil.hasPermission(permissionOrRole)) {
			return;
		}
		CISSUser user = getCISSUserCached();
		if (user != null && user.getCachedRoles() != null && user.getCachedRoles().contains(permissionOrRole)) {
			return;
		}
		throw new AccessDeniedException(permissionOrRole + " operation not allowed");
	}

	/*----------------------------------------------------------------------------------------------------
	 * Current station
	 *---------------------------------------------------------------------------------------------------*/

	/**
	 * Makes the station the current one of the session and the user's last visited duty station, and reports it
	 * in the result (with whether the user is signed in to the station's VistA).
	 */
	protected void setCurrentStation(String stationNumber, HttpServletRequest request, Map<String, Object> result) {
		cissSession.debugRequestAndSessionInfo("AbstractAPIController.setCurrentStation(" + stationNumber + ")", request,
				request == null ? null : request.getSession());

		VAFacility facility = cissTerminologyService.getByCode(VAFacility.class, stationNumber);
		if (facility == null) {
			addFailure(result, "Station " + stationNumber + " does not exist.");
			return;
		}
		cissSession.setSiteContext(facility);

		final CISSUser user = getCISSUserCached();
		if (user != null && !facility.equals(user.getLastVisitedDutyStation())) {
			user.setLastVisitedDutyStation(facility);
			CISSUser updated = new TransactionTemplate(tm).execute(status -> securityDAO.updateUser(user));
			setSessionData(SESSION_CISS_USER_KEY, updated != null ? updated : user);
		}

		result.put("currentStationCode", facility.getCode());
		result.put("currentStationName", facility.getName());
		result.put("vistaLoggedIn", cissSession.getVistaAuthToken(facility.getCode()) != null);
		addSuccess(result, "");
	}

	/**
	 * Switches the current station to the first of the institutions open to the user, unless the current station
	 * already is one of them.
	 * 
	 * @param matchSta3n true to count any division of an institution's parent station as a match
	 */
	protected void updateStationIfNecessary(HttpServletRequest request, Map<String, Object> result,
			List<Institution> institutions, boolean matchSta3n) {
		if (institutions == null || institutions.isEmpty()) {
			return;
		}
		VAFacility current = cissSession.getSiteContext();
		if (current != null) {
			for (Institution institution : institutions) {
				if (institution == null) {
					continue;
				}
				if (matchSta3n ? getThreeDigitStationNumber(current.getCode()).equals(institution.getSta3n())
						: current.getCode().equals(institution.getStationNumber())) {
					return;
				}
			}
		}

		CISSUser user = getCISSUserCached();
		for (Institution institution : institutions) {
			if (institution != null && user != null && SecurityUtil.isUserAssignedToStation(user, institution)) {
				setCurrentStation(institution.getStationNumber(), request, result);
				result.put("stationChanged", true);
				return;
			}
		}
	}

	/**
	 * Makes the team's station the current one if necessary, and tells in the result ({@code canUpdateTeam})
	 * whether the user has the update permission for the team's care type.
	 */
	protected void updateStationAndModelForTeamIfNecessary(Team team, HttpServletRequest request,
			Map<String, Object> result, String primaryCarePermission, String mentalHealthPermission,
			String specialtyPermission, String nonVaCarePermission) {
		if (team == null) {
			return;
		}
		updateStationIfNecessary(request, result, Collections.singletonList(team.getInstitution()), false);

		String permission = specialtyPermission;
		CareType careType = team.getCareType();
		CareTypeValue careTypeValue = (careType == null) ? null : careType.getLookupType();
		if (CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.PRIMARY_CARE).contains(careTypeValue)) {
			permission = primaryCarePermission;
		} else if (CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.MENTAL_HEALTH).contains(careTypeValue)) {
			permission = mentalHealthPermission;
		} else if (CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.NONVA_CARE).contains(careTypeValue)) {
			permission = nonVaCarePermission;
		}
		result.put("canUpdateTeam", permission != null && SecurityUtil.hasPermission(permission));
	}

	/**
	 * @return the institution of the session's current station.
	 */
	protected Institution getCurrentInstitutionWithoutParent() {
		VAFacility facility = cissSession.getSiteContext();
		if (facility == null) {
			throw new IllegalStateException("Couldn't retrieve the station in the CISSSession");
		}
		return institutionDAO.findByStationNumber(facility.getCode());
	}

	/**
	 * @return the parent (three digit) institution of the institution, or the institution when it is one.
	 */
	protected Institution getParentInstitutionForInstitution(Institution institution) {
		if (institution == null || institution.getStationNumber().equals(institution.getSta3n())) {
			return institution;
		}
		Institution parent = institution.getParent();
		if (parent != null) {
			return parent;
		}
		return institutionDAO.findByStationNumber(institution.getSta3n());
	}

	/**
	 * @return whether the current station keeps its records in the EHR (Cerner) instead of VistA.
	 */
	protected boolean isEHRStation() {
		VAFacility facility = cissSession.getSiteContext();
		return facility != null && vistaStationDataDAO.isEHRFacility(getThreeDigitStationNumber(facility.getCode()));
	}

	/**
	 * @return the VistA authentication token of the current station (set by the KAAJEE login), or null.
	 */
	protected Serializable getVistaAuthTokenForCurrentStation() {
		return cissSession.getVistaAuthTokenForCurrentStation();
	}

	/**
	 * Reports a failed VistA call in the result.
	 */
	protected void handleVistaException(Throwable e, Map<String, Object> result) {
		log.error("VistA call failed", e);
		String message = "There was an error communicating with VistA"
				+ (StringUtils.isEmpty(e.getMessage()) ? "." : ": " + e.getMessage());
		getResultMessageMap(result).put("vistaError", message);
		addFailure(result, message);
	}

	private static String getThreeDigitStationNumber(String stationNumber) {
		return stationNumber.length() > 3 ? stationNumber.substring(0, 3) : stationNumber;
	}

	/*----------------------------------------------------------------------------------------------------
	 * Helpers of the subclasses
	 *---------------------------------------------------------------------------------------------------*/

	protected SensitivePatientAccessLogEntry saveOrUpdate(SensitivePatientAccessLogEntry entry) {
		return senstivePatientAccessLogService.saveOrUpdate(entry);
	}

	/**
	 * @return the ids of a comma delimited list, empty for a blank one.
	 */
	protected List<Long> splitCommaDelimiteredIds(String ids) {
		List<Long> result = new ArrayList<Long>();
		if (StringUtils.isBlank(ids)) {
			return result;
		}
		for (String id : ids.split(",")) {
			if (StringUtils.isNotBlank(id)) {
				result.add(Long.valueOf(id.trim()));
			}
		}
		return result;
	}

	/**
	 * The reasons a patient can be unassigned from a team, as maps of id, code and name.
	 * 
	 * @param userSelectableOnly true to leave out the reasons the system sets by itself, and the EHR reasons at a
	 * VistA station
	 */
	protected List<Map<String, String>> getPatientAuassignmentStatusReasonTOs(boolean userSelectableOnly) {
		boolean ehrStation = isEHRStation();
		List<Map<String, String>> reasons = new ArrayList<Map<String, String>>();
		for (PatientUnassignmentStatusReasonType type : PatientUnassignmentStatusReasonType.values()) {
			if (userSelectableOnly && (type.getName().startsWith("Automatically") || (type.isEhrOnly() && !ehrStation))) {
				continue;
			}
			Map<String, String> reason = new HashMap<String, String>();
			reason.put("id", String.valueOf(type.getId()));
			reason.put("code", type.getCode());
			reason.put("name", type.getName());
			reasons.add(reason);
		}
		return reasons;
	}

	/**
	 * The version of this build of PCMM, read once from the web application's manifest (or the jar's).
	 * 
	 * @return the full version and the simple one (without the qualifier after the first '-')
	 * @throws IOException when the version is not recorded
	 */
	public static String[] getCachedPCMMVersionNumber(ServletContext servletContext) throws IOException {
		String[] versions = cachedPCMMVersionNumber;
		if (versions == null) {
			String version = null;
			InputStream in = (servletContext == null) ? null : servletContext.getResourceAsStream("/META-INF/MANIFEST.MF");
			if (in != null) {
				try {
					version = new Manifest(in).getMainAttributes().getValue("Implementation-Version");
				} finally {
					in.close();
				}
			}
			if (version == null) {
				version = AbstractAPIController.class.getPackage().getImplementationVersion();
			}
			if (version == null) {
				throw new IOException("The PCMM version number is not recorded in the manifest.");
			}
			int dash = version.indexOf('-');
			versions = new String[] { version, dash < 0 ? version : version.substring(0, dash) };
			cachedPCMMVersionNumber = versions;
		}
		return versions;
	}
}
