package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.security.UserSearchResult;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * Interface to be implemented by DAOs to support security data and operations.
 */
public interface SecurityDAO
extends DAOOperations {
	
	/**
	 * Obtain the CISSUser instance with the given login name.
	 * 
	 * @param loginName
	 * @return CISSUser instance with the given login name; null is returned
	 * if no CISSUser instance is found with the given login name
	 */
	public CISSUser getUserByName(String loginName);	
	
	/**
	 * Obtain the CISSUser instances with the given login names.
	 * 
	 * @param loginNames
	 * @return CISSUser instances with the given login names
	 */
	public Map<String,CISSUser> getUsersByNames(Collection<String> loginNames);
	
	/**
	 * Obtain the CISSUser instance with the given identifier.
	 * 
	 * @param userId
	 * @return CISSUser instance with the given identifier; null if not found
	 */
	public CISSUser getUserByKey(EntityKey<CISSUser> userId);
	
	/**
	 * Creates a new CISSUser instance.
	 * 
	 * @param user
	 */
	public void createUser(CISSUser user);
	
	/**
	 * Updates a CISSUser instance.
	 * 
	 * @param user
	 * @return
	 */
	public CISSUser updateUser(CISSUser user);
	
	/**
	 * Updates a Role instance.
	 * 
	 * @param role
	 * @return
	 */
	public Role updateRole(Role role);
	
	/**
	 * Finds and returns all Roles
	 * @return
	 */
	List<Role> findAllRoles(Application application);
	
	/**
	 * Finds and returns all Permissions
	 * @return
	 */
	List<Permission> findAllPermissions(Application application);
	
	/**
	 * Return a Role instance with the given name.
	 * @param roleName
	 * @return
	 */
	public Role getRoleByName(String roleName);
	
	/**
	 * Obtain the SimpleRole instance with the given name.
	 * @param roleName
	 * @return
	 */
	public SimpleRole getSimpleRoleByName(String roleName);

	/**
	 * Obtain the names of the available roles.
	 *
	 * @param application
	 * @return
	 */
	public List<String> getAvailableRoleNames(Application application);
	
	/**
	 * Obtain the names of permissions associated with a role.
	 *
	 * @param roleName
	 * @return
	 */
	public List<String> getRolePermissionNames(String roleName);
	
	/**
	 * Obtain the Application instance known by the given
	 * application name.
	 * 
	 * @param appType
	 * @return
	 */
	public Application getApplicationByName(Application.ApplicationType appType);
	
	/**
	 * Obtain the names of logins of users who have the VA facility
	 * as their duty station.
	 * 
	 * @param station
	 * @param appType
	 * @return
	 */
	public List<String> getUserNamesByDutyStation(VAFacility station, Application.ApplicationType appType);
	
	/**
	 * Obtain the UserPrincipal instances of users who have the VA facility
	 * as their admin station. 
	 * 
	 * @param station
	 * @return
	 */
	public List<UserPrincipal<?>> getUsersByAdminStation(VAFacility station, Application.ApplicationType appType);
	
	/**
	 * Obtain the names of logins of users who have the VA facility
	 * as their admin station. 
	 * 
	 * @param station
	 * @return
	 */
	public List<String> getUserNamesByAdminStation(VAFacility station, Application.ApplicationType appType);
	
	/**
	 * Obtain the UserPrincipal instances of users who have the VA facility
	 * as their duty station. 
	 * 
	 * @param station
	 * @return
	 */
	public List<UserPrincipal<?>> getUsersByDutyStation(VAFacility station, Application.ApplicationType appType);
	
	/**
	 * Obtain the user results matching the specified SearchCriteria.
	 * @param searchCriteria
	 * @return
	 */
	public List<UserSearchResult> getStafDirectory(SearchCriteria searchCriteria);
	
	/**
	 * Obtain the UserPrincipal instance of the user with the specified
	 * login name, populated only with fields required for auditing.
	 * 
	 * @param loginName
	 * @return
	 */
	public UserPrincipal<?> getAuditUser(String loginName);
	
	/**
	 * Obtain relevant UserPrincipal instances matching passed in criteria.
	 * One or more of the three collections passed in can be empty, so the
	 * results set is the union of the individual results for each. The
	 * returned users are not attached to the persistence context, though they
	 * can be re-associated with the persistence context in a future unit of work
	 * via the ProfileService.
	 * 
	 * @param dutyStations
	 * @param userIds
	 * @param roles
	 * @return
	 */
	public Map<VAFacility,Set<UserPrincipal<?>>> getUsers(Set<VAFacility> dutyStations, Set<String> userIds, Set<String> roles);
	
	/**
	 * Obtain the ids of users that will be effected by the account expiration background process.
	 * Returns users having roundTripAgingDate that matches the up to the previous date that the account lockout was run on.
	 * @return
	 */
	public List<String> getUserIds();

	/**
	 * Sets users last login date that has not been accessed as Inactive 
	 * for roundtrip privilege aging
	 * @param application
	 * @param days
	 * @param reason
	 * @return
	 */
	public int updateExpiredUsersToInactive(Application application, int days, InactiveReason reason);
    
    /**
     * Takes the user out of the persistence session. Changes made to the instance afterwards are
     * not tracked, so they reach the database only through a later explicit save, such as
     * updateUser.
     */
    public void detachUserFromSession(CISSUser user);
    
    /**
     * Matches users holding any one of the listed role names, not all of them. Results are a map,
     * so a user holding several listed roles still appears under a single key. An empty list gives
     * no role to match.
     */
    public Map<String, UserPrincipal<?>> findUsersWithAnyRole(List<String> roleNames);
    
    /**
     * Returns roles for the login name as SimpleRole rather than Role, the same type
     * getSimpleRoleByName gives.
     */
    public List<SimpleRole> getRolesByUserName(String loginName);
    
    /**
     * Same signature as the method of Spring Security's UserDetailsService, so an implementation
     * can back that service. That contract signals an unknown user by throwing
     * UsernameNotFoundException, not by returning null, and callers built on it expect that.
     */
    public UserDetails loadUserByUsername(String username);
}
