package gov.va.med.ciss.service.security.impl;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.service.ldap.LdapPersonService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.ldap.core.LdapOperations;
import org.springframework.ldap.core.support.AbstractContextMapper;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.filter.Filter;
import org.springframework.ldap.filter.LikeFilter;
import org.springframework.ldap.query.LdapQueryBuilder;
import org.springframework.ldap.query.SearchScope;
import org.springframework.stereotype.Service;

/**
 * Looks people up in the VA Active Directory over Spring LDAP.
 * <p>
 * People are the directory's user entries (objectClass "user"), found under
 * the search base by their Active Directory attributes: sAMAccountName,
 * userPrincipalName, givenName, middleName, sn, displayName, title, department,
 * description, physicalDeliveryOfficeName, mail, telephoneNumber,
 * userAccountControl and memberOf.
 */
@Service("ldapPersonService")
public class LdapPersonServiceImpl implements LdapPersonService {

	/** The userAccountControl flag of a disabled account. */
	private static final int ACCOUNTDISABLE = 0x2;

	/** Most people a search returns. */
	private static final int SEARCH_LIMIT = 100;

	private LdapOperations ldapOperations;

	/** Where people are searched, relative to the base of the context source. */
	private String searchBase = "";

	/** The DN (relative or full) under which CISS groups live; empty for all groups. */
	private String cissGroupsRoot = "";

	/**
	 * PersonMapper is an inner class because it reads cissGroupsRoot of this service. One instance
	 * is shared by all searches, and it keeps no state of its own.
	 */
	private final PersonMapper personMapper = new PersonMapper();

	/**
	 * Finds the person with the account name.
	 * 
	 * @return the person, or null if none has that account name
	 */
	@Override
	public LdapPerson findBySamAccountName(String samAccountName) {
		// A blank name returns null without querying the directory. The name is trimmed so stray
		// spaces do not defeat the exact match.
		if (StringUtils.isBlank(samAccountName)) {
			return null;
		}
		AndFilter filter = userFilter();
		filter.and(new EqualsFilter("sAMAccountName", samAccountName.trim()));
		List<LdapPerson> people = search(filter, 2);
		return people.isEmpty() ? null : people.get(0);
	}

	/**
	 * Finds the people matching every criterion given: account name, first and last
	 * name (a trailing "*" in a value matches any ending).
	 */
	@Override
	public List<LdapPerson> find(SearchCriteria criteria) {
		// The criteria must not be null. When every criterion is blank, only the objectClass test
		// remains, so this returns up to the first 100 users.
		AndFilter filter = userFilter();
		addCriterion(filter, "sAMAccountName", criteria.getSamAccountName());
		addCriterion(filter, "givenName", criteria.getFirstName());
		addCriterion(filter, "sn", criteria.getLastName());
		return search(filter, SEARCH_LIMIT);
	}

	private static AndFilter userFilter() {
		AndFilter filter = new AndFilter();
		filter.and(new EqualsFilter("objectClass", "user"));
		return filter;
	}

	private static void addCriterion(AndFilter filter, String attribute, String value) {
		if (StringUtils.isNotBlank(value)) {
			String v = value.trim();
			// Spring's EqualsFilter escapes "*" and so matches it literally. LikeFilter keeps "*"
			// as a wildcard anywhere in the value, so "Sm*th" also matches.
			Filter f = v.contains("*") ? new LikeFilter(attribute, v) : new EqualsFilter(attribute, v);
			filter.and(f);
		}
	}

	/**
	 * This searches the whole subtree under searchBase. The count limit caps how many entries come
	 * back.
	 */
	private List<LdapPerson> search(Filter filter, int limit) {
		return ldapOperations.search(LdapQueryBuilder.query()
				.base(searchBase)
				.searchScope(SearchScope.SUBTREE)
				.countLimit(limit)
				.filter(filter), personMapper);
	}

	/**
	 * Maps a directory entry to an LdapPerson.
	 */
	private class PersonMapper extends AbstractContextMapper<LdapPerson> {
		@Override
		protected LdapPerson doMapFromContext(DirContextOperations ctx) {
			LdapPerson person = new LdapPerson();
			person.setDn(ctx.getNameInNamespace());
			person.setSamAccountName(ctx.getStringAttribute("sAMAccountName"));
			person.setUserPrincipalName(ctx.getStringAttribute("userPrincipalName"));
			person.setFirstName(ctx.getStringAttribute("givenName"));
			person.setMiddleName(ctx.getStringAttribute("middleName"));
			person.setLastName(ctx.getStringAttribute("sn"));
			person.setFullName(ctx.getStringAttribute("displayName"));
			person.setTitle(ctx.getStringAttribute("title"));
			person.setDepartment(ctx.getStringAttribute("department"));
			person.setDescription(ctx.getStringAttribute("description"));
			person.setOffice(ctx.getStringAttribute("physicalDeliveryOfficeName"));
			person.setEmail(ctx.getStringAttribute("mail"));
			person.setTelephoneNumber(ctx.getStringAttribute("telephoneNumber"));

			String accountControl = ctx.getStringAttribute("userAccountControl");
			// isNumeric rejects null, empty and signed values, and all of those leave the person
			// enabled. For example, 514 & 2 = 2 marks the person disabled, while 512 & 2 = 0
			// leaves them enabled.
			person.setDisabled(StringUtils.isNumeric(accountControl) && (Integer.parseInt(accountControl) & ACCOUNTDISABLE) != 0);

			Set<String> groups = new HashSet<String>();
			Set<String> cissGroups = new HashSet<String>();
			// A person in no group has no memberOf attribute, which gives null here. Both sets
			// then stay empty.
			String[] memberOf = ctx.getStringAttributes("memberOf");
			if (memberOf != null) {
				for (String groupDn : memberOf) {
					// Groups are kept by CN only, so two groups with the same CN in different OUs
					// become one entry.
					String name = commonName(groupDn);
					groups.add(name);
					// With root "OU=CISS,OU=Groups", the DN "CN=Admins,OU=CISS,OU=Groups,DC=va"
					// matches through ",OU=CISS,OU=Groups,". Case is ignored in this test.
					if (StringUtils.isBlank(cissGroupsRoot) || StringUtils.endsWithIgnoreCase(groupDn, cissGroupsRoot)
							|| StringUtils.containsIgnoreCase(groupDn, "," + cissGroupsRoot + ",")) {
						cissGroups.add(name);
					}
				}
			}
			person.setGroups(groups);
			person.setCissGroups(cissGroups);
			return person;
		}
	}

	/**
	 * Returns the CN of a DN, or the DN when it has none.
	 */
	private static String commonName(String dn) {
		try {
			LdapName name = new LdapName(dn);
			// LdapName index 0 is the rightmost RDN. Counting down therefore finds the leftmost
			// CN, so "CN=Admins,OU=CISS,DC=va" gives "Admins".
			for (int i = name.size() - 1; i >= 0; i--) {
				Rdn rdn = name.getRdns().get(i);
				if ("CN".equalsIgnoreCase(rdn.getType())) {
					return rdn.getValue().toString();
				}
			}
		} catch (InvalidNameException e) {
			// not a DN: the value is the name
		}
		return dn;
	}

	public LdapOperations getLdapOperations() {
		return ldapOperations;
	}

	@Autowired
	public void setLdapOperations(LdapOperations ldapOperations) {
		this.ldapOperations = ldapOperations;
	}

	public String getSearchBase() {
		return searchBase;
	}

	/**
	 * When the property is unset, the base is empty and searches start at the context source's
	 * base.
	 */
	@Value("${ciss.ldap.searchBase:}")
	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}

	public String getCissGroupsRoot() {
		return cissGroupsRoot;
	}

	/**
	 * When the property is unset, the root is empty and every group counts as a CISS group.
	 */
	@Value("${ciss.ldap.groupsRoot:}")
	public void setCissGroupsRoot(String cissGroupsRoot) {
		this.cissGroupsRoot = cissGroupsRoot;
	}
}
