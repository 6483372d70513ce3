/*
 * Creates one escalation alert for one pending multi-PCP approval, running asynchronously in its
 * own transaction. It reloads the approval by id and returns early if the approval is already
 * approved or the overall request is no longer PENDING. It then takes a non-blocking cluster lock
 * named for the approval, so that only one holder escalates that approval at a time. The day count
 * chooses the alert template and message, and the alert is created only if no alert of that type
 * already exists for the station, patient and multi-PCP. A static counter reports how many calls
 * currently hold the lock.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.HazelcastInstance;

import edu.emory.mathcs.backport.java.util.concurrent.atomic.AtomicInteger;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.persistence.dao.alert.AlertDAO;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPApprovalDAO;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class MultiPCPApprovalEscalationsAsyncHelper {

	private static final Logger log = LoggerFactory.getLogger(MultiPCPApprovalEscalationsAsyncHelper.class);
		
	/**
	 * Static, so it is shared by every instance in the JVM; it is incremented only after the lock
	 * is held and decremented in the finally block.
	 */
	private static AtomicInteger counter = new AtomicInteger(0);
						
	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance clusterOpsUnattendedOnly;
	
	@Autowired
	private AlertService alertService;
	
	@Autowired
	private AlertDAO alertDAO;
	
	@Autowired
	private MultiPCPApprovalDAO multiPCPApprovalDAO;
	
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * The three thresholds are day counts, and each is compared to daysSinceCreation by exact
	 * equality.
	 */
	@Value("${scheduledJobs.multiPcpApprovalEscalation.thresholdForApproverEscalation}")
	private int thresholdForApproverEscalation;
	
	@Value("${scheduledJobs.multiPcpApprovalEscalation.thresholdForVisnLevelEscalation}")
	private int thresholdForVisnLevelEscalation;
	
	@Value("${scheduledJobs.multiPcpApprovalEscalation.thresholdForNationalLevelEscalation}")
	private int thresholdForNationalLevelEscalation;

	@Async("multiPCPApprovalEscalationTaskExecutor")
	@Transactional(rollbackFor = ServiceValidationException.class)
	public Future<Boolean> performEscalationForApproval(final long approvalId, int daysSinceCreation) {	
				
		//Get approval record in session of job
		MultiPCPApproval approval = multiPCPApprovalDAO.findByPrimaryKey(approvalId);
		
		//Check to see if approval has ended in the meantime
		Boolean approved = approval.isApproved();
		// A null Boolean means no decision has been made yet, so only an explicit true ends the
		// escalation here.
		if ((approved != null) && approved.booleanValue()){
			return new AsyncResult<Boolean>(true);
		}
		
		//Check to see if the overall multiPCP is not in a PENDING state
		//(e.g. expired via conversion or cancelled through admin)
		MultiPCP multiPCP = approval.getMultiPCP();
		boolean pendingOverallStatus = (multiPCP.getStatus().getLookupType() == MultiPCPStatus.MultiPCPStatusType.PENDING);
		if (!pendingOverallStatus)
			return new AsyncResult<Boolean>(true);
		
		Patient patient = multiPCP.getPatient();
		Institution destinationInst = multiPCP.getDestinationInstitution();
		
		String lockName = ClusterLockType.MULTI_PCP_APPROVAL_ESCALATION.getLockName(approval.getId());
		
		Lock lock = this.clusterOpsUnattendedOnly.getLock(lockName);
		
		// tryLock does not wait. It is called before the try block, so the finally unlock runs
		// only when this call actually holds the lock.
		if (!lock.tryLock()){
			return new AsyncResult<Boolean>(false);
		}
		
		try {
			counter.incrementAndGet();
			// Both values stay null when daysSinceCreation matches no threshold, and the later
			// lookup and createAlerts then receive null for them.
			AlertTemplate.AlertTemplateType alertTemplateType = null;
			String msgOverride = null;
			// Branches are tested in the order approver, VISN, national, so the first match wins.
			// For example, with approver=7 and visn=7, day 7 yields only the approver escalation.
			if (daysSinceCreation == thresholdForApproverEscalation){
				alertTemplateType = AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_APPROVER_ESCALATION;
				msgOverride = messageSource.getMessage("multipcp.escalationMessage.approver", new Object[]{
						patient.getDisplayName(),
						destinationInst.getDisplayName(),
						new Long(daysSinceCreation)
					}, Locale.getDefault());
				
			}else if (daysSinceCreation == thresholdForVisnLevelEscalation){
				alertTemplateType = AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_VISN_ESCALATION;
				// The VISN and national messages take the approving station's name as a fourth
				// argument, after patient, destination institution and day count.
				msgOverride = messageSource.getMessage("multipcp.escalationMessage.visn", new Object[]{
						patient.getDisplayName(),
						destinationInst.getDisplayName(),
						new Long(daysSinceCreation),
						approval.getApprovingStation().getDisplayName()
					}, Locale.getDefault());
				
			}else if (daysSinceCreation == thresholdForNationalLevelEscalation){
				alertTemplateType = AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_NATIONAL_ESCALATION;
				msgOverride = messageSource.getMessage("multipcp.escalationMessage.national", new Object[]{
						patient.getDisplayName(),
						destinationInst.getDisplayName(),
						new Long(daysSinceCreation),
						approval.getApprovingStation().getDisplayName()
					}, Locale.getDefault());					
			}
			
			//check for existence of alert first so to make sure only 1
			//is sent out
			Collection<Long> restrictToStationIds = new ArrayList<Long>();
			// The duplicate lookup is narrowed to the approving station, the template type, this
			// patient and this multi-PCP id.
			restrictToStationIds.add(approval.getApprovingStation().getId());
			SortedMap<VAFacility,SortedSet<Alert>> existingAlerts = alertDAO.findAlertsForCriteria(
																				null, restrictToStationIds,
																				null,
																				null, alertTemplateType,
																				null, patient.getId(),
																				null, multiPCP.getId());
			// Repeated job runs on a matching day find the earlier alert and still report true
			// without creating another.
			if (!existingAlerts.isEmpty()){
				//at least one alert of that type exists for patient.
				//no need to create multiple alerts for same alert type.
				return new AsyncResult<Boolean>(true);
			}			
			
			alertService.createAlerts(alertTemplateType, 
					 								approval.getApprovingStation().getId(),
					 								null,
					 								null, 
					 								patient.getId(),
					 								multiPCP.getId(),
					 								false, 
					 								null,
					 								null,
					 								msgOverride,
					 								null);

		} catch (Throwable ex) {
			log.error("Escalation failed for multiPCP approval " + approvalId, ex);
			// The exception is caught here, so the rollbackFor setting never sees it and rollback
			// is marked explicitly. Errors, unchecked exceptions and ServiceValidationException
			// roll back, while other checked exceptions leave the transaction to commit.
			if (!(ex instanceof Exception) || ex instanceof RuntimeException || ex instanceof ServiceValidationException) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			}
			return new AsyncResult<Boolean>(false);
		}finally{
			// This runs on every exit after the lock is taken, including the early return for an
			// existing alert, which keeps the counter balanced and the lock released.
			counter.decrementAndGet();
			lock.unlock();
		}
		
		return new AsyncResult<Boolean>(true);	
	}
	
	/**
	 * Gives a momentary count of calls that are between taking and releasing their lock.
	 */
	public static int getRunningEscalationCount(){
		return counter.get();
	}


}
