package gov.va.med.pcmm.web.wsendpoints.mvi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;

import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;
import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

import java.util.SortedSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class MVIInboundMessageControllerTest extends AbstractAPIControllerTest {

	private static final String ICN = "1000000001V100001";

	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance hazelcast;

	/** A message is queued under its ICN for MVIPatientInboundProcessorJob; an empty one is refused. */
	@Test
	public void aMessageIsQueuedUnderItsIcn() throws Exception {
		IMap<String, SortedSet<MVIMessageContainer>> map = hazelcast.getMap("mviPatientInboundMessages");
		try {
			mvc.perform(post("/mviInboundMessage").with(as(ADMIN)).contentType("text/plain")
					.content("<msg><id>MFN-T1</id><ts>20240102030405</ts><typ>MFN^M05</typ><mid>T1</mid>"
							+ "<pl><id><typ>NI</typ><auth>USVHA</auth><val>" + ICN + "</val></id></pl></msg>"))
					.andExpect(status().isOk()).andExpect(content().string("SUCCESS"));
			assertEquals("MFN-T1", map.get(ICN).first().getMessageControlId());

			mvc.perform(post("/mviInboundMessage").with(as(ADMIN)).contentType("text/plain").content(""))
					.andExpect(status().isBadRequest()).andExpect(content().string("Received empty message from MVI."));
		} finally {
			map.remove(ICN);
		}
	}
}
