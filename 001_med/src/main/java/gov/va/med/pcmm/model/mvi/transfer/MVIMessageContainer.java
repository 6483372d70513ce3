package gov.va.med.pcmm.model.mvi.transfer;

import gov.va.med.pcmm.model.mvi.MVIMessageStatusType;

import java.io.Serializable;
import java.time.ZonedDateTime;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * This is a POJO that is used to transfer data for HL7 message information
 * across application layers. It is not the entity
 */
public class MVIMessageContainer implements Serializable, Comparable<MVIMessageContainer> {

	/**
	 * Changing this breaks reading of previously serialized containers.
	 */
	private static final long serialVersionUID = 2653773426717708492L;

	// Holds the unparsed original message we processed
	private String originalMessage;
	// Holds the ICN that this message applies to
	private String icn;
	// Holds the type of HL7 message (ADT A24, ADT A31, etc.)
	private String type;
	// Original Channel message Id
	private String channelMessageId;
	// Holds the Message Control ID for the given message
	private String messageControlId;
	// Holds the datetime that MVI sent the original message
	private ZonedDateTime timestamp;
	// Holds the payload of the message, if any
	private String payload;
	// Holds the status of this message, i.e. processed or unprocessed
	private MVIMessageStatusType status;
	// Indicates if this is a message that originated from this application for
	// persistent service
	private boolean replayMessage;
	// Indicates when the check interval scheduler should process again
	private ZonedDateTime nextProcess;
	// Number of process tries by check interval scheduler
	private long processCount;
	// The interval the scheduler should use to check the message in MVI
	private int nextCheckInterval = -1;

	@Override
	public String toString() {
		// Each field starts on a new line. The full original message and payload are included,
		// while channelMessageId and processCount are left out.
		return "MVIMessageContainer [\noriginalMessage=" + originalMessage + ", \nicn=" + icn + ", \ntype=" + type
				+ ", \nmessageControlId=" + messageControlId + ", \ntimestamp=" + timestamp + ", \npayload=" + payload
				+ ", \nstatus=" + status + ", \nnextProcess=" + nextProcess + ", \nnextInterval="
				+ nextCheckInterval + ", \nreplayMessage=" + replayMessage + "]";
	}

	@Override
	public int compareTo(MVIMessageContainer other) {
		int result;
		CompareToBuilder builder = new CompareToBuilder();
		// Orders by timestamp first, then status, ICN, message control id and type; a null sorts
		// before any value. Payload, scheduling fields and replay flag play no part. So two
		// containers differing only in those fields compare as 0.
		result = builder.append(getTimestamp(), other.getTimestamp()).append(getStatus(), other.getStatus())
				.append(getIcn(), other.getIcn()).append(getMessageControlId(), other.getMessageControlId())
				.append(getType(), other.getType()).toComparison();
		return result;
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields equals compares (type is left out). Equal containers
		// therefore always share a hash.
		return new HashCodeBuilder().append(icn).append(messageControlId).append(status).append(timestamp).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// The argument must be an MVIMessageContainer; any other type throws ClassCastException at
		// this cast.
		MVIMessageContainer other = (MVIMessageContainer) obj;
		// Compares the same five fields as compareTo, so a result of 0 there lines up with
		// equality here.
		return new EqualsBuilder().append(getIcn(), other.getIcn())
				.append(getMessageControlId(), other.getMessageControlId()).append(getType(), other.getType())
				.append(getTimestamp(), other.getTimestamp()).append(getStatus(), other.getStatus()).isEquals();
	}
	
	public MVIMessageStatusType getStatus() {
		return status;
	}

	public void setStatus(MVIMessageStatusType status) {
		this.status = status;
	}

	public String getIcn() {
		return icn;
	}

	public void setIcn(String icn) {
		this.icn = icn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getChannelMessageId() {
		return channelMessageId;
	}

	public void setChannelMessageId(String channelMessageId) {
		this.channelMessageId = channelMessageId;
	}

	public String getMessageControlId() {
		return messageControlId;
	}

	public void setMessageControlId(String messageControlId) {
		this.messageControlId = messageControlId;
	}

	public ZonedDateTime getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(ZonedDateTime timestamp) {
		this.timestamp = timestamp;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}

	public void setOriginalMessage(String originalMessage) {
		this.originalMessage = originalMessage;
	}

	public ZonedDateTime getNextProcess() {
		return nextProcess;
	}

	public void setNextProcess(ZonedDateTime nextProcess) {
		this.nextProcess = nextProcess;
	}

	public long getProcessCount() {
		return processCount;
	}

	public void setProcessCount(long processCount) {
		this.processCount = processCount;
	}

	/**
	 * Returns -1 until an interval has been set.
	 */
	public int getNextCheckInterval() {
		return nextCheckInterval;
	}

	public void setNextCheckInterval(int nextCheckInterval) {
		this.nextCheckInterval = nextCheckInterval;
	}

	public boolean isReplayMessage() {
		return replayMessage;
	}

	public void setReplayMessage(boolean replayMessage) {
		this.replayMessage = replayMessage;
	}

}
