/*
 * Changes the capacity override and its reason on seeded position 2 twice, flushing after each
 * change, then reads the position's change history through the DAO. Each history row pairs the
 * previous and next values, so the first change starts from null. The test is rolled back with its
 * transaction.
 */
package gov.va.med.pcmm.persistence.impl.views;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.views.PositionAttributeChangeHistory;
import gov.va.med.pcmm.persistence.dao.views.PositionAttributeChangeHistoryDAO;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * The changes of a position's capacity override and its reason, read from PCMM_POSITION_ATTRIBUTES_CHANGE_HISTORY_VIEW.
 */
@SpringBootTest(classes = PcmmApplication.class)
@Transactional
public class PositionAttributeChangeHistoryDAOImplTest {

	@Autowired
	private PositionAttributeChangeHistoryDAO positionAttributeChangeHistoryDAO;

	@PersistenceContext
	private EntityManager em;

	@Test
	public void eachChangeShowsTheValuesBeforeAndAfter() {
		Position position = em.find(Position.class, 2L);
		// Without the flush inside change, both settings would reach the database as one update,
		// and only one change could appear in the history.
		change(position, 900L, "larger panel");
		change(position, 800L, "smaller panel");

		List<String> changes = positionAttributeChangeHistoryDAO.findForCriteria(2L).stream()
				.map(PositionAttributeChangeHistoryDAOImplTest::describe).collect(Collectors.toList());
		// There are two rows in change order: from null to 900 with no reason to "larger panel",
		// then from 900 to 800.
		assertEquals(List.of("null>900 null>larger panel", "900>800 larger panel>smaller panel"), changes);
	}

	private void change(Position position, Long capacity, String reason) {
		position.setCapacityOverride(capacity);
		position.setCapacityOverrideReason(reason);
		em.flush();
	}

	/**
	 * Formats a row as previous>next; string concatenation prints a null as "null", which the
	 * expected strings rely on.
	 */
	private static String describe(PositionAttributeChangeHistory h) {
		return h.getPreviousPatientAllowedCapacity() + ">" + h.getNextPatientAllowedCapacity() + " "
				+ h.getPreviousCapacityOverrideReason() + ">" + h.getNextCapacityOverrideReason();
	}
}
