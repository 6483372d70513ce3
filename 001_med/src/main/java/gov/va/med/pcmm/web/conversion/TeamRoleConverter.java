/*
 * Spring component that binds the persistent-entity converter base to TeamRole; the injected
 * TeamRoleDAO goes straight to the base constructor.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TeamRoleConverter extends AbstractStringToPersistentConverter<TeamRole> {

	@Autowired
	public TeamRoleConverter(final TeamRoleDAO dao) {
		super(dao);
	}
}
