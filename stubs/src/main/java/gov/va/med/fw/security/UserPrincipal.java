/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * A person (or system user) who signs in: the principal Spring Security holds for the signed-in user.
 *
 * @param <T> the concrete type of the user
 */
public interface UserPrincipal<T> extends Principal<T>, UserDetails {

	/**
	 * @return what the user logged in with
	 */
	UserCredentials getUserCredentials();

	String getGivenName();

	String getMiddleName();

	String getFamilyName();

	/**
	 * @return the names of the roles (directory groups) the user has
	 */
	Set<String> getLdapRoles();

	/**
	 * @return the time zone the user chose, or null
	 */
	TimeZone getTimeZone();

	/**
	 * @return true while the account is locked after failed logins
	 */
	boolean isAccountLocked();

	/**
	 * @return when the account was locked, or null
	 */
	Date getAccountLockDate();

	/**
	 * Unlocks the account and clears the failed login count.
	 */
	void unlockAccount();
}
