package gov.va.med.ciss.service.security.impl;

import gov.va.med.ciss.service.security.SecurityProviderException;
import gov.va.med.ciss.service.security.SecurityServiceStrategy;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.config.EnvironmentParamService;

import java.io.Serializable;
import java.util.List;

/**
 * Base class for implementing SecurityServiceStrategy implementations.
 */
public abstract class AbstractSecurityServiceStrategyImpl extends AbstractComponent implements SecurityServiceStrategy
{
	/**
	 * Next strategy in the chain. When it is null, failures are rethrown instead of retried. The
	 * chain must not loop back on itself, or getUser and search would recurse without end.
	 */
	private SecurityServiceStrategy fallbackStrategy;

	/**
	 * Used by subclasses to decide environment support; the subclasses shown treat a null service
	 * as unsupported.
	 */
	private EnvironmentParamService environmentParamService;

	@Override
	public SecurityServiceStrategy getFallbackStrategy()
	{
		return fallbackStrategy;
	}
	
	/**
	 * Returns true if a fallback strategy is available
	 */
	protected boolean hasFallbackStrategy()
	{
		return fallbackStrategy != null;
	}
	
	/**
	 * Returns true if this strategy will work in the current deployed environment.  
	 * For example, the security service could check to see if this strategy can
	 * be employed in a Production environment or not.
	 * 
	 * Defaults to true.
	 */
	protected boolean isSupportedInDeployedEnvironment()
	{
		return true;
	}

	/**
	 * Called inside the try blocks of getUser and search, so an unsupported environment is handled
	 * like any other failure and moves on to the fallback.
	 */
	private void checkEnvironmentSupport() throws SecurityProviderException
	{
		if (!isSupportedInDeployedEnvironment())
		{
			throw new SecurityProviderException("Stategy not supported in deployed environment: " + getClass().getName());
		}
	}

	public void setFallbackStrategy(SecurityServiceStrategy fallbackStrategy)
	{
		this.fallbackStrategy = fallbackStrategy;
	}

	/**
	 * Retrieves a user.  The concrete type of the user object will be dependent
	 * upon the configured LoadableUserDetailsService.
	 * @throws SecurityProviderException 
	 */
	@Override
	public final Serializable getUser(String userId) throws SecurityProviderException 
	{
		Serializable user = null;
		
		try
		{
			// The environment check comes first, so doGetUser never runs where this strategy is
			// not supported.
			checkEnvironmentSupport();
			// A null result counts as success and is returned as is; only a thrown failure moves
			// on to the fallback.
			user = doGetUser(userId);
		}
		catch (Throwable t)
		{
			// The catch takes any Throwable, so runtime exceptions such as
			// UnsupportedOperationException from doGetUser also reach the fallback.
			if (logger.isErrorEnabled())
			{
				logger.error("Unable to getUser " + 
					"with strategy for: " + getClass().getName());
			}
			
			// fall back to another strategy, or throw the exception
			if (!hasFallbackStrategy())
			{
				// A SecurityProviderException is rethrown unchanged; anything else is wrapped, so
				// callers only ever see that one checked type.
				if (t instanceof SecurityProviderException) 
				{
					throw (SecurityProviderException) t;
				}
				else
				{
					throw new SecurityProviderException("Failure for getUser", t);
				}
			}
			
			if (logger.isInfoEnabled())
			{
				logger.info("Attempting getUser with fallback strategy of: " 
					+ getFallbackStrategy().getClass().getName());
			}
			// The fallback's getUser applies its own environment check and its own fallback, so a
			// chain is walked until one strategy succeeds or the last one throws.
			user = getFallbackStrategy().getUser(
				userId
				);
		}
		
		return user;
	}
	
	
	/**
	 * Searches for users with the given criteria.  
	 * The Serializable can be a SecurityServiceSearchCriteria for some implementations.
	 *
	 * @throws SecurityProviderException 
	 */
	@Override
	public final List<LdapPerson> search(Serializable criteria) throws SecurityProviderException
	{
		List<LdapPerson> users = null;
		
		try
		{
			// Same rules as getUser: check the environment first, and fall back or rethrow on any
			// failure.
			checkEnvironmentSupport();
			users = doSearch(criteria);
		}
		catch (Throwable t)
		{
			if (logger.isErrorEnabled())
			{
				logger.error("Unable to search " + 
					"with strategy for: " + getClass().getName());
			}
			
			// fall back to another strategy, or throw the exception
			if (!hasFallbackStrategy())
			{
				if (t instanceof SecurityProviderException) 
				{
					throw (SecurityProviderException) t;
				}
				else
				{
					throw new SecurityProviderException("Failure for search", t);
				}
			}
			
			if (logger.isInfoEnabled())
			{
				logger.info("Attempting search with fallback strategy of: " 
					+ getFallbackStrategy().getClass().getName());
			}
			// The criteria are passed on unchanged, so every strategy in the chain must accept the
			// same criteria type.
			users = getFallbackStrategy().search(criteria);
		}
		
		return users;
	}
	
	/**
	 * Performs the search
	 */
	protected abstract List<LdapPerson> doSearch(Serializable criteria);
	
	/**
	 * Performs the getUser
	 */
	protected abstract Serializable doGetUser(String userId);

	public EnvironmentParamService getEnvironmentParamService() {
		return environmentParamService;
	}

	public void setEnvironmentParamService(EnvironmentParamService environmentParamService) {
		this.environmentParamService = environmentParamService;
	}

}
