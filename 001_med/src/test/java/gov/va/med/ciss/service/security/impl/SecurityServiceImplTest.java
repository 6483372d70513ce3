/*
 * Seeds permissions, roles and users through SecurityDAO, then checks what SecurityService returns
 * for them: a known user's UserDetails, whose authorities are the permission names of its role, a
 * not-found error for an unknown name, and the lock set by repeated failed logins. The helpers
 * must be called in the order permission, role, user, because each persists what the next one
 * refers to.
 */
package gov.va.med.ciss.service.security.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.UserRole;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.pcmm.PcmmApplication;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * The signed-in user as {@link SecurityServiceImpl} loads it from the CISS user, role and permission tables.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class SecurityServiceImplTest {

	@Autowired
	private SecurityService securityService;

	@Autowired
	private SecurityDAO securityDAO;

	@Test
	public void loadsUserWithThePermissionsOfItsRoles() {
		// Only the clerk role is given to the user; the admin role is persisted so that its
		// permission exists but must not appear among the user's authorities.
		Role clerk = role("CISSTEST_CLERK", permission("CISSTEST_VIEW_TEAM"), permission("CISSTEST_EDIT_TEAM"));
		role("CISSTEST_ADMIN", permission("CISSTEST_ADMIN_SITE"));
		user("VHATESTCLERK", clerk);

		// the signed-in name comes as the directory spells it
		UserDetails loaded = securityService.loadUserByUsername("vhatestclerk");

		// The name goes in lower case and must come back in the stored upper-case spelling.
		assertEquals("VHATESTCLERK", loaded.getUsername());
		Set<String> authorities = loaded.getAuthorities().stream().map(GrantedAuthority::getAuthority).collect(Collectors.toSet());
		// A set comparison ignores order but fails on any extra authority, such as
		// CISSTEST_ADMIN_SITE leaking in from the other role.
		assertEquals(Set.of("CISSTEST_VIEW_TEAM", "CISSTEST_EDIT_TEAM"), authorities);
	}

	@Test
	public void unknownUserIsNotFound() {
		assertThrows(UsernameNotFoundException.class, () -> securityService.loadUserByUsername("VHANOSUCHUSER"));
	}

	@Test
	public void thirdFailedLoginLocksTheAccount() {
		user("VHATESTLOCKED", role("CISSTEST_LOCKED"));

		// The first two failures return false and the third returns true, so the lock threshold
		// under test is three.
		assertFalse(securityService.updateFailedLogin("VHATESTLOCKED"));
		assertFalse(securityService.updateFailedLogin("VHATESTLOCKED"));
		assertTrue(securityService.updateFailedLogin("VHATESTLOCKED"));

		// A fresh load still reports the lock, so the lock must have been stored and not only
		// returned.
		assertFalse(securityService.loadUserByUsername("VHATESTLOCKED").isAccountNonLocked());
	}

	/**
	 * Persists a named permission and returns it so that role() can attach it.
	 */
	private Permission permission(String name) {
		Permission permission = new Permission();
		permission.setName(name);
		securityDAO.persist(permission);
		return permission;
	}

	/**
	 * Set.of throws on a duplicate, so the permissions passed must be distinct; passing none gives
	 * a role without permissions.
	 */
	private Role role(String name, Permission... permissions) {
		Role role = new Role();
		role.setName(name);
		role.getPermissions().addAll(Set.of(permissions));
		securityDAO.persist(role);
		return role;
	}

	private void user(String name, Role role) {
		UserRole userRole = new UserRole();
		// The role is fetched again by name rather than reusing the passed object, so the user
		// refers to the persisted row, and a role of that name must already exist.
		userRole.setRole(securityDAO.getSimpleRoleByName(role.getName()));
		CISSUser user = new CISSUser(name);
		user.addRole(userRole);
		securityDAO.createUser(user);
	}
}
