/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A person's entry in the LDAP directory (VA Active Directory): the account, the name and work details, and the
 * directory groups the person belongs to, among them the CISS groups that grant the application roles.
 */
public class LdapPerson implements Serializable {

	private static final long serialVersionUID = -4514106788004325874L;

	private String dn;
	private String samAccountName;
	private String userPrincipalName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String fullName;
	private String title;
	private String department;
	private String description;
	private String office;
	private String email;
	private String telephoneNumber;
	private boolean disabled;
	private Set<String> groups;
	private Set<String> cissGroups;

	/**
	 * @return the distinguished name of the entry
	 */
	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	/**
	 * @return the account (login) name
	 */
	public String getSamAccountName() {
		return samAccountName;
	}

	public void setSamAccountName(String samAccountName) {
		this.samAccountName = samAccountName;
	}

	public String getUserPrincipalName() {
		return userPrincipalName;
	}

	public void setUserPrincipalName(String userPrincipalName) {
		this.userPrincipalName = userPrincipalName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	/**
	 * @return true when the account is disabled in the directory
	 */
	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * @return the names of all directory groups the person belongs to
	 */
	public Set<String> getGroups() {
		return groups;
	}

	public void setGroups(Set<String> groups) {
		this.groups = groups;
	}

	/**
	 * @return the names of the CISS groups the person belongs to, which are the names of the person's roles
	 */
	public Set<String> getCissGroups() {
		return cissGroups;
	}

	public void setCissGroups(Set<String> cissGroups) {
		this.cissGroups = cissGroups;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("samAccountName", samAccountName).append("dn", dn)
				.append("fullName", fullName).toString();
	}
}
