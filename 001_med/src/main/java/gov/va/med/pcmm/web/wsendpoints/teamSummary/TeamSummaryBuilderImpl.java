/*
 * Builds a team summary from the team's details and its patients whose assignments are active as
 * of now with a pending or active status. Patient assignments come back with their status, patient
 * and linked VistA patients fetched together, then each becomes one patient entry. The entries are
 * sorted by their natural order before being set on the summary.
 */
package gov.va.med.pcmm.web.wsendpoints.teamSummary;

import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssociationFieldType;
import gov.va.med.pcmm.web.wsendpoints.model.PatientAndAssignmentStatus;
import gov.va.med.pcmm.web.wsendpoints.model.TeamInfo;
import gov.va.med.pcmm.web.wsendpoints.model.TeamSummary;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile({"attended","unattended"})
public class TeamSummaryBuilderImpl implements TeamSummaryBuilder {
	@Autowired
	private PatientAssignmentDAO patientAssignmentDAO;

	@Override
	public TeamSummary prepareTeamSummary(Team team)
	{
		// Created before the null check so a null team still yields a summary object, just with no
		// team info or patients.
		TeamSummary s = new TeamSummary();

		if (team == null)
			return s;

		TeamInfo teamInfo = new TeamInfo(team);
		s.setTeamInfo(teamInfo);

		//active and pending patient assignments for the team
		List<PatientAssignment> patAssignments = patientAssignmentDAO.findAssignmentsForCriteria(DateCriteria.activeAsOfDate(ZonedDateTime.now()), team.getId(),
				null, null, null, null, null, null, LookupCriteria.anyOf(PatientAssignmentStatus.PatientAssignmentStatusType.PENDING, PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE), null,
				new QueryCustomization(PatientAssignmentAssociationFieldType.ASSIGNMENT_STATUS)
						.prefetchField(PatientAssignmentAssociationFieldType.PATIENT, "p")
						.addExtraJoin("left join fetch p." + PatientAssociationFieldType.VISTA_PATIENTS.getFieldName()));

		// No deduplication here, unlike the staff builder: each matching patient assignment
		// becomes its own entry.
		List<PatientAndAssignmentStatus> patients = new ArrayList<>();
		for (PatientAssignment pa : patAssignments)
		{
			PatientAndAssignmentStatus pi = new PatientAndAssignmentStatus(pa);
			patients.add(pi);
		}

		// Sorting uses PatientAndAssignmentStatus's compareTo, so the patient order matches the
		// one the staff summary's TreeSet produces.
		Collections.sort(patients);
		s.setPatients(patients);

		return s;
	}
}
