package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.AlertComment;
import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.AlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.CISSUserAlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.RoleAlertRecipient;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.alert.template.AlertTemplateRecipient;
import gov.va.med.pcmm.model.alert.template.CISSUserAlertTemplateRecipient;
import gov.va.med.pcmm.model.alert.template.RoleAlertTemplateRecipient;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.PCMMVelocityService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.util.SecurityUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base implementation of the service layer for Alert requests methods.
 * <p>
 * An alert is created from its {@link AlertTemplate}: it goes to the template's standard recipients at the station
 * (the detail) it is created for, plus any recipients the caller adds. Recipients of one kind (users, roles) are
 * kept on one alert, so a call may create one alert per kind, told apart by their batch index. Its message is the
 * caller's, or else the template's text rendered with the alert's references. When the template says so, the
 * recipients are also e-mailed.
 */
@Service
public class AlertServiceImpl extends AbstractPCMMServiceImpl implements AlertService {

	private static final Logger log = LoggerFactory.getLogger(AlertServiceImpl.class);

	/** The length of the alert message column */
	private static final int MAX_MESSAGE_LENGTH = 250;

	/**
	 * Creates the subject of the e-mail sent to the recipients of an alert, in place of the standard one.
	 */
	public interface CustomAlertEmailCreator {
		/**
		 * @param alert the alert that was created
		 * @return the subject line of the e-mail about it
		 */
		String createEmailSubject(Alert alert);
	}

	@Autowired
	private PCMMVelocityService pcmmVelocityService;

	/** The FROM address of the e-mails sent about alerts */
	@Value("${pcmm.email.from}")
	private String emailFrom;

	@Override
	public void disposeAlert(CISSUser user, long alertId) {
		Alert alert = alertDAO.findRequiredByPrimaryKey(alertId);

		if (!isRecipient(user, alert)) {
			throw new AccessDeniedException("User " + user.getName() + " is not a recipient of alert " + alertId);
		}
		if (alert.isClosed()) {
			return;
		}

		alert.setClosed(true);
		alert.setClosedDate(ZonedDateTime.now());
		alert.setClosedBy(user);
		alertDAO.saveOrUpdate(alert);
	}

	@Override
	public void disposeAlerts(CISSUser user, Long[] alertIds) {
		for (Long alertId : alertIds) {
			disposeAlert(user, alertId);
		}
	}

	@Override
	public void saveAlertComment(String comment, CISSUser user, long alertId) {
		Alert alert = alertDAO.findRequiredByPrimaryKey(alertId);

		if (!isRecipient(user, alert)) {
			throw new AccessDeniedException("User " + user.getName() + " is not a recipient of alert " + alertId);
		}

		AlertComment alertComment = new AlertComment();
		alertComment.setAlert(alert);
		alertComment.setUser(user);
		alertComment.setComment(comment);
		alertCommentDAO.saveOrUpdate(alertComment);
	}

	/**
	 * The reference ids are taken in the order the alert columns and {@code AlertDAO.deleteByCriteria} have them:
	 * team, staff, patient, Multi-PCP request (the interface names the second and fourth a position and a staff id).
	 */
	@Override
	public List<Alert> createAlerts(AlertTemplate.AlertTemplateType templateType, long detailId,
			Long teamId, Long staffId, Long patientId,
			Long multiPCPId, boolean force, List<AlertRecipient> recipients,
			JobExecutionResult result, String logMessage, CustomAlertEmailCreator alertEmailCreator) {

		List<Alert> created = new ArrayList<>();

		AlertTemplate cachedTemplate = alertTemplateDAO.findTemplateByAlertTemplateType(templateType);
		if (cachedTemplate == null) {
			log.error("No alert template for {}, no alert created", templateType);
			return created;
		}
		// the template found is cached across transactions: its recipients are read from this one
		AlertTemplate template = alertTemplateDAO.findRequiredByPrimaryKey(cachedTemplate.getId());
		if (!template.isActive()) {
			log.info("Alert template {} is not active, no alert created", templateType);
			return created;
		}

		VAFacility station = cissTerminologyService.getById(VAFacility.class, detailId);
		Team team = teamId == null ? null : teamDAO.findRequiredByPrimaryKey(teamId);
		Staff staff = staffId == null ? null : staffDAO.findRequiredByPrimaryKey(staffId);
		Patient patient = patientId == null ? null : patientDAO.findRequiredByPrimaryKey(patientId);
		MultiPCP multiPCP = multiPCPId == null ? null : multiPCPDAO.findRequiredByPrimaryKey(multiPCPId);
		JobExecutionResult jobResult = result == null || result.getId() == null ? result
				: jobExecutionResultDAO.findRequiredByPrimaryKey(result.getId());

		Alert prototype = new Alert(template, null, team, staff, patient, multiPCP);
		prototype.setJobExecutionResult(jobResult);

		if (!force && alertDAO.checkDuplicate(prototype)) {
			log.info("An open {} alert for station {} exists already, none created", templateType, detailId);
			addResultItem(jobResult, true, "Alert '" + template.getName() + "' not created: an identical open alert exists",
					team, patient);
			return created;
		}

		Map<Class<?>, SortedSet<AlertRecipient>> recipientsByKind = groupRecipients(template, station, recipients);
		if (recipientsByKind.isEmpty()) {
			log.warn("Alert template {} has no recipients at station {}, no alert created", templateType, detailId);
			return created;
		}

		String message = StringUtils.isNotBlank(logMessage) ? logMessage : createMessage(template, templateType, station,
				team, staff, patient, multiPCP, jobResult);
		message = StringUtils.abbreviate(message, MAX_MESSAGE_LENGTH);

		int batchIndex = 0;
		for (SortedSet<AlertRecipient> kindRecipients : recipientsByKind.values()) {
			Alert alert = new Alert(template, message, team, staff, patient, multiPCP);
			alert.setJobExecutionResult(jobResult);
			if (recipientsByKind.size() > 1) {
				alert.setBatchIndex(batchIndex++);
			}
			SortedSet<AlertRecipient> alertRecipients = new TreeSet<>();
			alert.setRecipients(alertRecipients);
			alert.setComments(new TreeSet<AlertComment>());
			for (AlertRecipient recipient : kindRecipients) {
				recipient.setAlert(alert);
				alertRecipients.add(recipient);
			}
			alert = alertDAO.saveOrUpdate(alert);
			created.add(alert);
			log.info("Created alert {} for station {}: {}", templateType, detailId, message);

			addResultItem(jobResult, true, "Created alert '" + template.getName() + "': " + message, team, patient);

			if (template.isSendEmailToRecipients()) {
				sendAlertEmail(alert, station, alertEmailCreator);
			}
		}

		return created;
	}

	/**
	 * The positional criteria are those of {@code AlertDAO.deleteByCriteria}: the template type, the closed state,
	 * the team, staff, patient and Multi-PCP request ids, and the names of the sending and the closing user.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public int deleteByCriteria(AlertTemplate.AlertTemplateType templateType, Boolean enabled, Long teamId, Long positionId,
			Long patientId, Long userId, String criteria, String reason) {
		log.info("Deleting alerts: type={}, closed={}, team={}, staff={}, patient={}, multiPCP={}, sender={}, closedBy={}",
				templateType, enabled, teamId, positionId, patientId, userId, criteria, reason);
		int numResults = alertDAO.deleteByCriteria(templateType, enabled, teamId, positionId, patientId, userId, criteria, reason);
		log.info("Deleted {} alerts", numResults);
		return numResults;
	}

	/**
	 * A user receives an alert sent to him at any station, or sent to one of his roles at one of his duty stations.
	 */
	private boolean isRecipient(CISSUser signedIn, Alert alert) {
		// the user may have been read in a session now closed (and kept in the HTTP session): his stations are read in this one
		CISSUser user = securityDAO.getUserByName(signedIn.getName());
		if (user == null) {
			return false;
		}
		Set<String> roleNames = user.getCachedRoles();
		for (AlertRecipient recipient : alert.getRecipients()) {
			if (recipient instanceof CISSUserAlertRecipient) {
				CISSUser recipientUser = ((CISSUserAlertRecipient) recipient).getUser();
				if (recipientUser != null && recipientUser.getId() != null && recipientUser.getId().equals(user.getId())) {
					return true;
				}
			} else if (recipient instanceof RoleAlertRecipient) {
				RoleAlertRecipient roleRecipient = (RoleAlertRecipient) recipient;
				if (roleRecipient.getRole() != null && roleNames.contains(roleRecipient.getRole().getName())
						&& SecurityUtil.isUserAssignedToStation(user, roleRecipient.getStation())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return the template's standard recipients open at the station and the additional recipients, grouped by
	 *         their kind
	 */
	private Map<Class<?>, SortedSet<AlertRecipient>> groupRecipients(AlertTemplate template, VAFacility station,
			List<AlertRecipient> additionalRecipients) {
		List<AlertRecipient> all = new ArrayList<>();

		List<AlertTemplateRecipient> standardRecipients = template.getStandardRecipients();
		if (standardRecipients != null) {
			for (AlertTemplateRecipient templateRecipient : standardRecipients) {
				Set<VAFacility> closedFor = templateRecipient.getClosedForStations();
				if (closedFor != null && closedFor.contains(station)) {
					continue;
				}
				if (templateRecipient instanceof RoleAlertTemplateRecipient) {
					RoleAlertRecipient r = new RoleAlertRecipient();
					r.setRole(((RoleAlertTemplateRecipient) templateRecipient).getRole());
					r.setStation(station);
					all.add(r);
				} else if (templateRecipient instanceof CISSUserAlertTemplateRecipient) {
					CISSUserAlertRecipient r = new CISSUserAlertRecipient();
					r.setUser(((CISSUserAlertTemplateRecipient) templateRecipient).getUser());
					r.setStation(station);
					all.add(r);
				}
			}
		}

		if (additionalRecipients != null) {
			for (AlertRecipient recipient : additionalRecipients) {
				if (recipient.getStation() == null && recipient instanceof AbstractAlertRecipient) {
					((AbstractAlertRecipient<?>) recipient).setStation(station);
				}
				all.add(recipient);
			}
		}

		Map<Class<?>, SortedSet<AlertRecipient>> byKind = new LinkedHashMap<>();
		for (AlertRecipient recipient : all) {
			SortedSet<AlertRecipient> kind = byKind.get(recipient.getClass());
			if (kind == null) {
				kind = new TreeSet<>();
				byKind.put(recipient.getClass(), kind);
			}
			kind.add(recipient);
		}
		return byKind;
	}

	/**
	 * @return the text of the template's content rendered with the alert's references, or the template's name when
	 *         it has no content
	 */
	private String createMessage(AlertTemplate template, AlertTemplate.AlertTemplateType templateType, VAFacility station,
			Team team, Staff staff, Patient patient, MultiPCP multiPCP, JobExecutionResult jobResult) {
		String defaultMessage = template.getName() != null ? template.getName() : templateType.getName();
		if (template.getTemplate() == null || StringUtils.isBlank(template.getTemplate().getBody2())) {
			return defaultMessage;
		}

		Map<String, Object> model = new HashMap<>();
		model.put("templateType", templateType);
		model.put("station", station);
		model.put("team", team);
		model.put("staff", staff);
		model.put("patient", patient);
		model.put("multiPCP", multiPCP);
		model.put("jobExecutionResult", jobResult);
		try {
			String text = pcmmVelocityService.mergeTemplateIntoString(template.getTemplate().getName(), model);
			return StringUtils.isBlank(text) ? defaultMessage : text.trim();
		} catch (Exception e) {
			log.error("Could not render the message of alert template " + templateType, e);
			return defaultMessage;
		}
	}

	private void addResultItem(JobExecutionResult jobResult, boolean successful, String message, Team team, Patient patient) {
		if (jobResult == null) {
			return;
		}
		ZonedDateTime now = ZonedDateTime.now();
		JobExecutionResultItem item = new JobExecutionResultItem(now);
		item.setEndTime(now);
		item.setItemSuccessful(successful);
		item.setItemStatusMessageStr(message);
		item.setReferenceTeam(team);
		item.setReferencePatient(patient);
		item.setJobExecutionResult(jobResult);
		jobExecutionResultItemDAO.saveOrUpdate(item);
	}

	/**
	 * E-mails the users the alert went to: its user recipients, and the users holding its recipient roles at the
	 * station. A failure to send is logged; the alert stays.
	 */
	private void sendAlertEmail(Alert alert, VAFacility station, CustomAlertEmailCreator alertEmailCreator) {
		try {
			Set<String> addresses = new TreeSet<>();
			Set<String> roleNames = new TreeSet<>();
			for (AlertRecipient recipient : alert.getRecipients()) {
				if (recipient instanceof CISSUserAlertRecipient) {
					CISSUser user = ((CISSUserAlertRecipient) recipient).getUser();
					if (user != null && StringUtils.isNotBlank(user.getEmail())) {
						addresses.add(user.getEmail());
					}
				} else if (recipient instanceof RoleAlertRecipient && ((RoleAlertRecipient) recipient).getRole() != null) {
					roleNames.add(((RoleAlertRecipient) recipient).getRole().getName());
				}
			}
			if (!roleNames.isEmpty()) {
				Map<VAFacility, Set<UserPrincipal<?>>> usersByStation = securityDAO.getUsers(Collections.singleton(station), null, roleNames);
				for (Set<UserPrincipal<?>> users : usersByStation.values()) {
					for (UserPrincipal<?> user : users) {
						if (user instanceof CISSUser && StringUtils.isNotBlank(((CISSUser) user).getEmail())) {
							addresses.add(((CISSUser) user).getEmail());
						}
					}
				}
			}
			if (addresses.isEmpty()) {
				return;
			}

			String subject = alertEmailCreator != null ? alertEmailCreator.createEmailSubject(alert)
					: "PCMM " + alert.getTemplate().getActionType().getName() + " alert: " + alert.getMessage();
			emailService.sendEmail(emailFrom, subject, addresses.toArray(new String[addresses.size()]), null);
		} catch (Exception e) {
			log.error("Could not e-mail the recipients of " + alert, e);
		}
	}
}
