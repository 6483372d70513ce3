package gov.va.med.ciss.service.security.impl;

import gov.va.med.fw.model.ldap.LdapPerson;

import java.io.Serializable;
import java.util.List;

/**
 * Placeholder for a SecurityServiceStrategy that retrieves users from the database.
 * 
 * The lookups are not implemented, and this strategy is only available on LOCAL environments.
 *
 * To support it in another type of environment, subclass this, override the
 * isSupportedInDeployedEnvironment() method, then implement the doGetUser and doSearch
 * methods to execute a database query.
 */

public class DatabaseSecurityServiceStrategyImpl extends AbstractSecurityServiceStrategyImpl
{

	/**
	 * Returns true only on a local environment.
	 */
	@Override
	protected boolean isSupportedInDeployedEnvironment()
	{
		// Without an environment service this strategy reports unsupported, so getUser and search
		// fail over before reaching the methods below.
		return (super.getEnvironmentParamService() != null) ? super.getEnvironmentParamService().isLocalEnv() : false;
	}

	/**
	 * Not supported.
	 */
	@Override
	protected Serializable doGetUser(String userId)
	{
		// Reached only on a local environment; the base class then wraps this exception or hands
		// the call to the fallback.
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported.
	 */
	@Override
	protected List<LdapPerson> doSearch(Serializable criteria)
	{
		throw new UnsupportedOperationException();
	}

}
