package gov.va.med.pcmm.service.messaging.listeners;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultItemDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.PatientAutoInactivationService;
import gov.va.med.pcmm.service.TeamService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.messaging.events.CreateJobItemEvent;
import gov.va.med.pcmm.service.messaging.events.MarkTeamForValidationEvent;
import gov.va.med.pcmm.service.messaging.events.MultiPCPEvent;
import gov.va.med.pcmm.service.messaging.events.PatientAssignmentEncountersUpdateEvent;
import gov.va.med.pcmm.service.messaging.events.TVCRoleRemovedEvent;
import gov.va.med.pcmm.service.messaging.events.TeamReconciliationEvent;
import gov.va.med.pcmm.service.messaging.events.UpdateJobItemEvent;
import gov.va.med.pcmm.util.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.time.ZonedDateTime;

import javax.jms.BytesMessage;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Sends PCMM's common events ({@code service.messaging.events}) on the queue {@value #QUEUE}, and does the work
 * each one names when it is taken off the queue: recording a job item, creating the alerts of a team
 * reconciliation, a Multi-PCP request or a TVC role removal, flagging a team for validation, processing the new
 * encounters of a patient assignment.
 * <p>
 * An event travels as a bytes message holding the serialized event; its type is also set as the property
 * {@value #PARAM_EVENT_TYPE}. Work that fails is rolled back and the message redelivered by the broker.
 */
@Service
public class CommonEventsJMSService {

	private static final Logger log = LoggerFactory.getLogger(CommonEventsJMSService.class);

	/** The queue the common events travel on */
	public static final String QUEUE = "pcmm.commonEvents";

	private static final String PARAM_EVENT_TYPE = "eventType";

	/** The user that auto-inactivation work is done as (the user of the patient auto-inactivation job) */
	private static final String AUTO_INACTIVATION_JOB_USER = "PCMM_AIUser";

	private final JmsTemplate jmsTemplate;

	@Autowired
	private AlertService alertService;
	@Autowired
	private JobExecutionResultItemService jobExecutionResultItemService;
	@Autowired
	private PatientAutoInactivationService patientAutoInactivationService;
	@Autowired
	private TeamService teamService;

	@Autowired
	private JobExecutionResultDAO jobExecutionResultDAO;
	@Autowired
	private JobExecutionResultItemDAO jobExecutionResultItemDAO;
	@Autowired
	private PatientDAO patientDAO;
	@Autowired
	private PositionDAO positionDAO;
	@Autowired
	private SecurityDAO securityDAO;
	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private LoginManager loginManager;

	@Autowired
	public CommonEventsJMSService(ConnectionFactory connectionFactory) {
		this.jmsTemplate = new JmsTemplate(connectionFactory);
		this.jmsTemplate.setDefaultDestinationName(QUEUE);
	}

	/**
	 * Asks for a <code>JobExecutionResultItem</code> to be saved for the <code>JobExecutionResult</code>.
	 */
	public void sendCreateJobItemEvent(Long executionResultId, ZonedDateTime start, ZonedDateTime end, boolean itemSuccessful,
			Long referencePatientId, Long referenceTeamId, Long referencePositionId, String msg, Exception ex) {
		send(new CreateJobItemEvent(executionResultId, start, end, itemSuccessful, referencePatientId, referenceTeamId,
				referencePositionId, msg, serializable(ex)));
	}

	/**
	 * Asks for the end time, success and exception of a <code>JobExecutionResultItem</code> to be saved.
	 */
	public void sendUpdateBatchJobItemEvent(long jobExecutionItemId, ZonedDateTime end, Boolean success, Exception ex) {
		send(new UpdateJobItemEvent(jobExecutionItemId, end, success, serializable(ex)));
	}

	/**
	 * Asks for the alerts about the positions a team reconciliation created.
	 */
	public void requestProcessTeamReconciled(TeamReconciliationEvent event) {
		send(event);
	}

	/**
	 * Sends any of the common events.
	 * 
	 * @param event the event
	 */
	public void send(final Serializable event) {
		final byte[] data;
		try {
			data = SerializationUtil.serializeObject(event);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot serialize " + event.getClass().getName(), e);
		}
		jmsTemplate.send(session -> {
			BytesMessage message = session.createBytesMessage();
			message.setStringProperty(PARAM_EVENT_TYPE, event.getClass().getSimpleName());
			message.writeBytes(data);
			return message;
		});
		log.debug("Sent {}", event.getClass().getSimpleName());
	}

	/**
	 * Takes an event off the queue and does its work, in one transaction.
	 * 
	 * @param message the message holding the event
	 */
	@JmsListener(destination = QUEUE)
	@Transactional(rollbackFor = Exception.class)
	public void handleMessage(BytesMessage message) throws Exception {
		Object event = readEvent(message);
		if (event == null) {
			return;
		}
		log.debug("Handling {}", event.getClass().getSimpleName());

		if (event instanceof CreateJobItemEvent) {
			handle((CreateJobItemEvent) event);
		} else if (event instanceof UpdateJobItemEvent) {
			handle((UpdateJobItemEvent) event);
		} else if (event instanceof TeamReconciliationEvent) {
			handle((TeamReconciliationEvent) event);
		} else if (event instanceof MultiPCPEvent) {
			handle((MultiPCPEvent) event);
		} else if (event instanceof TVCRoleRemovedEvent) {
			handle((TVCRoleRemovedEvent) event);
		} else if (event instanceof MarkTeamForValidationEvent) {
			handle((MarkTeamForValidationEvent) event);
		} else if (event instanceof PatientAssignmentEncountersUpdateEvent) {
			handle((PatientAssignmentEncountersUpdateEvent) event);
		} else {
			log.error("Dropping unknown event {}", event.getClass().getName());
		}
	}

	private Object readEvent(BytesMessage message) throws JMSException {
		byte[] data = new byte[(int) message.getBodyLength()];
		message.readBytes(data);
		try {
			return SerializationUtil.deserializeObject(data);
		} catch (IOException | ClassNotFoundException e) {
			log.error("Dropping unreadable " + message.getStringProperty(PARAM_EVENT_TYPE) + " message", e);
			return null;
		}
	}

	private void handle(CreateJobItemEvent event) {
		if (event.getExecutionResultId() == null) {
			log.warn("Dropping job item without job execution result: {}", event.getMsg());
			return;
		}
		JobExecutionResult result = jobExecutionResultDAO.findRequiredByPrimaryKey(event.getExecutionResultId());
		Patient patient = event.getReferencePatientId() == null ? null : patientDAO.findByPrimaryKey(event.getReferencePatientId());
		Team team = event.getReferenceTeamId() == null ? null : teamDAO.findByPrimaryKey(event.getReferenceTeamId());
		Position position = event.getReferencePositionId() == null ? null : positionDAO.findByPrimaryKey(event.getReferencePositionId());

		jobExecutionResultItemService.saveItemResultInNewTransaction(result, event.getStart(), event.getEnd(),
				event.isItemSuccessful(), patient, team, position, event.getMsg(), event.getEx());
	}

	/**
	 * Saved here rather than through the item service, which would send this event again when saving fails.
	 */
	private void handle(UpdateJobItemEvent event) {
		JobExecutionResultItem item = jobExecutionResultItemDAO.findByPrimaryKey(event.getJobExecutionItemId());
		if (item == null) {
			log.warn("Dropping update of missing job item {}", event.getJobExecutionItemId());
			return;
		}
		item.setEndTime(event.getEnd());
		if (event.getItemSuccessful() != null) {
			item.setItemSuccessful(event.getItemSuccessful());
		}
		if (event.getEx() != null) {
			item.setStatusException(event.getEx());
		}
		jobExecutionResultItemDAO.saveOrUpdate(item);
	}

	private void handle(TeamReconciliationEvent event) {
		alertService.createAlerts(AlertTemplate.AlertTemplateType.POSITIONS_CREATED_BASED_ON_MODEL, event.getTeamIstitutionId(),
				event.getTeamId(), null, null, null, false, null, null, null, null);
	}

	private void handle(MultiPCPEvent event) {
		AlertTemplate.AlertTemplateType type = event.isOverallApproval()
				? AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_OVERALL_APPROVED
				: AlertTemplate.AlertTemplateType.MULTIPCP_REQUEST_ACTION_NEEDED;
		alertService.createAlerts(type, event.getApprovingInstitutionId(), null, null, event.getPatientId(),
				event.getMultiPcpId(), false, null, null, event.getOverrideMessage(), null);
	}

	/**
	 * Each removal is told by its own message, so an open alert of the same type does not stop this one.
	 */
	private void handle(TVCRoleRemovedEvent event) {
		alertService.createAlerts(AlertTemplate.AlertTemplateType.TVC_ROLE_REMOVED, event.getInstitutionId(),
				null, null, null, null, true, null, null, event.getOverrideMessage(), null);
	}

	private void handle(MarkTeamForValidationEvent event) {
		teamService.flagLaterForValidationAndVistaUpdate(event.getTeamId(),
				Boolean.TRUE.equals(event.isUpdateVistaAfterValidation()), event.getVistaAuthToken());
	}

	private void handle(PatientAssignmentEncountersUpdateEvent event) throws Exception {
		loginManager.loginAnonymous(AUTO_INACTIVATION_JOB_USER);
		CISSUser user = securityDAO.getUserByName(AUTO_INACTIVATION_JOB_USER);

		JobExecutionResult result = jobExecutionResultDAO.findRequiredByPrimaryKey(event.getJobExecutionResultId());
		JobExecutionResultItem item = jobExecutionResultItemDAO.findRequiredByPrimaryKey(event.getJobExecutionItemId());

		patientAutoInactivationService.processNewEncounterDatesForPatientAssignment(event.getPatientAssignmentId(),
				event.getPatientDatesWithAnyProvider(), result, item, user).get();
	}

	/**
	 * @return the exception, or an exception holding its stack trace when it cannot be serialized
	 */
	private static Exception serializable(Exception ex) {
		if (ex == null) {
			return null;
		}
		try {
			SerializationUtil.serializeObject(ex);
			return ex;
		} catch (IOException e) {
			return new Exception(ExceptionUtils.getStackTrace(ex));
		}
	}
}
