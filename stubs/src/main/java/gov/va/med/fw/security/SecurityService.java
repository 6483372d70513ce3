/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

/**
 * Finds the application's users and records their logins.
 */
public interface SecurityService {

	/**
	 * @param userId the login name
	 * @return the user, active or not; a new, unsaved user when the name is not known
	 */
	UserPrincipal<?> getUser(String userId);

	/**
	 * @param userId the login name
	 * @param skipDirectory true to use only what the application has stored, without refreshing the user's traits
	 *            from the directory (LDAP)
	 * @return the user, active or not; a new, unsaved user when the name is not known
	 */
	UserPrincipal<?> getUser(String userId, boolean skipDirectory);

	/**
	 * Records a successful login: the login date, and a reset failed login count.
	 *
	 * @param userName the login name
	 * @return the stored user
	 */
	UserPrincipal<?> updateSuccessfulLogin(String userName);

	/**
	 * Records a failed login, locking the account after too many.
	 *
	 * @param userName the login name
	 * @return true if the account is now locked
	 */
	boolean updateFailedLogin(String userName);
}
