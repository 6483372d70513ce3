/*
 * Answers the application's security lookups and updates with JPQL over CISS users, their role
 * assignments, duty and admin stations and application profiles, and over roles, permissions and
 * applications. Login names are matched case-insensitively by upper-casing both the stored user ID
 * and the argument with an English locale. Queries that take an application bind its name to a
 * parameter that, when null, turns the filter off, so a null application means all applications.
 * Writes go through the inherited persist and mergeAndFlush, while loadUserByUsername builds the
 * Spring Security user from the stored user plus the permission names its cached role names grant.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.ciss.model.security.UserRole;
import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.security.UserSearchResult;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of the Security DAO interface: CISS users, their
 * roles, duty and admin stations and application profiles, and the roles,
 * permissions and applications they refer to.
 */
public class SecurityDAOImpl
extends GenericDAOImpl
implements SecurityDAO {

	/** Serial Version UID */
	private static final long serialVersionUID = -5815563395413385129L;

	/** Most values bound to one "in" list; SQL Server takes at most 2100 parameters. */
	private static final int IN_LIST_CHUNK_SIZE = 1000;

	/**
	 * The queries name entities by fully qualified class name, taken from the classes themselves
	 * so the strings follow the mapped types.
	 */
	private static final String USER = CISSUser.class.getName();
	private static final String USER_ROLE = UserRole.class.getName();
	private static final String ROLE = Role.class.getName();
	private static final String SIMPLE_ROLE = SimpleRole.class.getName();
	private static final String PERMISSION = Permission.class.getName();
	private static final String APPLICATION = Application.class.getName();
	private static final String USER_APPLICATION_PROFILE = UserApplicationProfile.class.getName();

	/** Users having a role of the application, or any user when no application is named. */
	private static final String USER_OF_APPLICATION = " (:applicationName is null or exists (select ur from " + USER_ROLE
			+ " ur, " + ROLE + " r where ur.user = u and r.name = ur.role.name and r.application.applicationName = :applicationName))";

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUserByName(java.lang.String)
	 */
	@Override
	public CISSUser getUserByName(String loginName) {
		// A null or blank name returns null without running a query, the same answer an unknown
		// user gets.
		if (StringUtils.isBlank(loginName)) {
			return null;
		}
		// The argument is upper-cased with an English locale so locale-specific case rules cannot
		// change its letters; with no order by, if several user IDs differ only in case, which one
		// comes back first is not fixed.
		List<CISSUser> users = em.createQuery("select u from " + USER + " u where upper(u.userCredentials.userID) = :name", CISSUser.class)
				.setParameter("name", loginName.toUpperCase(Locale.ENGLISH))
				.getResultList();
		return users.isEmpty() ? null : users.get(0);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUsersByNames(java.util.Collection)
	 */
	@Override
	public Map<String, CISSUser> getUsersByNames(Collection<String> loginNames) {
		// The result is keyed by the caller's own spelling of each name, not by the stored user
		// ID; names with no user are simply absent.
		Map<String, CISSUser> result = new HashMap<String, CISSUser>();
		if (loginNames == null || loginNames.isEmpty()) {
			return result;
		}
		// Maps each upper-cased name back to a spelling the caller gave; when two inputs differ
		// only in case, e.g. "ab1" then "AB1", the later one wins and only "AB1" appears as a key.
		// Null names are skipped.
		Map<String, String> requested = new HashMap<String, String>();
		for (String loginName : loginNames) {
			if (loginName != null) {
				requested.put(loginName.toUpperCase(Locale.ENGLISH), loginName);
			}
		}
		// The names are bound in chunks of at most IN_LIST_CHUNK_SIZE, one query per chunk, so a
		// long collection stays under the database's parameter limit.
		for (List<String> chunk : chunks(requested.keySet())) {
			List<CISSUser> users = em.createQuery("select u from " + USER + " u where upper(u.userCredentials.userID) in (:names)", CISSUser.class)
					.setParameter("names", chunk)
					.getResultList();
			for (CISSUser user : users) {
				result.put(requested.get(user.getName().toUpperCase(Locale.ENGLISH)), user);
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUserByKey(gov.va.med.fw.model.EntityKey)
	 */
	@Override
	public CISSUser getUserByKey(EntityKey<CISSUser> userId) {
		// Validate.notNull throws NullPointerException with this message, so a null key fails here
		// rather than inside getByKey.
		Validate.notNull(userId, "user key can not be null");
		return getByKey(userId);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#createUser(gov.va.med.ciss.model.security.CISSUser)
	 */
	@Override
	@Transactional
	public void createUser(CISSUser user) {
		super.persist(user);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#updateUser(gov.va.med.ciss.model.security.CISSUser)
	 */
	@Override
	@Transactional
	public CISSUser updateUser(CISSUser user) {
		return super.mergeAndFlush(user);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#updateRole(gov.va.med.fw.security.Role)
	 */
	@Override
	@Transactional
	public Role updateRole(Role role) {
		return super.mergeAndFlush(role);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#findAllRoles(gov.va.med.fw.security.Application)
	 */
	@Override
	public List<Role> findAllRoles(Application application) {
		// Binding null to applicationName makes the first branch true for every row, so a null
		// application lists the roles of all applications, sorted by name.
		return em.createQuery("select r from " + ROLE + " r where (:applicationName is null or r.application.applicationName = :applicationName)"
				+ " order by r.name", Role.class)
				.setParameter("applicationName", applicationName(application))
				.getResultList();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#findAllPermissions(gov.va.med.fw.security.Application)
	 */
	@Override
	public List<Permission> findAllPermissions(Application application) {
		// Same null-means-all filter and ordering as findAllRoles, applied to permissions.
		return em.createQuery("select p from " + PERMISSION + " p where (:applicationName is null or p.application.applicationName = :applicationName)"
				+ " order by p.name", Permission.class)
				.setParameter("applicationName", applicationName(application))
				.getResultList();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getRoleByName(java.lang.String)
	 */
	@Override
	public Role getRoleByName(String roleName) {
		// Role names match exactly and case-sensitively, unlike login names; if several roles
		// share the name, the first row returned is taken and no order by fixes which.
		List<Role> roles = em.createQuery("select r from " + ROLE + " r where r.name = :name", Role.class)
				.setParameter("name", roleName)
				.getResultList();
		return roles.isEmpty() ? null : roles.get(0);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getSimpleRoleByName(java.lang.String)
	 */
	@Override
	public SimpleRole getSimpleRoleByName(String roleName) {
		List<SimpleRole> roles = em.createQuery("select r from " + SIMPLE_ROLE + " r where r.name = :name", SimpleRole.class)
				.setParameter("name", roleName)
				.getResultList();
		return roles.isEmpty() ? null : roles.get(0);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getAvailableRoleNames(gov.va.med.fw.security.Application)
	 */
	@Override
	public List<String> getAvailableRoleNames(Application application) {
		return em.createQuery("select r.name from " + ROLE + " r where (:applicationName is null or r.application.applicationName = :applicationName)"
				+ " order by r.name", String.class)
				.setParameter("applicationName", applicationName(application))
				.getResultList();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getRolePermissionNames(java.lang.String)
	 */
	@Override
	public List<String> getRolePermissionNames(String roleName) {
		// Every role with that name contributes its permissions, and distinct keeps each
		// permission name once; an unknown role name gives an empty list.
		return em.createQuery("select distinct p.name from " + ROLE + " r join r.permissions p where r.name = :roleName", String.class)
				.setParameter("roleName", roleName)
				.getResultList();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getApplicationByName(gov.va.med.fw.security.Application.ApplicationType)
	 */
	@Override
	public Application getApplicationByName(Application.ApplicationType appType) {
		Validate.notNull(appType, "application type can not be null");
		// Matches on the name the application type reports; null when no application row has it.
		List<Application> applications = em.createQuery("select a from " + APPLICATION + " a where a.applicationName = :applicationName", Application.class)
				.setParameter("applicationName", appType.getName())
				.getResultList();
		return applications.isEmpty() ? null : applications.get(0);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUserNamesByDutyStation(gov.va.med.ciss.model.terminology.VAFacility, gov.va.med.fw.security.Application.ApplicationType)
	 */
	@Override
	public List<String> getUserNamesByDutyStation(VAFacility station, Application.ApplicationType appType) {
		// The second argument is the collection property stationQuery joins on the user, so it
		// must match a mapped property of CISSUser exactly.
		return stationQuery("select distinct u.userCredentials.userID", "internalDutyStations", station, appType, String.class);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUsersByAdminStation(gov.va.med.ciss.model.terminology.VAFacility, gov.va.med.fw.security.Application.ApplicationType)
	 */
	@Override
	public List<UserPrincipal<?>> getUsersByAdminStation(VAFacility station, Application.ApplicationType appType) {
		// The copy into a new list is needed because a List of CISSUser is not a List of
		// UserPrincipal under Java generics; the elements are the query's own user objects.
		return new ArrayList<UserPrincipal<?>>(stationQuery("select distinct u", "internalAdminStations", station, appType, CISSUser.class));
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUserNamesByAdminStation(gov.va.med.ciss.model.terminology.VAFacility, gov.va.med.fw.security.Application.ApplicationType)
	 */
	@Override
	public List<String> getUserNamesByAdminStation(VAFacility station, Application.ApplicationType appType) {
		return stationQuery("select distinct u.userCredentials.userID", "internalAdminStations", station, appType, String.class);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUsersByDutyStation(gov.va.med.ciss.model.terminology.VAFacility, gov.va.med.fw.security.Application.ApplicationType)
	 */
	@Override
	public List<UserPrincipal<?>> getUsersByDutyStation(VAFacility station, Application.ApplicationType appType) {
		return new ArrayList<UserPrincipal<?>>(stationQuery("select distinct u", "internalDutyStations", station, appType, CISSUser.class));
	}

	/**
	 * Runs a query over the users having the station as one of the given kind of stations.
	 */
	private <T> List<T> stationQuery(String select, String stations, VAFacility station, Application.ApplicationType appType, Class<T> resultType) {
		// A null station is rejected up front; a null appType binds a null application name, which
		// makes USER_OF_APPLICATION accept any user.
		Validate.notNull(station, "station can not be null");
		// With stations "internalAdminStations" the text reads "... u join u.internalAdminStations
		// s where s.facility = :station and (...)", and distinct collapses a user that lists the
		// same facility more than once.
		return em.createQuery(select + " from " + USER + " u join u." + stations + " s where s.facility = :station and" + USER_OF_APPLICATION, resultType)
				.setParameter("station", station)
				.setParameter("applicationName", appType != null ? appType.getName() : null)
				.getResultList();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getStafDirectory(gov.va.med.fw.model.ldap.SearchCriteria)
	 */
	@Override
	public List<UserSearchResult> getStafDirectory(SearchCriteria searchCriteria) {
		// The always-true "1 = 1" lets each addLikeCondition append its own " and ..." clause
		// whether or not an earlier one was added; with all criteria blank every user is returned.
		StringBuilder query = new StringBuilder("select u from ").append(USER).append(" u where 1 = 1");
		// Parameters are collected while the text grows and bound only after createQuery, since
		// only the conditions actually added have parameters to bind.
		Map<String, Object> params = new HashMap<String, Object>();
		addLikeCondition(query, params, "u.userCredentials.userID", "userName", searchCriteria.getSamAccountName());
		addLikeCondition(query, params, "u.givenName", "firstName", searchCriteria.getFirstName());
		addLikeCondition(query, params, "u.familyName", "lastName", searchCriteria.getLastName());
		query.append(" order by u.familyName, u.givenName, u.userCredentials.userID");

		TypedQuery<CISSUser> q = em.createQuery(query.toString(), CISSUser.class);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}

		List<UserSearchResult> results = new ArrayList<UserSearchResult>();
		for (CISSUser user : q.getResultList()) {
			UserSearchResult result = new UserSearchResult();
			result.setUserId(user.getId());
			result.setUserName(user.getName());
			result.setFirstName(user.getGivenName());
			result.setMiddleName(user.getMiddleName());
			result.setLastName(user.getFamilyName());
			result.setTitle(user.getTitle());
			result.setDepartment(user.getDepartment());
			result.setOffice(user.getOffice());
			result.setEmail(user.getEmail());
			result.setTelephoneNumber(user.getTelephoneNumber());
			results.add(result);
		}
		return results;
	}

	/**
	 * Adds a case-insensitive "starts with" condition when a value is given.
	 */
	private void addLikeCondition(StringBuilder query, Map<String, Object> params, String property, String param, String value) {
		if (StringUtils.isNotBlank(value)) {
			query.append(" and upper(").append(property).append(") like :").append(param);
			// The value becomes an upper-case prefix pattern: "  sm*th " is trimmed, upper-cased
			// and stripped of every asterisk to "SMTH%", so an asterisk anywhere is dropped rather
			// than acting as a wildcard.
			params.put(param, value.trim().toUpperCase(Locale.ENGLISH).replace("*", "") + "%");
		}
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getAuditUser(java.lang.String)
	 */
	@Override
	public UserPrincipal<?> getAuditUser(String loginName) {
		if (StringUtils.isBlank(loginName)) {
			return null;
		}
		// Only the login name and the three name parts are selected, so the query returns plain
		// values and the audit user built from them is a new object not attached to the
		// persistence context.
		List<Object[]> rows = em.createQuery("select u.userCredentials.userID, u.givenName, u.middleName, u.familyName from " + USER
				+ " u where upper(u.userCredentials.userID) = :name", Object[].class)
				.setParameter("name", loginName.toUpperCase(Locale.ENGLISH))
				.getResultList();
		if (rows.isEmpty()) {
			return null;
		}
		Object[] row = rows.get(0);
		CISSUser auditUser = new CISSUser((String) row[0]);
		auditUser.setGivenName((String) row[1]);
		auditUser.setMiddleName((String) row[2]);
		auditUser.setFamilyName((String) row[3]);
		return auditUser;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUsers(java.util.Set, java.util.Set, java.util.Set)
	 */
	@Override
	public Map<VAFacility, Set<UserPrincipal<?>>> getUsers(Set<VAFacility> dutyStations, Set<String> userIds, Set<String> roles) {
		Map<VAFacility, Set<UserPrincipal<?>>> result = new HashMap<VAFacility, Set<UserPrincipal<?>>>();
		Set<VAFacility> stations = new LinkedHashSet<VAFacility>();
		// No stations given means one pass with a null station, which is then also the only key of
		// the result.
		if (dutyStations == null || dutyStations.isEmpty()) {
			stations.add(null);
		} else {
			stations.addAll(dutyStations);
		}
		Set<String> upperUserIds = new HashSet<String>();
		if (userIds != null) {
			for (String userId : userIds) {
				// Upper-cased to compare with the upper-cased stored IDs in the query; a null
				// element in userIds would fail on this call.
				upperUserIds.add(userId.toUpperCase(Locale.ENGLISH));
			}
		}
		boolean byRole = roles != null && !roles.isEmpty();
		boolean byUserId = !upperUserIds.isEmpty();

		for (VAFacility station : stations) {
			Set<UserPrincipal<?>> users = new HashSet<UserPrincipal<?>>();
			StringBuilder query = new StringBuilder("select distinct u from ").append(USER).append(" u");
			if (station != null) {
				query.append(" join u.internalDutyStations s where s.facility = :station");
			} else {
				query.append(" where 1 = 1");
			}
			// Role and user ID filters are ORed: at station S with roles {"R1"} and user IDs
			// {"ab1"}, a user at S qualifies if it has role R1 or its upper-cased ID is AB1; with
			// neither filter, every user at S qualifies.
			if (byRole || byUserId) {
				query.append(" and (");
				if (byRole) {
					query.append("exists (select ur from ").append(USER_ROLE).append(" ur where ur.user = u and ur.role.name in (:roles))");
				}
				if (byUserId) {
					query.append(byRole ? " or " : "").append("upper(u.userCredentials.userID) in (:userIds)");
				}
				query.append(")");
			}
			TypedQuery<CISSUser> q = em.createQuery(query.toString(), CISSUser.class);
			// Each parameter is bound only when its clause was appended, because setting a
			// parameter the query text does not declare is an error.
			if (station != null) {
				q.setParameter("station", station);
			}
			if (byRole) {
				q.setParameter("roles", roles);
			}
			if (byUserId) {
				q.setParameter("userIds", upperUserIds);
			}
			// copies: the users returned are not attached to the persistence context
			for (CISSUser user : q.getResultList()) {
				users.add(user.createCopy());
			}
			// Every requested station gets an entry, an empty set when no user matches.
			result.put(station, users);
		}
		return result;
	}

	/**
	 * Returns the names of the enabled users: the users whose traits the
	 * background process refreshes and whose accounts it ages.
	 * 
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getUserIds()
	 */
	@Override
	public List<String> getUserIds() {
		return em.createQuery("select u.userCredentials.userID from " + USER + " u where u.disabled = false order by u.userCredentials.userID", String.class)
				.getResultList();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#updateExpiredUsersToInactive(gov.va.med.fw.security.Application, int, gov.va.med.ciss.model.terminology.InactiveReason)
	 */
	@Override
	@Transactional
	public int updateExpiredUsersToInactive(Application application, int days, InactiveReason reason) {
		Validate.notNull(application, "application can not be null");
		Date now = new Date();
		// The cutoff is now minus the given days: with days = 90, a profile last accessed 91 days
		// ago is marked inactive and one accessed 89 days ago is not.
		Date cutoff = new Date(now.getTime() - TimeUnit.DAYS.toMillis(days));
		// Profiles already inactive are left alone, so their inactive date and reason stay as
		// first set; a null last-access date never compares less than the cutoff, so such profiles
		// are not marked. The bulk update goes straight to the database and does not change
		// profiles already loaded in this persistence context.
		int count = em.createQuery("update " + USER_APPLICATION_PROFILE + " p set p.inactive = true, p.inactiveDate = :now,"
				+ " p.inactiveReason = :reason where p.application = :application and p.inactive = false"
				+ " and p.lastAccessedDate < :cutoff")
				.setParameter("now", now)
				.setParameter("reason", reason)
				.setParameter("application", application)
				.setParameter("cutoff", cutoff)
				.executeUpdate();
		em.flush();
		return count;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#detachUserFromSession(gov.va.med.ciss.model.security.CISSUser)
	 */
	@Override
	public void detachUserFromSession(CISSUser user) {
		// Only a user the persistence context currently manages is detached; later changes to it
		// are then not written on flush.
		if (user != null && em.contains(user)) {
			em.detach(user);
		}
	}

	/**
	 * Returns the users having any of the roles, keyed by their upper-case login name.
	 * 
	 * @see gov.va.med.ciss.persistent.SecurityDAO#findUsersWithAnyRole(java.util.List)
	 */
	@Override
	public Map<String, UserPrincipal<?>> findUsersWithAnyRole(List<String> roleNames) {
		Map<String, UserPrincipal<?>> result = new HashMap<String, UserPrincipal<?>>();
		// A null or empty list returns an empty map without a query, which also avoids binding an
		// empty in list.
		if (roleNames == null || roleNames.isEmpty()) {
			return result;
		}
		List<CISSUser> users = em.createQuery("select distinct u from " + USER + " u, " + USER_ROLE
				+ " ur where ur.user = u and ur.role.name in (:roleNames)", CISSUser.class)
				.setParameter("roleNames", roleNames)
				.getResultList();
		for (CISSUser user : users) {
			// Keyed by the upper-cased login name; users whose names differ only in case end up
			// under one key, the later one replacing the earlier.
			result.put(user.getName().toUpperCase(Locale.ENGLISH), user);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.persistent.SecurityDAO#getRolesByUserName(java.lang.String)
	 */
	@Override
	public List<SimpleRole> getRolesByUserName(String loginName) {
		if (StringUtils.isBlank(loginName)) {
			return new ArrayList<SimpleRole>();
		}
		// Yields one role per role assignment of the user, with no distinct applied.
		return em.createQuery("select ur.role from " + USER_ROLE + " ur where upper(ur.user.userCredentials.userID) = :name", SimpleRole.class)
				.setParameter("name", loginName.toUpperCase(Locale.ENGLISH))
				.getResultList();
	}

	/**
	 * Loads the user with the login name, with the names of the permissions its
	 * roles grant as its granted authorities; its roles are read in the same
	 * session as the user. An unknown name (a job's system user) leaves the
	 * caller's transaction to commit.
	 * 
	 * @see gov.va.med.ciss.persistent.SecurityDAO#loadUserByUsername(java.lang.String)
	 */
	@Override
	@Transactional(readOnly = true, noRollbackFor = UsernameNotFoundException.class)
	public UserDetails loadUserByUsername(String username) {
		CISSUser user = getUserByName(username);
		if (user == null) {
			throw new UsernameNotFoundException("No CISS user with login name " + username);
		}

		// Permissions are resolved from the user's cached role names; with none, the query is
		// skipped, leaving an empty set and avoiding an empty in list. The LinkedHashSet drops
		// repeated names while keeping query order.
		Set<String> roleNames = user.getCachedRoles();
		Set<String> permissionNames = new LinkedHashSet<String>();
		if (!roleNames.isEmpty()) {
			permissionNames.addAll(em.createQuery("select distinct p.name from " + ROLE
					+ " r join r.permissions p where r.name in (:roleNames)", String.class)
					.setParameter("roleNames", roleNames)
					.getResultList());
		}
		user.setPermissionNames(permissionNames);
		return user;
	}

	/**
	 * A null application yields a null name, which the queries' "is null" branch reads as all
	 * applications.
	 */
	private static String applicationName(Application application) {
		return application != null ? application.getApplicationName() : null;
	}

	/**
	 * Splits values into lists of at most IN_LIST_CHUNK_SIZE in iteration order: 2,500 names give
	 * chunks of 1,000, 1,000 and 500, and an empty collection gives no chunks, so getUsersByNames
	 * then runs no query.
	 */
	private static List<List<String>> chunks(Collection<String> values) {
		List<List<String>> chunks = new ArrayList<List<String>>();
		List<String> chunk = new ArrayList<String>();
		for (String value : values) {
			if (chunk.size() == IN_LIST_CHUNK_SIZE) {
				chunks.add(chunk);
				chunk = new ArrayList<String>();
			}
			chunk.add(value);
		}
		if (!chunk.isEmpty()) {
			chunks.add(chunk);
		}
		return chunks;
	}
}
