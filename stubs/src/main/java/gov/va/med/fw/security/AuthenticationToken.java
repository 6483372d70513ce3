/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * The authentication of a user the framework logged in: the {@link UserPrincipal} with the credentials used and
 * the user's authorities. It is serializable, so a copy can travel with the session.
 */
public class AuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 8853361407016880416L;

	private final UserPrincipal<?> principal;

	private final UserCredentials credentials;

	/**
	 * Makes the authentication of a user whose credentials were checked.
	 *
	 * @param principal the user
	 * @param credentials what the user logged in with
	 * @param authorities what the user may do
	 */
	public AuthenticationToken(UserPrincipal<?> principal, UserCredentials credentials,
			Collection<? extends GrantedAuthority> authorities) {
		super(authorities);
		this.principal = principal;
		this.credentials = credentials;
		setAuthenticated(true);
	}

	/**
	 * Copies another token, with its details and authenticated state.
	 *
	 * @param token the token to copy
	 */
	public AuthenticationToken(AuthenticationToken token) {
		super(token.getAuthorities());
		this.principal = token.principal;
		this.credentials = token.credentials;
		setDetails(token.getDetails());
		setAuthenticated(token.isAuthenticated());
	}

	@Override
	public UserPrincipal<?> getPrincipal() {
		return principal;
	}

	@Override
	public UserCredentials getCredentials() {
		return credentials;
	}

	@Override
	public String getName() {
		return principal == null ? super.getName() : principal.getName();
	}
}
