package gov.va.med.ciss.service.security;

import gov.va.med.fw.model.ldap.LdapPerson;

import java.io.Serializable;
import java.util.List;

/**
 * A strategy for handling and fulfilling the functions of the security service.
 * The strategy allows the security service to fall back to a different strategy
 * for the case when the one requested is unavailable for some reason.
 *
 */
public interface SecurityServiceStrategy 
{
	/**
	 * Retrieves a user.  The concrete type of the user object will be dependent
	 * upon the configured LoadableUserDetailsService.
	 */
	Serializable getUser(String userId) throws SecurityProviderException;
	/**
	 * Searches for users with the given criteria.  
	 * 
	 * The Serializable can be a SecurityServiceSearchCriteria for some implementations.
	 */
	List<LdapPerson> search(Serializable criteria) throws SecurityProviderException;
	
	/**
	 * Returns a fallback strategy (or null); this is the strategy to use
	 * when this one is not available.
	 */
	SecurityServiceStrategy getFallbackStrategy();
}
