package gov.va.med.pcmm.service.modelCapacity;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;

import java.math.BigDecimal;
import java.util.SortedSet;

/**
 * Model capacity (model panel size) calculations for teams and institutions. The calculation starts from the
 * base model panel size configured for the institution and care type ({@code PanelSizeAdjustment}) and, for
 * primary care, adjusts it for the primary care intensity score, the support staff FTEE and the exam room FTE per
 * primary care provider FTEE (each through the percent of the model capacity variable whose range holds the
 * value) and, for a team, for its female patients and a non-physician provider, weighted by the team's PCP FTEE.
 */
public interface ModelPanelSizeCalculationsService
{
	/**
	 * Recalculates the team's model panel size, saving it when it changed.
	 * 
	 * @return a message telling the change, or an empty string when nothing changed
	 */
	String calculateModelPanelSizeForTeamChanges(Long teamId);

	/**
	 * Recalculates the model panel size of the position's team when the position counts in it (primary care,
	 * support staff or primary care destaffed position on a primary care team), saving it when it changed.
	 * 
	 * @return a message telling the change, or an empty string when nothing changed
	 */
	String calculateModelPanelSizeForPositionChanges(Long positionId);

	/**
	 * Recalculates the model panel size of the primary care team the room is (or was last) assigned to.
	 * 
	 * @return a message telling the change, or an empty string when nothing changed
	 */
	String calculateModelPanelSizeForRoomChanges(Long roomId);

	/**
	 * Recalculates the institution's primary care model panel size, saving it when it changed.
	 * 
	 * @return a message telling the change, or an empty string when nothing changed
	 */
	String forceInstitutionLevelModelPanelSizeChangeCalculation(Long institutionId);

	/**
	 * Calculates the team's model panel size as its capacity calculation type says.
	 * 
	 * @param updateAdjustedPanelSize whether to save a changed model panel size on the team
	 * @return the worksheet of the calculation; null when the team's capacity is entered directly
	 */
	ModelPanelCalculationWorksheet calculateTeamLevelModelPanelSize(long teamId, boolean updateAdjustedPanelSize,
			boolean createModelChangeAlert);

	/**
	 * Calculates the model panel size of a modeled primary care team being created, without saving anything.
	 */
	PrimaryCareTeamLevelModelCalculationWorksheet calculatePrimaryCareModelPanelSizeForNonPersistentTeam(Team team);

	/**
	 * Calculates the institution's model panel size for the care type (fully for primary care).
	 * 
	 * @param updateAdjustedPanelSize whether to save a changed adjusted model panel size (and its history)
	 */
	ModelPanelCalculationWorksheet calculateInstitutionLevelModelPanelSize(Institution institution,
			boolean updateAdjustedPanelSize, boolean createModelChangeAlert, CareType careType);

	PrimaryCareIntensityModelPanelAdjustmentWorksheet calculateIntensityBasedPrimaryCareModelAdjustment(
			Institution institution, long baseModelPanelSize);

	PrimaryCareSupportStaffModelPanelAdjustmentWorksheet calculateSupportStaffBasedPrimaryCareModelAdjustment(
			SortedSet<Team> pcActiveTeams, long baseModelPanelSize);

	PrimaryCareRoomsModelPanelAdjustmentWorksheet calculateRoomsBasedPrimaryCareModelAdjustment(
			SortedSet<Team> pcActiveTeams, BigDecimal totalPcFtee, long baseModelPanelSize);
}
