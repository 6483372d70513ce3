package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.service.email.EmailService;
import gov.va.med.pcmm.service.email.EmailType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;

/**
 * Sends PCMM's e-mail through the SMTP server configured for Spring's {@link JavaMailSender}
 * (<code>spring.mail.*</code>), from the address <code>pcmm.email.from</code>. The message is sent before the
 * call returns; the returned {@link Future} holds the message sent, or the failure to send it.
 */
@Service
public class EmailServiceImpl implements EmailService
{
	private static final Logger log = LoggerFactory.getLogger(EmailServiceImpl.class);

	@Autowired
	private JavaMailSender mailSender;

	/** The FROM address of the e-mails of an {@link EmailType} */
	@Value("${pcmm.email.from}")
	private String defaultFrom;

	@Override
	public Future<Object> sendEmail(EmailType type, String[] toRecipients, String[] ccRecipients, Map<String, Object> contentMap)
			throws EmailType.InvalidParametersException
	{
		String content = type.createContent(contentMap);
		return send(defaultFrom, type.getSubject(), content, toRecipients, ccRecipients);
	}

	/**
	 * The message has no content beyond its subject, which is repeated as its text.
	 */
	@Override
	public Future<Object> sendEmail(String from, String subject, String[] toRecipients, String[] ccRecipients)
	{
		return send(StringUtils.isBlank(from) ? defaultFrom : from, subject, subject, toRecipients, ccRecipients);
	}

	private Future<Object> send(String from, String subject, String text, String[] toRecipients, String[] ccRecipients)
	{
		String[] to = addresses(toRecipients);
		if (to.length == 0)
		{
			log.warn("E-mail '{}' has no TO address, not sent", subject);
			return CompletableFuture.completedFuture(null);
		}

		SimpleMailMessage message = new SimpleMailMessage();
		message.setFrom(from);
		message.setTo(to);
		String[] cc = addresses(ccRecipients);
		if (cc.length > 0)
		{
			message.setCc(cc);
		}
		message.setSubject(subject);
		message.setText(text == null ? "" : text);

		CompletableFuture<Object> result = new CompletableFuture<>();
		try
		{
			mailSender.send(message);
			log.info("Sent e-mail '{}' to {}", subject, StringUtils.join(to, ", "));
			result.complete(message);
		}
		catch (MailException e)
		{
			log.error("Could not send e-mail '" + subject + "' to " + StringUtils.join(to, ", "), e);
			result.completeExceptionally(e);
		}
		return result;
	}

	/**
	 * @return the non-blank addresses given, trimmed
	 */
	private static String[] addresses(String[] recipients)
	{
		List<String> result = new ArrayList<>();
		if (recipients != null)
		{
			for (String r : recipients)
			{
				if (StringUtils.isNotBlank(r))
				{
					result.add(r.trim());
				}
			}
		}
		return result.toArray(new String[result.size()]);
	}
}
