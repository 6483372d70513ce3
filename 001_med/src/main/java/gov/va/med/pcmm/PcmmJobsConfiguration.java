/*
 * Wires PCMM's asynchronous work around two JMS queues, one for batch requests and one for VistA
 * updates. Senders use the named JmsTemplates, whose default destination is the matching queue.
 * The listeners on those same queues either turn a batch request into Spring Batch job parameters
 * and start the named job, or pass a VistA message to the update service. The two jobs are chains
 * of single-tasklet steps that share a job-result id through the job execution context, and the
 * registry post-processor makes them findable by name. It also defines two-thread pools for other
 * asynchronous jobs.
 */
package gov.va.med.pcmm;

import gov.va.med.ciss.batchprocess.BatchProcessConstants;
import gov.va.med.pcmm.service.batch.JobExecutionResultCompletionListener;
import gov.va.med.pcmm.service.batch.PCMMBatchProcessService;
import gov.va.med.pcmm.service.batch.PCMMBatchProcessType;
import gov.va.med.pcmm.service.batch.tasklet.AbstractPCMMTasklet;
import gov.va.med.pcmm.service.batch.tasklet.CleanupBinaryObjectsTasklet;
import gov.va.med.pcmm.service.batch.tasklet.CreateBatchCompletionAlertTasklet;
import gov.va.med.pcmm.service.batch.tasklet.HandleBatchOperationRequestTasklet;
import gov.va.med.pcmm.service.batch.tasklet.HandlePositionInactivationRequestTasklet;
import gov.va.med.pcmm.service.batch.tasklet.HandleStaffAssignmentRemediationTasklet;
import gov.va.med.pcmm.service.vistaUpdate.PCMMVistaUpdateJMSService;
import gov.va.med.pcmm.util.SerializationUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MapMessage;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.JobRegistry;
import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.configuration.support.JobRegistryBeanPostProcessor;
import org.springframework.batch.core.listener.ExecutionContextPromotionListener;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jms.annotation.EnableJms;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The work that no user request runs itself: the queues PCMM sends its batch and VistA requests on with their
 * listeners, the Spring Batch jobs those requests start, and the executors of the asynchronous jobs.
 */
@Configuration
@EnableJms
@EnableBatchProcessing
public class PcmmJobsConfiguration {

	/**
	 * Each name serves both as a template's default destination and as a listener destination, so
	 * renaming a constant moves sender and receiver together.
	 */
	private static final String BATCH_QUEUE = "pcmm.batchProcessEvents";
	private static final String VISTA_QUEUE = "pcmm.vistaEvents";

	@Autowired
	private JobBuilderFactory jobs;

	@Autowired
	private StepBuilderFactory steps;

	@Autowired
	private PCMMBatchProcessService batchProcessService;

	@Autowired
	private PCMMVistaUpdateJMSService vistaUpdateJMSService;

	@Bean(name = "jmsTemplate.batchProcessEvents")
	public JmsTemplate batchProcessEventsJmsTemplate(ConnectionFactory connectionFactory) {
		return jmsTemplate(connectionFactory, BATCH_QUEUE);
	}

	@Bean(name = "jmsTemplate.vistaEvents")
	public JmsTemplate vistaEventsJmsTemplate(ConnectionFactory connectionFactory) {
		return jmsTemplate(connectionFactory, VISTA_QUEUE);
	}

	@Bean(name = "jmsTemplate.vistaEvents.highPriority")
	public JmsTemplate highPriorityVistaEventsJmsTemplate(ConnectionFactory connectionFactory) {
		JmsTemplate template = jmsTemplate(connectionFactory, VISTA_QUEUE);
		// JmsTemplate applies priority only when explicit QoS is on. Without this line the
		// priority of 9, the highest JMS allows, would be ignored and messages would go out at the
		// default priority.
		template.setExplicitQosEnabled(true);
		template.setPriority(9);
		return template;
	}

	private static JmsTemplate jmsTemplate(ConnectionFactory connectionFactory, String queue) {
		JmsTemplate template = new JmsTemplate(connectionFactory);
		template.setDefaultDestinationName(queue);
		return template;
	}

	/** Starts the batch job a request names, with its parameters and the user who asked for it. */
	@JmsListener(destination = BATCH_QUEUE)
	@SuppressWarnings("unchecked")
	public void launchBatchJob(MapMessage message) throws Exception {
		Map<String, JobParameter> parameters = new HashMap<>();
		byte[] jobParamMap = message.getBytes("jobParamMap");
		if (jobParamMap != null) {
			((Map<String, Serializable>) SerializationUtil.deserializeObject(jobParamMap)).forEach((name, value) -> {
				if (value instanceof String) {
					parameters.put(name, new JobParameter((String) value));
				}
			});
		}
		// Put after the map entries, so the sender's user id replaces any same-named entry from
		// the map; when it is absent, the parameter is left out.
		putString(parameters, message, BatchProcessConstants.USER_ID);
		// The JMS message id differs per message, so each request gives a distinct parameter set
		// and therefore a new job instance, instead of Spring Batch matching an instance that
		// already completed.
		parameters.put("requestId", new JobParameter(message.getJMSMessageID()));
		batchProcessService.executeJob(message.getString(BatchProcessConstants.JOB_NAME), parameters);
	}

	private static void putString(Map<String, JobParameter> parameters, MapMessage message, String name) throws JMSException {
		if (message.getString(name) != null) {
			parameters.put(name, new JobParameter(message.getString(name)));
		}
	}

	/** Hands a team's VistA update request to the synchronization. */
	@JmsListener(destination = VISTA_QUEUE)
	public void synchronizeWithVista(Map<String, Object> message) throws Exception {
		// The listener's message converter has already turned the MapMessage into this Map.
		vistaUpdateJMSService.handleMessage(message);
	}

	@Bean
	public Job performBulkPatientOperations(JobExecutionResultCompletionListener listener,
			HandleBatchOperationRequestTasklet handleBatchOperationRequest,
			CreateBatchCompletionAlertTasklet createBatchCompletionAlert, CleanupBinaryObjectsTasklet cleanupBinaryObjects) {
		// Steps run in this order, each only after the one before completed; a failing step ends
		// the job as FAILED and the later steps, cleanup included, do not run.
		return jobs.get(PCMMBatchProcessType.PATIENT_BULK_OPERATIONS.getJobName()).listener(listener)
				.start(step("handleBatchOperationRequest", handleBatchOperationRequest))
				.next(step("createBatchCompletionAlert", createBatchCompletionAlert))
				.next(step("cleanupBinaryObjects", cleanupBinaryObjects)).build();
	}

	@Bean
	public Job transferPatientsToEntireTeam(JobExecutionResultCompletionListener listener,
			HandleBatchOperationRequestTasklet handleBatchOperationRequest,
			HandlePositionInactivationRequestTasklet handlePositionInactivationRequest,
			HandleStaffAssignmentRemediationTasklet handleStaffAssignmentRemediation,
			CreateBatchCompletionAlertTasklet createBatchCompletionAlert, CleanupBinaryObjectsTasklet cleanupBinaryObjects) {
		// Same opening and closing steps as the bulk job, with position inactivation and staff
		// assignment remediation between the request handling and the completion alert.
		return jobs.get(PCMMBatchProcessType.TRANSFER_PATIENTS_ENTIRE_TEAM.getJobName()).listener(listener)
				.start(step("handleBatchOperationRequest", handleBatchOperationRequest))
				.next(step("handlePositionInactivationRequest", handlePositionInactivationRequest))
				.next(step("handleStaffAssignmentRemediation", handleStaffAssignmentRemediation))
				.next(step("createBatchCompletionAlert", createBatchCompletionAlert))
				.next(step("cleanupBinaryObjects", cleanupBinaryObjects)).build();
	}

	/** A step of one tasklet, handing the job's result record on to the steps after it. */
	private Step step(String name, Tasklet tasklet) {
		// After a step completes, this listener copies the job-result id from the step's context
		// into the job's, which is how later steps find the id set by an earlier one. A step that
		// ends with another exit status, or lacks the key, promotes nothing.
		ExecutionContextPromotionListener promotion = new ExecutionContextPromotionListener();
		promotion.setKeys(new String[] { AbstractPCMMTasklet.JOB_CONTEXT_ATTR_JOB_RESULT_ID });
		return steps.get(name).tasklet(tasklet).listener(promotion).build();
	}

	/** Makes the jobs above known to the {@code JobLocator} the batch service finds them with. */
	@Bean
	public static JobRegistryBeanPostProcessor jobRegistryBeanPostProcessor(JobRegistry jobRegistry) {
		// Static so the post-processor can be created before this configuration class is
		// instantiated; it registers each Job bean under its job name.
		JobRegistryBeanPostProcessor postProcessor = new JobRegistryBeanPostProcessor();
		postProcessor.setJobRegistry(jobRegistry);
		return postProcessor;
	}

	/* The executors the asynchronous jobs name. */

	@Bean
	public ThreadPoolTaskExecutor cprsSiteHeaderSyncTaskExecutor() {
		return taskExecutor("cprsSiteHeaderSync-");
	}

	@Bean
	public ThreadPoolTaskExecutor cprsPatientHeaderSyncTaskExecutor() {
		return taskExecutor("cprsPatientHeaderSync-");
	}

	@Bean
	public ThreadPoolTaskExecutor mpiStaffEDIPIRetrievalTaskExecutor() {
		return taskExecutor("mpiStaffEDIPIRetrieval-");
	}

	@Bean
	public ThreadPoolTaskExecutor multiPCPApprovalEscalationTaskExecutor() {
		return taskExecutor("multiPCPApprovalEscalation-");
	}

	@Bean
	public ThreadPoolTaskExecutor mviInboundMessageProcessingTaskExecutor() {
		return taskExecutor("mviInboundMessageProcessing-");
	}

	@Bean
	public ThreadPoolTaskExecutor mviPrimaryViewAndRegistrationTaskExecutor() {
		return taskExecutor("mviPrimaryViewAndRegistration-");
	}

	@Bean
	public ThreadPoolTaskExecutor patientAutoInactivationTaskExecutor() {
		return taskExecutor("patientAutoInactivation-");
	}

	@Bean
	public ThreadPoolTaskExecutor patientAutoInactivationAssignmentTaskExecutor() {
		return taskExecutor("patientAutoInactivationAssignment-");
	}

	@Bean
	public ThreadPoolTaskExecutor staffUpdateTaskExecutor() {
		return taskExecutor("staffUpdate-");
	}

	@Bean
	public ThreadPoolTaskExecutor stationLevelModeledCapacityCalculationTaskExecutor() {
		return taskExecutor("stationLevelModeledCapacityCalculation-");
	}

	private static ThreadPoolTaskExecutor taskExecutor(String threadNamePrefix) {
		ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
		// Only the core size is set and the default queue is unbounded, so each pool stays at two
		// threads and extra tasks wait in the queue.
		executor.setCorePoolSize(2);
		// Threads take their names from the prefix, e.g. staffUpdate-1, which tells the pools
		// apart in thread dumps and logs.
		executor.setThreadNamePrefix(threadNamePrefix);
		executor.initialize();
		return executor;
	}
}
