package gov.va.med.pcmm.web.api.common;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.rpc.ProviderInfo;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.VistaCustomization;
import gov.va.med.ciss.service.common.TerminologyException;
import gov.va.med.ciss.service.vistalink.VistaLinkException;
import gov.va.med.ciss.util.SerializableContainer;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.config.EnvironmentParamService;
import gov.va.med.fw.util.date.TimeZoneAssignmentModelType;
import gov.va.med.fw.util.date.TimeZoneUtils;
import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.model.lookup.Template;
import gov.va.med.pcmm.model.lookup.TemplateType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.service.impl.PCMMTerminologyService;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.ServletUtil;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.resource.ResourceException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * A controller that contains URIs made available for ALL users (regardless of acccess level, station selection, etc.).
 *
 */
@RestController
@RequestMapping(value = "/commonapi")
public class CommonAPIController extends AbstractAPIController {

    /** The adhocreporting url. */
    @Value("${adhocreportingUrl}")
    private String adhocreportingUrl;

    /** The environment param service. */
    @Autowired
    EnvironmentParamService environmentParamService;

    /** The url for the user management application for the given environment. */
    @Value("${userManagementURL}")
    private String userManagementURL;
    
    /**
     * When true, only national admins get showBackgroundJobLog in the current user data.
     */
    @Value("${restrictBackgroundJobLogToAdmin}")
    private boolean restrictBackgroundJobLogToAdmin;

    /**
     * Every instance writes the same "success" entry into the shared static map that keep-alive
     * returns.
     */
    public CommonAPIController() {
        keepAliveResult.put("success", "");
    }

    /**
     * The order value breaks ties between preferred zones that share the current offset in
     * setUserTimeZoneOffset; a lower order wins. Each code must be a zone ID that TimeZone
     * recognizes, or it never matches an available ID.
     */
    static public enum USTimezonesEnum {
        ALASCA("US/Alaska", 0), ALEUTS("US/Aleutian", 1), CST("US/Central", 2), EST("US/Eastern", 3), HAWAII(
                "US/Hawaii", 4), MST("US/Mountain", 5), PST("US/Pacific", 6), SAMOA("US/Samoa", 7), GUAM(
                        "Pacific/Guam", 8), PR("America/Puerto_Rico", 9);
        private String code;
        private int order;

        USTimezonesEnum(String code, int order) {
            this.code = code;
            this.order = order;
        }

        public String getCode() {
            return code;
        }

        public int getOrder() {
            return order;
        }

        /**
         * Linear match on the exact code; returns null when no constant has it.
         */
        public static USTimezonesEnum getByCode(String code) {
            for (USTimezonesEnum type : values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
            return null;
        }

        public static List<String> getUSTimezoneCodes() {
            List<String> usTzCodes = new ArrayList<>();
            for (USTimezonesEnum type : values()) {
                usTzCodes.add(type.getCode());
            }
            return usTzCodes;
        }
    }
    @SuppressWarnings("unused")
    private static final TimeZoneAssignmentModelType TIME_ZONE_ASSIGNMENT_MODEL =
            TimeZoneAssignmentModelType.USER_PROFILE;
    private static final Logger log = LoggerFactory.getLogger(CommonAPIController.class);
    public static final String AVAILABLE_TIMEZONES = "availableTimeZones";
    public static final String USER_ICN = "userIcn";
    public static final String USER_EDIPI = "userEdipi";
    public static final String USER_ID = "userId";
    public static final Map<String, Object> keepAliveResult = new HashMap<>();

    /**
     * The URI to keep-alive the session.
     *
     * @param req
     *            the req
     * @param res
     *            the res
     * @param sess
     *            the sess
     * @return the cached result (with success added).
     */
    @GetMapping(value = "/keep-alive")
    @ResponseBody
    public Map<String, Object> keepAlive(HttpServletRequest req, HttpServletResponse res, HttpSession sess) {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }
        ZonedDateTime createdOn = ZonedDateTime
                .ofInstant(Instant.ofEpochMilli(sess.getCreationTime()), ZoneId.systemDefault());
        ZonedDateTime accessedOn = ZonedDateTime.ofInstant(Instant.ofEpochMilli(sess.getLastAccessedTime()),
            ZoneId.systemDefault());
        // Expiry is last access plus the maximum inactive interval in seconds, e.g. accessed at
        // 10:00:00 with 1800 gives 10:30:00.
        ZonedDateTime expireOn = accessedOn.plusSeconds(sess.getMaxInactiveInterval());
        String msg = "Received request to keep-alive the session " + sess.getId() + ", created on " + createdOn
            + ", last accessd on " + accessedOn + ", scheduled to expire on " + expireOn;
        log.debug(msg);
        System.out.println(msg);

        // Returns the shared static map filled by the constructor, not the per-request map.
        return keepAliveResult;
    }

    /**
     * Gets the list of all available time zones.
     *
     * @return the time zones
     */
    @GetMapping(value = "/time-zones")
    @ResponseBody
    public Map<String, Object> getTimeZones() {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        listTimeZones(result);
        return result;
    }

    /**
     * Gets the various elements associated with the UI, to interact with external systems, templates, etc.
     *
     * @param request
     *            the request
     * @return the UI elements.
     */
    @GetMapping(value = "/ui-elements")
    @ResponseBody
    public Map<String, Object> getUIElements(HttpServletRequest request) {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        result.put("adhocreportingUrl", adhocreportingUrl);
        result.put("hasAlerts", alertDAO.userHasActiveAlerts(getCISSUserCached()));

        HazelcastInstance instance = Hazelcast.getHazelcastInstanceByName("pcmmHazelcastInstanceUnattendedOnly");
        // True when the named Hazelcast cluster has at least one member.
        result.put("unattendedServerRunning", !instance.getCluster().getMembers().isEmpty());

        result.put("userManagementURL", userManagementURL);
        result.put("adhocreportingUrl", adhocreportingUrl);

        // Retrieve all templates
        List<Template> templates = templateDAO.findAll();

        // Add the templates
        for (Template template : templates) {
            // Template names with no TemplateType are skipped, and types not listed in the switch
            // are ignored. If two templates map to the same type, the later one in findAll order
            // overwrites the earlier.
            TemplateType tt = TemplateType.getByName(template.getName());
            if (tt == null) {
                continue;
            }
            switch (tt) {
                case REFERENCE_DATA_LINKS:
                    result.put("pcmmReferenceDataLinks", template.getBody2());
                    break;
                case FOOTER_CONTENT:
                    result.put("pcmmFooterContent", template.getBody2());
                    break;
                case SYSTEM_NOTIFICATION:
                    result.put("systemNotification", template.getBody2());
                    break;
                case HOMEPAGE_CONTENT:
                    result.put("pcmmHomepageContent", template.getBody2());
                    break;
                case HOMEPAGE_ANNOUNCEMENT:
                    result.put("pcmmHomepageAnnouncement", template.getBody2());
                    break;
            }
        }

        // When the config service throws, the system property decides; if it is absent it reads as
        // "false", so the test notice is shown.
        boolean showNoticeOfTestEnvironment;
        try {
            showNoticeOfTestEnvironment = !environmentParamService.isProdEnv();
        }
        catch (Exception e) {
            // Fall back to the system property if the config service is not accessible
            String isProdEnvStr = System.getProperty("gov.va.med.environment.production", "false");
            showNoticeOfTestEnvironment = !"true".equalsIgnoreCase(isProdEnvStr);
        }
        result.put("showNoticeOfTestEnvironmen", showNoticeOfTestEnvironment);

        populateApplicationVersion(result);

        return result;
    }

    /**
     * Returns the metadata about the currently logged-in user.
     *
     * @param req
     *            the HTTP servet request
     * @return the current user
     * @throws TerminologyException
     */
    @GetMapping(value = "/current-user")
    @ResponseBody
    public Map<String, Object> currentUser(HttpServletRequest req)
            throws TerminologyException {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        // Get the CISSuser from the session
        CISSUser user = getCISSUserCached();
        // Set values from CISSUser
        result.put("currentUser", user.getFullName());
        result.put("multipleStationsAssigned", userHasMoreThanOneDutyStation(user));
        result.put("userTimeZone", user.getTimeZone());
        result.put(USER_ICN, user.getIcn());
        result.put(USER_EDIPI, user.getEdipi());
        result.put(USER_ID, user.getId());
        VAFacility currentFacility = user.getLastVisitedDutyStation();
        if (currentFacility != null) {
            result.put("currentStationName", currentFacility.getName());
            result.put("currentStationCode", currentFacility.getCode());
        }
        populateInstitutionsList(user, result, pcmmTerminologyService);

        // The VISN and parent names are added only when the current station has those IDs.
        if (currentFacility != null) {
            Long visnId = currentFacility.getVisnId();
            if (visnId != null) {
                VAFacility visn = (VAFacility)cissTerminologyService.getById(VAFacility.class, visnId);
                result.put("currentStationVisnName", new Institution(visn).getDisplayName());
            }

            Long parentId = currentFacility.getParentId();
            if (parentId != null) {
                VAFacility parent = (VAFacility)cissTerminologyService.getById(VAFacility.class, parentId);
                result.put("currentStationParentName", new Institution(parent).getDisplayName());
            }
        }

        // Consolidate all roles from CISSUser
        Set<String> roles = new TreeSet<>(user.getLdapRoles());

        for (GrantedAuthority ga : user.getAuthorities()) {
            // Authorities become upper-case PERM_ names with spaces turned into underscores, e.g.
            // "Data Cleanup" becomes "PERM_DATA_CLEANUP". The TreeSet keeps roles sorted and drops
            // duplicates.
            String authority = "PERM_" + ga.getAuthority().replace(" ", "_").toUpperCase();
            roles.add(authority);
        }
        result.put("roles", roles);

        // Report whether the user has the PCMM National Admin Role
        boolean hasNationalAdmin = CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(getCISSUserCached());
        result.put("hasPCMMNationalAdminRole", hasNationalAdmin);
        
        // National admins always see the log; other users see it only when
        // restrictBackgroundJobLogToAdmin is false.
        result.put("showBackgroundJobLog", hasNationalAdmin || !restrictBackgroundJobLogToAdmin);
        
        result.put("hasDataCleanupPermission", SecurityUtil.hasPermission("Data Cleanup"));

        result.put("isLocked", user.isAccountLocked());
        UserApplicationProfile uap = profileService.getUserApplicationProfile(user, Application.ApplicationType.PCMM);
        // A user with no PCMM profile is reported as not inactive.
        result.put("isInactive", uap == null ? false : uap.isInactive());

        return result;
    }

    /**
     * Sets the user's time zone on their profile stored in the local database.
     *
     * @param timeZoneId
     *            the time zone ID
     * @throws ServiceException
     *             the service exception
     */
    @PostMapping(value = "/userTimeZone")
    public Map<String, Object> setUserTimeZone(HttpSession session, @RequestBody String timeZoneId)
            throws ServiceException {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        TimeZone tz = TimeZone.getTimeZone(timeZoneId);
        if (tz == null) {
            throw new ServiceException("Can not resolve timezone.");
        }

        //Set the time zone
        @SuppressWarnings("rawtypes")
        UserPrincipal<?> user = SecurityContextHelper.getSecurityContext().getUserPrincipal();
        CISSUser cissUser = (CISSUser)securityService.addOrUpdateUserTimeZone(user, tz);

        //refresh the cissuser in the session
        cissUser = getCISSUser();
        this.cissSession.setUserTimeZone(cissUser.getTimeZone());
        this.setSessionData("CissUser", cissUser);

        addSuccess(result, "");

        return result;
    }

    /**
     * Sets the user's time zone on their profile stored in the local database.
     *
     * If time zone can't be resolved from offset, UTC is set as time zone.
     *
     * @param zoneOffsetSeconds
     *            the time zone offset in seconds
     * @throws ServiceException
     *             the service exception
     */
    @PostMapping(value = "/userTimeZoneOffset")
    public Map<String, Object> setUserTimeZoneOffset(HttpSession session, @RequestBody String zoneOffsetSeconds)
            throws ServiceException {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        Map<String, String> timeZoneOffsets = new HashMap<>();

        Date now = new Date();
        String timeZoneId;
        String[] timeZoneIds = TimeZone.getAvailableIDs();

        List<String> preferredTimzones = USTimezonesEnum.getUSTimezoneCodes();

        // Build a map from current UTC offset in seconds to one zone ID. Offsets come from
        // getOffset at this instant, so daylight saving counts: in summer US/Eastern gives
        // -14400000 ms, stored under "-14400".
        for (String id : timeZoneIds) {
            TimeZone tz = TimeZone.getTimeZone(id);
            int offsetSeconds = tz.getOffset(now.getTime()) / 1000;
            String offsetSecondsStr = String.valueOf(offsetSeconds);
            // The first ID seen for an offset is kept; a later ID replaces it only if it is a
            // preferred US zone and the cached one is not, or both are preferred and the new one
            // has a lower order. Example: in summer US/Eastern (order 3) and America/Puerto_Rico
            // (order 9) both give "-14400", so US/Eastern wins whatever order getAvailableIDs
            // lists them in.
            if (!timeZoneOffsets.containsKey(offsetSecondsStr)) {

                timeZoneOffsets.put(offsetSecondsStr, id);

            } else if (preferredTimzones.contains(id)) {

                String cachedId = timeZoneOffsets.get(offsetSecondsStr);
                if (!preferredTimzones.contains(cachedId)) {
                    timeZoneOffsets.put(offsetSecondsStr, id);
                } else {
                    // Preferred time zone arrangement
                    USTimezonesEnum tze = USTimezonesEnum.getByCode(id);
                    USTimezonesEnum tzeCached = USTimezonesEnum.getByCode(cachedId);
                    if (tze != null && tzeCached != null) {
                        if (tze.getOrder() < tzeCached.getOrder()) {
                            timeZoneOffsets.put(offsetSecondsStr, id);
                        }
                    }
                }
            }
        }

        // The body must equal the decimal text exactly, e.g. "-14400". A leading plus sign,
        // spaces, quotes or an offset no zone has right now all miss the map and fall back to UTC.
        timeZoneId = timeZoneOffsets.get(zoneOffsetSeconds);
        if (timeZoneId == null) {
            timeZoneId = "UTC";
        }

        TimeZone tz = TimeZone.getTimeZone(timeZoneId);

        //Set the time zone
        @SuppressWarnings("rawtypes")
        UserPrincipal<?> user = SecurityContextHelper.getSecurityContext().getUserPrincipal();
        CISSUser cissUser = (CISSUser)securityService.addOrUpdateUserTimeZone(user, tz);

        //refresh the cissuser in the session
        cissUser = getCISSUser();
        this.cissSession.setUserTimeZone(cissUser.getTimeZone());
        this.setSessionData("CissUser", cissUser);

        addSuccess(result, "");
        result.put("userTimeZone", tz);

        return result;
    }

    /**
     * Sets a user's current duty station and refreshes the associated user session.
     *
     * @param stationNumber
     *            the station number
     * @param req
     *            the request that was made
     * @return the result map
     * @throws ServiceException
     *             the service exception
     */
    @GetMapping(value = "/station/{stationNumber}")
    public Map<String, Object> changeDutyStation(@PathVariable String stationNumber, HttpServletRequest req)
            throws ServiceException {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        //Validate user has access to this station
        checkStationAccessGranted(stationNumber);

        setCurrentStation(stationNumber, req, result);
        return result;
    }

    /**
     * Gets the vista intro message for a given station, to be displayed to the user.
     *
     * @return the vista intro
     * @throws ServiceException
     *             the service exception
     */
    @GetMapping(value = "/vistaIntro")
    public Map<String, Object> getVistaIntro() throws ServiceException {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        VAFacility station = cissSession.getSiteContext();
        result.put("division", station.getCode());

        String intro = null;
        try {
            intro = pcmmService.getRpcServiceUtilFactory().getIntro(station.getCode());
            if (intro != null) {
                // Only the upper-case "<BR>" tag becomes a line break; other spellings are left in
                // the text.
                intro = intro.replace("<BR>", "\n");
            }

            result.put("introText", intro);
        }
        catch (VistaLinkException e) {
            handleVistaException(e, result);
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }

        return result;
    }

    /**
     * Authenticates the user via KAAJEE, allowing the user to "log in" to VistA.
     *
     * @param accessCode
     *            the access code
     * @param verifyCode
     *            the verify code
     * @return the result map
     * @throws ServiceException
     *             the service exception
     */
    @PostMapping(value = "/kaajeeLogin")
    public Map<String, Object> kaajeeLogin(@RequestParam String accessCode, @RequestParam String verifyCode)
            throws ServiceException {
        Map<String, Object> result = new HashMap<>();
        // Return immediately if user session is not valid
        if (!isSessionOk(result)) {
            return result;
        }

        // KAAJEE login is refused for EHR stations before any transaction starts.
        if (isEHRStation()) {
            throw new ServiceException("Can not use KAAJEE login for EHR station.");
        }

        final CISSUser currentUser = getCISSUserCached();

        // Create new (REQUIRES_NEW) transaction context for all transactional operations called in request
        TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
        transactionTemplate.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);

        // Execute the transaction
        Throwable t = null;
        try {
            // The callback returns its failure instead of throwing it, so the transaction is
            // marked rollback-only and ends normally while the error is still reported through the
            // result. The outer catch takes whatever execute itself throws.
            t = transactionTemplate.execute(new TransactionCallback<Throwable>() {
                @Override
                public Throwable doInTransaction(TransactionStatus status) {
                    VAFacility station = cissSession.getSiteContext();

                    // Get user's IP address
                    String userIp = getUserIp();

                    ProviderInfo pi = null;
                    try {
                        // Authenticate the user
                        @SuppressWarnings("null")
                        Object authToken = pcmmService.getRpcServiceUtilFactory().createAuthToken(station.getCode(),
                            userIp, accessCode, verifyCode);
                        // Put the auth token in the session
                        cissSession.setVistaAuthToken(station.getCode(), new SerializableContainer(authToken));

                        addSuccess(result, "User successfully logged in to station" + station.getCode());

                        // For users who do not have access to their own patient profile (anything below read-only essentially),
                        // create the appuser in 200VALE to allow access to "assigned" patients
                        if (!currentUser.canAccessOwnPatientProfile()) {
                            // Use the three-digit station number of the current station
                            String parentStationNumber = StationsUtil.getThreeDigitStationNumber(station.getCode());
                            pcmmVistaUserService.createAppUserInfo(authToken, currentUser, parentStationNumber);

                            try {
                                // Check if there is a SSN for the user
                                pi = pcmmService.getProvider(station.getCode(), null,
                                    ((VistaLinkDuzConnectionSpec)authToken).getDuz(), new VistaCustomization[] {});
                            }
                            catch (ResourceException e) {
                                // if we're unable to communicate with VistA - don't log in!!!
                                status.setRollbackOnly();
                                String errorMessage = "ERROR - There was an error communicating with VistA!";
                                // On failure the error text is stored as the station SSN.
                                cissSession.setStationSsn(station.getCode(),
                                    errorMessage);
                                addFailure(result, errorMessage);
                                return e;
                            }
                            catch (Exception e) {
                                // If we are unable to find a record for this user - don't log in.
                                // Need to roll-back the VALE record we just created!
                                status.setRollbackOnly();
                                String errorMessage =
                                        "ERROR - There was an error retrieving your profile " + "from VistA!";
                                cissSession.setStationSsn(station.getCode(),
                                    errorMessage);
                                addFailure(result, errorMessage);
                                return e;
                            }
                        }

                        // Put the SSN Lookup value in the session
                        if (pi != null) {
                            cissSession.setStationSsn(station.getCode(),
                                pi.getSsn() == null ? "" : pi.getSsn());
                        }
                    }
                    catch (Throwable t) {
                        status.setRollbackOnly();
                        return t;
                    }

                    return null;
                }
            });
        }
        catch (Throwable t1) {
            t = t1;
        }

        if (t != null) {
            // ResourceException goes to the VistA error handler; any other failure is reported
            // with its message. A null t means the transaction finished with no error.
            if (t instanceof ResourceException) {
                handleVistaException(t, result);
            }
            else {
                addFailure(result, "");
                addSingleMessage(result, "Error", t.getMessage());
            }
        }
        else {
            addSuccess(result, "");
        }

        return result;
    }

    /**
     * Builds a set of the versions associated with this build of the Web app.
     *
     * @param result
     *            the result
     */
    public static void populateApplicationVersion(Map<String, Object> result) {
        // Needs a current HTTP session, since the servlet context is taken from it.
        HttpSession session = ServletUtil.getHttpSession();
        ServletContext servletContext = session.getServletContext();
        try {
            String[] versions = getCachedPCMMVersionNumber(servletContext);
            // Index 0 holds the full version and index 1 the simple one; an IOException sets both
            // to "Unknown".
            result.put("pcmmVersionNumber", versions[0]);
            result.put("pcmmVersionNumberSimple", versions[1]);
        }
        catch (IOException e) {
            result.put("pcmmVersionNumber", "Unknown");
            result.put("pcmmVersionNumberSimple", "Unknown");
        }
    }

    /**
     * Populate the result map with a list of institutions.
     *
     * @param user
     *            the user
     * @param result
     *            the result
     * @throws TerminologyException
     *             the terminology exception
     */
    public static void populateInstitutionsList(CISSUser user, Map<String, Object> result,
            PCMMTerminologyService institutionsDAO)
                    throws TerminologyException {
        SortedSet<VAFacility> institutions = getUserUnstitutions(user, institutionsDAO);
        result.put("institutionList", institutions);
    }

    /**
     * Returns a sorted set of all institutions that a given user has access to.
     *
     * @param user
     *            the user
     * @param institutionsDAO
     *            the institutions dao
     * @return the institutions
     */
    public static SortedSet<VAFacility> getUserUnstitutions(CISSUser user,
            PCMMTerminologyService institutionsDAO) {

        // Retrieve a sorted set of the institutions
        SortedSet<VAFacility> institutions = new TreeSet<>();
        // National admins get every facility; other users get only the valid facilities from their
        // duty stations. A null duty station set gives an empty result. Facilities that compare as
        // equal collapse into one entry.
        if (CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(user)) {
            institutions.addAll(institutionsDAO.findAll(VAFacility.class));
        }
        else {
            // Add the valid facilities from the user's duty stations
            Set<DutyStation> dutyStations = user.getDutyStations();
            if (dutyStations != null) {
                for (DutyStation dutyStation : dutyStations) {
                    VAFacility facility = dutyStation.getFacility();
                    if (StationsUtil.isValidFacility(facility)) {
                        institutions.add(facility);
                    }
                }
            }
        }

        return institutions;
    }

    /**
     * List time zones with their display values and raw offsets.
     *
     * @param result
     *            the result
     */
    @SuppressWarnings("unchecked")
    protected void listTimeZones(Map<String, Object> result) {
        Map<String, String> timeZones = TimeZoneUtils.TIME_ZONES;

        List<Map<String, String>> timeZonesTransformed = new ArrayList<>(timeZones.size());

        for (String key : timeZones.keySet()) {
            TimeZone tz = TimeZone.getTimeZone(key);
            // The raw offset is in milliseconds and ignores daylight saving, e.g. US/Eastern gives
            // -18000000 all year. TimeZone.getTimeZone resolves an unknown key to GMT, giving 0.
            long rawOffset = tz.getRawOffset();
            Map<String, String> map = new HashMap<>();
            map.put("key", key);
            map.put("value", timeZones.get(key));
            map.put("rawOffset", String.valueOf(rawOffset));
            timeZonesTransformed.add(map);
        }

        result.put(AVAILABLE_TIMEZONES, timeZonesTransformed);
    }

    /**
     * Gets the user ip.
     *
     * @return the user ip
     */
    private String getUserIp() {
        try {
            // Uses the address of this host; if the host name cannot be resolved the loopback
            // address is used.
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

}
