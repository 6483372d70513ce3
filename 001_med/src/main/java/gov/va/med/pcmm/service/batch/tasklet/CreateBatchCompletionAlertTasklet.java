/*
 * Final step of a patient batch operation. It finds the JobExecutionResult for the running job,
 * builds the operation context, and composes a completion message from the failure count. It then
 * raises a PATIENT_BATCH_COMPLETED alert with the initiator added as a recipient, tied to the
 * institution of the team involved.
 */
package gov.va.med.pcmm.service.batch.tasklet;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.alert.recipient.AlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.CISSUserAlertRecipient;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContextBuilder;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Creates an alert notifying the initiator that a patient batch operation has completed.
 *
 */
@Service
public class CreateBatchCompletionAlertTasklet  extends AbstractPCMMTasklet {
	
	/**
	 * This field shadows the inherited field of the same name and type, so this class uses its own
	 * injected reference.
	 */
	@Autowired
	private PatientBatchOperationContextBuilder patientBatchOperationContextBuilder;
	
	/**
	 * Builds the message from the failed item count and the context. For example, 3 failures,
	 * operation name "Transfer" and 20 target patients give "A Batch operation request to Transfer
	 * for 20 patients was completed with 3 failures". A single failure gives "failure".
	 */
	protected String getAlertMessageOverride(JobExecutionResult jobExecutionResult, PatientBatchOperationContext pboc) {
		String alertMsgOverride = "";
		int numFailures = jobExecutionResult.getFailedResultItemCount();
		if (numFailures > 0) {
			// The generic wording is used when the operation type is missing or no target patients
			// are listed.
			if (pboc.getBatchOperationType() == null || pboc.getTargetPatientIds().isEmpty()) {
				alertMsgOverride = "A Batch operation request on  patients was completed with " + numFailures + (numFailures>1 ? " failures" : " failure");
			} else {
				alertMsgOverride = "A Batch operation request to " + pboc.getBatchOperationType().getName() + 
						" for " + pboc.getTargetPatientIds().size() +
						" patients was completed with " + numFailures + (numFailures>1 ? " failures" : " failure");
			}
		} else if (pboc.getBatchOperationType() == null) {
			alertMsgOverride = "A Batch operation request on  patients was completed successfully";
		} else {
			alertMsgOverride = "A Batch operation request to " + pboc.getBatchOperationType().getName() + 
					" for " + pboc.getTargetPatientIds().size() +
					" patients was completed successfully";
		}
		return alertMsgOverride;
	}

	@Override
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {	
		StepContext stepContext = chunkContext.getStepContext();
		Long jobExecutionId = stepContext.getStepExecution().getJobExecutionId();
		// The result is found through the job execution id rather than the context key, so this
		// step needs no stored result id.
		JobExecutionResult jer = jobExecutionResultDAO.findRequiredByJobExecutionId(jobExecutionId);
		List<AlertRecipient> addlReceps = new ArrayList<>();
		String alertMessageOverride = null;
		Team team = null;
		Institution inst = null;
		VAFacility station = null;
		try {
			// Every failure inside this block replaces the message with a generic error text and
			// keeps only the values assigned before the failure.
			PatientBatchOperationContext pboc = patientBatchOperationContextBuilder.buildPatientBatchOperationContext(stepContext, true);
			alertMessageOverride = getAlertMessageOverride(jer, pboc);
			// The team being transferred from takes precedence, and the target team is the
			// fallback. The team's institution decides where the alert belongs.
			team = pboc.getTeamToTransferFrom();
			if (team == null) {
				team = pboc.getTeamToTransferTo();
			}
			if (team != null) {
				inst = team.getInstitution();
				// The facility is fetched by the institution's id and becomes the recipient's
				// station.
				station = (VAFacility) cissTerminologyService.getById(VAFacility.class, inst.getId());
			}
			String userName = pboc.getInitiator().getName();
			// The initiator is reloaded by name so that the recipient references a persistent user
			// record.
			CISSUser persistentUserReference = securityDAO.getUserByName(userName);
			CISSUserAlertRecipient userRep = new CISSUserAlertRecipient();
			userRep.setStation(station);
			userRep.setUser(persistentUserReference);
			addlReceps.add(userRep);
		} catch (Exception ex) {
			alertMessageOverride = "Unexpected Error occured in a batch process!";
		}
		// Without a resolved institution no alert is created. This happens when neither team is
		// set or the context could not be built.
		if (inst != null) {
			this.alertService.createAlerts(AlertTemplate.AlertTemplateType.PATIENT_BATCH_COMPLETED, inst.getId(), team == null ? null : team.getId(), 
				null, null, null, false, addlReceps, jer, alertMessageOverride, null);
		}
		return RepeatStatus.FINISHED;
	}
}
