package gov.va.med.pcmm.persistence.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Patients found by {@link PatientPositionAssignmentDAOImpl#findForStaff}, whose date items are of the form
 * {@code (x) OR (y)}: each must stay inside its bracket of the where clause.
 */
@SpringBootTest(classes = PcmmApplication.class)
@Transactional
public class PatientPositionAssignmentDAOImplTest {

	@Autowired
	private PatientPositionAssignmentDAO patientPositionAssignmentDAO;

	@PersistenceContext
	private EntityManager em;

	/** ALPHA is on the seeded PCP position of PROVIDER,ANNA (staff 2); NURSE,CAROL (staff 4) holds no position. */
	@Test
	public void findsOnlyThePatientsOfTheStaffsPositions() {
		PatientPositionAssignment onPosition = assignAlpha(1L);

		// Staff 2 sees exactly the one assignment on its position.
		assertEquals(List.of(onPosition), patientPositionAssignmentDAO.findForStaff(2L, null, null));
		// Staff 4 holds no position. Any row here would mean a date item matched outside its
		// bracket and widened the where clause past the staff filter.
		assertEquals(List.of(), patientPositionAssignmentDAO.findForStaff(4L, null, null));
	}

	/** ALPHA on the seeded MSA position, which no staff has held, is outside its staff assignments. */
	@Test
	public void findsThePatientOfAPositionWithoutStaff() {
		PatientPositionAssignment onPosition = assignAlpha(2L);

		// Position 2 has never had staff, so ALPHA's assignment on it lies outside every staff
		// assignment interval.
		assertEquals(List.of(onPosition),
				patientPositionAssignmentDAO.findAssignmentsOutsideOfStaffAssignmentActiveIntervals(1L, null, null, null, null));
	}

	private PatientPositionAssignment assignAlpha(long positionId) {
		PatientAssignment assignment = new PatientAssignment();
		// The team assignment goes on the team of position 1.
		assignment.setTeam(em.find(Position.class, 1L).getTeam());
		assignment.setPatient(em.find(Patient.class, 1L));
		assignment.setSta3n("500");
		assignment.setRequestedAndStartDates(ZonedDateTime.parse("2024-02-01T00:00:00Z"));
		assignment.setAssignmentStatus(em.find(PatientAssignmentStatus.class, 1L));
		em.persist(assignment);
		PatientPositionAssignment onPosition = new PatientPositionAssignment();
		onPosition.setPatientAssignment(assignment);
		onPosition.setPosition(em.find(Position.class, positionId));
		// The position assignment starts together with its team assignment.
		onPosition.setStartDate(assignment.getStartDate());
		onPosition.setSta3n("500");
		em.persist(onPosition);
		// Flushed so that the DAO's queries see the new rows.
		em.flush();
		return onPosition;
	}
}
