package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.IMap;

import gov.va.med.pcmm.model.mvi.HL7MessageType;
import gov.va.med.pcmm.model.mvi.MVIMessageStatusType;
import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;
import gov.va.med.pcmm.service.PatientIdentityUpdatesService;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;

/**
 * Processes each patient's pending MVI updates strictly in timestamp order, one patient at a time,
 * under a per-ICN lock on the shared map.
 */
@Service
@Profile({"default","unattended"})
public class OrderSensitiveMVIPatientJobHelper extends AbstractPCMMScheduledJob {
	
	private static final Logger log = LoggerFactory.getLogger(OrderSensitiveMVIPatientJobHelper.class);
	
	//hours to set for reprocessing in the future on an MVIMessageContainer
	//when the MVI Inbound Message Processor is unable to process an update
	//due to some issue with VistA
	public static final int EXCEPTION_REPROCESS_HOURS_DELAY = 6;
	
	//minutes an already processed message is retained in the map
	//for reference by another queued message
	private static final int MESSAGE_RETENTION_MINUTES = 2;
	
	@Autowired
	private PatientIdentityUpdatesService updatesService;
	
	/**
	 * Process a set of pending queued MVIMessageContainer items from
	 * a Map set of patient update messages where each key in the map
	 * is a variation on a patient's ICN and the value in the map
	 * is a TreeSet sorted by timestamp of MVIMessageContainer items
	 * pending processing for each patient.
	 */
	@Async("mviInboundMessageProcessingTaskExecutor")
	public Future<Integer> processSingleQueue(final IMap<String, SortedSet<MVIMessageContainer>> singleQueueMap, String user, String patientICN){
		
		// Each async task logs in as the given user before touching the queue.
		this.login(user);
		
		int count = processSingleQueueImpl(singleQueueMap, user, patientICN);
		
		return new AsyncResult<Integer>(count);
		
	}
	
	/**
	 * Implementation for processing a set of messages in a single patient's
	 * queue from a map keyed by ICN or variations on ICN of pending patient
	 * updates that need to be processed in the order sent.
	 * 
	 * @return the number of messages removed from the patient's queue, or -1 if the patient could not be locked
	 */
	public int processSingleQueueImpl(final IMap<String, SortedSet<MVIMessageContainer>> singleQueueMap, String user, String patientICN){
	
		int originalMessageCount = 0;
		int processedMessageCount = 0;
		int messageDiff = 0;
		
		log.debug("Attempting lock for patient with ICN {}", patientICN);
		
		//tryLock returns true if the key was locked
		//or false if the key is already locked.
		if (singleQueueMap.tryLock(patientICN)){
			
			log.debug("Lock succeeded for patient with ICN {}", patientICN);
					
			try{				
				//get process item list for current patient
				SortedSet<MVIMessageContainer> c = singleQueueMap.get(patientICN);
				
				// Works on a copy so the map entry changes only after the transaction outcome is
				// known. A missing entry becomes an empty set, which comes back empty and removes
				// the key.
				SortedSet<MVIMessageContainer> clone = (c==null) ? new TreeSet<MVIMessageContainer>() : new TreeSet<MVIMessageContainer>(c);
				
				originalMessageCount = clone.size();
				processedMessageCount = originalMessageCount;
				messageDiff = originalMessageCount - processedMessageCount;
				
				log.debug("Processing {} pending updates for patient with ICN {}",clone.size(), patientICN);
				
				//for the list of patient items, execute each item in the order received.
				try{
					TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
						
					//attempt to process all the messages in the queue for this
					//patient
					Collection<MVIMessageContainer> result = transactionTemplate.execute(
							getTransactionCallbackForPatientQueueProcessing(clone));
					
					//transaction failed, leave the set in the ICN's map as is 
					//(the TransactionCallback above sets rollbackOnly
					//and returns null on any exception).
					if (result==null){
						log.trace("Items processed unsuccessfully, leaving set as is");
					
						processedMessageCount = originalMessageCount;
	
					//all items in set processed successfully so remove the ICN key from the map
					//to free up space and keep map less cluttered.
					}else if (CollectionUtils.isEmpty(result)){
	
						log.trace("Items processed successfully, removing set from map");
						singleQueueMap.remove(patientICN);
						messageDiff = originalMessageCount;
						
						processedMessageCount = 0;
	
					//only some messages processed so resave the set items that
					//were returned.
					}else{
						processedMessageCount = result.size();
					
						log.trace("Items processed successfully, updating set in map");
						// The result still holds retained PROCESSED items and delayed ones.
						// Example: 5 queued and 3 returned gives a return value of 2.
						singleQueueMap.put(patientICN, new TreeSet<MVIMessageContainer>(result));
						
						messageDiff = originalMessageCount - processedMessageCount;
					}
					
				}catch(Exception e){
					//should never get here as the TransactionCallback
					//rolls back the transaction itself on any exception
					log.error("Error processing patient with ICN " + patientICN, e);
					
					//delay reprocessing of the patient's first unprocessed message
					try{
						// Reads the live map entry, not the copy. Only the first UNPROCESSED
						// message is delayed, and because the callback stops at a delayed item,
						// the whole queue waits with it.
						SortedSet<MVIMessageContainer> patientMessages = singleQueueMap.get(patientICN);
						processedMessageCount = patientMessages.size();
						
						if (patientMessages.size() > 0){
							for(MVIMessageContainer msg:patientMessages){
								//set next process of first queued item not yet processed.
								if (msg.getStatus().equals(MVIMessageStatusType.UNPROCESSED)){
									//Time in the future to reprocess - set to 6 hours
									msg.setNextProcess(ZonedDateTime.now().plusHours(EXCEPTION_REPROCESS_HOURS_DELAY));
									break;
								}
							}
							//now we resave the updated MVIMessageContainer items
							singleQueueMap.put(patientICN, patientMessages);
	
						}
														
					}catch(Exception ex){
						log.error("Error while setting reprocess delay on a failed message for ICN " + patientICN, ex);
					}
					
					return originalMessageCount - processedMessageCount;
					
				}
				
			}finally{
				log.debug("Unlocking patient with ICN {}", patientICN);
				// In finally so the lock is released on every path, including the early return
				// from the catch.
				singleQueueMap.unlock(patientICN);
			}
				
		}else{
			log.debug("Lock failed for patient with ICN {}", patientICN);
			return -1;
		}
		
		return messageDiff;
	}
	
	/**
	 * Returns a TransactionCallback for processing any pending updates for
	 * patient from the singleQueue map of pending updates that must be
	 * processed in order.
	 */
	protected TransactionCallback<Collection<MVIMessageContainer>> getTransactionCallbackForPatientQueueProcessing(
			final SortedSet<MVIMessageContainer> items){
		
		// Mutates the given set in place, removing items and changing statuses, and returns that
		// same set. Any Throwable marks rollback and returns null so the caller keeps the stored
		// entry.
		return new TransactionCallback<Collection<MVIMessageContainer>>() {
						
			@Override
			public Collection<MVIMessageContainer> doInTransaction(
				TransactionStatus status) {
				
				log.debug("Execution item set:");
				
				try{
					
					ZonedDateTime now = ZonedDateTime.now();
							
					List<String> processedMessages = new ArrayList<String>();
					
					Iterator<MVIMessageContainer> it = items.iterator();
					
					while(it.hasNext()){
						MVIMessageContainer m = it.next();
						
						log.info("{} : OrderSensitiveMVIPatientJobHelper about to process a queued a message for patient with ICN: {} message Control Id: {} message Timestamp: {}",
								Thread.currentThread(), m.getIcn(), m.getMessageControlId(), m.getTimestamp());
																											
						//message was successfully processed and has been retained for a period
						//of a minute or two to allow any other queued messages processing to finish
						//now ok to remove.
						if (m.getStatus() == MVIMessageStatusType.PROCESSED){
							
							if (Duration.between(m.getTimestamp(),now).toMinutes() > (long)MESSAGE_RETENTION_MINUTES){
								 it.remove();
								 log.debug("***********Removed PROCESSED message of type {}",m.getType());
							}
							continue;
							
						}
						
						//A message with the same control id has already been processed
						//within this same batch, so no need to process this one now.
						//We remove it from the list.
						if (processedMessages.contains(m.getMessageControlId())){
							it.remove();
							continue;
						}
						
						//pending item has a delay associated with it.
						//stop processing further items in the queue until the delay has passed.
						if ((m.getNextProcess() != null) && (ZonedDateTime.now().isBefore(m.getNextProcess()))){
							break;
							
						//no delay so attempt to process
						}else{
							
							//stored value not needed, but canceling it now to ensure it's cleared
							//if this was previously an exception and we're about to try processing it.
							m.setNextProcess(null);
							
							log.debug("\tmessage: {}",m);
							
							if(HL7MessageType.ADTA24.getName().equals(m.getType())){
								updatesService.processPatientLinkUnlink(m);
							}
							else if(HL7MessageType.ADTA43.getName().equals(m.getType())){
								updatesService.processPatientMove(m);
							}
							else if(HL7MessageType.ADTA31.getName().equals(m.getType())){
								updatesService.processDemographicUpdates(m);
							}
							//Process any Patient MTF facility ID changes.
							else if (HL7MessageType.MFNM05.getName().equals(m.getType())){								
								updatesService.processPatientMTFListUpdate(m);
								/* Determines if MFN message processing should be rescheduled. */
								if (m.getNextProcess() != null) {
									// Leaves the loop before the status update, so this message
									// keeps its prior status and later items wait.
									break;
								}
							}
										
							//DEFAULT BEHAVIOR of MVIMessageContainer is to be considered
							//as PROCESSED - if the update service method doesn't set the 
							//reprocess value to some future time.
							if (m.getNextProcess()!=null){
								m.setStatus(MVIMessageStatusType.UNPROCESSED);

							}else{
								//add to list so don't accidentally reprocess
								//update patient with multiple pending updates			
								processedMessages.add(m.getMessageControlId());
								//set to processed to leave one more round of processing
								//to allow processing of any other queued updates for
								//the patient
								m.setStatus(MVIMessageStatusType.PROCESSED);
							}
							
						}
					}
					
					return items;
				
				}catch (Throwable t){
					log.error("Error processing the queued messages, leaving them queued", t);
					status.setRollbackOnly();
					return null;
				}
			
			}
			
		};
	}
	
	/**
	 * Returns a TransactionCallback for processing an unqueued message
	 * in the context of a transaction.
	 */
	protected TransactionCallback<MVIMessageContainer> getTransactionCallbackForUnqueuedMessageProcessing(
			final MVIMessageContainer m){
		
		// Unlike the queued callback this catches nothing, so an exception escapes execute, which
		// rolls the transaction back and rethrows it.
		return new TransactionCallback<MVIMessageContainer>() {
			
			@Override
			public MVIMessageContainer doInTransaction(TransactionStatus status) {
				
				log.debug("Execution item :");
				log.info("{} : MVIPatientInboundProcessorJob about to process an unqueued message for patient with ICN: {} message Control Id: {} message Timestamp: {}",
						Thread.currentThread(), 
						m.getIcn(),
						m.getMessageControlId(),
						m.getTimestamp());
																									
				//stored value not needed, but canceling it now to ensure it's cleared
				//if this was previously an exception and we're about to try processing it.
				m.setNextProcess(null);
				
				log.debug("\tmessage: {}",m);
								
				if(HL7MessageType.ADTA24.getName().equals(m.getType())){
					updatesService.processPatientLinkUnlink(m);
				}
				else if(HL7MessageType.ADTA43.getName().equals(m.getType())){
					updatesService.processPatientMove(m);
				}
				else if(HL7MessageType.ADTA31.getName().equals(m.getType())){
					updatesService.processDemographicUpdates(m);
				}
				//Process any Patient MTF facility ID changes.
				else if (HL7MessageType.MFNM05.getName().equals(m.getType())){								
					updatesService.processPatientMTFListUpdate(m);
				}
	
				//DEFAULT BEHAVIOR of MVIMessageContainer is to be considered
				//as PROCESSED.
				if (m.getNextProcess()!=null){
					m.setStatus(MVIMessageStatusType.UNPROCESSED);								
				}else{
					m.setStatus(MVIMessageStatusType.PROCESSED);
				}
				
				return m;
			
			}
		
		};
	}
	
	/**
	 * Process a single unqueued MVIMessageContainer updates message in
	 * the context of a Spring-managed transaction.
	 */
	public MVIMessageContainer processUnqueuedMessageInTransaction(MVIMessageContainer m){
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
				
		MVIMessageContainer result = 
			transactionTemplate.execute(this.getTransactionCallbackForUnqueuedMessageProcessing(m));
		
		return result;
		
	}
}
