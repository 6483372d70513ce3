/*
 * Integration tests of the patient auto-inactivation job under a full Spring Boot context. The
 * first runs the job for one station and reads back, from an in-process GreenMail SMTP server, the
 * single completion e-mail, checking its subject, addresses and station lists. The second checks
 * that a sorted set of encounter records keeps two entries with one start time and provider.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.med.pcmm.PcmmApplication;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The completion report {@link PatientAutoInactivationJob} e-mails through the {@code EmailService}, received by an
 * SMTP server on the host and port of {@code spring.mail.*}.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class PatientAutoInactivationJobTest {

	/**
	 * Port 2525 on localhost must match the spring.mail host and port of the test configuration,
	 * or the job's mail never reaches this server and no message is received.
	 */
	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(new ServerSetup(2525, "localhost", ServerSetup.PROTOCOL_SMTP));

	@Autowired
	private PatientAutoInactivationJob job;

	@Test
	public void completionReportIsEmailedToTheNotificationRecipients() throws Exception {
		job.performPatientAutoInactivationForStations(List.of("500"), true);

		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("PCMM Patient Auto-Inactivation Completed", received[0].getSubject());
		assertEquals("pcmm-admin@localhost", received[0].getAllRecipients()[0].toString());
		assertEquals("pcmm@localhost", received[0].getFrom()[0].toString());
		// The body is passed as the assertion message, so a failed contains check prints the whole
		// report.
		String body = GreenMailUtil.getBody(received[0]);
		assertTrue(body.contains("Stations processed successfully: 500"), body);
		assertTrue(body.contains("Stations not processed successfully: (none)"), body);
	}

	/** Two encounters of one provider at one time, one checked out and one not, are both weighed by the job. */
	@Test
	public void encountersAtOneTimeAreAllKept() {
		ZonedDateTime at = ZonedDateTime.of(2026, 3, 2, 9, 0, 0, 0, ZoneId.of("America/New_York"));
		// A TreeSet finds duplicates by ordering, not by equals, so a size of 2 holds only if
		// comparing these records gives non-zero, and the null end time must compare without
		// throwing.
		SortedSet<EncounterInfo> encounters = new TreeSet<>();
		encounters.add(new EncounterInfo(at, at.plusHours(1), "1"));
		encounters.add(new EncounterInfo(at, null, "1"));

		assertEquals(2, encounters.size());
	}
}
