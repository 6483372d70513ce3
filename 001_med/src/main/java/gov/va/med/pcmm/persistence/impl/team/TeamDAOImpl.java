package gov.va.med.pcmm.persistence.impl.team;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.views.TeamStatusTimelineInterval;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedWithIenDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class TeamDAOImpl extends GenericHibernateSortedWithIenDAOImpl<Team> implements TeamDAO
{
	/** The team is active as of :activeAsOf: an interval of the active status covers that date. */
	private static final String ACTIVE_AS_OF = "exists (select i.id from " + TeamStatusTimelineInterval.class.getName()
			+ " i where i.team = t and i.status.code = :activeStatusCode"
			+ " and (i.startDate is null or i.startDate <= :activeAsOf) and (i.endDate is null or i.endDate > :activeAsOf))";

	@Override
	public String getPersistentClassName()
	{
		return Team.class.getName();
	}

	@Override
	public int nullifyIen(Long institutionId, String ien)
	{
		Query q = em.createQuery("update " + Team.class.getName() + " set ien = null where id in (select t.id from "
				+ Team.class.getName() + " t where t.ien = :ien and t.institution.id = :institutionId)")
				.setParameter("institutionId", ESAPIValidator.validateLongInput(institutionId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * Finds the teams matching every criterion given (a null criterion is not applied).
	 * 
	 * @param teamId the team's ID
	 * @param version the team's version
	 * @param active true for the teams active now, false for the others
	 * @param validated true for the teams that need no validation, false for those that do
	 * @param nameLike the start of the team name
	 * @param includeNonvalidatedActiveInactiveTeams false to leave out the teams that need validation and are not
	 *            active now
	 * @param institutionIds the institutions of the teams
	 * @param excludeTeamsEndedBeforeOrOnThisDate leaves out the teams inactive since this date or before, for good
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Team> findByCriteria(Long teamId, Integer version, Boolean active, Boolean validated, String nameLike,
			boolean includeNonvalidatedActiveInactiveTeams, Collection<Long> institutionIds,
			ZonedDateTime excludeTeamsEndedBeforeOrOnThisDate, LookupCriteria<CareType.CareTypeValue> careTypeCrit,
			LookupCriteria<Focus.FocusType> focusCrit, QueryCustomization... queryCustomizations)
	{
		if (institutionIds != null && institutionIds.isEmpty())
		{
			return new ArrayList<>();
		}
		QueryCustomization c = ArrayUtils.isNotEmpty(queryCustomizations) ? queryCustomizations[0] : new QueryCustomization();
		StringBuilder sb = new StringBuilder("select t from ").append(Team.class.getName()).append(" t");
		c.appendRemainingJoins(sb, "t");

		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		if (teamId != null)
		{
			whereClauseItems.add("t.id = :teamId");
			params.put("teamId", teamId);
		}
		if (version != null)
		{
			whereClauseItems.add("t.version = :version");
			params.put("version", version);
		}
		boolean activeUsed = false;
		if (active != null)
		{
			whereClauseItems.add(active ? ACTIVE_AS_OF : "not " + ACTIVE_AS_OF);
			activeUsed = true;
		}
		if (validated != null)
		{
			whereClauseItems.add("t.validationNeeded = :validationNeeded");
			params.put("validationNeeded", !validated);
		}
		if (StringUtils.isNotBlank(nameLike))
		{
			whereClauseItems.add("t.name like :name");
			params.put("name", nameLike.toLowerCase() + "%");
		}
		if (!includeNonvalidatedActiveInactiveTeams)
		{
			whereClauseItems.add("(t.validationNeeded = false or " + ACTIVE_AS_OF + ")");
			activeUsed = true;
		}
		if (activeUsed)
		{
			params.put("activeStatusCode", PCMMStatus.PCMMStatusType.ACTIVE.getCode());
			params.put("activeAsOf", ZonedDateTime.now());
		}
		if (institutionIds != null)
		{
			whereClauseItems.add("t.institution.id in (:institutionIds)");
			params.put("institutionIds", institutionIds);
		}
		if (excludeTeamsEndedBeforeOrOnThisDate != null)
		{
			whereClauseItems.add("not exists (select e.id from " + TeamStatusTimelineInterval.class.getName()
					+ " e where e.team = t and e.status.code = :inactiveStatusCode and e.endDate is null"
					+ " and e.startDate <= :endedBy)");
			params.put("inactiveStatusCode", PCMMStatus.PCMMStatusType.INACTIVE.getCode());
			params.put("endedBy", excludeTeamsEndedBeforeOrOnThisDate);
		}
		if (careTypeCrit != null)
		{
			careTypeCrit.append(whereClauseItems, params, "t.careType.code");
		}
		if (focusCrit != null)
		{
			focusCrit.append(whereClauseItems, params, "t.focus.code");
		}
		return constructQuery(em, sb, whereClauseItems, params, null, c).getResultList();
	}

	/**
	 * Lists the teams of the institutions, one row per team: focus name, admin POC name, active assignments, station
	 * number, PCP e-mail, patients allowed, pending assignments, currently active, admin POC e-mail, team ID, team
	 * name, closed, care type name, PCP name.
	 * 
	 * @param statusFilter "active" or "inactive" for the teams currently active or not; anything else for all
	 */
	@Override
	public List<Object[]> listAllTeams(List<Long> divisionIds, String statusFilter)
	{
		List<Object[]> rows = new ArrayList<>();
		List<Team> teams = findByCriteria(null, null, null, null, null, true, divisionIds, null, null, null,
				new QueryCustomization(TeamAssociationFieldType.TIMELINE, TeamAssociationFieldType.CARE_TYPE,
						TeamAssociationFieldType.FOCUS, TeamAssociationFieldType.INSTITUTION));
		if (teams.isEmpty())
		{
			return rows;
		}
		List<Long> teamIds = new ArrayList<>();
		for (Team team : teams)
		{
			teamIds.add(team.getId());
		}
		Map<Long, Long> activeCounts = countAssignmentsByTeam(teamIds, PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE);
		Map<Long, Long> pendingCounts = countAssignmentsByTeam(teamIds, PatientAssignmentStatus.PatientAssignmentStatusType.PENDING);

		for (Team team : teams)
		{
			boolean currentlyActive = team.isCurrentlyActive();
			if (("active".equalsIgnoreCase(statusFilter) && !currentlyActive)
					|| ("inactive".equalsIgnoreCase(statusFilter) && currentlyActive))
			{
				continue;
			}
			Staff pcp = null;
			SortedSet<StaffAssignment> pcpAssignments = team.getCurrentStaffAssignmentsToPrimaryCarePositions();
			if (pcpAssignments != null && !pcpAssignments.isEmpty())
			{
				pcp = pcpAssignments.first().getStaff();
			}
			Long active = activeCounts.get(team.getId());
			Long pending = pendingCounts.get(team.getId());
			rows.add(new Object[] {
					team.getFocus() == null ? null : team.getFocus().getName(),
					team.getAdminPocName(),
					active == null ? 0L : active,
					team.getInstitution() == null ? null : team.getInstitution().getStationNumber(),
					pcp == null ? null : pcp.getEmailAddress(),
					team.getFinalCapacity(),
					pending == null ? 0L : pending,
					currentlyActive,
					team.getAdminPocEmail(),
					team.getId(),
					team.getName(),
					team.isTeamClosed(),
					team.getCareType() == null ? null : team.getCareType().getName(),
					pcp == null ? null : pcp.getDisplayNameLastFirst() });
		}
		return rows;
	}

	/** The number of assignments with the status active now, per team. */
	@SuppressWarnings("unchecked")
	private Map<Long, Long> countAssignmentsByTeam(List<Long> teamIds, PatientAssignmentStatus.PatientAssignmentStatusType status)
	{
		Map<Long, Long> counts = new HashMap<>();
		List<Object[]> results = query("select pa.team.id, count(pa) from " + PatientAssignment.class.getName()
				+ " pa where pa.team.id in (:teamIds) and pa.assignmentStatus.code = :statusCode"
				+ " and (pa.startDate is null or pa.startDate <= :now) and (pa.endDate is null or pa.endDate > :now)"
				+ " group by pa.team.id")
				.setParameter("teamIds", teamIds)
				.setParameter("statusCode", status.getCode())
				.setParameter("now", ZonedDateTime.now())
				.getResultList();
		for (Object[] row : results)
		{
			counts.put((Long) row[0], ((Number) row[1]).longValue());
		}
		return counts;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Team> findTeamsNeedingValidation(QueryCustomization... queryCustomizations)
	{
		QueryCustomization c = ArrayUtils.isNotEmpty(queryCustomizations) ? queryCustomizations[0] : new QueryCustomization();
		StringBuilder sb = new StringBuilder("select t from ").append(Team.class.getName()).append(" t");
		c.appendRemainingJoins(sb, "t");
		List<String> whereClauseItems = new ArrayList<>();
		whereClauseItems.add("t.validationNeeded = true");
		return constructQuery(em, sb, whereClauseItems, new HashMap<String, Object>(), null, c).getResultList();
	}

	/**
	 * Updates the fields given (a null one is left as it is) without changing the team's version.
	 * 
	 * @param expectedVersion when not null, the update is made only if the team still has this version
	 * @param validationNeeded the new "validation needed" flag
	 * @param syncNeededAfterValidation the new "VistA synchronization needed after validation" flag
	 * @param updateLastValidationError true to set the last validation error (object and text) to the two next
	 *            arguments, null ones included
	 * @return the number of teams updated
	 */
	@Override
	public int updateFieldsWithoutVersionIncrement(long teamId, Integer expectedVersion, Boolean validationNeeded,
			Boolean syncNeededAfterValidation, boolean updateLastValidationError, BinaryObject lastValidationError,
			String lastValidationErrorStr, ZonedDateTime lastVistaSyncDate, String ien)
	{
		List<String> setItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		if (validationNeeded != null)
		{
			setItems.add("validationNeeded = :validationNeeded");
			params.put("validationNeeded", validationNeeded);
		}
		if (syncNeededAfterValidation != null)
		{
			setItems.add("syncNeededAfterValidation = :syncNeededAfterValidation");
			params.put("syncNeededAfterValidation", syncNeededAfterValidation);
		}
		if (updateLastValidationError)
		{
			if (lastValidationError == null)
			{
				setItems.add("lastValidationErrorObj = null");
			}
			else
			{
				setItems.add("lastValidationErrorObj = :lastValidationError");
				params.put("lastValidationError", lastValidationError);
			}
			if (lastValidationErrorStr == null)
			{
				setItems.add("lastValidationErrorStr = null");
			}
			else
			{
				setItems.add("lastValidationErrorStr = :lastValidationErrorStr");
				params.put("lastValidationErrorStr", lastValidationErrorStr);
			}
		}
		if (lastVistaSyncDate != null)
		{
			setItems.add("lastVistaSyncDate = :lastVistaSyncDate");
			params.put("lastVistaSyncDate", lastVistaSyncDate);
		}
		if (ien != null)
		{
			setItems.add("ien = :ien");
			params.put("ien", ien);
		}
		if (setItems.isEmpty())
		{
			return 0;
		}
		StringBuilder sb = new StringBuilder("update ").append(Team.class.getName()).append(" set ")
				.append(StringUtils.join(setItems, ", ")).append(" where id = :teamId");
		params.put("teamId", teamId);
		if (expectedVersion != null)
		{
			sb.append(" and version = :version");
			params.put("version", expectedVersion);
		}
		Query q = em.createQuery(sb.toString());
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			q.setParameter(param.getKey(), param.getValue());
		}
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * Finds another team of the three digit station with the Integrated Care Management (OEF/OIF) care type that is
	 * active over a time that overlaps a time the team is active, after the date.
	 */
	@Override
	public Team findAnotherTeamWithOefCareTypeWithOverlappingTimeIntervals(long teamId, ZonedDateTime effectiveDate,
			String sta3n)
	{
		StringBuilder sb = new StringBuilder("select distinct o from ").append(Team.class.getName()).append(" o, ")
				.append(TeamStatusTimelineInterval.class.getName()).append(" oi, ")
				.append(TeamStatusTimelineInterval.class.getName()).append(" ti")
				.append(" where oi.team = o and ti.team.id = :teamId and o.id <> :teamId")
				.append(" and o.careType.code = :careTypeCode and o.sta3n = :sta3n")
				.append(" and oi.status.code = :activeStatusCode and ti.status.code = :activeStatusCode")
				.append(" and (oi.startDate is null or ti.endDate is null or oi.startDate < ti.endDate)")
				.append(" and (oi.endDate is null or ti.startDate is null or oi.endDate > ti.startDate)");
		if (effectiveDate != null)
		{
			sb.append(" and (oi.endDate is null or oi.endDate > :afterDate) and (ti.endDate is null or ti.endDate > :afterDate)");
		}
		Query q = em.createQuery(sb.toString())
				.setParameter("teamId", teamId)
				.setParameter("careTypeCode", CareType.CareTypeValue.INTEGRATED_CARE_MANAGEMENT.getCode())
				.setParameter("sta3n", sta3n)
				.setParameter("activeStatusCode", PCMMStatus.PCMMStatusType.ACTIVE.getCode());
		if (effectiveDate != null)
		{
			q.setParameter("afterDate", effectiveDate);
		}
		List<?> results = q.setMaxResults(1).getResultList();
		return results.isEmpty() ? null : (Team) results.get(0);
	}

	@Override
	public int flagForValidationAndVistaUpdate(long id, boolean versionAware, Serializable expectedVersion)
	{
		StringBuilder sb = new StringBuilder("update ").append(Team.class.getName())
				.append(" set validationNeeded = true, syncNeededAfterValidation = true where id = :id");
		if (versionAware)
		{
			sb.append(" and version = :version");
		}
		Query q = em.createQuery(sb.toString()).setParameter("id", id);
		if (versionAware)
		{
			q.setParameter("version", expectedVersion);
		}
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	@Override
	public Team findByIEN(String ien, QueryCustomization... queryCustomizations)
	{
		return findByIenAndStationNumber(ien, null, queryCustomizations);
	}

	/**
	 * A team's IEN is that of its entry in the VistA of its station: the same IEN at another station is another team.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Team findByIenAndStationNumber(String ien, String stationNumber, QueryCustomization... queryCustomizations)
	{
		QueryCustomization c = ArrayUtils.isNotEmpty(queryCustomizations) ? queryCustomizations[0] : new QueryCustomization();
		StringBuilder sb = new StringBuilder("select t from ").append(Team.class.getName()).append(" t");
		c.appendRemainingJoins(sb, "t");
		List<String> whereClauseItems = new ArrayList<>();
		whereClauseItems.add("t.ien = :ien");
		Map<String, Object> params = new HashMap<>();
		params.put("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));
		if (stationNumber != null)
		{
			whereClauseItems.add("t.institution.stationNumber = :stationNumber");
			params.put("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB));
		}
		List<Team> results = constructQuery(em, sb, whereClauseItems, params, null, c).getResultList();
		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * The VistA synchronization of a team is locked when its station has the VistA synchronization process
	 * disabled.
	 */
	@Override
	public boolean isVistaSynchronizationLocked(Long teamId)
	{
		Number disabled = (Number) query("select count(v) from " + VistaStationData.class.getName() + " v, "
				+ Team.class.getName() + " t where t.id = :teamId and v.stationNumber = t.sta3n"
				+ " and v.vistaSyncProcessEnabled = false")
				.setParameter("teamId", teamId)
				.getSingleResult();
		return disabled.longValue() > 0;
	}
}
