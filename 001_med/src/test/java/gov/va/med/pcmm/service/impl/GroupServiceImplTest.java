/*
 * Creates groups for station 500 as the seeded admin and links them to team 1. The first test
 * reads the group's active team assignments back inside a TransactionTemplate, so that they can be
 * loaded, and maps them to team names. The second test checks that a second link of the same team
 * is refused. Each test uses its own group name.
 */
package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.model.TeamGroupAssignment;
import gov.va.med.pcmm.persistence.dao.GroupDAO;
import gov.va.med.pcmm.service.GroupService;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Groups of station 500 created and linked to the seeded team GREEN PACT through {@link GroupServiceImpl}, by the
 * seeded user VHAPCMMADMIN.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class GroupServiceImplTest {

	/**
	 * Ids passed to createNewGroup and linkGroupToTeam.
	 */
	private static final long STATION_500 = 500L;
	private static final long GREEN_PACT = 1L;

	@Autowired
	private GroupService groupService;

	@Autowired
	private GroupDAO groupDAO;

	@Autowired
	private LoginManager loginManager;

	@Autowired
	private PlatformTransactionManager transactionManager;

	/**
	 * Clears the login each test makes.
	 */
	@AfterEach
	public void signOut() {
		SecurityContextHolder.clearContext();
	}

	@Test
	public void groupCreatedAndLinkedToATeam() throws Exception {
		// The login comes first, so the service calls that follow run as that user.
		loginManager.loginAnonymous("VHAPCMMADMIN");
		Group group = groupService.createNewGroup(group("GREEN CLINICS"), STATION_500);

		groupService.linkGroupToTeam(group.getId(), GREEN_PACT);

		// Only active team assignments count. A single name shows that one link was made.
		List<String> teams = new TransactionTemplate(transactionManager).execute(s -> groupDAO
				.findByPrimaryKey(group.getId()).getActiveTeamAssignments().stream()
				.map(TeamGroupAssignment::getTeam).map(t -> t.getName()).collect(Collectors.toList()));
		assertEquals(List.of("GREEN PACT"), teams);
		// The institution comes from the station number passed to createNewGroup.
		assertEquals("500", group.getInstitution().getStationNumber());
	}

	@Test
	public void teamIsLinkedToAGroupOnce() throws Exception {
		loginManager.loginAnonymous("VHAPCMMADMIN");
		Group group = groupService.createNewGroup(group("TWICE CLINICS"), STATION_500);
		groupService.linkGroupToTeam(group.getId(), GREEN_PACT);

		// Linking the same group and team a second time throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> groupService.linkGroupToTeam(group.getId(), GREEN_PACT));
	}

	/**
	 * Builds an unsaved group with only a name and a start date of now; the institution is set
	 * from the station argument when it is saved.
	 */
	private static Group group(String name) {
		Group group = new Group();
		group.setName(name);
		group.setStartDate(ZonedDateTime.now());
		return group;
	}
}
