/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Gives access to the user signed in on the running thread, as held by Spring Security's
 * {@link SecurityContextHolder} (set by the login filters for web requests and by {@link LoginManager} for batch
 * jobs and scheduled tasks).
 */
public class SecurityContextHelper {

	/**
	 * The framework's view of the thread's Spring Security context; reads and writes go to that context.
	 */
	private static final class HolderSecurityContext implements SecurityContext {

		private static final long serialVersionUID = -2871408446214536235L;

		private final org.springframework.security.core.context.SecurityContext delegate;

		HolderSecurityContext(org.springframework.security.core.context.SecurityContext delegate) {
			this.delegate = delegate;
		}

		@Override
		public Authentication getAuthentication() {
			return delegate.getAuthentication();
		}

		@Override
		public void setAuthentication(Authentication authentication) {
			delegate.setAuthentication(authentication);
		}

		@Override
		public UserPrincipal<?> getUserPrincipal() {
			Authentication authentication = delegate.getAuthentication();
			if (authentication == null) {
				return null;
			}
			Object principal = authentication.getPrincipal();
			return principal instanceof UserPrincipal ? (UserPrincipal<?>) principal : null;
		}
	}

	/**
	 * @return the security context of the running thread, never null
	 */
	public static SecurityContext getSecurityContext() {
		org.springframework.security.core.context.SecurityContext context = SecurityContextHolder.getContext();
		if (context instanceof SecurityContext) {
			return (SecurityContext) context;
		}
		return new HolderSecurityContext(context);
	}

	/**
	 * @return the user signed in on the running thread, or null
	 */
	public static UserPrincipal<?> getCurrentUser() {
		return getSecurityContext().getUserPrincipal();
	}

	/**
	 * @return the name of the user signed in on the running thread, or null if nobody is signed in
	 */
	public static String getUserName() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null) {
			return null;
		}
		UserPrincipal<?> user = getCurrentUser();
		return user != null ? user.getName() : authentication.getName();
	}
}
