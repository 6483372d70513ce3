package gov.va.med.pcmm.persistence.dao.team;

import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.WithIenDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.List;

/**
 * The Interface TeamDAO.
 */
public interface TeamDAO extends WithIenDAO<Team>
{

	/**
	 * Finds a list of teams based on user entered search criteria.
	 * 
	 * @param primaryCareStationId
	 *            the station id of the team
	 * @param primaryCareTypeId
	 *            the primary care type id
	 * @param primaryCareActive
	 *            Indicates if primary care team is active
	 * @param primaryCareValidated
	 *            Indicates if primary care team is validated
	 * @param nameLike
	 *            Name like criteria for team name
	 * @param includeNonvalidatedActiveInactiveTeams
	 *            If true, will include non-validated teams that are active or
	 *            not active; if false, will only include non-validated and
	 *            active
	 * @param excludeTeamIds
	 *            Any id for a team that should not be included in the result.
	 * @return the team search results
	 */
	public List<Team> findByCriteria(Long primaryCareStationId, Integer primaryCareTypeId,
			Boolean primaryCareActive, Boolean primaryCareValidated,
			String nameLike, boolean includeNonvalidatedActiveInactiveTeams,
			Collection<Long> excludeTeamIds, ZonedDateTime excludeTeamsEndedBeforeOrOnThisDate,
			LookupCriteria<CareType.CareTypeValue> careTypeCrit,
			LookupCriteria<Focus.FocusType> focusCrit,
			QueryCustomization... queryCustomizations);

	/**
	 * List all teams.
	 * 
	 * @param divisionIds
	 *            the division ids
	 * @param icnPrefix
	 *            the ICN prefix
	 * @return the team summary results
	 */
	public List<Object[]> listAllTeams(List<Long> divisionIds,
			String icnPrefix);

	public List<Team> findTeamsNeedingValidation(
			QueryCustomization... queryCustomizations);

	public int updateFieldsWithoutVersionIncrement(long teamId, Integer typeId,
			Boolean active, Boolean validated, boolean includeSecondary,
			BinaryObject validationReport, String ien, ZonedDateTime startDate,
			String sendingUser);

	public Team findAnotherTeamWithOefCareTypeWithOverlappingTimeIntervals(
			long teamId, ZonedDateTime effectiveDate, String veteranIcn);

	public int flagForValidationAndVistaUpdate(long id, boolean versionAware, Serializable expectedVersion);

	// queryCustomizations are a list of initialization conditions for search
	public Team findByIEN(String veteranIen,
			QueryCustomization... queryCustomizations);

	public Team findByIenAndStationNumber(String ien, String stationNumber,
			QueryCustomization... queryCustomizations);

	public boolean isVistaSynchronizationLocked(Long teamId);
}
