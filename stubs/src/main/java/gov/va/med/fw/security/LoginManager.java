/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import javax.security.auth.login.AccountLockedException;
import javax.security.auth.login.CredentialException;
import javax.security.auth.login.CredentialNotFoundException;
import javax.security.auth.login.LoginException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

/**
 * Logs a user in on the running thread, outside the web login: a user with ID and password (a management
 * operation), or a system user without password under a logical ID (batch jobs, scheduled tasks, the end of a
 * session). The user is then what {@link SecurityContextHelper} returns on this thread. Users are found through the
 * application's {@link SecurityService}.
 */
@Component
public class LoginManager {

	private static final Logger log = LoggerFactory.getLogger(LoginManager.class);

	/** The name of the system user when no logical ID is given. */
	public static final String ANONYMOUS_USER_ID = "ANONYMOUS";

	private final ObjectProvider<SecurityService> securityService;

	public LoginManager(ObjectProvider<SecurityService> securityService) {
		this.securityService = securityService;
	}

	/**
	 * Logs in the system user {@link #ANONYMOUS_USER_ID} on this thread.
	 */
	public void loginAnonymous() {
		loginAnonymous(null);
	}

	/**
	 * Logs in, without password, the system user acting under the logical ID on this thread.
	 *
	 * @param logicalID the name the work is done under (a job name, or the user whose session ends); null for
	 *            {@link #ANONYMOUS_USER_ID}
	 */
	public void loginAnonymous(String logicalID) {
		String userId = logicalID == null ? ANONYMOUS_USER_ID : logicalID;
		UserPrincipal<?> user = securityService.getObject().getUser(userId, true);

		UserCredentials credentials = new UserCredentials();
		credentials.setUserID(userId);
		credentials.setLogicalID(logicalID);
		credentials.setAnonymous(true);

		authenticate(user, credentials);
		log.debug("Logged in system user {} on this thread", userId);
	}

	/**
	 * Checks the user ID and password and logs the user in on this thread.
	 *
	 * @param credentials the user ID and clear-text password
	 * @throws CredentialNotFoundException if no user ID is given, or the user has no password on file
	 * @throws CredentialException if the password is wrong
	 * @throws AccountLockedException if the account is locked after failed logins
	 */
	public void login(UserCredentials credentials) throws LoginException {
		if (credentials == null || credentials.getUserID() == null || credentials.getUserID().trim().isEmpty()) {
			throw new CredentialNotFoundException("A user ID is required");
		}
		String userId = credentials.getUserID().trim();
		SecurityService service = securityService.getObject();
		UserPrincipal<?> user = service.getUser(userId, true);

		UserCredentials onFile = user == null ? null : user.getUserCredentials();
		if (onFile == null || onFile.getPassword() == null) {
			throw new CredentialNotFoundException("No password on file for user " + userId);
		}
		if (user.isAccountLocked()) {
			throw new AccountLockedException("The account of user " + userId + " is locked");
		}
		if (!onFile.matchesPassword(credentials.getPassword())) {
			boolean locked = service.updateFailedLogin(userId);
			throw new CredentialException("Invalid password for user " + userId + (locked ? "; account locked" : ""));
		}

		UserPrincipal<?> loggedIn = service.updateSuccessfulLogin(userId);
		UserCredentials used = new UserCredentials();
		used.setUserID(userId);
		authenticate(loggedIn == null ? user : loggedIn, used);
		log.debug("Logged in user {} on this thread", userId);
	}

	private void authenticate(UserPrincipal<?> user, UserCredentials credentials) {
		AuthenticationToken token = new AuthenticationToken(user, credentials, user.getAuthorities());
		org.springframework.security.core.context.SecurityContext context = SecurityContextHolder.createEmptyContext();
		context.setAuthentication(token);
		SecurityContextHolder.setContext(context);
	}
}
