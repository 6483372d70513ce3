/*
 * Links one CISSUser to one SimpleRole as a keyed, serializable entity; it has no behaviour beyond
 * its accessors.
 */
package gov.va.med.ciss.model.security;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.util.ModelProperties;
import gov.va.med.fw.util.ModelPropertiesMap;

import java.io.Serializable;

/**
 * The UserRole entity associates a CISS user with a role.
 * 
 */
@ModelPropertiesMap({
	// The identity property set excludes user, while domain-value and domain-concept matching both
	// include only the role property.
	@ModelProperties(type=ModelPropertiesApplicationType.IDENTITY, exclusions="user"),
	@ModelProperties(type=ModelPropertiesApplicationType.MATCH_DOMAIN_VALUES, inclusions="role"),
	@ModelProperties(type=ModelPropertiesApplicationType.MATCH_DOMAIN_CONCEPT, inclusions="role")
})
public class UserRole extends AbstractKeyedEntity<UserRole> implements Serializable {

	private static final long serialVersionUID = 4627709361335307810L;

	// Both references start null and may be set in any order.
	private CISSUser user = null;
	
	private SimpleRole role = null;

	public SimpleRole getRole() {
		return role;
	}

	public void setRole(SimpleRole role) {
		this.role = role;
	}

	public CISSUser getUser() {
		return user;
	}

	public void setUser(CISSUser user) {
		this.user = user;
	}
}
