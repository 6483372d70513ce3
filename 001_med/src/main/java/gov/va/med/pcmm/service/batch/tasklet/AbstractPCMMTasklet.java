/*
 * Base class for the batch tasklets. It gives subclasses injected DAOs and services, an anonymous
 * login helper, and a lookup that ties each job run to one JobExecutionResult record.
 * getOrCreateJobExecutionResult reads the result id first from the step's execution context and
 * then from the job's. Only when neither holds it does the method load the job execution and the
 * execution type, save a new result and store the new id in the step context, so later calls in
 * that step reuse the same record rather than creating another.
 */
package gov.va.med.pcmm.service.batch.tasklet;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.common.TerminologyService;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.model.batch.JobExecution;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.BinaryObjectDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.batch.JobExecutionDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;
import gov.va.med.pcmm.persistence.dao.lookup.AutoInactivateExtendReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PCMMStatusDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PositionStatusChangeReasonDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.BinaryObjectService;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.VistaStationDataService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.batch.JobExecutionResultService;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContextBuilder;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.util.Assert;

/**
 * An abstract class for implementing a Spring Batch Tasklet which handles some plumbing that is common across all of them.
 */


public abstract class AbstractPCMMTasklet implements Tasklet {
	private static final Logger log = LoggerFactory.getLogger(AbstractPCMMTasklet.class);
	
	/**
	 * Requires a non-null id. Assert.notNull throws IllegalArgumentException before any login is
	 * attempted.
	 */
	protected void login(String id) {
		Assert.notNull(id, "id is required");
	    loginManager.loginAnonymous(id);
	}
	
	/**
	 * The transaction manager is chosen by bean name, so subclasses that drive transactions by
	 * hand use the main "transactionManager".
	 */
	@Autowired
	@Qualifier("transactionManager")
	protected PlatformTransactionManager tm; 
	
	/**
	 * Key under which the result id is stored in the step context and looked up in both the step
	 * and the job contexts.
	 */
	public static final String JOB_CONTEXT_ATTR_JOB_RESULT_ID = "jobResultID";


	@Autowired
	protected AlertService alertService;
	
	@Autowired
	protected AutoInactivateExtendReasonDAO autoInactivateExtendReasonDAO;
	
	@Autowired
	protected BinaryObjectDAO binaryObjectDAO;

	@Autowired
	protected BinaryObjectService binaryObjectService;
	
	@Autowired
	protected JobExecutionDAO jobExecutionDAO;
	
	@Autowired
	protected JobExecutionResultDAO jobExecutionResultDAO;
	
	@Autowired
	protected JobExecutionResultService jobExecutionResultService;
	
	@Autowired
	protected JobExecutionResultItemService jobExecutionResultItemService;
	
	@Autowired
	protected JobExecutionTypeDAO jobExecutionTypeDAO;
	
	@Autowired
	protected MessageSource messageSource;

	@Autowired
	protected PatientAssignmentDAO patientAssignmentDAO;	
	
	@Autowired
	protected PatientAssignmentService patientAssignmentService;

	@Autowired
	protected PatientBatchOperationContextBuilder patientBatchOperationContextBuilder;

	@Autowired
	protected PatientDAO patientDAO;
	
	@Autowired
	protected PatientPositionAssignmentDAO patientPositionAssignmentDAO;

	@Autowired
	protected PcmmService pcmmService;
	
	@Autowired
	protected PCMMStatusDAO pcmmStatusDAO;

	@Autowired
	protected PositionDAO positionDAO;
	
	@Autowired
	protected PositionStatusChangeReasonDAO positionStatusChangeReasonDAO;
	
	@Autowired
	protected PositionStatusTimelineEventDAO positionStatusTimelineEventDAO;
	
	@Autowired
	protected PositionStatusTimelineEventService positionTimelineService;
	
	/**
	 * Injected by bean name rather than by type. Subclasses use it to load persistent user records
	 * by user name.
	 */
	@Resource(name = "securityDAO")
	protected SecurityDAO securityDAO;

	@Autowired
	protected StaffAssignmentDAO staffAssignmentDAO;

	@Autowired
	protected StaffAssignmentService staffAssignmentService;

	@Autowired
	protected TeamDAO teamDAO;
	
	/**
	 * Also injected by bean name. Subclasses use it to resolve terminology entities, such as
	 * facilities, by class and id.
	 */
	@Resource(name = "terminologyService")
	protected TerminologyService cissTerminologyService;
	
	@Autowired
	protected VistaStationDataService vistaStationDataService;
	
	@Autowired
	protected LoginManager loginManager;
	
	
	/**
	 * convenience method for looking up the JobExecutionResult object corresponding to this job using the step or job execution context,
	 * creating and saving one if not already present.
	 */
	protected JobExecutionResult getOrCreateJobExecutionResult(StepContext stepContext, JobExecutionType.JobExecutionTypeValue type, CISSUser initiator) {
		// Both contexts are read because the id may have been recorded by this step or made
		// available at job level.
		ExecutionContext stepExecutionContext = stepContext.getStepExecution().getExecutionContext();
		Map<String,Object> jobExecutionContext = stepContext.getJobExecutionContext();
		
	
		// The value is cast directly to Long. This matches the putLong below, so an id stored by
		// this method always reads back correctly.
		Long resultId = (Long) stepExecutionContext.get(JOB_CONTEXT_ATTR_JOB_RESULT_ID);
		if (resultId == null) {
			// The fallback to the job context lets a step reuse a result created earlier in the
			// same job run, provided the id was placed at job level.
			resultId = (Long) jobExecutionContext.get(JOB_CONTEXT_ATTR_JOB_RESULT_ID);
		}
		JobExecutionResult result = null;
		if (resultId == null) {
			// no result yet associated with the job, need to create a new one and associate its id with the job context
			Long jobExecutionId = stepContext.getStepExecution().getJobExecutionId();
			JobExecution jobExecution = jobExecutionDAO.findRequiredByPrimaryKey(jobExecutionId);
			
			// The enum value is only a code. The persistent lookup row is fetched so that the new
			// result references a managed entity.
			JobExecutionType jobExecutionType = jobExecutionTypeDAO.findByCode(type.getCode());
			result = new JobExecutionResult(jobExecution,jobExecutionType, initiator);
			// Saving first gives the result its generated id, which is what gets stored in the
			// context next.
			result = jobExecutionResultService.saveOrUpdate(result);
			    
			// Written only to the step context. A later step finds the id through the job-context
			// fallback only if the id is copied to the job level.
			stepExecutionContext.putLong(JOB_CONTEXT_ATTR_JOB_RESULT_ID, result.getId());
		} else {
			// An existing id is reloaded from the database, so the result reflects what has been
			// persisted so far.
			result = jobExecutionResultDAO.findRequiredByPrimaryKey(resultId);
		}
		return result;
	}

}
