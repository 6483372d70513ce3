/*
 * Builds the JMS map message that asks for a batch job to be run. The message always carries the
 * job's configured name, carries the sender's principal name when a user is given, and carries the
 * parameter map and the VistA auth token map as serialized byte arrays when they are not null.
 */
package gov.va.med.pcmm.service.batch;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.util.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.Session;

import org.apache.commons.lang3.Validate;
import org.springframework.jms.core.MessageCreator;

public class BatchProcessMessageCreator  implements MessageCreator {
	
	PCMMBatchProcessType jobType;
	UserPrincipal<?> user;
	Map<String, Serializable> jobParamMap;
	Map<String, Serializable> vistaAuthTokenMap;
	
	/**
	 * Only the job type is required. A null user or a null map just leaves that entry out of the
	 * message.
	 */
	public BatchProcessMessageCreator(PCMMBatchProcessType jobType, UserPrincipal<?> user, Map<String, Serializable> jobParamMap, Map<String, Serializable> vistaAuthTokenMap) {
		Validate.notNull(jobType, "jobType is required");
		this.jobType = jobType;
		this.user = user;
		this.jobParamMap = jobParamMap;
		this.vistaAuthTokenMap = vistaAuthTokenMap;
	}
	
	@Override
	public Message createMessage(Session session) throws JMSException {
		MapMessage mapMessage = session.createMapMessage();
		mapMessage.setString("jobName", jobType.getJobName());
		
		// A message with no userId entry is how a run without a user is represented.
		if (user != null) {
			mapMessage.setString("userId", user.getName());
		}
		
		byte[] serializedMap;
		try {
			// The cast assumes the map implementation is Serializable, as HashMap is. The receiver
			// must deserialize the bytes under the same key names.
			if (jobParamMap != null) {
				serializedMap = SerializationUtil.serializeObject((Serializable)jobParamMap);
				mapMessage.setBytes("jobParamMap", serializedMap);
			}
			if (vistaAuthTokenMap != null) {
				serializedMap = SerializationUtil.serializeObject((Serializable)vistaAuthTokenMap);
				mapMessage.setBytes("vistaAuthTokenMap", serializedMap);
			}
		} catch (IOException e) {
			// Any serialization failure is reported as a JMSException, so the JmsTemplate send
			// fails rather than sending a partial message.
			throw new JMSException("Error serializing map"); 
		}
		return mapMessage;
	}
}
