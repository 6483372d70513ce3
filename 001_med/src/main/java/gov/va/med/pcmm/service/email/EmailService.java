package gov.va.med.pcmm.service.email;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * The {@code EmailService} interface is implemented to provide support for
 * sending or queuing email messages.
 */
public interface EmailService
{
	/**
	 * Creates the email {@code Message} from the provided {@link EmailType},
	 * with content parameters filled in, and sends or queues the email message
	 * for delivery.
	 * 
	 * @param type
	 *            the {@link EmailType} for this email message; used to obtain
	 *            the underlying subject and content used to create the email
	 *            message
	 * @param toRecipients
	 *            the string array of TO addresses for this email message
	 * @param ccRecipients
	 *            the string array of CC addresses for this email message 
	 * @param contentMap
	 *            the map of parameter name/value pairs used to create the
	 *            content for this email message for the indicated type
	 * 
	 * @return a {@link Future} for the request
	 * 
	 * @throws EmailType.InvalidParametersException
	 *             if invalid parameters are provided
	 */
	Future<Object> sendEmail(EmailType type, String[] toRecipients, String[] ccRecipients, Map<String, Object> contentMap)
			throws EmailType.InvalidParametersException;

	/**
	 * Creates the email {@code Message} from the provided information, and sends or queues
	 * the email message for delivery.
	 * 
	 * @param from
	 *            the FROM address for this email message
	 * @param subject
	 *            the subject line used to create the email message
	 * @param toRecipients
	 *            the string array of TO addresses for this email message
	 * @param ccRecipients
	 *            the string array of CC addresses for this email message 
	 * 
	 * @return a {@link Future} for the request
	 */
	Future<Object> sendEmail(String from, String subject, String[] toRecipients, String[] ccRecipients);
}
