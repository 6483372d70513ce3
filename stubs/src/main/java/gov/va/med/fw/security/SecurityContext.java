/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

/**
 * Spring Security's context of the running thread, able to hand out the signed-in user as a {@link UserPrincipal}.
 */
public interface SecurityContext extends org.springframework.security.core.context.SecurityContext {

	/**
	 * @return the signed-in user, or null if nobody is signed in (or the authentication holds no UserPrincipal)
	 */
	UserPrincipal<?> getUserPrincipal();
}
