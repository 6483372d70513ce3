/*
 * Builds a new team at station 500, assigns seeded patients 1 and 2 to it with start and end
 * instants, and counts the assignments through countAssignmentsForCriteria under date, care type
 * and gender filters. Every count filters by the new team's ID, so seeded assignments elsewhere
 * are not counted. The class is @Transactional, so each test's team and assignments are rolled
 * back.
 */
package gov.va.med.pcmm.persistence.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;

import java.time.ZonedDateTime;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Patient assignments counted by {@link PatientAssignmentDAOImpl#countAssignmentsForCriteria}, on a team of station
 * 500 with the seeded patients ALPHA (male) and BRAVO (female).
 */
@SpringBootTest(classes = PcmmApplication.class)
@Transactional
public class PatientAssignmentDAOImplTest {

	/**
	 * Its toString gives an ISO-8601 form that assign can parse, so it also serves as a start or
	 * an end.
	 */
	private static final ZonedDateTime AS_OF = ZonedDateTime.parse("2024-03-01T12:00:00Z");

	@Autowired
	private PatientAssignmentDAO patientAssignmentDAO;

	@PersistenceContext
	private EntityManager em;

	@Test
	public void countsTheTeamsAssignmentsOfFemalePatients() {
		Team team = team();
		assign(team, 1L, "2024-01-01T00:00:00Z", null);
		assign(team, 2L, "2024-01-01T00:00:00Z", null);

		// Without a gender filter both assignments count; "F" keeps only patient 2's.
		assertEquals(2, count(DateCriteria.activeAsOfDate(AS_OF), team, null));
		assertEquals(1, count(DateCriteria.activeAsOfDate(AS_OF), team, "F"));
		// The team is primary care, so a mental health treatment care type filter gives zero even
		// though both assignments are active.
		assertEquals(0, patientAssignmentDAO.countAssignmentsForCriteria(null, null, team.getId(), null, null,
				LookupCriteria.is(CareType.CareTypeValue.MENTAL_HEALTH_TREATMENT), null, null, null, null, null));
	}

	/** An assignment is active as of a date from its start, inclusive, to its end, exclusive. */
	@Test
	public void activeAsOfDateIncludesTheStartAndExcludesTheEnd() {
		// Patient 1's first assignment ends exactly at AS_OF, patient 2's starts exactly at AS_OF,
		// and patient 1's second starts the next day.
		Team team = team();
		assign(team, 1L, "2024-01-01T00:00:00Z", AS_OF.toString());
		assign(team, 2L, AS_OF.toString(), null);
		assign(team, 1L, "2024-03-02T00:00:00Z", null);

		// Only patient 2's assignment is active at AS_OF: its start is inclusive, patient 1's
		// first assignment ended at AS_OF, and patient 1's second has not begun.
		assertEquals(1, count(DateCriteria.activeAsOfDate(AS_OF), team, "F"));
		assertEquals(0, count(DateCriteria.activeAsOfDate(AS_OF), team, "M"));
		assertEquals(1, count(DateCriteria.inactiveAsOfDate(AS_OF), team, null));
		// Two count: patient 2's assignment and patient 1's later one, but not the one that ended
		// at AS_OF.
		assertEquals(2, count(DateCriteria.activeOnOrAfterDate(AS_OF), team, null));
	}

	/**
	 * Sets only the date criteria, the team ID and the gender code; every other filter is null.
	 */
	private int count(DateCriteria dateCriteria, Team team, String genderCode) {
		return patientAssignmentDAO.countAssignmentsForCriteria(dateCriteria, null, team.getId(), null, null, null,
				genderCode, null, null, null, null);
	}

	private Team team() {
		Team team = new Team();
		team.setName("COUNTED PACT");
		team.setInstitutionAndSta3n(em.find(Institution.class, 500L));
		team.setCareType(em.find(CareType.class, 1L));
		team.setFocus(em.find(Focus.class, 11L));
		em.persist(team);
		return team;
	}

	/**
	 * A null end leaves the assignment open; saving goes through the DAO under test rather than
	 * the EntityManager.
	 */
	private void assign(Team team, long patientId, String start, String end) {
		PatientAssignment assignment = new PatientAssignment();
		assignment.setTeam(team);
		assignment.setPatient(em.find(Patient.class, patientId));
		assignment.setSta3n("500");
		assignment.setRequestedAndStartDates(ZonedDateTime.parse(start));
		assignment.setEndDate(end == null ? null : ZonedDateTime.parse(end));
		patientAssignmentDAO.saveOrUpdate(assignment);
	}
}
