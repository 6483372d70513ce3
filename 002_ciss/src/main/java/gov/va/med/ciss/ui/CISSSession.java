package gov.va.med.ciss.ui;

import gov.va.med.ciss.model.patient.Patient;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.AuthenticationToken;
import gov.va.med.fw.security.Principal;
import gov.va.med.fw.security.SecurityContext;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

/**
 * CISSSession provides a thin wrapper around the HttpSession to encapsulate setting and getting
 * data required by the CISS application. It also notifies registered listeners of context updates.
 */
public class CISSSession extends AbstractComponent {

    private final static Logger logger = LoggerFactory.getLogger( CISSSession.class );

    /*----------------------------------------------------------------------------------------------------
     *
     * Static members
     *
     *---------------------------------------------------------------------------------------------------*/

    // This works from the classname but could hardcode a value instead
    private static String KEY_PREFIX = CISSSession.class.getName();

    public final static String CONTEXT_USER_KEY = KEY_PREFIX + ".USER";
    public final static String CONTEXT_SITE_KEY = KEY_PREFIX + ".SITE";
    public final static String CONTEXT_PATIENT_KEY = KEY_PREFIX + ".PATIENT";
    public final static String SESSION_USER_TIMEZONE_KEY  = KEY_PREFIX + ".USER_TIMEZONE";
    public final static String SESSION_VISTA_AUTH_TOKEN_MAP_KEY = KEY_PREFIX + ".VISTA_AUTHENTICATION_TOKEN_MAP";
    public final static String SESSION_VISTA_SSN_MAP_KEY = KEY_PREFIX + ".VISTA_SSN_MAP_KEY";
    public final static String SESSION_OK_KEY = KEY_PREFIX + ".SESSION_OK_KEY";
    public final static String SESSION_OK_VALUE = "OK";

    /*----------------------------------------------------------------------------------------------------
     *
     * Public utility methods
     *
     *---------------------------------------------------------------------------------------------------*/

    private final int maxStackTraceFramesToDebug=6;
    /**
     * Writes one debug line with the request URI, client, session id and user, plus the first few
     * stack frames. The string is built even when debug logging is off, and the message is
     * sanitized before it is logged.
     */
    public void debugRequestAndSessionInfo(String callingPoint, HttpServletRequest request, HttpSession session) {
    		StringBuilder sb = new StringBuilder();
    		sb.append("SESSIONDEBUG:");
    		sb.append(callingPoint);
    		sb.append(" -> ");
    	
    		sb.append("date=").append(new Date());
	    	if (request != null) { 
	    		sb.append(";REQUEST;uri=").append(request.getRequestURI());
	    		String client = request.getRemoteAddr();
	    		sb.append(";client=").append(StringUtils.isEmpty(client)?"null":client);
	    		HttpSession localSession = request.getSession(false);
	    		sb.append(";session=").append(localSession==null?"null":localSession.getId());
	    		String user = request.getRemoteUser();
	    		sb.append(";user=").append(StringUtils.isEmpty(user)?"":user);
	    	}
	    	if (session != null) {
	    		sb.append(";SESSION;session=").append(session==null?"null":session.getId());
	    	}
	    	// Frame 0 is Thread.getStackTrace and frame 1 is this method. With a limit of 6, that
	    	// leaves 4 caller frames.
	    	StackTraceElement[] ste = Thread.currentThread().getStackTrace();
	    	if (ste != null && ste.length > 0) {
	    		int i=0;
	    		for(StackTraceElement e : ste) {
	    			sb.append(";STACKTRACE[" + i + "];").append(e.toString());
	    			i++;
	    			if (i >= maxStackTraceFramesToDebug) break;
	    		}
	    	}
    		logger.debug(gov.va.med.fw.util.StringUtils.sanitizeLogMessage(sb.toString(),false));
	}
    
    /**
     * Gets the CISS site context from the HttpSession.
     * 
     * @param session The HttpSession returned by {@code HttpServletContext.getSession()}
     * @return CISS site context, or null if none set
     */
    public static VAFacility getSiteContext( HttpSession session ) {
        // The session must not be null. The cast fails if something other than a VAFacility is
        // stored under this key.
        return (VAFacility)session.getAttribute( CONTEXT_SITE_KEY );
    }

    /**
     * Gets the CISS user context from the HttpSession.
     * 
     * @param session The HttpSession returned by {@code HttpServletContext.getSession()}
     * @return CISS user context, or null if not set
     */
    public static UserPrincipal<?> getUserContext( HttpSession session ) {
        return (UserPrincipal<?>)session.getAttribute( CONTEXT_USER_KEY );
    }

    /**
     * Gets the CISS patient context from the HttpSession.
     * 
     * @param session The HttpSession returned by {@code HttpServletContext.getSession()}
     * @return CISS patient context, or null if none set
     */
    public static Patient<?> getPatientContext( HttpSession session ) {
        return (Patient<?>)session.getAttribute( CONTEXT_PATIENT_KEY );
    }

    /**
     * Gets the CISS users timezone from the HttpSession.
     * 
     * @param session The HttpSession returned by {@code HttpServletContext.getSession()}
     * @return User's timezone, or null if not set
     */
    public static TimeZone getUserTimeZone( HttpSession session ) {
        return (TimeZone)session.getAttribute( SESSION_USER_TIMEZONE_KEY );
    }

    /**
     * Gets the Map of authTokens indexed by station number from the HttpSession. This method
     * will create, store, and return a new Map if one is not already stored. Therefore, it will
     * never return null.
     * 
     * @param session The HttpSession returned by {@code HttpServletContext.getSession()}
     * @return Map of authTokens indexed by station number
     */
    @SuppressWarnings({ "unchecked" })
    public static synchronized Map<String, Serializable> getOrCreateVistaAuthTokenMap(HttpSession session) {
        // The method is static synchronized, so the check-then-create runs under one class-wide
        // lock. This stops two threads on the same session from each storing a different map. The
        // lock is shared by all sessions.
        Map<String, Serializable> authTokenMap = (Map<String, Serializable>) session.getAttribute(SESSION_VISTA_AUTH_TOKEN_MAP_KEY);
        if (authTokenMap == null) {
        	// Synchronized map so that single operations from other threads are safe.
        	authTokenMap = Collections.synchronizedMap(new HashMap<String, Serializable>());
            session.setAttribute(SESSION_VISTA_AUTH_TOKEN_MAP_KEY, authTokenMap);
        }
        return authTokenMap;
    }

    /**
     * Gets the Map of SSNs indexed by station number from the HttpSession. This method
     * will create, store, and return a new Map if one is not already stored. Therefore, it will
     * never return null.
     *
     * Only one SSN is stored per station.
     */
    @SuppressWarnings({ "unchecked" })
    public static synchronized Map<String, String> getOrCreateStationSsnMap(HttpSession session) {
        // This uses the same class-wide lock as the auth token map, so the two creations also
        // serialize against each other.
        Map<String, String> ssnMap = (Map<String,String>) session.getAttribute(SESSION_VISTA_SSN_MAP_KEY);
        if (ssnMap == null) {
        	// Synchronized map so that single operations from other threads are safe.
        	ssnMap = Collections.synchronizedMap(new HashMap<String, String>());
            session.setAttribute(SESSION_VISTA_SSN_MAP_KEY, ssnMap);
        }
        return ssnMap;
    }

    /*----------------------------------------------------------------------------------------------------
     *
     * Class members
     *
     *---------------------------------------------------------------------------------------------------*/

    /**
     * If true, context updates are meant to be shared with other CISS subsystems (not yet implemented).
     */
    private boolean shareContextInternally = true;
    
    /**
     * If true, context is meant to be shared via a CCOW delegate (not yet implemented).
     */
    private boolean shareContextExternally = false;

    private List<CISSSessionUpdateListener> listeners;
    
    /**
     * CCOW delegate for integrating with external applications.
     */
    private Object CCOWDelegate;

    private HttpSessionProvider httpSessionProvider;

    /*----------------------------------------------------------------------------------------------------
     *
     * Methods
     *
     *---------------------------------------------------------------------------------------------------*/

    public CISSSession() {
    }

    /**
     * Closes the CISS web session after clearing the user, site, timezone, SSN and auth token data.
     */
    public void invalidate() {
    	this.invalidate(null);
    }
    
    /**
     * Any non-null flag only changes the debug label. The invalidation steps are identical either
     * way.
     */
    public void invalidate(Boolean forUIInactivityTimeout) {
    	if (forUIInactivityTimeout!=null) {
    		debugRequestAndSessionInfo("CISSSession.invalidate(" + forUIInactivityTimeout + ")",null,getHttpSession());
    	} else {
    		debugRequestAndSessionInfo("CISSSession.invalidate()",null,getHttpSession());
    	}
        // The contexts are cleared through the setters, so listeners are notified of each removal.
        // Clearing must happen before session.invalidate(), because attribute calls on an
        // invalidated session throw IllegalStateException. If any step throws, the remaining
        // steps, including the provider reset, are skipped.
        try {
            // Clear the contexts before invalidating the session.
            this.setUserContext( null );
            this.setSiteContext( null );
            this.setUserTimeZone( null );
            this.getOrCreateStationSsnMap().clear();
            this.getOrCreateVistaAuthTokenMap().clear();

            // Now invalidate session.
            this.getHttpSession().invalidate();

            // Reset session provider.
            this.httpSessionProvider = new HttpSessionProviderImpl(null);
        } catch ( Exception e ) {
        	// Not uncommon for session.invalidate() to throw IllegalStateException, if already invalidated.
        	logger.warn( "Exception invalidating session", e );
        } 
        
        if ( this.shareContextInternally ) {
        	logger.error("TODO: CISS context invalidation for other partner systems");
        }
        if ( this.shareContextExternally ) { 
        	logger.error("TODO: CISS context invalidation for external systems");
        }
    }


    /**
     * Sets the site context on the HttpSession, or removes the site context from the HttpSession if site is null,
     * and notifies any listeners.
     * 
     * @param site CISS site context to set, otherwise null.
     */
    public void setSiteContext( VAFacility site ) {
    	this.setSiteContext( site, CISSSessionUpdateScope.ALL );
    }
    
    /**
     * Sets the site context on the HttpSession, or removes the site context from the HttpSession if site is null,
     * and notifies any listeners.
     * 
     * @param site CISS site context to set, otherwise null.
     */
    public void setSiteContext( VAFacility site, CISSSessionUpdateScope scope ) {

    	debugRequestAndSessionInfo("CISSSession.setSiteContext()",null,getHttpSession());

    	// For site updates, the portable data is the facility identifier, or null when the site is
    	// being cleared.
    	CISSSessionUpdateRequest request = new CISSSessionUpdateRequest( 
                CISSSessionUpdateType.UPDATE_SITE_CONTEXT,
                scope,
                site,
                (site!=null)?site.getIdentifier():null );
    	
    	// A null site is stored as a null attribute. HttpSession treats that the same as
    	// removeAttribute.
    	this.setDataAndNotifyListeners( scope, request, CONTEXT_SITE_KEY, false );
    }

    /**
     * Gets the CISS site context.
     * 
     * @return CISS site context, or null if not set.
     */
    public VAFacility getSiteContext() {
    	
    	debugRequestAndSessionInfo("CISSSession.getSiteContext()",null,getHttpSession());
    	
        VAFacility cissSite = (VAFacility)this.getSessionData( CONTEXT_SITE_KEY );

        if ( this.shareContextExternally ) {

        	logger.error("TODO: Getting SiteContext from CCOW");
        }

        return cissSite;
    }

    /**
     * Sets the user context on the HttpSession, or removes the user context from the HttpSession if user is null,
     * and notifies any listeners.
     * 
     * @param user CISS user context to set, otherwise null.
     */
    public void setUserContext( UserPrincipal<?> user ) {
        this.setUserContext( user, CISSSessionUpdateScope.ALL );
    }
    
    /**
     * Sets the user context on the HttpSession, or removes the user context from the HttpSession if user is null,
     * and notifies any listeners.
     * 
     * @param user CISS user context to set, otherwise null.
     */
    public void setUserContext( UserPrincipal<?> user, CISSSessionUpdateScope scope ) {
    	
        // Get the current authentication from the SecurityContext to pass along as portable data.
    	SecurityContext sc = SecurityContextHelper.getSecurityContext();
        // Only AuthenticationToken and PreAuthenticatedAuthenticationToken produce portable data.
        // Any other Authentication, or none, leaves it null.
        Authentication authentication = sc.getAuthentication();
        Object portableAuth = null;
        
        if (authentication instanceof AuthenticationToken) {
            // Pass a copy of the existing AuthenticationToken.
            AuthenticationToken existingToken = (AuthenticationToken) authentication;
            // A new AuthenticationToken is built from the current one instead of passing the
            // security context's instance.
            portableAuth = new AuthenticationToken( existingToken );
            
        } else if (authentication instanceof PreAuthenticatedAuthenticationToken) {
        	PreAuthenticatedAuthenticationToken pat = (PreAuthenticatedAuthenticationToken) authentication;
            // The pre-authenticated token is passed as the same instance.
            portableAuth = pat;        	
        }
        
    	CISSSessionUpdateRequest request = new CISSSessionUpdateRequest( 
                CISSSessionUpdateType.UPDATE_USER_CONTEXT,
                scope,
                user,
                (Serializable) portableAuth );
    	
    	this.setDataAndNotifyListeners( scope, request, CONTEXT_USER_KEY, false );
    }

    /**
     * Gets the CISS user context.
     * 
     * @return CISS user context, or null if not set.
     */
    public Principal<?> getUserContext() {

        Principal<?> cissUser = (Principal<?>)this.getSessionData( CONTEXT_USER_KEY );

        if ( this.shareContextExternally ) {
        	logger.error("TODO: Getting UserContext from CCOW");
        }

        return cissUser;
    }

    /**
     * Sets the patient context on the HttpSession, or removes the patient context from the HttpSession if patient is null,
     * and notifies any listeners.
     * 
     * @param patient CISS patient context to set, otherwise null.
     */
    public void setPatientContext( Patient<?> patient ) { 
    	this.setPatientContext( patient, CISSSessionUpdateScope.ALL );
    }
        
    /**
     * Sets the patient context on the HttpSession, or removes the patient context from the HttpSession if patient is null,
     * and notifies any listeners.
     * 
     * @param patient CISS patient context to set, otherwise null.
     */
    public void setPatientContext( Patient<?> patient, CISSSessionUpdateScope scope ) { 
            CISSSessionUpdateRequest request = new CISSSessionUpdateRequest( 
                    CISSSessionUpdateType.UPDATE_PATIENT_CONTEXT,
                    scope,
                    patient,
                    patient!=null?patient.getIdentityTraits():null );
            	// The patient's own sensitivity flag is passed along. A null patient counts as not
            	// sensitive.
            	this.setDataAndNotifyListeners( scope, request, CONTEXT_PATIENT_KEY, patient!=null?patient.isSensitive():false );
    }

    /**
     * Gets the CISS patient context.
     * 
     * @return CISS patient context, or null if not set.
     */
    public Patient<?> getPatientContext() {
    	
        Patient<?> cissPatient = (Patient<?>)this.getSessionData( CONTEXT_PATIENT_KEY );

        if ( this.shareContextExternally ) {
        	logger.error("TODO: Getting PatientContext from CCOW");
        }

        return cissPatient;
    }

    /**
     * Sets the user's local timezone on the HttpSession and notifies any listeners.
     * 
     * @param timezone User's local timezone.
     */
    public void setUserTimeZone( TimeZone timezone ) {
    	this.setUserTimeZone( timezone, CISSSessionUpdateScope.ALL );
    }

    /**
     * Sets the user's local timezone on the HttpSession and notifies any listeners.
     * 
     * @param timezone User's local timezone.
     */
    public void setUserTimeZone( TimeZone timezone, CISSSessionUpdateScope scope ) {
        CISSSessionUpdateRequest request = new CISSSessionUpdateRequest( 
                CISSSessionUpdateType.UPDATE_USER_TIME_ZONE,
                scope,
                timezone,
                timezone!=null?timezone.getID():null );
        this.setDataAndNotifyListeners( scope, request, SESSION_USER_TIMEZONE_KEY, false );
    }
    
    /**
     * Gets the user's local timezone set in the HttpSession.
     * 
     * @return User's local timezone, or null if not set.
     */
    public TimeZone getUserTimeZone() {
    	return getUserTimeZone( getHttpSession() );
    }

    /**
     * Adds/sets specified authTokens for a given VistA site.
     * 
     * @param station Station number as a String.
     * @param authToken Authentication token.
     */
    public void setVistaAuthToken( String station, Serializable authToken ) {
    	this.setVistaAuthToken( station, authToken, CISSSessionUpdateScope.ALL );
    }
    
    /**
     * Adds/sets specified authTokens for a given VistA site.
     * 
     * @param station Station number as a String.
     * @param authToken Authentication token.
     */
    public void setVistaAuthToken( String station, Serializable authToken, CISSSessionUpdateScope scope ) {
        // The entry is added to the session-held map before any listener runs. A discarded update
        // therefore still leaves the entry in the map.
        Map<String, Serializable> map = this.getOrCreateVistaAuthTokenMap();
        map.put( station, authToken );

        CISSSessionUpdateRequest request = new CISSSessionUpdateRequest( 
                CISSSessionUpdateType.UPDATE_VISTA_AUTH_TOKEN,
                scope,
                (Serializable) map,
                new Serializable[] { station, authToken } );
        // The whole map, not just the new entry, is stored back under the map key as local session
        // data.
        this.setDataAndNotifyListeners( scope, request, SESSION_VISTA_AUTH_TOKEN_MAP_KEY, true );
    }

    public void setStationSsn( String station, String ssn ) {
    	this.setStationSsn( station, ssn, CISSSessionUpdateScope.ALL );
    }

    /**
     * Adds/sets SSN for a given VistA site.
     */
    public void setStationSsn( String station, String ssn, CISSSessionUpdateScope scope ) {
       	Map<String, String> map = this.getOrCreateStationSsnMap();
        // As with auth tokens, the put happens before listeners are asked. Each station keeps only
        // its latest SSN.
        map.put( station, ssn );

        CISSSessionUpdateRequest request = new CISSSessionUpdateRequest( 
                CISSSessionUpdateType.UPDATE_STATION_SSN,
                scope,
                (Serializable) map,
                new Serializable[] { station, ssn } );
        this.setDataAndNotifyListeners( scope, request, SESSION_VISTA_SSN_MAP_KEY, true );
    }

    /**
     * Convenience method to get the Map of authTokens, created on (and stored within) the HttpSession.
     * The returned map can be used to store any number of station-token combinations.
     * 
     * @return Map of authTokens, indexed by station number.
     * 
     * @see #getOrCreateVistaAuthTokenMap(HttpSession)
     */
    @SuppressWarnings("unchecked")
    public Map<String, Serializable> getOrCreateVistaAuthTokenMap() {
        return getOrCreateVistaAuthTokenMap( getHttpSession() );
    }    

    /**
     * Convenience method to get the Map of SSNs, created on (and stored within) the HttpSession.
     * The returned map will be keyed off the station number.
     * 
     * @return Map of SSNs, indexed by station number.
     * 
     * @see #getOrCreateStationSsnMap(HttpSession)
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getOrCreateStationSsnMap() {
        return getOrCreateStationSsnMap( getHttpSession() );
    }

    /**
     * For the given station, gets the corresponding authToken.
     * 
     * @param station Station number passed as a string.
     * @return The authToken, or null if none is stored for the station.
     */
    public Serializable getVistaAuthToken( String station ) {
        return (Serializable)this.getOrCreateVistaAuthTokenMap().get( station );
    }

    /**
     * For the given station, gets the corresponding SSN.
     * 
     * @param station Station number passed as a string.
     * @return The SSN, or null if none is stored for the station.
     */
    public String getStationSsn( String station ) {
        return (String)this.getOrCreateStationSsnMap().get( station );
    }

    /**
     * Convenience method to get the corresponding authToken for the currently set site
     * context.
     * 
     * @return authToken for the currently set site context.
     */
    public Serializable getVistaAuthTokenForCurrentStation() {
        // Requires a site context. getSiteContext() returns null when none is set, and this call
        // then throws NullPointerException.
        return this.getVistaAuthToken( this.getSiteContext().getCode() );
    }

    /**
     * Convenience method to get the corresponding SSN for the currently set site
     * context.
     * 
     * @return SSN for the currently set site context.
     */
    public String getSsnForCurrentStation() {
        // Requires a site context, as getVistaAuthTokenForCurrentStation does.
        return this.getStationSsn( this.getSiteContext().getCode() );
    }

    /**
     * Directly sets some data in the HttpSession - convenience wrapper around
     * HttpSession.setAttribute.
     */
    public void setSessionData( String key, Serializable data ) {
        this.getHttpSession().setAttribute( key, data );
    }
    
    /**
     * Directly gets some data from the HttpSession - convenience wrapper around
     * HttpSession.getAttribute.
     * 
     * @return The corresponding attribute, or null if one is not set or the key is empty.
     */
    public Serializable getSessionData( String key ) {
    	
    	// An empty or null key returns early, so no session is fetched or created.
    	if (StringUtils.isEmpty(key)) { return null; } 
        return (Serializable)this.getHttpSession().getAttribute( key );
    }

    /**
     * Sets the data on the HttpSession and notifies any listeners of the change.
     */
    private void setDataAndNotifyListeners(
            CISSSessionUpdateScope scope,
            CISSSessionUpdateRequest request,
            String key,
            boolean sensitiveData ) {

        // If any listeners...
        if ( listeners != null ) {

        	// Every listener's preUpdate runs in list order. The first
        	// DiscardCISSSessionUpdateException stops the loop and the whole update. Listeners
        	// earlier in the list have already seen preUpdate, and no listener gets postUpdate.
        	// Other exceptions propagate to the caller.
        	HttpSession httpSession = this.getHttpSession();
            
            // Call registered change listeners. On the first change listener that throws
            // a DiscardCISSSessionUpdateException, abort the update.
            try {
	            for ( CISSSessionUpdateListener listener : listeners ) {
	                listener.preUpdate( request, httpSession );
	            }
            } catch ( DiscardCISSSessionUpdateException e ){
            	logger.warn("CISSSession update was discarded",e);
            	return;
            }
        }
        
        // Store the update in the local HttpSession
        if ( scope.isLocal() ) {
            // This reads the request after preUpdate, so a listener that called
            // setLocalSessionData changes what is stored.
            setSessionData( key, request.getLocalSessionData() );
        }

        // The internal and external branches only log. Nothing is shared beyond the local session.
        if ( scope.isInternal() && shareContextInternally ) {
            logger.debug("TODO: unimplemented for other partner systems");
        }

        if ( scope.isExternal() && shareContextExternally ) {
            logger.debug("TODO: unimplemented in CCOW");
        }

        // If any listeners (see above null check also)
        if ( listeners != null ) {
        	// postUpdate runs only when preUpdate completed for every listener, and it receives
        	// the same request object.
        	HttpSession httpSession = this.getHttpSession();
            // Call listeners again with the same context update request to inform
            // the listener that the update has been applied.
            for ( CISSSessionUpdateListener listener : listeners ) {
                listener.postUpdate( request, httpSession );
            }
        }
    }

    private HttpSession getHttpSession() {
    	
    	// A default provider is installed on first use. The provider needs a servlet request bound
    	// to the current thread, so session access from other threads throws
    	// IllegalStateException.
    	if (!hasHttpSessionProvider()) {
    		this.setHttpSessionProvider(new HttpSessionProviderImpl(null));
    	}
        return this.httpSessionProvider.getHttpSession();
    }
    
    /**
     * Sets the CCOW delegate.
     * 
     * @param object CCOW delegate object.
     */
    public void setCCOWDelegate(Object object) {
        this.CCOWDelegate = object;
    }

    /**
     * Indicates whether or not an HttpSessionProvider has been set.
     */
    public boolean hasHttpSessionProvider() {
        return httpSessionProvider!=null;
    }
    
    
    /**
     * Sets the provider used to obtain the current HttpSession.
     */
    public void setHttpSessionProvider(HttpSessionProvider httpSessionProvider) {
        this.httpSessionProvider = httpSessionProvider;
    }

    /**
     * Sets whether or not CISS context will be shared externally with non-CISS applications
     * via a CCOW delegate.
     */
    public void setShareContextExternally( boolean shareContextExternally ) {
        this.shareContextExternally = shareContextExternally;
    }

    public void setShareContextInternally( boolean shareContextInternally ) {
    	this.shareContextInternally = shareContextInternally;
    }
    
    /**
     * The list is created on the first add. Listeners are notified in the order they were added.
     */
    public void addListener(CISSSessionUpdateListener listener) {
    	if (listeners==null) {
    		listeners = new ArrayList<CISSSessionUpdateListener>();
    	}
    	listeners.add(listener);
    }
    
    
    /**
     * Replaces any listeners added earlier. Passing null turns off all notifications.
     */
    public void setListeners(List<CISSSessionUpdateListener> listeners) {
    	this.listeners = listeners;
    }
    
    @Override
    public void afterPropertiesSet() throws Exception {
    	// Fails at startup when external sharing is enabled but no CCOW delegate was injected.
    	if (shareContextExternally && CCOWDelegate==null) {
    		throw new InvalidConfigurationException("If shareContext is true, CISSSession must be injected with a CCOW delegate");
    	}
    	super.afterPropertiesSet();
    }
}
