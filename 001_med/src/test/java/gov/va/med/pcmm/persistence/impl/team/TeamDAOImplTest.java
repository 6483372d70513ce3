/*
 * Calls TeamDAO.findByCriteria for station 500 teams by part of their name. One call finds the
 * seeded team with its status timeline fetched through a QueryCustomization; the other finds a
 * team built in the test with an active and then an inactive status event. The second test is
 * @Transactional, flushes its rows so the query sees them, and is rolled back at the end.
 */
package gov.va.med.pcmm.persistence.impl.team;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Teams found by {@link TeamDAOImpl#findByCriteria} on the seeded station 500 (GREEN PACT, active since 2024).
 */
@SpringBootTest(classes = PcmmApplication.class)
public class TeamDAOImplTest {

	@Autowired
	private TeamDAO teamDAO;

	@PersistenceContext
	private EntityManager em;

	/** No transaction: the team's timeline is read after the query's persistence context is closed. */
	@Test
	public void activePrimaryCareTeamFoundByNameWithItsTimelineFetched() {
		// Here the third argument true asks for active teams, the fifth is the lower-case name
		// fragment, the seventh is the station list, the ninth is the care type, and the last asks
		// for the timeline.
		List<Team> found = teamDAO.findByCriteria(null, null, true, null, "green", false, List.of(500L), null,
				LookupCriteria.is(CareType.CareTypeValue.PRIMARY_CARE), null,
				new QueryCustomization(TeamAssociationFieldType.TIMELINE));

		assertEquals(List.of("GREEN PACT"), found.stream().map(Team::getName).collect(Collectors.toList()));
		// Comparing instants keeps an offset difference in the loaded value from failing the test;
		// first() is the earliest entry of the sorted timeline.
		assertEquals(ZonedDateTime.parse("2024-01-01T00:00:00Z").toInstant(),
				found.get(0).getTimeline().first().getEffectiveDate().toInstant());
	}

	@Test
	@Transactional
	public void teamInactivatedIsFoundAsInactiveOnly() {
		// The later INACTIVE event leaves the team inactive, so the search with the third argument
		// true finds nothing, while the one with false finds exactly this team.
		Team team = team("RETIRED PACT");
		status(team, "2024-01-01T00:00:00Z", PCMMStatus.PCMMStatusType.ACTIVE);
		status(team, "2024-06-01T00:00:00Z", PCMMStatus.PCMMStatusType.INACTIVE);
		// The rows are flushed so the query's SQL, run in the same transaction, sees them.
		em.flush();

		assertTrue(teamDAO.findByCriteria(null, null, true, null, "retired", true, List.of(500L), null, null, null).isEmpty());
		assertEquals(List.of(team), teamDAO.findByCriteria(null, null, false, null, "retired", true, List.of(500L), null, null, null));
	}

	/**
	 * Persists an unsaved team at station 500 with the same lookup rows the seeded tests use.
	 */
	private Team team(String name) {
		Team team = new Team();
		team.setName(name);
		team.setInstitutionAndSta3n(em.find(Institution.class, 500L));
		team.setCareType(em.find(CareType.class, 1L));
		team.setFocus(em.find(Focus.class, 11L));
		em.persist(team);
		return team;
	}

	/**
	 * Each event needs a status and a change reason, and the reason row depends only on whether
	 * the status is ACTIVE.
	 */
	private void status(Team team, String effective, PCMMStatus.PCMMStatusType status) {
		TeamStatusTimelineEvent event = new TeamStatusTimelineEvent();
		event.setTeam(team);
		event.setEffectiveDate(ZonedDateTime.parse(effective));
		event.setStatus(em.find(PCMMStatus.class, status.getId()));
		event.setStatusChangeReason(em.find(TeamStatusChangeReason.class,
				status == PCMMStatus.PCMMStatusType.ACTIVE ? 2L : 4L));
		em.persist(event);
	}
}
