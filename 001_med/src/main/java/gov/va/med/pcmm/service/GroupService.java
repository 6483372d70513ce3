/*
 * Creates and updates groups for an institution, links or unlinks them to teams, and inactivates
 * them.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface GroupService
{
	/**
	 * Only creation declares a validation exception.
	 */
	Group createNewGroup(Group group, long institutionId) throws ServiceValidationException;

	Group updateGroup(Group group, long institutionId);

	void linkGroupToTeam(long groupId, long teamId) throws IllegalArgumentException;

	void unlinkGroupFromTeam(long groupIdToUnlink, long teamIdToUnlink);

	void inactivate(long groupIdToInactivate);
}
