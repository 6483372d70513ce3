/*
 * Drives the PAID staff load from start to finish. Each test writes a bcp format file and a
 * pipe-delimited data file into a temporary directory, loads them through the service, runs the
 * service's steps after the load in the job's order, and then checks the person rows by SSN. A
 * setup step makes sure both reconcile statuses exist before every test, and helpers create
 * persons and look them up by SSN.
 */
package gov.va.med.ciss.service.paid.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.ciss.model.person.MatchPerson;
import gov.va.med.ciss.model.person.PersonPaidMatch;
import gov.va.med.ciss.model.terminology.ReconcileStatus;
import gov.va.med.ciss.persistent.TerminologyDAO;
import gov.va.med.ciss.service.paid.PaidLoadLog;
import gov.va.med.ciss.service.paid.PaidService;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.pcmm.PcmmApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The PAID staff load through {@link PaidServiceImpl}: the extract read as its bcp format file describes it,
 * cleaned, and reconciled with the CISS persons.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PaidServiceImplTest {

	/**
	 * Six character columns, each ending at a pipe except the last, which ends at CRLF. The first
	 * line is the bcp version and the second the column count, so the rows written by load must
	 * keep this column order and terminator.
	 */
	private static final String FORMAT = """
			14.0
			6
			1  SQLCHAR  0  9    "|"     1  SSN               ""
			2  SQLCHAR  0  35   "|"     2  LAST_NAME         SQL_Latin1_General_CP1_CI_AS
			3  SQLCHAR  0  10   "|"     3  DATE_OF_BIRTH     ""
			4  SQLCHAR  0  100  "|"     4  EMAILADDRESS      SQL_Latin1_General_CP1_CI_AS
			5  SQLCHAR  0  50   "|"     5  CITY              SQL_Latin1_General_CP1_CI_AS
			6  SQLCHAR  0  100  "\\r\\n"  6  OCCUPATION_TITLE  SQL_Latin1_General_CP1_CI_AS
			""";

	@Autowired
	private PaidService paidService;

	@Autowired
	private TerminologyDAO terminologyDAO;

	@Autowired
	private GenericDAOImpl dao;

	@TempDir
	Path dir;

	@BeforeEach
	public void reconcileStatuses() {
		// A status is added only when its code is missing, so reruns against the same database
		// don't duplicate it. The code is also parsed as the numeric identifier, so each code must
		// be a number.
		for (String code : new String[] { ReconcileStatus.RECONCILE_STATUS_CREATED, ReconcileStatus.RECONCILE_STATUS_RECONCILED }) {
			if (terminologyDAO.getByCode(ReconcileStatus.class, code) == null) {
				ReconcileStatus status = new ReconcileStatus();
				status.setIdentifier(Long.valueOf(code));
				status.setCode(code);
				status.setName(code);
				dao.persist(status);
			}
		}
	}

	@Test
	public void loadUpdatesKnownPersonsAndAddsNewOnes() throws IOException {
		// A known person whose name, e-mail, city and title the load should replace.
		person("123456789", "OLDNAME");

		// The rows are one matching the seeded SSN, one new person with a non-VA address and a
		// blank title, and one that must not become a person.
		int loaded = load(0,
				"123456789|NEWNAME|19700102|anne.new@va.gov|BOSTON|NURSE",
				"234567890|BAKER|19800304|bob@example.com|DENVER|  ",
				"000112222|NOSSN|19900101|ivy@va.gov|AUSTIN|AIDE");
		// No row is rejected: all three count as loaded, even the one that later yields no person.
		assertEquals(3, loaded);
		reconcile();

		MatchPerson known = personWithSsn("123456789");
		assertEquals("NEWNAME", known.getLastName());
		assertEquals("anne.new@va.gov", known.getEmail());
		assertEquals("BOSTON", known.getCity());
		assertEquals("NURSE", known.getOccupationTitle());
		MatchPerson added = personWithSsn("234567890");
		assertEquals("BAKER", added.getLastName());
		assertEquals("DENVER", added.getCity());
		// only VA and military e-mail addresses are kept, and blank values are none
		assertNull(added.getEmail());
		assertNull(added.getOccupationTitle());
		assertTrue(persons("000112222").isEmpty());
	}

	@Test
	public void rowThatCannotBeReadGoesToTheErrorFile() throws IOException {
		// An error allowance of 1 lets the load finish past the one bad row, whose date of birth
		// 19751345 has month 13.
		int loaded = load(1,
				"345678901|GOOD|19750505|good@va.gov|RENO|COOK",
				"345678902|BADDATE|19751345|bad@va.gov|RENO|COOK");

		assertEquals(1, loaded);
		// The rejected row is copied unchanged to the error file, and the companion .Error.Txt
		// file names its row number and column.
		assertEquals(List.of("345678902|BADDATE|19751345|bad@va.gov|RENO|COOK"), Files.readAllLines(dir.resolve("paid.err")));
		assertTrue(Files.readString(dir.resolve("paid.err.Error.Txt")).startsWith("Row 2: DATE_OF_BIRTH"));
	}

	@Test
	public void ssnOfTwoPersonsIsLeftToAUserToReconcile() throws IOException {
		// Two persons share one SSN, so the load can't pick which one to update.
		person("456789012", "TWIN");
		person("456789012", "TWIN");

		load(0, "456789012|CHANGED|19600606|twin@va.gov|OMAHA|TECH");
		reconcile();

		List<MatchPerson> twins = persons("456789012");
		assertEquals(2, twins.size());
		// Neither person takes the loaded name; both keep the seeded one.
		assertEquals("TWIN", twins.get(0).getLastName());
		assertEquals("TWIN", twins.get(1).getLastName());
		List<PersonPaidMatch> matches = dao.find("select m from " + PersonPaidMatch.class.getName()
				+ " m join fetch m.reconcileStatus where m.matchPerson.ssn = ?", "456789012");
		// There is one match per person, and the first is checked to still be in the created
		// status.
		assertEquals(2, matches.size());
		assertEquals(ReconcileStatus.RECONCILE_STATUS_CREATED, matches.get(0).getReconcileStatus().getCode());
	}

	/**
	 * Rows are joined and ended by CRLF, as the format's last terminator needs. A load log is
	 * created before loading, the error file is written beside the inputs, and the number of rows
	 * loaded is returned.
	 */
	private int load(int maxErrorCount, String... rows) throws IOException {
		Path format = Files.writeString(dir.resolve("paid.fmt"), FORMAT);
		Path data = Files.writeString(dir.resolve("paid.txt"), String.join("\r\n", rows) + "\r\n");
		PaidLoadLog log = new PaidLoadLog();
		log.setLoadStartDate(new Date());
		paidService.createPaidLoadLog(log);
		return paidService.loadData(data.toString(), format.toString(), dir.resolve("paid.err").toString(), 100, maxErrorCount);
	}

	/** The steps of the PAID job after the load. */
	private void reconcile() {
		// Non-government addresses are removed first, which is why the added person's e-mail reads
		// back as null.
		paidService.deleteNonGovEmailAddress();
		paidService.updateDutyStations();
		paidService.deleteInvalidPatients();
		paidService.deleteDuplicatePatients();
		paidService.processDuplicates();
		paidService.updatePatient();
		paidService.addPatients();
		paidService.updateAddress();
		paidService.updateEmail();
		paidService.updateWorkprofile();
	}

	private void person(String ssn, String lastName) {
		MatchPerson person = new MatchPerson();
		person.setSsn(ssn);
		person.setLastName(lastName);
		dao.persist(person);
	}

	private List<MatchPerson> persons(String ssn) {
		// Ordering by id lets callers compare the persons by position.
		return dao.find("select m from " + MatchPerson.class.getName() + " m where m.ssn = ? order by m.id", ssn);
	}

	private MatchPerson personWithSsn(String ssn) {
		List<MatchPerson> persons = persons(ssn);
		// Fails the test unless exactly one person has the SSN.
		assertEquals(1, persons.size());
		return persons.get(0);
	}
}
