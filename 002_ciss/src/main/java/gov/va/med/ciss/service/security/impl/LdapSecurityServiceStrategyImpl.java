/*
 * Security strategy that answers user lookups and searches through an injected LdapPersonService.
 * The base class's getUser and search call these hooks after its environment check and turn to a
 * fallback strategy on failure. The service must be injected before afterPropertiesSet runs.
 */
package gov.va.med.ciss.service.security.impl;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.service.ldap.LdapPersonService;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Implementation of a SecurityServiceStrategy that retrieves users from LDAP.
 *
 *
 */
public class LdapSecurityServiceStrategyImpl extends AbstractSecurityServiceStrategyImpl 
{
	private LdapPersonService ldapPersonService;
	

	public LdapPersonService getLdapPersonService()
	{
		return ldapPersonService;
	}


	public void setLdapPersonService(LdapPersonService ldapPersonService)
	{
		this.ldapPersonService = ldapPersonService;
	}


	@Override
	public void afterPropertiesSet() throws Exception
	{
		super.afterPropertiesSet();
		// A missing service shows up here at startup rather than on the first lookup.
		Validate.notNull(ldapPersonService, "ldapPersonService is null");
	}


	/**
	 * Looks up the user by SAM account name.
	 */
	@Override
	protected Serializable doGetUser(String userId)
	{
		return ldapPersonService.findBySamAccountName(userId);
	}


	@Override
	protected List<LdapPerson> doSearch(Serializable criteria)
	{
		// Any other criteria type fails this cast; the base search catches the error and either
		// tries the fallback or wraps it in SecurityProviderException.
		return ldapPersonService.find((SearchCriteria) criteria);
	}

}
