package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.model.modelTeam.ModelTeamPosition;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.web.position.PositionReconResult;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public interface ModelPositionService
{
	ModelTeam saveOrUpdateModelTeam(ModelTeam modelTeam, UserPrincipal<?> currentUser);

	ModelTeamPosition saveOrUpdateModelPosition(ModelTeamPosition modelTeamPosition, UserPrincipal<?> currentUser);

	void deleteModelPosition(long modelTeamPositionId, UserPrincipal<?> currentUser);

	/**
	 * The model team for the care type and focus nearest to the institution in its lineage, or null.
	 */
	ModelTeam getModelTeam(CareType careType, Focus focus, Institution institution);

	/**
	 * The model positions for the care type and focus nearest to the institution in its lineage (empty if none).
	 */
	SortedSet<ModelTeamPosition> getModelPositions(CareType careType, Focus focus, Institution institution);

	boolean hasModelToReconcileWith(Team team);

	List<PositionReconResult> reconcileTeamWithModel(Team team, boolean updateAffectedTeams,
			UserPrincipal<?> currentUser, boolean useTeamCreationTimestamp) throws ServiceValidationException;

	Map<Team, List<PositionReconResult>> reconcileApplicableTeamsWithModel(ModelTeam modelTeam, UserPrincipal<?> currentUser)
			throws ServiceValidationException;
}
