package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPApprovalDAO;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

/**
 * When a multi-PCP request is made, a MultiPCPApproval record is created
 * for each PCP selected for request and sent off to those recipient VAMCs
 * for approval or disapproval.  If a particular recipient VAMC does not
 * approve or disapprove within a number days (determined by property value), 
 * an escalation alert is sent to the approving station.  If still no decision
 * is made within longer periods of days (also determined by property values),
 * further alerts are escalated to the VISN level and then to the national level.
 */
@Service
@Profile({"default","unattended"})
@ManagedResource
public class MultiPCPApprovalEscalationsJob extends AbstractPCMMScheduledJob {

	private static final Logger log = LoggerFactory.getLogger(MultiPCPApprovalEscalationsJob.class);
	
	public static final String JOB_USER = "PCMM_MPAEUser";
	
	// Static state reported only by getInfo.
	private static ZonedDateTime lastRun = null;
	
	private static boolean running = false;
	
	@Autowired
	private MultiPCPApprovalEscalationsAsyncHelper asyncHelper;
		
	@Autowired
	private MultiPCPApprovalDAO multiPCPApprovalDAO;
	
	@Value("${scheduledJobs.multiPcpApprovalEscalation.thresholdForApproverEscalation}")
	private int thresholdForApproverEscalation;
	
	@Value("${scheduledJobs.multiPcpApprovalEscalation.thresholdForVisnLevelEscalation}")
	private int thresholdForVisnLevelEscalation;
	
	@Value("${scheduledJobs.multiPcpApprovalEscalation.thresholdForNationalLevelEscalation}")
	private int thresholdForNationalLevelEscalation;

	
	// The fixed delay is measured from the end of the previous run. The JMX annotation also allows
	// a manual trigger.
	@ManagedOperation
	@Scheduled(
		initialDelayString = "${scheduledJobs.startupDelayMillis}",
		fixedDelayString = "${scheduledJobs.multiPcpApprovalEscalation.fixedDelay}"
	)
    public void performApprovalsEscalations() throws InstitutionMapNotInitializedException {
	
		running = true;
		// Three passes, one per level. Each passes its own threshold to the helper as the day
		// count, and the helper picks the alert type by matching that value.
		List<MultiPCPApproval> approvalsNeedingApproverEscalation = multiPCPApprovalDAO.findApprovalRequestsWithNoDecision(thresholdForApproverEscalation);
		performApprovalsEscalationsWithFutures(approvalsNeedingApproverEscalation,thresholdForApproverEscalation);
		
		List<MultiPCPApproval> approvalsNeedingVISNCoordinatorEscalation = multiPCPApprovalDAO.findApprovalRequestsWithNoDecision(thresholdForVisnLevelEscalation);
		performApprovalsEscalationsWithFutures(approvalsNeedingVISNCoordinatorEscalation,thresholdForVisnLevelEscalation);
		
		List<MultiPCPApproval> approvalsNeedingNationalCoordinatorEscalation = multiPCPApprovalDAO.findApprovalRequestsWithNoDecision(thresholdForNationalLevelEscalation);
		performApprovalsEscalationsWithFutures(approvalsNeedingNationalCoordinatorEscalation,thresholdForNationalLevelEscalation);
		
		// Futures are not awaited, so this records when all escalations were dispatched, not when
		// they finished.
		lastRun = ZonedDateTime.now();
		
		running = false;
	}

	// The returned futures are keyed by approval. True means done or nothing needed; false means
	// the lock was held elsewhere or the escalation failed.
	Map<MultiPCPApproval,Future<Boolean>> performApprovalsEscalationsWithFutures(
			Collection<MultiPCPApproval> approvalsNeedingEscalation, int daysSinceCreation) throws InstitutionMapNotInitializedException {
		
		log.debug("Running {}",MultiPCPApprovalEscalationsJob.class.getSimpleName());
		
		// Logs in as the job user before any escalation is dispatched.
		login(JOB_USER);
				
		Map<MultiPCPApproval,Future<Boolean>> results = new HashMap<MultiPCPApproval,Future<Boolean>>();
		
		//Loop through each multi-PCP approval to create escalation alert for
		for (MultiPCPApproval approval : approvalsNeedingEscalation){
			Future<Boolean> future = asyncHelper.performEscalationForApproval(approval.getId(),daysSinceCreation);
	      	results.put(approval, future);
		}
		
		return results;
	}
	
	@ManagedOperation
	public String getInfo(){
		
		StringBuffer sb = new StringBuffer("Scheduling is currently running - ").append(running).append("\n");
		sb.append("Last scheduling run - ").append(lastRun).append("\n");
		sb.append("Currently running escalation threads - ").append(MultiPCPApprovalEscalationsAsyncHelper.getRunningEscalationCount()).append("\n");
		return sb.toString();
	}
}
