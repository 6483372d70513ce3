package gov.va.med.ciss.service.security;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.model.ApplicationProperties;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Application.ApplicationType;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.LdapException;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.springframework.security.core.userdetails.UserDetailsService;

/**
 * Extends both the framework security service and Spring Security's UserDetailsService, so an
 * implementation must also provide loadUserByUsername. The getUser overrides narrow the return
 * type to CISSUser, so callers need no cast. Lookups for unknown users return null rather than
 * throwing, so callers must check for null.
 */
public interface SecurityService extends gov.va.med.fw.security.SecurityService, UserDetailsService
{
	
	/**
	 * Returns a user for the userId, whether the user is active or not.
	 * @param userId
	 * @return The user, or <code>null</code> if the userId is not recognized 
	 */
	@Override
	CISSUser getUser(String userId);
	
	/**
	 * Returns a user for the EntityKey, whether the user is active or not.
	 * @param userKey
	 * @return The user, or <code>null</code> if the EntityKey is not recognized 
	 */
	CISSUser getUser(EntityKey<CISSUser> userKey) throws ServiceException;

	/**
	 * Returns a user for the userId
	 * @param userId
	 * @param activeUsersOnly Whether to look for only active users--if this is set to true and the user is inactive, this method will return <code>null</code>
	 * @return The user, or <code>null</code> if the userId is not recognized (as an active user, if applicable)
	 */
	@Override
	CISSUser getUser(String userId, boolean activeUsersOnly);
	
	/**
	 * Creates (adds) a user to CISS. The CISS user should not already exist. If the user is new, one or more default roles
	 * will be assigned to the user based on the user management setting of his/her facility.
	 * @param user
	 * @param userProperties
	 * @throws ServiceException A problem occurred creating the user (may be a configuration error)
	 */
	void createUser(CISSUser user, ApplicationProperties userProperties) throws ServiceException;
	
	/**
	 * Updates an 'existing' user in CISS. If an existing user could not be found, the user will be created as in createUser.
	 * @param user
	 * @param userProperties
	 * @return The updated user
	 * @throws ServiceException A problem occurred creating the user (may be a configuration error)
	 */
	CISSUser updateUser(CISSUser user, ApplicationProperties userProperties) throws ServiceException;
	
	/**
	 * Updates a user according to user management definitions.
	 * @param user
	 * @param isNewUser True if the user was just created, and therefore should get default roles for their facility
	 * @return The updated user
	 * @throws ServiceException A problem occurred creating the user (may be a configuration error)
	 */
	CISSUser updateUserForUM(CISSUser user, boolean isNewUser) throws ServiceException;
	
	/**
	 * Creates the given role in CISS, and assigns the role to permissions
	 * @param role
	 * @param properties
	 * @throws LdapException 
	 * @throws ServiceException 
	 */
	void createRole(Role role, ApplicationProperties properties) throws LdapException, ServiceException;
	
	
	/**
	 * Updates the given role, along with any permission assignments
	 * @param role
	 * @return
	 * @throws ServiceException 
	 */
	Role updateRole(Role role) throws ServiceException;
	
	
	/**
	 * Removes the role, along with any permission assignments
	 * @param role
	 * @param properties
	 * @throws ServiceException 
	 */
	void deleteRole(Role role, ApplicationProperties properties) throws ServiceException;
	
	/**
	* Returns different role names
	* @return
	*/
	Set<String> getAvailableRoleNames(Application application);

	/**
	* Returns different role names
	* @return
	*/
	Set<String> getAvailableRoleNames(ApplicationType applicationType);

	/**
	 * Role names with no application filter, unlike the overloads that take an Application or an
	 * ApplicationType.
	 */
	Set<String> getAvailableRoleNames();

	/**
	 * Returns all the active roles available for a specific application
	 */
	List<Role> getAllRoles(Application application);

	/**
	 * Returns all the active roles available for a specific application type
	 */
	List<Role> getAllRoles(ApplicationType applicationType);

	/**
	 * Returns all the active roles available
	 */
	List<Role> getAllRoles();


	/**
	 * Returns a list of permissions for an application
	 */
	List<Permission> getAllPermissions(Application application);
	
	/**
	 * All permissions, with no application filter, unlike the overloads that take an Application
	 * or an ApplicationType.
	 */
	List<Permission> getAllPermissions();

	/**
	 * Returns a list of permissions for an application type
	 */
	List<Permission> getAllPermissions(ApplicationType applicationType);

	
	/**
	 * Given a facility and an application type, 
	 * returns a list of principal for the users of the facility.
	 * 
	 * @param facility 
	 * @param appType 
	 * @return
	 */
	List<UserPrincipal<?>> getAppUsers(VAFacility facility, ApplicationType appType);

	/**
	 * Returns a list of principals for the users matching the given search criteria.
	 * 
	 * @param userSearchCriteria
	 * @return
	 */
	List<UserPrincipal<?>> findAppUsers(SearchCriteria userSearchCriteria);

  /**
	 * Given a facility, a list of roles and an application type, returns a list of principals
	 * for all the users of the facility and the selected roles
	 * @param facility
	 * @param rolesName
	 * @param appType
	 * @return
	 */
	List<UserPrincipal<?>> getAppUsers(VAFacility facility, List<String> rolesName, ApplicationType appType, ApplicationProperties properties);


	/**
	 * Given a facility, a list of roles, an application type and an include inactive boolean, returns a list of principals
	 * for all the users of the facility and the selected roles
	 * @param facility
	 * @param rolesName
	 * @param isAllAppUsers
	 * @param appType
	 * @return
	 */
	List<UserPrincipal<?>> getAppUsers(VAFacility facility, List<String> rolesName, boolean isAllAppUsers, ApplicationType appType, ApplicationProperties properties);
	
	/**
	 * Given a set of facilities and roles, returns a map with the users assigned to the roles for each facility. Includes all users with that role at the facility regardless of their status in CISS.
	 * @param facilities
	 * @param rolesName
	 * @return
	 */
	Map<VAFacility, Set<UserPrincipal<?>>> getAppUsers(Set<VAFacility> facilities, Set<String> rolesName);

  /**
	 * Gets all users assigned to a facility or a set of facilities with certain set of roles. This returns all users for all applications regardless of status in CISS.
	 * @param facilities
	 * @param rolesNames
	 * @return
	 */
	Map<VAFacility, Set<UserPrincipal<?>>> getUsersAssignedToRoles(Set<VAFacility> facilities, Set<String> rolesNames);
	
 
  /**
   * Preforms a directory search for a filtered list of users. This includes all users in AD, regardless of status in CISS.
   * @param criteria
   * @return
   */
	List<UserSearchResult> getStaffDirectory(SearchCriteria criteria);

	/**
	 * Gets a list of all userIds for all existing CISS users.
	 * @return The list of userIds as a List<String>
	 */
	List<String> getUserIds();

	/**
	 * Updates the users with the given userIds.
	 * @param userIds The users to update
	 * @param updateUserProperties
	 * @return The number of users updated
	 */
	int updateUsers(List<String> userIds, ApplicationProperties updateUserProperties) throws ServiceException;

	/**
	 * Adds or replaces a user's timezone, then returns the same principal.
	 * @param p The principal to set the time zone to
	 * @param tz The timezone to set or null to remove.
	 * @return
	 */
	UserPrincipal<?> addOrUpdateUserTimeZone(UserPrincipal<?> p, TimeZone tz);
	
	/**
	 * Increment application access for a user. If the user does not exist, the access count will be initialized. The time will be set to lastAcessTime if it's more recent than the currently last access date for that application
	 * @param appType The type of applicaiton to increment (e.g., HealthDecisions)
	 * @param userId The user that accessed the application
	 * @param lastAcessTime The time of the access
	 */
	void logApplicationAccess(ApplicationType appType, String userId, Date lastAcessTime);

	/**
	 * Sets all users with password changed dates before the application's password expiration time limit to INACTIVE, if the application is set to inactivate expired passwords
	 * @param applicationType The application type that's being activated
	 * @return The number of users whose password is inactivated
	 */
	int updateExpiredUsersToInactive(ApplicationType applicationType);
  
	/**
	 * Syncs all CISS user profile attributes with the LDAP attributes for that user.
	 * @param user
	 * @throws ServiceException
	 */
	public void refreshUserTraitsFromLDAP(CISSUser user) throws ServiceException;
	
	/**
	 * Checks if the user exists in Active Directory.
	 * @param user id.
	 * @return True if the user is present in Active Directory, false otherwise.
	 */
	public boolean isUserExistInActiveDirectory(String userId) throws ServiceException;

	/**
	 * Update the user's LDAP disabled indicator. If user was disabled, the user's status will also be set to INACTIVE
	 * and the ladPasswordExpiration will be set to the current date.
	 * 
	 * @param userId
	 * @param disabled
	 */
	public void updateLdapDisabledIndicator(String userId, boolean disabled);

}
