/*
 * Builds a staff summary from the staff's details, their current position assignments and the
 * patients assigned to them. One instant is taken at the start and passed to both queries, so
 * assignments and patients are judged against the same moment. Staff assignments are loaded with
 * their position, team and timeline fetched alongside, and each one is wrapped with its team and
 * position into a staff position assignment. Patient position assignments that are active or
 * pending are then collapsed into one entry per patient through a sorted set. The result combines
 * the staff info, the assignment list in query order and the sorted patient list.
 */
package gov.va.med.pcmm.web.wsendpoints.staffSummary;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.PatientPositionAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.StaffAssignmentAssociationFieldType;
import gov.va.med.pcmm.web.wsendpoints.model.PatientAndAssignmentStatus;
import gov.va.med.pcmm.web.wsendpoints.model.PositionSummary;
import gov.va.med.pcmm.web.wsendpoints.model.StaffInfo;
import gov.va.med.pcmm.web.wsendpoints.model.StaffPositionAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.StaffSummary;
import gov.va.med.pcmm.web.wsendpoints.model.TeamInfo;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

/**
 * Registered only under the attended or unattended profiles; under the default profile the test
 * builder fills this role instead.
 */
@Component
@Profile({"attended","unattended"})
public class StaffSummaryBuilderImpl implements StaffSummaryBuilder {
	@Autowired
	private PatientPositionAssignmentDAO patientPositionAssignmentDAO;

	@Autowired
	private StaffAssignmentDAO staffAssignmentDAO;

	@Override
	public StaffSummary prepareStaffSummary(Staff staff)
	{
		// A null staff gets an empty summary and no query is run, so callers can pass a failed
		// lookup straight through.
		if (staff == null)
			return new StaffSummary();

		StaffInfo staffInfo = new StaffInfo(staff);

		//get active positions for the staff
		ZonedDateTime now = ZonedDateTime.now();
		List<StaffPositionAssignment> positionAssignments = new ArrayList<>();

		// The associations named in the query customization are read inside the loop below, which
		// is why they are requested with the assignments.
		List<StaffAssignment> staffAssignments = staffAssignmentDAO.findByCriteria(null, null, null, DateCriteria.activeOnOrAfterDate(now),
				staff.getId(), null, new QueryCustomization(StaffAssignmentAssociationFieldType.POSITION,
						StaffAssignmentAssociationFieldType.TEAM, StaffAssignmentAssociationFieldType.TIMELINE));

		// One output entry per staff assignment, kept in query order, so a staff member with two
		// positions on the same team yields two entries.
		for (StaffAssignment sa: staffAssignments)
		{
			Position position = sa.getPosition();
			TeamInfo teamInfo = new TeamInfo(sa.getTeam());
			PositionSummary positionSummary = new PositionSummary(teamInfo, position);
			StaffPositionAssignment spa = new StaffPositionAssignment(positionSummary, sa);
			positionAssignments.add(spa);
		}

		//get patients for the staff
		//sorted set needed because one patient may be assigned under multiple positions but we only want a single instance per patient
		List<PatientPositionAssignment> results = patientPositionAssignmentDAO.findForStaff(staff.getId(), now,
				Arrays.asList(PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE, PatientAssignmentStatus.PatientAssignmentStatusType.PENDING), new QueryCustomization()
						.prefetchField(PatientPositionAssignmentAssociationFieldType.PATIENT_ASSIGNMENT, "pa")
						.addExtraJoin(" left join fetch pa." + PatientAssignmentAssociationFieldType.ASSIGNMENT_STATUS.getFieldName())
						.addExtraJoin(" left join fetch pa." + PatientAssignmentAssociationFieldType.PATIENT.getFieldName() + " p")
						.addExtraJoin(" left join fetch p." + PatientAssociationFieldType.VISTA_PATIENTS.getFieldName() + " vp"));

		// TreeSet decides duplicates and order by PatientAndAssignmentStatus's compareTo, not
		// equals: two entries comparing as 0 keep only the first added. For example, a patient
		// reached through three positions gives three rows but a single entry here.
		SortedSet<PatientAndAssignmentStatus> patients = new TreeSet<>();
		for (PatientPositionAssignment pa : results) {
			PatientAndAssignmentStatus pat = new PatientAndAssignmentStatus(pa.getPatientAssignment());
			patients.add(pat);
		}

		// The set is copied into a list so the summary holds the patients in sorted order.
		StaffSummary s = new StaffSummary(staffInfo, positionAssignments, new ArrayList<>(patients));

		return s;
	}
}
