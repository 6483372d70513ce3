package gov.va.med.pcmm.service.alert;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.recipient.AlertRecipient;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.service.impl.AlertServiceImpl;

import java.util.List;

/**
 * createAlerts takes AlertServiceImpl.CustomAlertEmailCreator, so this interface depends on the
 * implementation class. Its result may be null, and then no result items are added. When force is
 * true, an alert is created even if an identical active one already exists. In deleteByCriteria,
 * only the id arguments that are non-null narrow the delete, and that narrowing applies only to
 * template types with a child detail type. The delete runs in a new transaction, so the caller
 * cannot roll it back. disposeAlerts takes boxed Long ids, so the array must hold no null elements
 * where a long is expected.
 */
public interface AlertService {


	/**
	 * disposes the <code>Alert</code> with primary key <code>alertId</code> for <code>user</code>
	 * 
	 * @param user the user
	 * @param alertId the alert id
	 */
	public void disposeAlert(CISSUser user, long alertId);
	
	/**
	 * disposes the <code>Alert</code>s with primary keys contained in <code>alertIds</code> for <code>user</code>
	 * 
	 * @param user the user
	 * @param alertIds the alert ids
	 */
	public void disposeAlerts(CISSUser user, Long[] alertIds);
	
	/**
	 * saves a comment on an Alert
	 * 
	 * @param comment comment
	 * @param user the user
	 * @param alertId the alert id
	 */
	public void saveAlertComment(String comment, CISSUser user, long alertId);

	/**
	 * Creates <code>Alert</code>s of the provided <code>templateType</code> for the provided detail, <code>Team</code>,
	 *   <code>Position</code>, <code>Patient</code> and staff, sent to the provided recipients.
	 * 
	 * @param templateType the <code>AlertTemplate</code> type
	 * @param detailId the detail primary key id
	 * @param teamId the <code>Team</code> primary key id
	 * @param positionId the <code>Position</code> primary key id
	 * @param patientId the <code>Patient</code> primary key id
	 * @param staffId the staff primary key id
	 * @param force whether to force creation, even if an identical, active one exists
	 * @param recipients the <code>AlertRecipients</code> for the detail primary key
	 * @param result the <code>JobExecutionResult</code> object this operation is contained within; <code>JobExecutionResultItems</code> added if not null
	 * @param logMessage the message to log
	 * @param alertEmailCreator creates a custom alert email
	 * @return the <code>Alert</code>s that were created
	 */
	public List<Alert> createAlerts(AlertTemplate.AlertTemplateType templateType, long detailId,
			Long teamId, Long positionId, Long patientId,
			Long staffId, boolean force, List<AlertRecipient> recipients,
			JobExecutionResult result, String logMessage, AlertServiceImpl.CustomAlertEmailCreator alertEmailCreator);
	
	/**
	 * Deletes all <code>Alert</code>s meeting the specified criteria in a new <code>Transaction</code>.
	 * Restricts the <code>Alert</code>s to those which have both the specified <code>templateType</code> and <code>enabled</code>. 
	 * If the <code>AlertTemplateType</code> has a child <code>AlertDetailType</code> then restricts the <code>Alert</code>s to 
	 * those which are related to a <code>Team</code>, <code>Position</code>, <code>Patient</code> or <code>User</code> 
	 * as specified by whichever id parameter is non-null.
	 * 
	 * @param templateType the <code>AlertTemplateType</code> for the criteria
	 * @param enabled the <code>AlertTemplate</code> for the criteria
	 * @param teamId the <code>Team</code> primary key id to limit the <code>Alert</code>s to, if non-null 
	 * @param positionId the <code>Position</code> primary key id to limit the <code>Alert</code>s to, if non-null 
	 * @param patientId the <code>Patient</code> primary key id to limit the <code>Alert</code>s to, if non-null 
	 * @param userId the <code>User</code> primary key id to limit the <code>Alert</code>s to, if non-null 
	 * @param criteria the criteria to attach to the query as well as to log as running
	 * @param reason the reason for the deletion
	 * @return the number of entites deleted
	 */
	public int deleteByCriteria(AlertTemplate.AlertTemplateType templateType, Boolean enabled, Long teamId, Long positionId, Long patientId,
			Long userId, String criteria, String reason);
	
}
