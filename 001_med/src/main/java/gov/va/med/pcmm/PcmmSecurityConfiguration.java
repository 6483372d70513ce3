package gov.va.med.pcmm;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.UserDetailsByNameServiceWrapper;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationProvider;
import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

/**
 * Sign-in: VA single sign-on (SSOi) stands in front of PCMM and names the signed-in user in the request header
 * {@value #USER_HEADER}. The user is loaded through CISS's security service, with the names of the user's permissions
 * as authorities (the names the {@code @PreAuthorize} rules check).
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class PcmmSecurityConfiguration {

	/** The request header in which single sign-on names the signed-in user. */
	public static final String USER_HEADER = "SM_USER";

	@Bean
	public SecurityFilterChain ssoiFilterChain(HttpSecurity http,
			@Qualifier("securityService") UserDetailsService securityService) throws Exception {
		PreAuthenticatedAuthenticationProvider provider = new PreAuthenticatedAuthenticationProvider();
		provider.setPreAuthenticatedUserDetailsService(new UserDetailsByNameServiceWrapper<>(securityService));
		RequestHeaderAuthenticationFilter filter = new RequestHeaderAuthenticationFilter();
		filter.setPrincipalRequestHeader(USER_HEADER);
		filter.setExceptionIfHeaderMissing(false);
		filter.setAuthenticationManager(new ProviderManager(provider));
		return http.addFilter(filter).authenticationProvider(provider).csrf().disable().logout().disable()
				.authorizeRequests().anyRequest().authenticated().and().build();
	}
}
