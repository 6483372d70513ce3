package gov.va.med.ciss.service.security.impl;

import gov.va.med.fw.model.ldap.LdapPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dummy implementation of a SecurityServiceStrategy intended for use with development
 * environments and integration testing where we don't always have or need the connection environments.
 *
 *
 */
public class DefaultSecurityServiceStrategyImpl extends AbstractSecurityServiceStrategyImpl
{


	/**
	 * overriding the default "isSupportedInDeployedEnvironment()" method to return
	 * the boolean indicating this class can be used on a local environment.
	 */
	@Override
	protected boolean isSupportedInDeployedEnvironment()
	{
		// Without an environment service this strategy reports unsupported, so it is only used
		// where isLocalEnv is true.
		return (super.getEnvironmentParamService() != null) ? super.getEnvironmentParamService().isLocalEnv() : false;
	}

	@Override
	protected LdapPerson doGetUser(String userId)
	{
		// Each call builds a new person with fixed names; only the account names vary with userId.
		LdapPerson person = getDefaultUser(userId, 
			"CISS_FName", "CISS_LName");
		Set<String> personGroups = new HashSet<String> ();
		// Every default user belongs to the single group CISS_USER, in both group lists.
		personGroups.add("CISS_USER"); 
		person.setCissGroups(personGroups);
		person.setGroups(personGroups);	


		return person;
	}

	protected LdapPerson getDefaultUser(String userId, String firstName, String lastName)
	{
		LdapPerson person = new LdapPerson();
		person.setSamAccountName(userId);
		person.setUserPrincipalName(userId);

		person.setLastName(lastName);
		// First and last name joined by one space, e.g. "CISS_FName CISS_LName".
		person.setFullName(firstName + " " + lastName);
		person.setFirstName(firstName);

		return person;
	}

	@Override
	protected List<LdapPerson> doSearch(Serializable criteria)
	{
		// The criteria are ignored; every search returns the same three users in this order.
		List<LdapPerson> results = new ArrayList<LdapPerson>();
		results.add(doGetUser("searchResultUser1"));
		results.add(doGetUser("searchResultUser2"));
		results.add(doGetUser("searchResultUser3"));
		return results;
	}


}
