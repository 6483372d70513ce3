/*
 * Builds a team and one position on it with the program's JPA entities and persists both. It then
 * clears the persistence context so the team is reloaded from the database rather than from
 * memory. The test runs in one transaction, which Spring's test support rolls back at the end.
 */
package gov.va.med.pcmm.model.team;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.position.Position;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * A team and its position mapped by the entities of the running program, written and read back through its
 * EntityManager.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class TeamTest {

	@PersistenceContext
	private EntityManager em;

	@Test
	@Transactional
	public void teamWithPositionIsPersistedAndReadBack() {
		Team team = new Team();
		team.setName("BLUE PACT");
		// Setting the institution also fills the sta3n, which is read back as "500" below.
		team.setInstitutionAndSta3n(em.find(Institution.class, 500L));
		// CareType row 1 is primary care, as checked after the reload.
		team.setCareType(em.find(CareType.class, 1L));
		team.setFocus(em.find(Focus.class, 11L));
		team.setModeledCapacity(1200);
		em.persist(team);
		Position position = new Position();
		position.setTeam(team);
		// TeamRole row 43 is the primary care provider role, as checked after the reload.
		position.setTeamRole(em.find(TeamRole.class, 43L));
		position.setDescription("BLUE PCP");
		position.setFtee(new BigDecimal("0.50"));
		em.persist(position);
		// flush writes the rows and clear detaches everything; without clear, find would return
		// the same Java object and prove nothing about the mapping.
		em.flush();
		em.clear();

		Team read = em.find(Team.class, team.getId());

		assertEquals("BLUE PACT", read.getName());
		assertEquals("500", read.getSta3n());
		assertEquals(CareType.CareTypeValue.PRIMARY_CARE, read.getCareType().getLookupType());
		assertEquals(1, read.getPositions().size());
		Position readPosition = read.getPositions().get(0);
		assertEquals(TeamRole.TeamRoleType.PRIMARY_CARE_PROVIDER, readPosition.getTeamRole().getLookupType());
		// BigDecimal.equals treats 0.5 and 0.50 as different, and the stored scale may differ, so
		// compareTo is used.
		assertEquals(0, new BigDecimal("0.5").compareTo(readPosition.getFtee()));
		// the record's creation is stamped
		assertNotNull(readPosition.getRecordCreatedDate());
	}
}
