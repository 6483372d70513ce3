/*
 * Works through per-patient queues of inbound MVI messages kept in a Hazelcast map, where each key
 * is an ICN and each value is a sorted set of message containers. The scheduled run takes a sorted
 * snapshot of the keys and hands each queue to the order-sensitive helper as an asynchronous task,
 * up to the batch size, then waits for every result. JMX operations read or edit the same map. The
 * editing operations take the per-ICN lock with tryLock, build a new set from the stored one,
 * change it and write it back. Every internal method calls login with the given user before it
 * reads the map.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.IMap;

import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;
import gov.va.med.pcmm.service.cluster.ClusterObjectType;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * This module is responsible for going through the Hazelcast map with incoming messages for patients
 * and processing them.
 */

@Service
@Profile({"default", "unattended"})
@ManagedResource
public class MVIPatientInboundProcessorJob extends AbstractPCMMScheduledJob{
	private static final Logger log = LoggerFactory.getLogger(MVIPatientInboundProcessorJob.class);	
	
	// User name passed to login by every JMX and scheduled entry point here, and passed on to the
	// helper for each queue.
	public static final String JOB_USER   = "PCMM_MVIPatProcessor"; 

    //Configurable properties        
    @Value("${scheduledJobs.mviPatientInboundProcessing.enabled}")
    private boolean mviPatientInboundProcessingEnabled;    
    // Caps how many patient queues one run starts; zero or a negative value means no cap (see
    // runInternal).
    @Value("${scheduledJobs.mviPatientInboundProcessing.batchSize}")
    private int mviPatientInboundProcessingBatchSize;    

    // Processes one patient's queue and returns a Future, so runInternal can start many queues
    // before it waits on any.
    @Autowired
	OrderSensitiveMVIPatientJobHelper orderSensitiveMVIPatientJobHelper;    

	// Names the map that every method here reads; subclasses can point the same logic at another
	// map by overriding this.
	protected ClusterObjectType getMapName() {
		return ClusterObjectType.PATIENT_INBOUND_MESSAGES_MAP;
	}
    
    @ManagedOperation(description = "Remove incoming MVI message")
    public String removeMVIMessage(String icn, String messageControlId) {
    	return removeMVIMessageInternal(JOB_USER, icn, messageControlId);
    }
    
    @ManagedOperation(description = "Remove incoming MVI queue")
    public String removeMVIQueue(String icn) {
    	return removeMVIQueueInternal(JOB_USER, icn);
    }    
    
    @ManagedOperation(description = "Get MVI messages for ICN")
    public Collection<MVIMessageContainer> getMVIMessages(String icn) {
    	return getMVIMessagesInternal(JOB_USER, icn);
    }

    @ManagedOperation(description = "Get ICNs for queued messages")
    public String getMVIIcns() {
    	return getMVIIcnsInternal(JOB_USER);
    }     
    
    @ManagedOperation(description = "Get queues number")
    public String getQueuesNumber() {
    	return getQueuesNumberInternal(JOB_USER);
    }         

    @ManagedOperation(description = "Create test queue - DO NOT USE! This is developer function only!!!")
    public String createTestQueue() {
    	return createTestQueueInternal(JOB_USER);
    }
    
    @ManagedOperation(description = "Nuke inbound MVI message queues in Hazelcast - DO NOT USE unless you ABSOLUTELY know what you are doing!!!")
    public String nukeMVIInboundData() {
    	// Returns a fixed message and does not touch the map.
    	return "This call is disabled.";
    }
    
    // Deletes every queue; the counts come back as a text summary built by emptyDataInternal.
    @ManagedOperation(description = "Empty inbound MVI message queues in Hazelcast - DO NOT USE unless you ABSOLUTELY know what you are doing!!!")
    public String emptyMVIInboundData() {
    	return emptyDataInternal(JOB_USER);
    }
    
    @ManagedOperation
    public boolean isMviPatientInboundProcessingEnabled() {
        return mviPatientInboundProcessingEnabled;
    }

    // run reads this flag at the start of each scheduled pass, so a change made over JMX applies
    // from the next pass without a restart.
    @ManagedOperation
    public void setMviPatientInboundProcessingEnabled(boolean mviPatientInboundProcessingEnabled) {
        this.mviPatientInboundProcessingEnabled = mviPatientInboundProcessingEnabled;
    }	
   
    // With a fixed delay, the next pass starts only after this one returns, and runInternal waits
    // for all of its futures, so two passes never overlap on one node.
    @ManagedOperation
	@Scheduled(initialDelayString = "${scheduledJobs.startupDelayMillis}", fixedDelayString = "${scheduledJobs.mviPatientInboundProcessor.fixedDelay}")
	public void run() throws ExecutionException {
		if (mviPatientInboundProcessingEnabled) {
			runInternal(JOB_USER);
		}
	}

    // Returns a new list holding the queue's messages; it is empty when the queue is absent, the
    // lock is busy or reading fails, so callers cannot tell these cases apart from an empty queue.
    protected Collection<MVIMessageContainer> getMVIMessagesInternal(String user, String icn) {
    	Collection<MVIMessageContainer> result = new ArrayList<MVIMessageContainer>();
    	
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        // Sorted snapshot of the keys; a queue can still be removed between this check and the get
        // below.
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        if (!keySet.contains(icn)) {
			log.debug("Retrieving MVI Messages for ICN={} failed - queue is not found.", icn);
			return result;
        }
        
        log.debug("Attempting lock for patient with ICN {}", icn); 
        // tryLock returns at once instead of waiting, so a queue being processed elsewhere makes
        // this call return an empty result.
        if (!map.tryLock(icn)) {
			log.debug("Retrieving MVI Messages for ICN={} failed - could not lock queue for ICN.", icn);
			return result;
        }
        
        try {
			SortedSet<MVIMessageContainer> c = map.get(icn);
			// If the queue vanished after the key check, c is null and addAll throws a
			// NullPointerException, which the catch logs; the caller then gets an empty list.
			result.addAll(c);
			
        } catch (Exception e) {
        	log.error("Retrieving MVI Message for ICN=" + icn + " failed - " + e.getMessage(), e);
        } finally {
            // Runs only after tryLock succeeded, so each lock taken here is released even when
            // reading throws.
            map.unlock(icn);
        }
        return result;
    }

    // Builds a bracketed, comma-separated list of the sorted ICNs; for example, keys B and A give
    // "[A,B]".
    protected String getMVIIcnsInternal(String user) {
    	Collection<String> result = new ArrayList<String>();
    	
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        StringBuffer sb = new StringBuffer("[");
        for (String key : keySet) {
        	sb.append(key).append(",");
        }
        // Trims the trailing comma; with no keys the last character is '[', so an empty map yields
        // "[]".
        if (sb.charAt(sb.length() - 1) == ',') {
        	sb.delete(sb.length() - 1, sb.length());
        }
        sb.append("]");
        
        return sb.toString();
    }
    
    // Counts queues as the number of keys in a snapshot, which can be stale as soon as it is
    // taken.
    protected String getQueuesNumberInternal(String user) {
    	Collection<String> result = new ArrayList<String>();
    	
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        return String.valueOf(keySet.size());
    }
    
    // Removes every message in the ICN's queue whose control ID and ICN both match, so duplicates
    // go together; it reports the outcome as a status string instead of throwing.
    protected String removeMVIMessageInternal(String user, String icn, String messagControlId) {
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        if (!keySet.contains(icn)) {
			log.debug("Removing MVI Message for ICN={} ID={} failed - queue is not found.", icn, messagControlId);
			return "failed - queue is not found";
        }
        
        log.debug("Attempting lock for patient with ICN {}", icn); 
        if (!map.tryLock(icn)) {
			log.debug("Removing MVI Message for ICN={} ID={} failed - could not lock queue for ICN.", icn, messagControlId);
			return "failed - could not lock queue for ICN";
        }
        
        try {
			SortedSet<MVIMessageContainer> c = map.get(icn);
	        boolean found = false;
	        
	        //Find matching messages and remove them.
	        
	        SortedSet<MVIMessageContainer> clone = (c == null ? new TreeSet<MVIMessageContainer>() : new TreeSet<MVIMessageContainer>(c));
	        
	        // Removal goes through the iterator of the copy, so the set being iterated is changed
	        // safely and the stored value is left alone until the write below.
	        for (Iterator<MVIMessageContainer> iter = clone.iterator(); iter.hasNext(); ) {
	        	MVIMessageContainer m = iter.next();
	        	if (messagControlId.equals(m.getMessageControlId()) && icn.equals(m.getIcn())) {
	        		iter.remove();
	        		found = true;
	        	}
	        }     
	        
	        if (found) {
	        	// A queue left empty is removed so no empty key stays behind; for example, a queue
	        	// of three with one match is written back with two.
	        	if (CollectionUtils.isEmpty(clone)) {
	        		//This may be removed already, but this call will make sure it is not in the map
		        	map.remove(icn);
	        	} else {
		        	// The changed set is written back with put so the map holds the new contents.
		        	map.put(icn, new TreeSet<MVIMessageContainer>(clone));
	        	}
				log.debug("Removing MVI Message for ICN={} ID={} - SUCCESS.", icn, messagControlId);
				return "SUCCESS";
	        } else {
	        	log.debug("Removing MVI Message for ICN={} ID={} failed - could not find message.", icn, messagControlId);
	        	return "failed - could not find message";
	        }
        } catch (Exception e) {
        	log.error("Removing MVI Message for ICN=" + icn + " ID=" + messagControlId + " failed - " + e.getMessage(), e);
        	return "failed - " + e.getMessage();
        } finally {
            map.unlock(icn);
        }
    }
    
    // Drops the whole queue for one ICN under its lock, reporting "SUCCESS" or a "failed - …"
    // reason.
    protected String removeMVIQueueInternal(String user, String icn) {
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        if (!keySet.contains(icn)) {
			log.debug("Removing MVI Queue for ICN={} failed - queue is not found.", icn);
			return "failed - queue is not found";
        }
        
        log.debug("Attempting lock for patient with ICN {}", icn); 
        if (!map.tryLock(icn)) {
			log.debug("Removing MVI Queue for ICN={} failed - could not lock queue for ICN.", icn);
			return "failed - could not lock queue for ICN";
        }
        
        try {
			SortedSet<MVIMessageContainer> c = map.get(icn);
        	map.remove(icn);
			log.debug("Removing MVI Queue for ICN={} - SUCCESS.", icn);
			return "SUCCESS";
        } catch (Exception e) {
        	log.error("Removing MVI Message for ICN=" + icn + " failed - " + e.getMessage(), e);
        	return "failed - " + e.getMessage();
        } finally {
            map.unlock(icn);
        }
    }    
    
    // Creates a queue under a new key made of "TEST" plus the current millisecond time and fills
    // it with generated messages.
    protected String createTestQueueInternal(String user) {
        login(user);
        String icn = "TEST" + String.valueOf(System.currentTimeMillis());
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        
        log.debug("Attempting lock for patient with ICN {}", icn); 
        if (!map.tryLock(icn)) {
        	return "failed - could not lock queue for ICN " + icn;
        }
        try {
			int minimum = 2;
			int maximum = 10;
			Random random = new Random();
			int range = maximum - minimum + 1;
			// nextInt(9) gives 0 to 8, so randomNum runs from 2 to 10 and the sleep from 20 to 100
			// ms.
			int offset = random.nextInt(range);
			int randomNum = minimum + offset;
			Thread.sleep(randomNum * 10);
			
			for (int j = 0; j < randomNum; j++) {
				// Each pass reads the current set, adds one message to a copy and writes it back,
				// so every put stores the latest contents.
				SortedSet<MVIMessageContainer> c = map.get(icn);
				boolean found = false;
				SortedSet<MVIMessageContainer> clone = (c == null ? new TreeSet<MVIMessageContainer>() : new TreeSet<MVIMessageContainer>(c));
				MVIMessageContainer mc = new MVIMessageContainer();
				mc.setPayload("Test payload!");
				mc.setIcn(icn);
				mc.setMessageControlId(icn);
				// The next-process time is one day ahead and the timestamp ten minutes back.
				mc.setNextProcess(ZonedDateTime.now().plusDays(1));
				mc.setTimestamp(ZonedDateTime.now().minusMinutes(10));
				mc.setOriginalMessage("Hello!");
				mc.setType("UNPROCESSED");
				clone.add(mc);
				map.put(icn, new TreeSet<MVIMessageContainer>(clone));			
			}
			
			return "SUCCESS";
        } catch (Exception e) {
        	return "failed - " + e.getMessage();
        } finally {
            map.unlock(icn);
		}
	}

	// Starts queue processing for a snapshot of ICNs in sorted order, then blocks until every
	// started task finishes.
	protected void runInternal(String user) throws ExecutionException {
        log.debug("Running scheduled job {}", getClass().getSimpleName());

        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> localKeySet = new TreeSet<String>(map.keySet());
        //Process one queue per patient, limited by the configured batch size if one is set.
        int batchSize = localKeySet.size();
        if (mviPatientInboundProcessingBatchSize > 0 
        			&& mviPatientInboundProcessingBatchSize < localKeySet.size()) {
        	batchSize = mviPatientInboundProcessingBatchSize;
        }
        
        List<Future<Integer>> results = new ArrayList<Future<Integer>>(batchSize);
        for (String patientICN : localKeySet) {
        	Future<Integer> patientResult = orderSensitiveMVIPatientJobHelper.processSingleQueue(map, JOB_USER, patientICN);
            results.add(patientResult);
            // The check comes after the add, so exactly batchSize tasks are started; keys after
            // the cut wait for a later pass.
            if (results.size() >= batchSize) {
            	break;
            }
        }
        
        try {
	        for (Future<Integer> r : results) {
	        	// An ExecutionException from a task leaves this loop and propagates out of run,
	        	// and the futures after it are not waited on.
	        	r.get();
	        }
        } catch (InterruptedException e) {
	        // On interrupt, tasks that have not finished are cancelled with interruption so none
	        // keep running after this pass ends.
	        for (Future<Integer> r : results) {
	        	if (!r.isDone()) {
	        		r.cancel(true);
	        	}
	        }
        }
    }

    // Deletes each key from the snapshot and counts successes and failures; catching Throwable
    // keeps one bad key from ending the loop.
    protected String nukeMVIDataInternal(String user) {
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        long nuked = 0;
        long skipped = 0;
        long errored = 0;
        long total = keySet.size();
        
        for (String key : keySet) {
	        try {
				map.delete(key);
				
				nuked++;
	        } catch (Throwable t) {
	        	errored++;
	        	log.error("Error nuking queue for ICN=" + key, t);
	        }
		        
			map.clear();
			map.destroy();
        }
        
        return "Total queues=" + total + ", nuked=" + nuked + ", skipped=" + skipped + ", errored=" + errored + "."; 
    }
    
    // Deletes each key from the snapshot with the same counting as above; the summary labels the
    // removed count "nuked".
    protected String emptyDataInternal(String user) {
        login(user);
        IMap<String, SortedSet<MVIMessageContainer>> map = clusterOpsUnattendedOnly.getMap(getMapName().getName());
        Set<String> keySet = new TreeSet<String>(map.keySet());
        
        long removed = 0;
        long skipped = 0;
        long errored = 0;
        long total = keySet.size();
        
        for (String key : keySet) {
	        try {
				map.delete(key);
				
				removed++;
	        } catch (Throwable t) {
	        	errored++;
	        	log.error("Error removing queue for ICN=" + key, t);
	        }
		        
			map.clear();
        }
        
        return "Total queues=" + total + ", nuked=" + removed + ", skipped=" + skipped + ", errored=" + errored + "."; 
    }    
}
