/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;
import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.util.ModelProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Base class of the stored users: the login name and password (kept in the user's {@link UserCredentials}), the
 * person's names and work details as the directory (LDAP) gives them, the time zone the user chose and the VA
 * identifiers (ICN, EDIPI). Mapped with property access (attributes {@code userCredentials}, a component whose
 * {@code userID} and {@code password} are the columns {@code NAME} and {@code PASSWORD}, {@code givenName}, {@code middleName}, {@code familyName}, {@code userDn}, {@code title}, {@code department},
 * {@code description}, {@code office}, {@code email}, {@code telephoneNumber}, {@code timeZone}, {@code icn},
 * {@code edipi}, plus {@code id} and {@code version}).
 * <p>
 * Not stored: the roles the directory grants ({@link #getLdapRoles()}), set at login from the directory entry,
 * and the names of the permissions those roles carry ({@link #getPermissionNames()}), which are the user's
 * authorities for Spring Security.
 * <p>
 * Merging one user into another (see {@code gov.va.med.fw.conversion.CopyService}) leaves the password and the
 * permission names of the target as they are.
 *
 * @param <T> the concrete type of the user
 */
@MappedSuperclass
@ModelProperties(type = ModelPropertiesApplicationType.IDENTITY, exclusions = { "password", "permissionNames" })
public abstract class UserPrincipalImpl<T> extends AbstractVersionedEntity<T> implements UserPrincipal<T> {

	private static final long serialVersionUID = -5921470536946591802L;

	@Embedded
	@Access(AccessType.FIELD)
	@AttributeOverride(name = "userID", column = @Column(name = "NAME"))
	@AttributeOverride(name = "password", column = @Column(name = "PASSWORD"))
	private UserCredentials userCredentials = new UserCredentials();
	private String givenName;
	private String middleName;
	private String familyName;
	private String userDn;
	private String title;
	private String department;
	private String description;
	private String office;
	private String email;
	private String telephoneNumber;
	private TimeZone timeZone;
	private String icn;
	private String edipi;
	private Set<String> ldapRoles;
	private Set<String> permissionNames;

	protected UserPrincipalImpl() {
	}

	/**
	 * @param userID the login name
	 */
	protected UserPrincipalImpl(String userID) {
		setName(userID);
	}

	/**
	 * Creates a copy of the given user, key and version included.
	 */
	protected UserPrincipalImpl(UserPrincipalImpl<T> u) {
		setId(u.getId());
		setVersion(u.getVersion());
		setName(u.getName());
		setPassword(u.getPassword());
		this.userCredentials.setLogicalID(u.userCredentials.getLogicalID());
		this.userCredentials.setAnonymous(u.userCredentials.isAnonymous());
		this.givenName = u.givenName;
		this.middleName = u.middleName;
		this.familyName = u.familyName;
		this.userDn = u.userDn;
		this.title = u.title;
		this.department = u.department;
		this.description = u.description;
		this.office = u.office;
		this.email = u.email;
		this.telephoneNumber = u.telephoneNumber;
		this.timeZone = u.timeZone == null ? null : (TimeZone) u.timeZone.clone();
		this.icn = u.icn;
		this.edipi = u.edipi;
		this.ldapRoles = u.ldapRoles == null ? null : new HashSet<String>(u.ldapRoles);
		this.permissionNames = u.permissionNames == null ? null : new HashSet<String>(u.permissionNames);
	}

	/**
	 * Takes the user's login name, names, work details and roles from the user's directory entry.
	 */
	public void setLdapPerson(LdapPerson person) {
		setName(person.getSamAccountName());
		this.userDn = person.getDn();
		this.givenName = person.getFirstName();
		this.middleName = person.getMiddleName();
		this.familyName = person.getLastName();
		this.title = person.getTitle();
		this.department = person.getDepartment();
		this.description = person.getDescription();
		this.office = person.getOffice();
		this.email = person.getEmail();
		this.telephoneNumber = person.getTelephoneNumber();
		this.ldapRoles = person.getCissGroups() == null ? new HashSet<String>()
				: new HashSet<String>(person.getCissGroups());
	}

	/**
	 * @return the login name
	 */
	@Override
	@Transient
	public String getName() {
		return userCredentials.getUserID();
	}

	public void setName(String name) {
		userCredentials.setUserID(name);
	}

	/**
	 * @return the login name
	 */
	@Override
	@Transient
	public String getUsername() {
		return getName();
	}

	/**
	 * @return the password on file, hashed once the credentials were hashed
	 */
	@Override
	@Transient
	public String getPassword() {
		return userCredentials.getPassword();
	}

	public void setPassword(String password) {
		userCredentials.setPassword(password);
	}

	@Override
	@Transient
	public UserCredentials getUserCredentials() {
		return userCredentials;
	}

	@Override
	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	@Override
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Override
	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	/**
	 * @return the given, middle and family names joined, or the login name when the user has no names
	 */
	@Transient
	public String getFullName() {
		List<String> names = new ArrayList<String>();
		for (String part : new String[] { givenName, middleName, familyName }) {
			if (StringUtils.isNotBlank(part)) {
				names.add(part.trim());
			}
		}
		return names.isEmpty() ? getName() : StringUtils.join(names, ' ');
	}

	/**
	 * @return the distinguished name of the user's directory entry
	 */
	public String getUserDn() {
		return userDn;
	}

	public void setUserDn(String userDn) {
		this.userDn = userDn;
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

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * @return the user's Integration Control Number in the Master Veteran Index
	 */
	public String getIcn() {
		return icn;
	}

	public void setIcn(String icn) {
		this.icn = icn;
	}

	/**
	 * @return the user's DoD Electronic Data Interchange Person Identifier
	 */
	public String getEdipi() {
		return edipi;
	}

	public void setEdipi(String edipi) {
		this.edipi = edipi;
	}

	/**
	 * @return the names of the roles the directory grants the user (its CISS groups), never null
	 */
	@Override
	@Transient
	public Set<String> getLdapRoles() {
		if (ldapRoles == null) {
			ldapRoles = new HashSet<String>();
		}
		return ldapRoles;
	}

	public void setLdapRoles(Set<String> ldapRoles) {
		this.ldapRoles = ldapRoles == null ? null : new HashSet<String>(ldapRoles);
	}

	/**
	 * @return the names of the permissions the user's roles carry, never null
	 */
	@Transient
	public Set<String> getPermissionNames() {
		return permissionNames == null ? Collections.<String> emptySet() : Collections.unmodifiableSet(permissionNames);
	}

	public void setPermissionNames(Set<String> permissionNames) {
		this.permissionNames = permissionNames == null ? null : new HashSet<String>(permissionNames);
	}

	/**
	 * @return one authority per permission name, as Spring Security's {@code hasAuthority('...')} checks them
	 */
	@Override
	@Transient
	public Collection<? extends GrantedAuthority> getAuthorities() {
		List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		for (String permission : getPermissionNames()) {
			authorities.add(new SimpleGrantedAuthority(permission));
		}
		return authorities;
	}

	/**
	 * Accounts do not expire by date; access is withdrawn by disabling the user.
	 */
	@Override
	@Transient
	public boolean isAccountNonExpired() {
		return true;
	}

	/**
	 * Passwords do not expire; the directory governs them.
	 */
	@Override
	@Transient
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("name", getName()).append("fullName", getFullName());
	}
}
