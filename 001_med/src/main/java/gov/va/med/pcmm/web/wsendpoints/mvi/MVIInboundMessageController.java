/*
 * Takes the raw body of a POST, turns it into a message container, and adds that container to a
 * sorted set kept under its ICN in a Hazelcast distributed map. An IllegalArgumentException from
 * the extractor yields 400 with the exception message. A lock that cannot be taken yields 503, and
 * otherwise the response is 200 SUCCESS.
 */
package gov.va.med.pcmm.web.wsendpoints.mvi;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;

import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;
import gov.va.med.pcmm.service.cluster.ClusterObjectType;
import gov.va.med.pcmm.service.mvi.builders.MVIIncomingExtractor;

import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Receives MVI's inbound patient messages (MFN^M05, ADT^A24, ...) and queues each under its ICN in the map
 * {@code MVIPatientInboundProcessorJob} works.
 */
@Controller
public class MVIInboundMessageController {
	private static final Logger log = LoggerFactory.getLogger(MVIInboundMessageController.class);

	@Autowired
	private MVIIncomingExtractor mviIncomingExtractor;

	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance clusterOpsUnattendedOnly;

	@PostMapping(value = "/mviInboundMessage")
	public ResponseEntity<String> receiveMessage(@RequestBody(required = false) String msg) {
		MVIMessageContainer mc;
		try {
			mc = mviIncomingExtractor.build(msg);
		} catch (IllegalArgumentException e) {
			return ResponseEntity.badRequest().body(e.getMessage());
		}
		String icn = mc.getIcn();
		IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(ClusterObjectType.PATIENT_INBOUND_MESSAGES_MAP.getName());

		log.debug("Attempting lock for patient with ICN {}", icn);
		// tryLock does not wait. If another holder has this ICN locked, the message is refused
		// with 503 instead of blocking the request.
		if (!map.tryLock(icn)) {
			return ResponseEntity.status(HttpStatus.SERVICE_UNAVAILABLE).body("failed - could not lock queue for ICN " + icn);
		}
		try {
			SortedSet<MVIMessageContainer> c = map.get(icn);
			// The stored set is copied, extended and put back, because changing the object
			// returned by get does not update the distributed map. TreeSet keeps the messages in
			// natural order and drops one that compares equal to an existing entry.
			SortedSet<MVIMessageContainer> clone = (c == null ? new TreeSet<MVIMessageContainer>() : new TreeSet<MVIMessageContainer>(c));
			clone.add(mc);
			map.put(icn, new TreeSet<MVIMessageContainer>(clone));
			return ResponseEntity.ok("SUCCESS");
		} finally {
			// The unlock is in finally, so the lock is released even when put throws.
			map.unlock(icn);
		}
	}
}
