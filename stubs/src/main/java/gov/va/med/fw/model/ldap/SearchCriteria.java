/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * What to look people up by in the LDAP directory or the user tables: account name, first name and last name.
 * Values left null do not restrict the search.
 */
public class SearchCriteria implements Serializable {

	private static final long serialVersionUID = 3186101794516040719L;

	private String samAccountName;
	private String firstName;
	private String lastName;

	public String getSamAccountName() {
		return samAccountName;
	}

	public void setSamAccountName(String samAccountName) {
		this.samAccountName = samAccountName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("samAccountName", samAccountName).append("firstName", firstName)
				.append("lastName", lastName).toString();
	}
}
