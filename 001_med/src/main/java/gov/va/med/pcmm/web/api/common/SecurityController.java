/*
 * Handles the GET login and logout endpoints. A login is first gated on a terms-and-conditions
 * cookie. It then records the authenticated principal as logged in, stores it and its time zone in
 * the CISS session, and lifts an account lock older than an hour. Any failure is logged with a
 * Velocity-templated message and forwarded to an error page. Both logout mappings share one
 * routine: it picks a redirect target from environment settings or from the header URL saved at
 * login, signs the user out, invalidates the session and clears the Spring security context.
 */
package gov.va.med.pcmm.web.api.common;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.service.common.ExceptionService;
import gov.va.med.ciss.ui.CISSSession;
import gov.va.med.ciss.ui.HttpSessionProviderImpl;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.SecurityContext;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.config.EnvironmentParamService;
import gov.va.med.fw.ui.conversion.ConversionService;

import java.io.StringWriter;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.VelocityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * This is the Spring MVC controller for the Java EE security calls.  It carries out the action
 * and then re-directs to the appropriate view.
 */
@Controller
@RequestMapping
public class SecurityController extends AbstractAPIController {

  private static final Logger log = LoggerFactory
      .getLogger(SecurityController.class);

  /**
   * Used by getVelocityValue when the template it is asked for cannot be merged.
   */
  public static final String MESSAGE_SYSTEM_ERROR = "System Error: Please notify the administrator.";

  /**
   * Prepended to a key to form a template name; login failures use "errorMessage_general".
   */
  public static final String EXCEPTION_PREFIX = "errorMessage_";

  /**
   * Session-data key under which login saves the header-supplied logout URL for the logout routine
   * to read back in a later request.
   */
  public static final String LOGOUT_FROM_HEADER_URL_KEY = "LOGOUT_FROM_HEADER_URL";

  /**
   * Read at login only when the environment enables logout-from-header.
   */
  public static final String LOGOUT_URL_HEADER_NAME = "ssoi-landing-url";

  public static final String SSOI_APP_ID = "pcmm";

  /**
   * Target of the client redirect sent after a successful login.
   */
  private static String loginSuccessUrl = "/pcmmr/";

  /**
   * Forwarded to server-side, so the browser URL does not change, when login processing throws.
   */
  private static String loginErrorUrl = "/error/loginError.html";
  
  /**
   * Forwarded to when the terms cookie is absent or not "true".
   */
  private static String loginDeniedUrl = "/error/loginDenied.html";

  @Autowired
  private LoginManager loginManager = null;

  @Autowired
  private ExceptionService exceptionService;

  
  @Autowired
  protected ConversionService conversionService;
  
  @Autowired
  private EnvironmentParamService environmentParamService;
  
  @Autowired
  private VelocityEngine cissVelocityEngine;

  /**
   * Compared with "t" in redirectAfterLogout to pick the timeout URL; this class never assigns it,
   * so while null the manual URL is chosen.
   */
  private String logoutType;

  private static final String LOGIN_TO_SYSTEM_PCMM = "Login System PCMM";

  private static final String LOGIN_TO_SYSTEM_UM = "Login System UM";

  /**
   * Handle login.
   */
  @GetMapping(value = "/login")
  public String redirectAfterLogin(ModelMap model, HttpServletRequest request,
      HttpSession session) {
	  
	// Starts denied. Only a cookie named termsAndConditionAccepted whose value equals "true"
	// ignoring case sets it, so "TRUE" passes and "yes" does not. Among duplicate cookies, any one
	// true value is enough.
	boolean termsAndConditionAccepted = false;
	  
    // Get the cookies
	Cookie[] cookies = request.getCookies();
	// getCookies returns null rather than an empty array when the request has no cookies.
	if (cookies != null) {
	  for (Cookie cookie : cookies) {
	    if ("termsAndConditionAccepted".equals(cookie.getName())) {
		  if("true".equalsIgnoreCase(cookie.getValue())) {
		    termsAndConditionAccepted = true;
		  }
	    }
	  }
	}
	
    // Checked before any session work, so a denied request leaves the session and user records
    // untouched.
    if (!termsAndConditionAccepted) {    	
      log.error("Terms and conditions are not accepted, login denied.");
      
      return "forward:" + loginDeniedUrl;
    }    

    try {
      // Retrieve the principal user and move the user through the login process in the system.
      cissSession.setHttpSessionProvider(new HttpSessionProviderImpl(session));
      // The session provider is bound just above, before this first write of session data.
      cissSession.setSessionData(CISSSession.SESSION_OK_KEY, "OK");
      // The principal comes from the already established security context; if it is null, the next
      // line throws and the catch forwards to the error page.
      UserPrincipal<?> user = SecurityContextHelper.getSecurityContext().getUserPrincipal();
      // Replaces the principal with the record returned after logging the success, so the later
      // steps use the updated record.
      user = securityService.updateSuccessfulLogin(user.getName());
      securityService.getUser(user.getName());

      // Set the login information in authentication info for session access in
      // controllers
      if (cissSession.getUserContext() == null) {
        // Runs only when the session has no user context yet, so a repeat /login in the same
        // session keeps the first context, time zone and saved logout URL.
        cissSession.setUserContext(user);
        cissSession.setUserTimeZone(user.getTimeZone());

		  // Unlock the account once an hour has passed since it was locked
		  if (user != null && user.getAccountLockDate() != null) {
			// Unlocks only when now > lockTime + 3,600,000 ms (60 × 60 × 1000). For example, a
			// lock at t = 0 is lifted by a login at 3,600,001 but not at 3,600,000.
			if (System.currentTimeMillis() > user.getAccountLockDate().getTime() + (60 * 60 * 1000)) {
				user.unlockAccount();
				// Persists the unlock and replaces user with the saved record; the session user
				// context set above keeps the earlier object, while CissUser below gets the saved
				// one.
				user = (UserPrincipal<?>) securityService.updateUser((CISSUser) user, pcmmPartnerSystemInfo);
			}
		  }
		  
        // Saving the logout url to a session variable for use at logout
        if (this.getEnvironmentParamService().isLogoutFromHeader()) {
          // Saved now because logout runs in a later request and builds its redirect from this
          // stored value.
          String logoutUrl = request.getHeader(LOGOUT_URL_HEADER_NAME);
          cissSession.setSessionData(LOGOUT_FROM_HEADER_URL_KEY, logoutUrl);
        }
      }
      // Set on every successful login, repeat ones included, unlike the user context above.
      this.setSessionData("CissUser", user);
      
    } catch (Exception ae) {
      // For an unknown error, log a message advising to contact the administrator.
      final String msg = this.getVelocityValue(MESSAGE_SYSTEM_ERROR, EXCEPTION_PREFIX + "general");
      log.error(msg, ae);
      return "forward:" + loginErrorUrl;
    }
    log.info("Login granted.");

    return "redirect:" + loginSuccessUrl;
  }
  
  /**
   * Handle logout.
   */
  @GetMapping(value = "/logout")
  public ModelAndView redirectAfterLogout1(HttpServletRequest request,
      ModelMap model,
      @RequestParam(required = true)Boolean forUIInactivityTimeout) 
  {	
	  // forUIInactivityTimeout is required, so Spring rejects a request without it before this
	  // method runs.
	  return redirectAfterLogout(request, model, null, forUIInactivityTimeout);
  }
  
  /**
   * Handle logout.
   */
  @GetMapping(value = "/logout/{id}")
  public ModelAndView redirectAfterLogout2(HttpServletRequest request,
      ModelMap model,
      @PathVariable String id,
      @RequestParam(required = true)Boolean forUIInactivityTimeout) 
  {
    // The path id is passed on as logicalId.
    return redirectAfterLogout(request, model, id, forUIInactivityTimeout);
  }

  /**
   * Handle logout.
   */
  private ModelAndView redirectAfterLogout(HttpServletRequest request,
      ModelMap model,
      String logicalId,
      Boolean forUIInactivityTimeout) 
  {
    String redirectUrl = null;

    // Builds stored URL L plus the CISS logout URL T as "L?appid=pcmm&target=T".
    if (this.getEnvironmentParamService().isLogoutFromHeader()) { // Logout url taken from header at login
      String logoutUrl = (String) cissSession.getSessionData(LOGOUT_FROM_HEADER_URL_KEY);
      if ("t".equals(logoutType)) {
        redirectUrl =
            logoutUrl + "?appid=" + SSOI_APP_ID + "&target=" + this.getEnvironmentParamService().getLogoutCissUrl();
      } else {
        redirectUrl =
            logoutUrl + "?appid=" + SSOI_APP_ID + "&target=" + this.getEnvironmentParamService().getLogoutCissUrl();
      }
    } else {
      // Without header mode the timeout URL is used only when logoutType is "t"; otherwise the
      // manual URL is used.
      if ("t".equals(logoutType)) {
        redirectUrl = this.getEnvironmentParamService().getLogoutTimeoutUrl();
      } else {
        redirectUrl = this.getEnvironmentParamService().getLogoutManualUrl();
      }
    }

    // Null when no security context exists.
    UserPrincipal<?> user = this.getLoggedInUser();

    // With no known user the session is just invalidated; otherwise processSignout also switches
    // the login manager to an anonymous login.
    if ((user == null || user.getName() == null)) {
      this.cissSession.invalidate(forUIInactivityTimeout);
    } else {
      // The upper-cased user name becomes the logical id for the anonymous login.
      processSignout(request, user.getName().toUpperCase(), forUIInactivityTimeout);
    }
    // Runs on both paths, so the thread carries no authentication past this request.
    SecurityContextHolder.getContext().setAuthentication(null);
    SecurityContextHolder.clearContext();
    return new ModelAndView("redirect:" + redirectUrl, model);

  }

  /**
   * Clears the request's "AppData", switches to an anonymous login keyed by logicalId when one is
   * given, then invalidates the session with the timeout flag passed through.
   */
  private void processSignout(HttpServletRequest request, String logicalId, Boolean forUIInactivityTimeout) {
	  this.setApplicationData(request, null);
      // The only shown caller passes a non-null, upper-cased name, so it always takes this branch.
      if (logicalId != null) {
          this.getLoginManager().loginAnonymous(logicalId);        	  
      } else {
    	  this.getLoginManager().loginAnonymous();      	  
      }
      this.cissSession.invalidate(forUIInactivityTimeout);
	  
  }
  
  /**
   * Pull a message from the Velocity template. This routine will fall back to using the
   * standard message if the Velocity template is missing.
   */
  private String getVelocityValue(String standardMessage, String exceptionKey) {
    // The context is left empty, so a template renders only its static text.
    StringWriter stringWriter = new StringWriter();
    VelocityContext velocityContext = new VelocityContext();
    try {
      // The key itself is the template name, read as ISO-8859-1.
      this.getCissVelocityEngine().mergeTemplate(exceptionKey, "ISO-8859-1", velocityContext, stringWriter);
    } catch (VelocityException e) {
    	
        // Only VelocityException falls back. Any other runtime error propagates, and in login it
        // escapes the catch block that called this method.
        log.info("Missing Velocity template definition for CISS error message named \"" + exceptionKey
                      + "\"; defaulting to the exception message.", e);
        return standardMessage;
    }
    return stringWriter.toString();
  }

  
  /**
   * Returns null when there is no security context, so callers must check it before using the
   * principal.
   */
  public UserPrincipal<?> getLoggedInUser()
  {
	  SecurityContext securityContext = SecurityContextHelper.getSecurityContext();
	  return (securityContext != null) ? securityContext.getUserPrincipal() : null;
  }  

  protected void setApplicationData(HttpServletRequest request,
      Map<?, ?> applicationData) {
    // Setting a null value removes the attribute under the servlet API, which is how signout
    // clears it.
    request.setAttribute("AppData", applicationData);
  }
  
  public ExceptionService getExceptionService() {
	return exceptionService;
  }


  public void setExceptionService(ExceptionService exceptionService) {
	this.exceptionService = exceptionService;
  }


  public EnvironmentParamService getEnvironmentParamService() {
	return environmentParamService;
  }


  public void setEnvironmentParamService(EnvironmentParamService environmentParamService) {
	this.environmentParamService = environmentParamService;
  }


  public VelocityEngine getCissVelocityEngine() {
	return cissVelocityEngine;
  }


  public void setCissVelocityEngine(VelocityEngine cissVelocityEngine) {
	this.cissVelocityEngine = cissVelocityEngine;
  }


  /**
   * Signout reaches the login manager through this getter, so replacing it by setter or override
   * changes which manager handles anonymous logins.
   */
  public LoginManager getLoginManager() {
	return loginManager;
  }


  public void setLoginManager(LoginManager loginManager) {
	this.loginManager = loginManager;
  }
  
}
