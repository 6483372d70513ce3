/*
 * Contract for signing a user on to an M system with access and verify codes through VistaLink,
 * signing off again, and fetching a station's greeting. login returns a KaajeeConnectionHandle
 * that logout later takes; getDuz signs on and off in one call and returns only the DUZ. Each V_
 * message constant is the text the implementation audits and wraps in a KaajeeException for one
 * kind of sign-on failure.
 */
package gov.va.med.ciss.service.vistalink;

import gov.va.med.ciss.service.vistalink.impl.KaajeeConnectionHandle;

/**
 * Interface for Kaajee services.
 */
public interface KaajeeService
{
    public static final String DUZ = "DUZ";
    public static final String LOGIN_HANDLE = "LOGIN_HANDLE";

	// Error messages
	public static final String V_AUTHORIZATION_ERROR = "Authorization failed for your user account on the M system";
	public static final String V_ATTEMPTS_ERROR = 
        "Login failed due to too many invalid login attempts";
	public static final String V_VERIFY_EXPIRED_ERROR = "Your verify code has expired or needs changing";
	public static final String V_ACCESS_VERIFY_ERROR = "Invalid ACCESS CODE/VERIFY CODE pair";
	public static final String V_LOGIN_DISABLED_ERROR = "Login is disabled on the M system";
	public static final String V_ACCOUNT_ERROR = "Could not match you with your M account";

	public static final String V_DIVISION_ERROR = 
		"The institution/division you selected for login is not valid for your M user account";
	public static final String V_LOGIN_ERROR = "Error logging on or retrieving user information";
	public static final String V_LOGOUT_ERROR = "Error logging off";

    /**
     * In the implementation this is the five-argument login with keepConnection false.
     */
    public KaajeeConnectionHandle login(String division, String userIp, String accessCode,
			String verifyCode) throws VistaLinkException, KaajeeException;

	/**
	 * keepConnection true leaves the VistaLink connection in the returned handle for a later
	 * logout; false releases it before returning.
	 */
	public KaajeeConnectionHandle login(String division, String userIp, String accessCode,
			String verifyCode, boolean keepConnection) throws VistaLinkException, KaajeeException;

	/**
	 * Sends the sign-off using the login handle stored in kh, then releases its connection.
	 */
	public void logout(KaajeeConnectionHandle kh) throws VistaLinkException, KaajeeException;

	public String getDuz(String division, String userIp, String accessCode,
			String verifyCode) throws KaajeeException, VistaLinkException;
	
	public String getIntro(String vistaStationNumber) throws VistaLinkException;
}
