package gov.va.med.pcmm.service.modelCapacity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;

import java.math.BigDecimal;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Model panel sizes computed by {@link ModelPanelSizeCalculationsServiceImpl} from the seeded variables of station
 * 500: a base model panel size of 1200 for primary care, a primary care intensity of 1.00 (no adjustment), -10% under
 * 2 support staff FTEE per PCP FTEE and -10% under 2 exam rooms per PCP FTEE.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class ModelPanelSizeCalculationsServiceImplTest {

	@Autowired
	private ModelPanelSizeCalculationsService modelPanelSizeCalculationsService;

	@PersistenceContext
	private EntityManager em;

	/**
	 * GREEN PACT (primary care only focus: modeled) has its PCP at 1.00 FTEE, an unstaffed support staff position
	 * and no room.
	 */
	@Test
	public void modeledTeamPanelSizeIsAdjustedForSupportStaffAndRooms() {
		PrimaryCareTeamLevelModelCalculationWorksheet worksheet = (PrimaryCareTeamLevelModelCalculationWorksheet)
				modelPanelSizeCalculationsService.calculateTeamLevelModelPanelSize(1L, false, false);

		assertEquals(0, BigDecimal.ONE.compareTo(worksheet.getTotalTeamPrimaryCareProviderFtee()));
		assertEquals(0L, worksheet.getIntensityAdjustment());
		assertEquals(-120L, worksheet.getSupportStaffAdjustment());
		assertEquals(-120L, worksheet.getRoomsAdjustment());
		assertEquals(1200L, worksheet.getBaseModelSize());
		assertEquals(960L, worksheet.getAdjustedModelSize());
	}

	/** Without a primary care provider's FTEE to weight it by, a modeled team has no capacity. */
	@Test
	@Transactional
	public void modeledTeamWithoutProviderFteeHasNoCapacity() {
		Team team = team("EMPTY PACT", 11L);

		String message = modelPanelSizeCalculationsService.calculateModelPanelSizeForTeamChanges(team.getId());

		assertTrue(message.contains("EMPTY PACT"), message);
		assertEquals(0L, saved(team).getModeledCapacity());
	}

	/** A primary care team of another focus takes the station's base model panel size as it is. */
	@Test
	@Transactional
	public void stationLevelTeamTakesTheBaseModelPanelSize() {
		Team team = team("ACADEMIC PACT", 7L);
		team.setModeledCapacity(900);

		modelPanelSizeCalculationsService.calculateModelPanelSizeForTeamChanges(team.getId());

		Team saved = saved(team);
		assertEquals(1200L, saved.getModeledCapacity());
		assertTrue(saved.isValidationNeeded());
	}

	/** The worksheet's JSON, which the calculation writes out, names each exam room of the team. */
	@Test
	public void worksheetJsonNamesEachRoom() throws Exception {
		PrimaryCareTeamLevelModelCalculationWorksheet worksheet = new PrimaryCareTeamLevelModelCalculationWorksheet();
		worksheet.setRoomsExamAssignedFte(Map.of(room(1L, "EXAM 1"), BigDecimal.ONE, room(2L, "EXAM 2"), BigDecimal.ONE));

		String json = new ObjectMapper().writeValueAsString(worksheet);

		assertTrue(json.contains("EXAM 1") && json.contains("EXAM 2"), json);
	}

	private static Room room(long id, String name) {
		Room room = new Room();
		room.setId(id);
		room.setName(name);
		room.setNumber(name);
		return room;
	}

	private Team team(String name, long focusId) {
		Team team = new Team();
		team.setName(name);
		team.setInstitutionAndSta3n(em.find(Institution.class, 500L));
		team.setCareType(em.find(CareType.class, 1L));
		team.setFocus(em.find(Focus.class, focusId));
		team.setModeledCapacity(1200);
		em.persist(team);
		return team;
	}

	private Team saved(Team team) {
		em.flush();
		em.clear();
		return em.find(Team.class, team.getId());
	}
}
