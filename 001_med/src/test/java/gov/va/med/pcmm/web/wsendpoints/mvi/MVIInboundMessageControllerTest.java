package gov.va.med.pcmm.web.wsendpoints.mvi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;
import gov.va.med.pcmm.service.scheduledJobs.MVIPatientInboundProcessorJob;
import gov.va.med.pcmm.service.scheduledJobs.OrderSensitiveMVIPatientJobHelper;
import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

import java.util.List;
import java.util.SortedSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.context.SecurityContextHolder;

public class MVIInboundMessageControllerTest extends AbstractAPIControllerTest {

	/**
	 * The ICN of a seeded patient, whose address city the demographic updates change.
	 */
	private static final String ICN = "1000000001V100001";

	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance hazelcast;

	@Autowired
	private OrderSensitiveMVIPatientJobHelper jobHelper;

	@Autowired
	private LoginManager loginManager;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** A message is queued under its ICN for MVIPatientInboundProcessorJob; an empty one is refused. */
	@Test
	public void aMessageIsQueuedUnderItsIcn() throws Exception {
		// The map the controller queues into, keyed by ICN, each entry a sorted set of message
		// containers.
		IMap<String, SortedSet<MVIMessageContainer>> map = hazelcast.getMap("mviPatientInboundMessages");
		try {
			mvc.perform(post("/mviInboundMessage").with(as(ADMIN)).contentType("text/plain")
					.content("<msg><id>MFN-T1</id><ts>20240102030405</ts><typ>MFN^M05</typ><mid>T1</mid>"
							+ "<pl><id><typ>NI</typ><auth>USVHA</auth><val>" + ICN + "</val></id></pl></msg>"))
					.andExpect(status().isOk()).andExpect(content().string("SUCCESS"));
			// The message id sent is kept as the container's message control id.
			assertEquals("MFN-T1", map.get(ICN).first().getMessageControlId());

			mvc.perform(post("/mviInboundMessage").with(as(ADMIN)).contentType("text/plain").content(""))
					.andExpect(status().isBadRequest()).andExpect(content().string("Received empty message from MVI."));
		} finally {
			// The map lives in Hazelcast and is not rolled back, so the queue is removed to keep
			// the message from later tests.
			map.remove(ICN);
		}
	}

	/**
	 * Demographic updates (ADT^A31) of one patient apply one after the other, each at its own run of the job, also
	 * once the patient that the earlier runs read has expired from the query cache (the tests' ehcache.xml holds it
	 * for a second). The last one gives the patient back the city of the seed.
	 */
	@Test
	public void demographicUpdatesApplyRunAfterRun() throws Exception {
		IMap<String, SortedSet<MVIMessageContainer>> map = hazelcast.getMap("mviPatientInboundMessages");
		try {
			applyDemographicUpdate(map, 1, "GOLDEN");
			applyDemographicUpdate(map, 2, "LAKEWOOD");
			// Waits past the one-second cache life, so that update 3 reads the patient after it
			// has expired from the query cache.
			Thread.sleep(2000);
			applyDemographicUpdate(map, 3, "DENVER");
		} finally {
			map.remove(ICN);
			// loginAnonymous set the job user in this thread's security context; clearing it keeps
			// that user out of later tests.
			SecurityContextHolder.clearContext();
		}
	}

	/** Queues the n-th ADT^A31 of the patient, giving it the city, and runs the job on the patient's queue as the job's user. */
	private void applyDemographicUpdate(IMap<String, SortedSet<MVIMessageContainer>> map, int n, String city) throws Exception {
		// Each timestamp ends in n, so the messages of one patient keep the order they are sent
		// in.
		mvc.perform(post("/mviInboundMessage").with(as(ADMIN)).contentType("text/plain")
				.content("<msg><id>A31-T" + n + "</id><ts>2024010203040" + n + "</ts><typ>ADT^A31</typ><mid>T" + n
						+ "</mid><icn>" + ICN + "</icn><pl><city>" + city + "</city></pl></msg>"))
				.andExpect(status().isOk());
		// The job acts as its own user, not as the signed-in ADMIN.
		loginManager.loginAnonymous(MVIPatientInboundProcessorJob.JOB_USER);
		// Runs only this patient's queue, here on the test thread, so the city can be checked
		// right after.
		jobHelper.processSingleQueueImpl(map, MVIPatientInboundProcessorJob.JOB_USER, ICN);
		// Read with SQL rather than through the application, so that no cached patient hides the
		// result.
		assertEquals(city, jdbcTemplate.queryForObject("SELECT ADDR_CITY FROM PCMM.PCMM_PATIENT WHERE ICN = ?", String.class, ICN));
	}
}
