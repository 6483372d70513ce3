/*
 * Supplies scheduled-job subclasses with Spring-injected DAOs and services as protected fields,
 * plus a named transaction manager and a Hazelcast instance for cluster-wide locks. A subclass
 * calls login with its job user name before doing work. queryCISSUser then reads the current user
 * from SecurityUtil and looks up its CISSUser record by name, so callers log in first; the CPRS
 * header helper, for example, logs in before it builds a JobExecutionResult from queryCISSUser.
 * The fields are filled only when the subclass is a Spring-managed bean.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.PcmmEncounterService;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ehr.persistence.EhrEncounterDAO;
import gov.va.med.ehr.persistence.EhrPatientDAO;
import gov.va.med.ehr.persistence.EhrStaffDAO;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.persistence.dao.ApplicationParametersDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionMetadataDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultItemDAO;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.dao.views.InstitutionAndVisnDAO;
import gov.va.med.pcmm.service.JobExecutionMetadataService;
import gov.va.med.pcmm.service.MultiPCPService;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PatientAutoInactivationService;
import gov.va.med.pcmm.service.PatientService;
import gov.va.med.pcmm.service.StaffService;
import gov.va.med.pcmm.service.TeamService;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.service.VistaStationDataService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.batch.JobExecutionResultService;
import gov.va.med.pcmm.service.batch.PCMMBatchProcessService;
import gov.va.med.pcmm.service.messaging.listeners.CommonEventsJMSService;
import gov.va.med.pcmm.service.validation.ValidationService;
import gov.va.med.pcmm.service.vistaUpdate.PCMMVistaUpdateJMSService;
import gov.va.med.pcmm.util.SecurityUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.util.Assert;

/*
 * Base class for scheduled jobs, providing the shared repositories and services
 * and helpers for logging in as the job user.
 */
public abstract class AbstractPCMMScheduledJob {

	// repositories
	@Autowired
	protected ApplicationParametersDAO applicationParametersDAO;
	@Autowired
	protected EhrEncounterDAO ehrEncounterDAO;
	@Autowired
	protected EhrPatientDAO ehrPatientDAO;
	@Autowired
	protected EhrStaffDAO ehrStaffDAO;
	@Autowired
	protected InstitutionDAO institutionDAO;
	@Autowired 
	protected InstitutionAndVisnDAO institutionAndVisnDAO;
	@Autowired
	protected JobExecutionMetadataDAO jobExecutionMetadataDAO;
	@Autowired
	protected JobExecutionResultDAO jobExecutionResultDAO;
	@Autowired
	protected JobExecutionResultItemDAO jobExecutionResultItemDAO;
	/**
	 * The CPRS header helper looks up its JobExecutionType through this DAO, using the
	 * CPRS_HEADER_SYNC lookup value, before it creates a result record.
	 */
	@Autowired
	protected JobExecutionTypeDAO jobExecutionTypeDAO;
	@Autowired
	protected PatientAssignmentDAO patientAssignmentDAO;
	@Autowired
	protected PatientDAO patientDAO;
	@Autowired
	protected RolePreceptorRuleDAO rolePreceptorRuleDAO;
	@Autowired
	protected SecurityDAO securityDAO;
	@Autowired
	protected TeamDAO teamDAO;
	@Autowired
	protected TeamRoleDAO teamRoleDAO;
	@Autowired
	protected VistaPatientDAO vistaPatientDAO;
	/**
	 * Station data read through this DAO decides whether a station's CPRS header sync is enabled;
	 * when it is disabled, the helper returns before taking any lock.
	 */
	@Autowired
	protected VistaStationDataDAO vistaStationDataDAO;
	
	// services
	@Autowired
	protected CommonEventsJMSService commonEventsJMSService;
	@Autowired
	protected JobExecutionMetadataService jobExecutionMetadataService;
	/**
	 * Subclasses write results through the InNewTransaction methods, so the records are saved even
	 * while the calling method runs in a read-only transaction.
	 */
	@Autowired
	protected JobExecutionResultService jobExecutionResultService;
	@Autowired
	protected JobExecutionResultItemService jobExecutionResultItemService;	
	@Autowired
	protected PatientService patientService;
	@Autowired
	protected PcmmService pcmmService;
	@Autowired
	protected PcmmEncounterService pcmmEncounterService; 
	@Autowired
	protected PCMMBatchProcessService pcmmBatchProcessService;
	@Autowired
	protected PatientAutoInactivationService patientAutoInactivationService; 
	@Autowired
	protected PCMMVistaUpdateJMSService vistaUpdateService;
	@Autowired
	protected PatientAssignmentService patientAssignmentService;
	@Autowired
	protected TeamService teamService;
	@Autowired
	protected VistaStationDataService vistaStationDataService;
	@Autowired
	protected StaffService staffService;
	@Autowired
	protected VistaPatientService vistaPatientService;
	@Autowired
	protected ValidationService validationService;
	@Autowired 
	protected MultiPCPService multiPCPService;
	
	
	
	@Autowired
	protected LoginManager loginManager;
	/**
	 * The qualifier picks the bean named transactionManager, which Spring needs when the context
	 * holds more than one PlatformTransactionManager.
	 */
	@Autowired
	@Qualifier("transactionManager") 
	protected PlatformTransactionManager tm;
	

	/**
	 * Subclasses take named locks from this instance and call tryLock, so a station already being
	 * processed elsewhere in the cluster is skipped rather than waited on.
	 */
	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	protected HazelcastInstance clusterOpsUnattendedOnly;
	

	/**
	 * Logs in anonymously under the given name, which is then the current user.
	 * 
	 * @param name the job user name
	 */
	protected void login(final String name) {
		// Spring's Assert throws IllegalArgumentException for a null name, so loginAnonymous is
		// never called with null.
		Assert.notNull(name,"Id is null");
		// Callers pass a fixed job user constant and call this again at each entry point,
		// including inside the async helper that runs on another executor thread.
		loginManager.loginAnonymous(name);
	}
	
	
	/**
	 * Get the CISSUser that represents the currently logged in user.
	 * 
	 * @return the current CISSUser
	 */
	protected CISSUser queryCISSUser(){
		final UserPrincipal<?> userPrincipal = SecurityUtil.getCurrentUser();
		// The lookup goes by principal name only; the CISSUser it finds is stored on each new
		// JobExecutionResult as the user who ran the job.
		final CISSUser cissUser = securityDAO.getUserByName(userPrincipal.getName());
		return cissUser;
	}
}
