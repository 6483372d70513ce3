/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.ServiceException;

/**
 * Thrown when a JMS message cannot be created or sent.
 */
public class MessageProducerException extends ServiceException {

	private static final long serialVersionUID = -2321934569203945427L;

	public MessageProducerException(String message) {
		super(message);
	}

	public MessageProducerException(String message, Throwable cause) {
		super(message, cause);
	}
}
