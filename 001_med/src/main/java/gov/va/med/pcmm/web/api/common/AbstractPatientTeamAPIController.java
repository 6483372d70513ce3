/*
 * Collects staff assignments for a patient's position assignments as of a given date, for
 * controllers that extend this class. getDirectCareProviderAssignments keeps only the assignments
 * active on that date. It hands each one to a private helper that uses the careTypeTeamRoleDAO
 * field to check whether the team's care type and the position's team role are flagged as direct
 * care; getProviderAssignments skips that check. The static populateAllDirectCareProviders puts
 * the flagged team roles for each care type code into a caller's result map. Transactions declared
 * on the class roll back on ServiceValidationException or ServiceException.
 */
package gov.va.med.pcmm.web.api.common;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeTeamRoleDAO;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * A base API Controller for handling requests related to Patients and Teams.
 */
@Transactional(rollbackFor = { ServiceValidationException.class, ServiceException.class })
public abstract class AbstractPatientTeamAPIController extends AbstractAPIController {

	private static Logger log = LoggerFactory.getLogger(AbstractPatientTeamAPIController.class);
	
	// Result order follows the sorted set's iteration order; an empty set or one with no active
	// entries gives an empty list, never null.
	protected List<StaffAssignment> getDirectCareProviderAssignments(ZonedDateTime effectiveDate, SortedSet<PatientPositionAssignment> ppas) {
		List<StaffAssignment> dcps = new ArrayList<StaffAssignment>();
		for (PatientPositionAssignment ppa : ppas) {
			if (!ppa.isActiveAsOfDate(effectiveDate)) {
				continue; // Skip not-active ppa's
			}
			dcps.addAll(getDirectCareProviderAssignmentsForPatientPositionAssignmentAsOf(effectiveDate, ppa));
		}
		return dcps;
	}

	protected List<StaffAssignment> getProviderAssignments(ZonedDateTime effectiveDate, SortedSet<PatientPositionAssignment> ppas) {
		List<StaffAssignment> providers = new ArrayList<StaffAssignment>();
		for (PatientPositionAssignment ppa : ppas) {
			if (!ppa.isActiveAsOfDate(effectiveDate)) {
				continue; // Skip not-active ppa's
			}
			// Unlike the direct care path, the staff assignment of any active position is included
			// whatever its role; a position with no staff assignment on that date is skipped.
			StaffAssignment sa = ppa.getPosition().getStaffAssignmentAsOfDate(effectiveDate);
			if (sa != null) {
				providers.add(sa);
			}
		}
		return providers;
	}
	
	private List<StaffAssignment> getDirectCareProviderAssignmentsForPatientPositionAssignmentAsOf(ZonedDateTime effectiveDate, PatientPositionAssignment ppa) {
		List<StaffAssignment> dcps = new ArrayList<StaffAssignment>();
		Team team = ppa.getPatientAssignment().getTeam();
		Position position = ppa.getPosition();
		TeamRole teamRole = position.getTeamRole();
		
		// Only the first match is used if the lookup returns several rows.
		List<CareTypeTeamRole> careTypeTeamRoles = careTypeTeamRoleDAO.findByCriteria(team.getCareType().getCode(), teamRole.getCode());
		// A missing row is logged rather than thrown, so this entry adds nothing to the returned
		// list.
		if (careTypeTeamRoles.isEmpty()) {
			log.warn("Missing {} with care type {} and team role {}",
					CareTypeTeamRole.class.getSimpleName(),
					team.getCareType(),
					teamRole);
		} else {
			CareTypeTeamRole careTypeTeamRole = careTypeTeamRoles.get(0);
			if (careTypeTeamRole.isDirectCareProvider()) {
				// If the care type/team role combination are flagged as
				// direct care providers, add a staff assignment (if one exists)
				// for the position to the returned List.
				StaffAssignment staffAssignment = position.getStaffAssignmentAsOfDate(effectiveDate);
				if (staffAssignment != null) {
					dcps.add(staffAssignment);
				}
			}
		}
		return dcps;
	}

	public static void populateAllDirectCareProviders(CareTypeTeamRoleDAO careTypeTeamRoleDAO, Map<String, Object> result) {
		List<CareTypeTeamRole> hbpcDirectCareProviders = careTypeTeamRoleDAO.findAll();
		Map<String, List<TeamRole>> allDirectCareProviders = new HashMap<String, List<TeamRole>>();
		
		// Rows not flagged as direct care are dropped, so a care type with no flagged roles is
		// absent from the map; for example, two flagged rows for code X with roles A and B give
		// {X: [A, B]}.
		for (CareTypeTeamRole cttr : hbpcDirectCareProviders) {
			if (!cttr.isDirectCareProvider()) {
				continue;
			}
			List<TeamRole> l = allDirectCareProviders.get(cttr.getCareType().getCode());
			if (l == null) {
				l = new ArrayList<TeamRole>();
				allDirectCareProviders.put(cttr.getCareType().getCode(), l);
			}
			l.add(cttr.getTeamRole());
		}
		// Replaces any value already stored under this key.
		result.put("allDirectCareProviders", allDirectCareProviders);
	}
}
