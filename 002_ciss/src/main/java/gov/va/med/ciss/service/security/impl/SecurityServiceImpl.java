/*
 * Manages user accounts, roles, permissions and login bookkeeping by combining the persistent
 * store in SecurityDAO with directory lookups through LdapPersonService. Most user paths load the
 * stored user by key or name, optionally copy directory traits onto it, merge caller values
 * through MergeService, re-sync its roles to its LDAP role names, and save it back. LDAP refresh
 * is skipped in several paths when the system property ldapRefreshUser is exactly "false". Login
 * handling counts failed attempts and locks the account at three, while a successful login clears
 * the count. All collaborators are plain fields set through setters and must be set before any
 * method that uses them is called.
 */
package gov.va.med.ciss.service.security.impl;

import gov.va.med.ciss.model.common.SystemParameter;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.ciss.model.security.UserRole;
import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.persistent.TerminologyDAO;
import gov.va.med.ciss.service.common.MergeService;
import gov.va.med.ciss.service.common.ProfileService;
import gov.va.med.ciss.service.common.SystemParameterService;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.ciss.service.security.UserSearchResult;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.ApplicationProperties;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.VersionedEntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Application.ApplicationType;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.service.ldap.LdapPersonService;
import gov.va.med.fw.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang3.Validate;
import org.springframework.dao.DataAccessException;
import org.springframework.ldap.NamingException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 
 * This service is for security concern.
 * 
 * 
 */
public class SecurityServiceImpl extends AbstractComponent implements SecurityService {
  /**
   * Directory lookup used by the LDAP refresh, the existence check and findAppUsers.
   */
  LdapPersonService ldapPersonService = null;

  /**
   * Persistent store for users, roles, permissions, applications and directory search results.
   */
  SecurityDAO securityDAO = null;

  /**
   * Used only by updateExpiredUsersToInactive, to find the inactive reason recorded on expired
   * users.
   */
  TerminologyDAO terminologyDao;

  /**
   * Copies caller-supplied values onto the stored copy in updateUser, updateUserForUM and
   * updateRole.
   */
  MergeService mergeService = null;

  /**
   * Used only by logApplicationAccess, to read and save the per-application profile.
   */
  ProfileService profileService = null;

  /**
   * Used only by updateExpiredUsersToInactive, to read the access expiration days setting.
   */
  SystemParameterService systemParameterService;

  /**
   * Every collaborator stays null until its setter runs, so a bare instance cannot serve any call.
   */
  public SecurityServiceImpl() {
    super();
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#getRole(EntityKey)
   */
  public Role getRole(EntityKey<Role> entityKey) {
    Validate.notNull(entityKey);

    Role role = (Role) securityDAO.getByKey(entityKey);

    // The optimistic lock check runs only for versioned keys; a plain key returns whatever is
    // stored. A null key version or a missing role skips the check. For example, a key with
    // version 3 against a stored role at version 4 throws with error type ROLE_DATA_CHANGED_ERROR.
    if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())) {
      VersionedEntityKey<Role> vKey = (VersionedEntityKey<Role>) entityKey;
      if (role != null && vKey.getVersion() != null && !vKey.getVersion().equals(role.getVersion())) {
        // throw exception if version does not match and object exists
        ServiceOptimisticLockException optEx =
            new ServiceOptimisticLockException("Version number specified in Role EntityKey does not match on file Role");
        optEx.setEntity((AbstractKeyedEntity) role);
        optEx.setErrorType("ROLE_DATA_CHANGED_ERROR");
        throw optEx;
      }
      // returns either null if the role does not exist
      // or the persisted version of the role
    }
    return role;
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#getRole(String)
   */
  public Role getRole(String roleName) {
    // A null name is rejected here with a NullPointerException before the DAO is called.
    Validate.notNull(roleName);

    return securityDAO.getRoleByName(roleName);
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#getUser(EntityKey)
   */
  @Override
  public CISSUser getUser(EntityKey<CISSUser> entityKey) throws ServiceException {
    Validate.notNull(entityKey);

    CISSUser user = securityDAO.getUserByKey(entityKey);

    // Same version check as getRole: a stale versioned key throws with USER_DATA_CHANGED_ERROR,
    // which lets updateUser reject edits made against an older copy.
    if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())) {
      VersionedEntityKey<CISSUser> vKey = (VersionedEntityKey<CISSUser>) entityKey;
      if (user != null && vKey.getVersion() != null && !vKey.getVersion().equals(user.getVersion())) {
        // throw exception if version does not match and object exists
        ServiceOptimisticLockException optEx =
            new ServiceOptimisticLockException("Version number specified in User EntityKey does not match on file User");
        optEx.setEntity(user);
        optEx.setErrorType("USER_DATA_CHANGED_ERROR");
        throw optEx;
      }
      // returns either null if the user does not exist (e.g. new user)
      // or the persisted version of the user
    }
    return user;
  }

  /*
   * (non-Javadoc)
   * 
   * @see gov.va.med.ciss.service.security.SecurityService#getUser(String)
   */
  @Override
  public CISSUser getUser(String userName) {
    // Delegates with skipLDAP false, so the directory refresh still happens unless the system
    // property disables it.
    return getUser(userName, false);
  }

  @Override
  public CISSUser getUser(String userName, boolean skipLDAP) {
    // Never returns null: an unknown name yields a new, unsaved CISSUser that has only its name
    // set.
    Validate.notNull(userName);

    CISSUser user = null;
    try {
      // A not-found exception from the DAO is logged at debug level and handled like a null
      // result.
      user = (CISSUser) securityDAO.loadUserByUsername(userName);
    } catch (UsernameNotFoundException e) {
      logger.debug(e.getMessage(), e);
    }

    if (user == null) {
      user = new CISSUser();
      user.setName(userName);
    }

    // See if we should refresh from LDAP
    if (!"false".equals(System.getProperty("ldapRefreshUser")) && !skipLDAP) {
      // The refresh runs unless ldapRefreshUser is exactly "false" or the caller passes skipLDAP.
      try {
        // refreshUserTraitsFromLDAP throws before it changes any field, so on failure the user
        // comes back exactly as loaded and is not saved.
        refreshUserTraitsFromLDAP(user);
        // Only a user that already has an id is written back; a new in-memory user stays unsaved.
        if (user != null && user.getId() != null) {
          user = securityDAO.updateUser(user);
        }
      } catch (ServiceException se) {
        // ignore exception and just go with standard user
        logger.debug(se.getMessage(), se);
      }
    }
    return user;
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#createUser(CISSUser, ApplicationProperties)
   */
  @Override
  public void createUser(CISSUser user, ApplicationProperties props) throws ServiceException {

    // See if we should refresh from LDAP
    if (!"false".equals(System.getProperty("ldapRefreshUser"))) {
      // Will throw an exception if we cannot refresh user from LdapPerson
      this.refreshUserTraitsFromLDAP(user);
    }

    // Update users roles
    this.updateRoles(user);

    // Store new user
    securityDAO.createUser(user);
  }

  /**
   * Overwrites twelve directory-backed fields, including the disabled flag and the name, from the
   * person found by sAMAccountName equal to the user's name. A null user is a no-op. A
   * NamingException or a missing person becomes a ServiceException before any field is set. Roles
   * are not copied here.
   */
  @Override
  public void refreshUserTraitsFromLDAP(CISSUser user) throws ServiceException {
    if (user == null) {
      return;
    }

    LdapPerson ldapPerson;
    try {
      ldapPerson = ldapPersonService.findBySamAccountName(user.getName());
    } catch (NamingException e) {
      throw new ServiceException("NamingException while accessing LDAP", e);
    }
    if (ldapPerson == null) {
      throw new ServiceException("**** User does not exist in LDAP.");
    }

    // Each field takes the directory value directly, replacing whatever was stored.
    user.setDisabled(ldapPerson.isDisabled());
    user.setName(ldapPerson.getSamAccountName());
    user.setUserDn(ldapPerson.getDn());
    user.setFamilyName(ldapPerson.getLastName());
    user.setGivenName(ldapPerson.getFirstName());
    user.setMiddleName(ldapPerson.getMiddleName());
    user.setTitle(ldapPerson.getTitle());
    user.setDepartment(ldapPerson.getDepartment());
    user.setDescription(ldapPerson.getDescription());
    user.setOffice(ldapPerson.getOffice());
    user.setEmail(ldapPerson.getEmail());
    user.setTelephoneNumber(ldapPerson.getTelephoneNumber());
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#updateUser(CISSUser, ApplicationProperties)
   */
  @Override
  public CISSUser updateUser(CISSUser user, ApplicationProperties props) throws ServiceException {
    // Loads the stored copy first, so a stale versioned key fails before any LDAP call or merge.
    // The refreshed incoming user is then merged onto this copy. Roles are re-synced from the LDAP
    // role names the copy holds after the merge.
    CISSUser onFile = getUser(user.getEntityKey());

    // See if we should refresh from LDAP
    if (!"false".equals(System.getProperty("ldapRefreshUser"))) {
      // Will throw an exception if we cannot refresh user from LdapPerson
      this.refreshUserTraitsFromLDAP(user);
    }

    // Update persistent user with updated value
    mergeService.mergeUser(user, onFile);

    // Update users role
    this.updateRoles(onFile);

    // Only the stored copy is saved; callers must use the returned user, not the one they passed
    // in.
    onFile = securityDAO.updateUser(onFile);

    return onFile;
  }

  /**
   * Delegates with skipLDAP false.
   */
  public CISSUser updateUserForUM(CISSUser user) throws ServiceException {
    return updateUserForUM(user, false);
  }

  @Override
  public CISSUser updateUserForUM(CISSUser user, boolean skipLDAP) throws ServiceException {
    // Loads by name through getUser, which may itself refresh and save the stored copy. When LDAP
    // is not skipped, the directory is therefore queried twice: once there for the stored copy and
    // once below for the incoming user.
    CISSUser onFile = getUser(user.getName(), skipLDAP);

    // See if we should refresh from LDAP
    if (!"false".equals(System.getProperty("ldapRefreshUser")) && !skipLDAP) {
      // Will throw an exception if we cannot refresh user from LdapPerson
      this.refreshUserTraitsFromLDAP(user);
    }

    // Update persistent user with updated value
    mergeService.mergeUser(user, onFile);

    // Update users role
    this.updateRoles(onFile);

    // set the disabled flag to false
    if (onFile.isDisabled()) {
      // Re-enables the account every time, even when the directory refresh has just set it
      // disabled.
      onFile.setDisabled(false);
    }
    onFile = securityDAO.updateUser(onFile);

    return onFile;
  }


  /**
   * @see gov.va.med.ciss.service.security.SecurityService#createRole(Role,ApplicationProperties)
   */
  @Override
  public void createRole(Role role, ApplicationProperties psi) throws ServiceException {
    // Only DataAccessException is wrapped; other runtime exceptions propagate unchanged.
    try {
      securityDAO.persist(role);
    } catch (DataAccessException dae) {
      throw new ServiceException("SecurityServiceImpl.createRole: failed", dae);
    }
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#updateRole(Role)
   */
  @Override
  public Role updateRole(Role role) throws ServiceException {
    // Goes through getRole so a stale versioned key throws before the merge.
    Role onFile = getRole(role.getEntityKey());

    // Update persistent role with updated value
    mergeService.mergeRole(role, onFile);
    // Any exception from the save is wrapped in a ServiceException.
    try {
      onFile = securityDAO.updateRole(onFile);
    } catch (Exception e) {
      throw new ServiceException("SecurityServiceImpl.updateRole: failed", e);
    }

    return onFile;
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#deleteRole(Role, ApplicationProperties)
   */
  @Override
  public void deleteRole(Role role, ApplicationProperties psi) throws ServiceException {
    // Any exception from the removal is wrapped in a ServiceException.
    try {
      securityDAO.remove(role);
    } catch (Exception e) {
      throw new ServiceException("SecurityServiceImpl.deletRole failed", e);
    }
  }

  @Override
  public List<Role> getAllRoles(Application application) {
    return securityDAO.findAllRoles(application);
  }

  @Override
  public Set<String> getAvailableRoleNames(Application application) {
    List<String> roles = securityDAO.getAvailableRoleNames(application);
    // Copying into a HashSet drops duplicate names returned by the DAO.
    Set<String> roleNames = new HashSet<String>();
    roleNames.addAll(roles);
    return roleNames;
  }

  /**
   * Returns an empty set for null roles. Otherwise it runs one DAO query per role name and merges
   * the results, so roles A {p1, p2} and B {p2} give {p1, p2}.
   */
  public Set<String> getRolePermissionNames(Set<Role> roles) {
    Set<String> permissionNames = new HashSet<String>();
    if (roles == null) {
      return permissionNames;
    }
    for (Role role : roles) {
      List<String> permissions = securityDAO.getRolePermissionNames(role.getName());
      permissionNames.addAll(permissions);
    }
    return permissionNames;
  }

  @Override
  public List<Permission> getAllPermissions(Application application) {
    return securityDAO.findAllPermissions(application);
  }

  public Application getApplication(ApplicationType application) {
    // A null type is rejected with a NullPointerException before the lookup.
    Validate.notNull(application);
    return securityDAO.getApplicationByName(application);
  }

  @Override
  public void logApplicationAccess(ApplicationType applicationType, String userName, Date dateOfNewAccess) {
    CISSUser user = securityDAO.getUserByName(userName);

    // When the user has no profile for this application yet, a new one is built below and saved
    // through the same update call.
    UserApplicationProfile profile = profileService.getUserApplicationProfile(user, applicationType);

    if (profile == null) {
      Application application = getApplication(applicationType);
      profile = new UserApplicationProfile(user, application);
    }

    // Inactive users only get a warning; their access date is not recorded
    if (profile.isInactive()) {
      // The message is passed through sanitizeLogMessage because it includes the caller-supplied
      // user name.
      logger.warn(StringUtils.sanitizeLogMessage("Inactive user " + userName + " accessed application " + applicationType.getName(), true));
      return;
    }

    profile.setLastAccessedDate(dateOfNewAccess);
    profile = profileService.updateUserApplicationProfile(profile);
  }

  @Override
  public int updateExpiredUsersToInactive(ApplicationType app) {
    // first get access expiration days setting
    Application application = getApplication(app);
    // Access expiry requires the ACCESS_EXPIRATION_DAYS parameter for this application; without it
    // a RuntimeException naming the parameter and the application code is thrown.
    SystemParameter expirationDaysParam =
        systemParameterService.getByTypeAndApplication(application, SystemParameter.SystemParameterType.ACCESS_EXPIRATION_DAYS);
    if (expirationDaysParam == null) {
      throw new RuntimeException("System parameter '" + SystemParameter.SystemParameterType.ACCESS_EXPIRATION_DAYS.getParamName()
          + "' not defined for Application with code '" + app.getName() + "'");
    }

    // The parameter value must parse as an integer, or NumberFormatException propagates. The DAO
    // applies the day count and reason and returns its count.
    int expirationDays = Integer.parseInt(expirationDaysParam.getValue());
    InactiveReason inactiveReason = terminologyDao.getByType(InactiveReason.class, InactiveReason.InactiveReasonType.ACCESS_EXPIRED);
    return securityDAO.updateExpiredUsersToInactive(application, expirationDays, inactiveReason);
  }

  public boolean updateFailedLogin(String userName) {
    CISSUser user = securityDAO.getUserByName(userName);
    // Unknown or unsaved users return false without writing anything.
    if (user == null || user.getId() == null) {
      return false;
    }

    user.setLastFailedLoginDate(getTransactionTime());

    // A null count counts as zero, so the first failure stores 1.
    int failedCount = (user.getFailedLoginCount() == null ? 1 : user.getFailedLoginCount() + 1);
    user.setFailedLoginCount(failedCount);

    // Lock user account out after 3 bad tries
    if (user.getFailedLoginCount() >= 3) {
      // Counts 1 and 2 leave the account open, and the third failure locks it. Later failures keep
      // raising the count without re-locking, so the first lock time is kept.
      if (!user.isAccountLocked()) {
        user.lockAccount(new Date());
      }
    }

    user = securityDAO.updateUser(user);

    // Reports whether the saved user is locked after this failure.
    return user.isAccountLocked();
  }

  /**
   * Delegates with a null credential, so the stored password is left unchanged.
   */
  public UserPrincipal<?> updateSuccessfulLogin(String userName) {
    // TODO: Should we create a new Authentication object here to replace the
    // one returned from the super class?
    UserPrincipal<?> result = updateSuccessfulLogin(userName, null);
    return result;
  }

  public UserPrincipal<?> updateSuccessfulLogin(String userName, String credential) {

    CISSUser user = securityDAO.getUserByName(userName);

    if (user == null) {
      // An unknown name gets a new user, which the updateUser call below then stores.
      user = new CISSUser(userName);
    }

    // The password must be set before hashUserCredentials runs, which hashes it in the user's
    // credentials.
    if (credential != null) {
      user.setPassword(credential);
      user.getUserCredentials().hashUserCredentials();
    }

    // Clears the failed-login count and stamps the login time; it does not unlock an account.
    updateLoginDate(user);

    user = securityDAO.updateUser(user);
    return user;
  }

  /**
   * Shared by both credential-based and principal-based successful logins.
   */
  private void updateLoginDate(CISSUser user) {
    user.setLastLoginDate(getTransactionTime());
    user.setFailedLoginCount(0);
  }

  @Override
  public UserPrincipal<?> addOrUpdateUserTimeZone(UserPrincipal<?> userPrincipal, TimeZone timeZone) {
    Validate.notNull(userPrincipal);
    Validate.notNull(timeZone);

    CISSUser user = securityDAO.getUserByName(userPrincipal.getName());

    // Only existing users can have their time zone set
    if (user == null || user.getId() == null) {
      // Unknown or unsaved principals are rejected rather than created.
      throw new IllegalArgumentException("Unknown user principal " + userPrincipal);
    }

    user.setTimeZone(timeZone);

    user = securityDAO.updateUser(user);
    return user;
  }

  /**
   * For an unknown user the principal must itself be a CISSUser and becomes the saved entity. For
   * a known user the password, names, login date and LDAP role names are copied from the
   * principal. The stored account is unlocked only when the principal is not locked.
   */
  public UserPrincipal<?> updateSuccessfulLogin(UserPrincipal<?> userPrincipal, boolean updateRoles) {
    Validate.notNull(userPrincipal);
    CISSUser user = securityDAO.getUserByName(userPrincipal.getName());

    if (user == null) {
      if (!(userPrincipal instanceof CISSUser)) {
        throw new IllegalArgumentException("The user was not found and the userPrincipal could not be casted to a " + CISSUser.class.getName());
      }

      user = (CISSUser) userPrincipal;
    } else {
      user.getUserCredentials().setPassword(userPrincipal.getPassword());
      user.setGivenName(userPrincipal.getGivenName());
      user.setMiddleName(userPrincipal.getMiddleName());
      user.setFamilyName(userPrincipal.getFamilyName());
      user.setLastLoginDate(getTransactionTime());
      user.setLdapRoles(userPrincipal.getLdapRoles());
      if (!userPrincipal.isAccountLocked()) {
        user.unlockAccount();
      }
    }

    // Hashing runs on both branches, after any password copy.
    user.getUserCredentials().hashUserCredentials();

    updateLoginDate(user);

    // Role sync uses the LDAP role names just copied from the principal.
    if (updateRoles) {
      updateRoles(user);
    }

    user = securityDAO.updateUser(user);
    return user;
  }

  @Override
  public List<Permission> getAllPermissions(ApplicationType application) {
    // The ApplicationType overloads resolve the Application first and then reuse the
    // Application-based queries.
    return getAllPermissions(getApplication(application));
  }

  @Override
  public List<Role> getAllRoles(ApplicationType application) {
    return getAllRoles(getApplication(application));
  }

  @Override
  public Set<String> getAvailableRoleNames(ApplicationType applicationName) {
    return getAvailableRoleNames(getApplication(applicationName));
  }

  @Override
  public List<Permission> getAllPermissions() {
    // A null Application is handed straight to the DAO, which decides what it matches.
    return getAllPermissions((Application) null);
  }

  @Override
  public List<Role> getAllRoles() {
    return getAllRoles((Application) null);
  }

  @Override
  public Set<String> getAvailableRoleNames() {
    return getAvailableRoleNames((Application) null);
  }

  /**
   * @see gov.va.med.ciss.service.security.SecurityService#getAppUsers(VAFacility, ApplicationType)
   */
  @Override
  public List<UserPrincipal<?>> getAppUsers(VAFacility facility, ApplicationType applicationType) {
    // Only the facility is validated; the application type is passed through as given.
    Validate.notNull(facility);

    List<UserPrincipal<?>> users = securityDAO.getUsersByDutyStation(facility, applicationType);
    return users;
  }

  @Override
  public List<UserPrincipal<?>> getAppUsers(VAFacility facility, List<String> roles, ApplicationType type, ApplicationProperties psi) {
    // Delegates with bothStations false, so only duty-station users are considered.
    return getAppUsers(facility, roles, false, type, psi);
  }

  @Override
  public List<UserPrincipal<?>> getAppUsers(VAFacility facility, List<String> roles, boolean bothStations, ApplicationType type,
      ApplicationProperties psi) {
    Validate.notNull(roles);

    // The filter below looks names up upper-cased, so a user matches only when the map's key is
    // the upper-case user name.
    Map<String, UserPrincipal<?>> usersMap = securityDAO.findUsersWithAnyRole(roles);
    List<UserPrincipal<?>> filteredUsers = new ArrayList<UserPrincipal<?>>();

    if (facility != null) {
      // A set merges names that appear at both the duty and the admin station.
      Set<String> userIds = new HashSet<String>();
      List<String> dutyStationUserIds = securityDAO.getUserNamesByDutyStation(facility, type);
      if (dutyStationUserIds != null) {
        userIds.addAll(dutyStationUserIds);
      }
      // With bothStations, admin-station users are added. For example, duty {a, b} and admin {b,
      // c}, with the map holding users A and C, give users A and C. Their order follows set
      // iteration and is not fixed.
      if (bothStations) {
        List<String> adminStationuserIds = securityDAO.getUserNamesByAdminStation(facility, type);
        if (adminStationuserIds != null) {
          userIds.addAll(adminStationuserIds);
        }
      }

      // Now filter
      for (String userId : userIds) {
        UserPrincipal<?> user = usersMap.get(userId.toUpperCase());
        if (user != null) {
          filteredUsers.add(user);
        }
      }
    } else {
      // Without a facility, every user that holds any of the roles is returned.
      filteredUsers.addAll(usersMap.values());
    }

    return filteredUsers;
  }

  @Override
  public List<UserPrincipal<?>> findAppUsers(SearchCriteria searchCriteria) {
    List<UserPrincipal<?>> cissUsers = new ArrayList<UserPrincipal<?>>();
    // Each person found is wrapped in a new CISSUser that is not saved; a null or empty result
    // gives an empty list.
    List<LdapPerson> users = ldapPersonService.find(searchCriteria);

    if (users != null && users.size() > 0) {
      for (LdapPerson person : users) {
        cissUsers.add(new CISSUser(person));
      }
    }
    return cissUsers;
  }

  public UserPrincipal<?> getAuditUser(String userName) {
    // Delegates to the DAO.
    return securityDAO.getAuditUser(userName);
  }

  /**
   * Makes the user's roles match its LDAP role names: roles whose name is absent are removed, and
   * named roles not yet held are added.
   */
  private void updateRoles(CISSUser user) {
    Set<UserRole> deletedRoles = new HashSet<UserRole>();
    // A copy, so removals below do not touch the user's own list. After the first loop it holds
    // only names not yet assigned.
    Set<String> ldapRoles = new HashSet<String>(user.getLdapRoles());

    // delete roles
    for (UserRole userRole : user.getRoles()) {
      if (!ldapRoles.remove(userRole.getRole().getName())) {
        deletedRoles.add(userRole);
      }
    }
    // Removal happens in a second pass because removing while iterating user.getRoles() would
    // modify the set being iterated. For example, held {A, B} with LDAP {B, C} removes A, keeps B
    // and adds C.
    for (UserRole userRole : deletedRoles) {
      user.removeRole(userRole);
    }

    // add new roles
    for (String roleName : ldapRoles) {
      UserRole userRole = new UserRole();

      SimpleRole role = securityDAO.getSimpleRoleByName(roleName);

      // Names with no stored role are skipped silently.
      if (role != null) {
        userRole.setRole(role);

        user.addRole(userRole);
      }
    }
  }

  @Override
  public Map<VAFacility, Set<UserPrincipal<?>>> getUsersAssignedToRoles(Set<VAFacility> dutyStations, Set<String> roles) {
    Validate.notNull(dutyStations);

    // The role names are copied and passed as functional roles, with an empty admin role set.
    Set<String> functionalRoles = new HashSet<String>(roles);
    Map<VAFacility, Set<UserPrincipal<?>>> siteUserMap = securityDAO.getUsers(dutyStations, new HashSet<String>(), functionalRoles);
    return siteUserMap;
  }

  @Override
  public Map<VAFacility, Set<UserPrincipal<?>>> getAppUsers(Set<VAFacility> sites, Set<String> roles) {
    Set<String> adminRoles = new HashSet<String>();
    Set<String> functionalRoles = new HashSet<String>(roles);
    Boolean nationalAdmin = false;

    // The query runs with an empty admin role set and a copy of the caller's role names.
    Map<VAFacility, Set<UserPrincipal<?>>> siteUserMap = securityDAO.getUsers(sites, adminRoles, functionalRoles);

    // find any national admins
    if (nationalAdmin) {
      adminRoles.clear();
      functionalRoles.clear();
      Map<VAFacility, Set<UserPrincipal<?>>> adminUserMap = securityDAO.getUsers(new HashSet<VAFacility>(), adminRoles, functionalRoles);
      Set<UserPrincipal<?>> nationalAdmins = adminUserMap.get(null);

      // add national admins to each site if one was found
      if (sites.size() > 0) {
        for (VAFacility facility : sites) {
          siteUserMap.get(facility).addAll(nationalAdmins);
        }
      } else {
        siteUserMap.get(null).addAll(nationalAdmins);
      }
    }
    return siteUserMap;
  }

  @Override
  public List<String> getUserIds() {
    // Delegates to the DAO.
    return securityDAO.getUserIds();
  }

  @Override
  public int updateUsers(List<String> userIds, ApplicationProperties appProps) throws ServiceException {
    // A null or empty list returns 0. Each id is loaded through getUser, which may refresh it from
    // LDAP, and then passed through updateUser, which refreshes, merges and saves again. The first
    // exception stops the loop and propagates.
    int updateCount = 0;
    if (userIds != null && userIds.size() > 0) {
      for (String userId : userIds) {
        CISSUser user = getUser(userId);
        if (user != null) {
          user = this.updateUser(user, appProps);
          updateCount++;
        } else {
          logger.info("SecurityService.updateUsers(): User not found for UserId = " + userId);
        }
      }
    }
    return updateCount;
  }

  /**
   * Get a list of user directory entries for the given search criteria.
   * 
   * @see gov.va.med.ciss.service.security.SecurityService#getStaffDirectory(SearchCriteria)
   * @param criteria the search criteria.
   * @return a list of directory entries for the given criteria.
   */
  @Override
  public List<UserSearchResult> getStaffDirectory(SearchCriteria criteria) {
    // Delegates to the DAO's directory search.
    List<UserSearchResult> staff = securityDAO.getStafDirectory(criteria);
    return staff;
  }

  /**
   * @return A Date object representing the transaction time.
   */
  private Date getTransactionTime() {
    // The current wall-clock time, used for login and failed-login dates.
    return new Date(System.currentTimeMillis());
  }

  /**
   * @return the securityDAO
   */
  public SecurityDAO getSecurityDAO() {
    // Exposes the DAO set through setSecurityDAO.
    return securityDAO;
  }

  /**
   * @param securityDAO the securityDAO to set
   */
  public void setSecurityDAO(SecurityDAO securityDAO) {
    // Must be set before any DAO-backed method is called.
    this.securityDAO = securityDAO;
  }

  public MergeService getMergeService() {
    // Exposes the merge service set through setMergeService.
    return mergeService;
  }

  public void setMergeService(MergeService mergeService) {
    // Required by updateUser, updateUserForUM and updateRole.
    this.mergeService = mergeService;
  }

  /**
   * @param profileService the profileService to set
   */
  public void setProfileService(ProfileService profileService) {
    // Required by logApplicationAccess.
    this.profileService = profileService;
  }

  public void setSystemParameterService(SystemParameterService systemParameterService) {
    // Required by updateExpiredUsersToInactive.
    this.systemParameterService = systemParameterService;
  }

  public void setTerminologyDao(TerminologyDAO terminologyDao) {
    // Required by updateExpiredUsersToInactive.
    this.terminologyDao = terminologyDao;
  }

  public LdapPersonService getLdapPersonService() {
    // Exposes the directory service set through setLdapPersonService.
    return ldapPersonService;
  }

  public void setLdapPersonService(LdapPersonService ldapPersonService) {
    // Required by every LDAP refresh, by isUserExistInActiveDirectory and by findAppUsers.
    this.ldapPersonService = ldapPersonService;
  }

  public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
    // Delegates to the DAO; under the Spring Security contract an unknown name raises
    // UsernameNotFoundException.
    return securityDAO.loadUserByUsername(username);
  }


  @Override
  public boolean isUserExistInActiveDirectory(String vhaUserName) throws ServiceException {
    // Defaults to true, so the result is false only when a lookup runs and finds no person. It
    // stays true when refresh is disabled or the name is null.
    boolean found = true;

    // See if we should refresh from LDAP
    if (!"false".equals(System.getProperty("ldapRefreshUser"))) {

      try {
        if (vhaUserName != null) {
          LdapPerson ldapPerson = ldapPersonService.findBySamAccountName(vhaUserName);
          if (ldapPerson == null) {
            found = false;
          }
        }
      } catch (NamingException e) {
        // Directory failures are wrapped rather than being reported as a missing user.
        throw new ServiceException("NamingException while accessing LDAP", e);
      }
    }

    return found;
  }

  @Override
  public void updateLdapDisabledIndicator(String vhaUserName, boolean disabled) {
    CISSUser user = securityDAO.getUserByName(vhaUserName);

    // Writes only for an existing saved user whose flag actually differs; unknown names are
    // ignored.
    if (user != null && user.getId() != null && user.isDisabled() != disabled) {
      user.setDisabled(disabled);
      user = securityDAO.updateUser(user);
    }
  }


}
