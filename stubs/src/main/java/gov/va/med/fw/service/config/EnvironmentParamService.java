/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service.config;

/**
 * Settings of the environment the application is deployed in.
 */
public interface EnvironmentParamService {

	/**
	 * @return true when running on a developer's machine
	 */
	boolean isLocalEnv();

	/**
	 * @return true when running in production
	 */
	boolean isProdEnv();

	/**
	 * @return true when the logout page is taken from a header received at login
	 */
	boolean isLogoutFromHeader();

	/**
	 * @return the page single sign-on returns to after logging out
	 */
	String getLogoutCissUrl();

	/**
	 * @return the page shown after a logout caused by inactivity
	 */
	String getLogoutTimeoutUrl();

	/**
	 * @return the page shown after the user logs out
	 */
	String getLogoutManualUrl();
}
