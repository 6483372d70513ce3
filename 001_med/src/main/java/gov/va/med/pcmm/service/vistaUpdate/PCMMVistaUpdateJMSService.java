/*
 * Queues requests to synchronize a PCMM team with VistA over JMS, consumes those requests, and
 * exposes JMX operations for a manual sync, a lock check and removing a duplicate team.
 * requestVistaUpdate packs the team id, version, serialized last-sync date, user id and serialized
 * auth token into a MapMessage and sends it on the normal or high-priority template. handleMessage
 * reads the same keys back, deserializes them with class restrictions and passes them to
 * VistaSynchronizationService. The sending, receiving and manual-sync paths each check the team's
 * VistA synchronization lock in TeamDAO first and stop when it is set.
 */
package gov.va.med.pcmm.service.vistaUpdate;

import gov.va.med.ciss.service.vista.RpcInvocationErrorInfoHolder;
import gov.va.med.ciss.service.vista.TeamVistaSyncInfoHolder;
import gov.va.med.ciss.util.SerializableContainer;
import gov.va.med.fw.service.jms.MessageProducerException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.impl.TeamServiceImpl;
import gov.va.med.pcmm.util.SerializationUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.util.Map;

import javax.annotation.Resource;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.Session;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("pcmmVistaUpdateJMSService")
@ManagedResource
public class PCMMVistaUpdateJMSService {
	private static final Logger log = LoggerFactory.getLogger(PCMMVistaUpdateJMSService.class);

	/**
	 * These keys are written by requestVistaUpdate and read by handleMessage, so renaming one on
	 * only one side breaks message handling.
	 */
	private static final String PARAM_TEAM_ID = "teamID";
	private static final String PARAM_TEAM_VERSION = "teamVersion";
	private static final String PARAM_TEAM_LAST_VISTASYNC = "teamLastVistaSync";
	private static final String PARAM_VISTA_AUTH_TOKEN = "vistaAuthToken";
	private static final String PARAM_USER_ID = "userID";
	/**
	 * Longer user names are cut before sending, e.g. a 35-character name keeps only its first 30
	 * characters.
	 */
	private static final int MAX_USER_ID_LENGTH = 30;

	@Resource(name = "jmsTemplate.vistaEvents")
	private JmsTemplate vistaEventsJmsTemplate;

	@Resource(name = "jmsTemplate.vistaEvents.highPriority")
	private JmsTemplate highPriorityVistaEventsJmsTemplate;

	@Autowired
	private VistaSynchronizationService vistaTeamSynchronizationService;

	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private TeamServiceImpl teamService;

	/**
	 * Uses plain Java serialization to turn the object into a byte array; it is used only for the
	 * last-sync date carried in the message.
	 */
	private byte[] objectTyByteArray (Object object) throws IOException {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		ObjectOutputStream objStream = new ObjectOutputStream(byteStream);
		objStream.writeObject(object);
		return byteStream.toByteArray();
	}

	/**
	 * REQUIRES_NEW runs the lock check and send in their own transaction, separate from any
	 * transaction the caller has open.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public void requestVistaUpdate(
			final String sta3n, final long teamId, final int teamVersion, ZonedDateTime lastVistaSyncDate,
			String userName, Serializable vistaAuthToken, boolean elevatePriority)
			throws MessageProducerException, IOException {
		// A locked team causes the request to be skipped silently, with no message sent and no
		// error raised.
		boolean vistaSynchronizationLocked = teamDAO.isVistaSynchronizationLocked(teamId);
		if (vistaSynchronizationLocked) {
			return;
		}
		// A null userName throws NullPointerException here, before anything is sent.
		if (userName.length() > MAX_USER_ID_LENGTH) {
			userName = userName.substring(0, MAX_USER_ID_LENGTH);
		}

		final String finalUserName = userName;
		// The token is serialized once, outside the creator, so createMessage only copies the
		// bytes into the message.
		final byte[] serializedToken = SerializationUtil.serializeObject(vistaAuthToken);
		JmsTemplate jmsTemplate = elevatePriority ? highPriorityVistaEventsJmsTemplate : vistaEventsJmsTemplate;

		MessageCreator messageCreator = new MessageCreator() {
			@Override
			public Message createMessage(Session session) throws JMSException {
				MapMessage message = session.createMapMessage();
					// The correlation id joins the station and team id, e.g. station "500" and
					// team 42 give "500-42".
					message.setJMSCorrelationID(sta3n + "-" + teamId);
					message.setLong(PARAM_TEAM_ID, teamId);
					message.setInt(PARAM_TEAM_VERSION, teamVersion);
					try {
						// createMessage may throw only JMSException, so the IOException is
						// rewrapped and only its message text is kept.
						byte[] arr = objectTyByteArray(lastVistaSyncDate);
						message.setObject(PARAM_TEAM_LAST_VISTASYNC, arr);
					} catch (IOException e) {
						throw new JMSException(e.getMessage());
					}
					message.setString(PARAM_USER_ID, finalUserName);
					message.setObject(PARAM_VISTA_AUTH_TOKEN, serializedToken);
				return message;
			}
		};

		// send(MessageCreator) calls the creator with a session from the template and sends to its
		// default destination.
		jmsTemplate.send(messageCreator);
	}

	public void handleMessage(Map<String, Object> messageData) throws ClassNotFoundException, IOException {
		Long teamID = (Long) messageData.get(PARAM_TEAM_ID);
		// The lock is checked again on receipt because the team may have been locked after the
		// message was queued.
		boolean vistaSynchronizationLocked = teamDAO.isVistaSynchronizationLocked(teamID);
		if (vistaSynchronizationLocked) {
			return;
		}

		// Unboxing to int throws NullPointerException if the message has no team version.
		int teamVersion = (int) messageData.get(PARAM_TEAM_VERSION);
		ZonedDateTime teamLastVistaSyncDate = null;
		// The date is optional, and when the key is absent null is passed on to synchronizeTeam.
		if (messageData.containsKey(PARAM_TEAM_LAST_VISTASYNC)) {
			try {
			Object obj = messageData.get(PARAM_TEAM_LAST_VISTASYNC);
			byte[] arr = (byte[]) obj;
			// Only the listed class name may be deserialized. A value that is not a byte array or
			// not a ZonedDateTime raises ClassCastException, which drops the message after logging
			// it.
			teamLastVistaSyncDate = (ZonedDateTime) SerializationUtil.deserializeObjectSafeSecure(arr, new String[] {"java.time.Ser"});
			} catch (ClassCastException e) {
				log.error("Vista sync message for team {} contains unauthorized date/time, dropping...", teamID);
				return;
			}
		}
		Serializable vistaAuthToken = null;
		byte[] vistaAuthTokenBytes = (byte[]) messageData.get(PARAM_VISTA_AUTH_TOKEN);
		// The token may deserialize only as SerializableContainer.
		vistaAuthToken = (Serializable) SerializationUtil.deserializeObjectSecure(vistaAuthTokenBytes, new String[] {SerializableContainer.class.getName()});

		try {
			vistaTeamSynchronizationService.synchronizeTeam(teamID, teamVersion, teamLastVistaSyncDate, vistaAuthToken);
		} catch (RetryRequestedException e) {
			throw e;
		} catch (VistaStationInactiveException e) {
			log.error(" *** Encountered an error on the Vista station! VistA Team synchronization cannot proceed! ", e);
			return;
		} catch (Exception e) {
			log.error("Encountered an error during VistA Team synchronization", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs a sync directly and returns a text report, so JMX callers see errors as text rather
	 * than as an exception.
	 */
	@ManagedOperation(description = "Synchronize team")
	public String synchronizeTeam(
			long teamID)
			throws Exception {
		boolean vistaSynchronizationLocked = teamDAO.isVistaSynchronizationLocked(teamID);
		if (vistaSynchronizationLocked) {
			return "Vista synchronization for the team is locked!";
		}
		ZonedDateTime teamLastVistaSyncDate = null;
		try {
			// Both holders are enabled and reset so that the report holds only information
			// gathered during this run.
			RpcInvocationErrorInfoHolder.setEnabled(true);
			RpcInvocationErrorInfoHolder.reset();
			TeamVistaSyncInfoHolder.setEnabled(true);
			TeamVistaSyncInfoHolder.reset();
			// Passes version -1, no last-sync date and no auth token, unlike the message path.
			vistaTeamSynchronizationService.synchronizeTeam(teamID, -1, teamLastVistaSyncDate, null);
			return "Ok\n"+TeamVistaSyncInfoHolder.asString();
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder(
					"Encountered an error during VistA Team synchronization " + ZonedDateTime.now().toString())
							.append(e.toString())
							.append("\n")
							.append(ExceptionUtils.getStackTrace(e))
							.append("\n")
							.append(RpcInvocationErrorInfoHolder.asString())
							.append(TeamVistaSyncInfoHolder.asString());
			try {
				// Walks the cause chain to the first SQLException and appends the stack trace of
				// its chained next exception, if it has one.
				int maxLevels = 10;
				Throwable ex = e;
				for (int level = 0; level < maxLevels; ++level) {
					if (ex instanceof SQLException) {
						SQLException nextException = ((SQLException) ex).getNextException();
						if (nextException != null)
							sb.append("Next exception from cause: ").append(ExceptionUtils.getStackTrace(nextException));
						break;
					} else {
						ex = ex.getCause();
						++level;
						if (ex == null || level > maxLevels)
							break;
					}
				}
			} catch (Exception e1) {
				// A failure while collecting extra details is appended to the report so the report
				// built so far is still returned.
				sb.append("Error while getting aditonal info...").append(ExceptionUtils.getStackTrace(e1));
			}
			log.error("Encountered an error during VistA Team synchronization", e);
			return sb.toString();
		}
	}

	@ManagedOperation(description = "Check team synchronization is locked")
	public String isTeamSynchronizationLocked(
			long teamID)
			throws Exception {
		// Reports the lock state as text for JMX.
		boolean vistaSynchronizationLocked = teamDAO.isVistaSynchronizationLocked(teamID);
		if (vistaSynchronizationLocked) {
			return "Vista synchronization for the team is locked!";
		}
		return "Vista synchronization for the team is not locked!";
	}

	@ManagedOperation(description = "Delete vista-duplicate pcmm-unknown team")
	public String deleteDuplicateUnknownTeam(
			long goodTeamId,
			String badTeamIen)
			throws Exception {
		Long badTeamId = null;
		String returnStr = null;
		try {
			// Builds a team carrying the bad IEN from the good team, clears its fields without
			// bumping the version, then deletes it as a temporary duplicate.
			Team badTeam = teamService.cloneTeamForDeletion(goodTeamId, badTeamIen);
			badTeamId = badTeam.getId();
			teamService.updateFieldsWithoutVersionIncrement(badTeam.getId(), null, badTeamIen);
			// Reload the team after the field update
			badTeam = teamDAO.findByPrimaryKey(badTeam.getId());
			teamService.deleteTemporaryDuplicateTeam(badTeam.getId(), null);
			returnStr = "Ok - deleted temp team with id " + badTeamId + " and ien "
					+ badTeamIen;
		} catch (Exception e) {
			// If cloning fails, badTeamId is still null in this log line; the error text is
			// returned instead of being thrown.
			log.error(StringUtils.sanitizeLogMessage("Encountered an error during deleting team with id " + badTeamId
					+ " and ien "
					+ badTeamIen, true),
					e);
			returnStr = e.toString();
		}
		return returnStr;
	}
}
