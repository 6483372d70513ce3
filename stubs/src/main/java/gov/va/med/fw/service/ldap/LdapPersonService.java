/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;

import java.util.List;

/**
 * Looks people up in the LDAP directory (Active Directory). Failures of the directory surface as Spring LDAP's
 * unchecked {@code org.springframework.ldap.NamingException}.
 */
public interface LdapPersonService {

	/**
	 * @param samAccountName the account (login) name
	 * @return the person with that account name, or null if the directory has none
	 */
	LdapPerson findBySamAccountName(String samAccountName);

	/**
	 * @param criteria what to match
	 * @return the people matching the criteria, never null
	 */
	List<LdapPerson> find(SearchCriteria criteria);
}
