package gov.va.med.pcmm.service.email;

import gov.va.med.pcmm.util.DateUtil;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * The kinds of e-mail PCMM sends. Each has a subject and a content template whose <code>{name}</code>
 * placeholders are filled from the content parameters an {@link EmailService} is given; every placeholder is a
 * required parameter.
 */
public enum EmailType
{
	BATCH_PROCESS_COMPLETION_AUTO_INACTIVATION("PCMM Patient Auto-Inactivation Completed",
			"The PCMM patient auto-inactivation job started at {startTime} completed at {completionTime}.\n\n"
			+ "Stations processed successfully: {successfulStations}\n"
			+ "Stations not processed successfully: {unsuccessfulStations}\n");

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

	private final String subject;
	private final String contentTemplate;

	private EmailType(String subject, String contentTemplate)
	{
		this.subject = subject;
		this.contentTemplate = contentTemplate;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getContentTemplate()
	{
		return contentTemplate;
	}

	/**
	 * @return the names of the content parameters the content template needs, in order of first use
	 */
	public List<String> getRequiredParameters()
	{
		List<String> names = new ArrayList<>();
		Matcher m = PLACEHOLDER.matcher(contentTemplate);
		while (m.find())
		{
			if (!names.contains(m.group(1)))
			{
				names.add(m.group(1));
			}
		}
		return names;
	}

	/**
	 * Fills the content template: dates are shown with their time zone, collections as comma separated lists
	 * ("(none)" when empty).
	 * 
	 * @param contentMap the content parameters
	 * @return the content of the e-mail
	 * @throws InvalidParametersException when a required parameter is missing
	 */
	public String createContent(Map<String, Object> contentMap) throws InvalidParametersException
	{
		Map<String, Object> params = contentMap == null ? Collections.<String, Object> emptyMap() : contentMap;
		List<String> missing = new ArrayList<>();
		for (String name : getRequiredParameters())
		{
			if (!params.containsKey(name))
			{
				missing.add(name);
			}
		}
		if (!missing.isEmpty())
		{
			throw new InvalidParametersException(this, missing);
		}

		Matcher m = PLACEHOLDER.matcher(contentTemplate);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			m.appendReplacement(sb, Matcher.quoteReplacement(format(params.get(m.group(1)))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static String format(Object value)
	{
		if (value == null)
		{
			return "";
		}
		if (value instanceof ZonedDateTime)
		{
			return ((ZonedDateTime) value).format(DateTimeFormatter.ofPattern(DateUtil.MILITARY_DATE_TIME_WITH_ZONE));
		}
		if (value instanceof Collection)
		{
			Collection<?> c = (Collection<?>) value;
			return c.isEmpty() ? "(none)" : StringUtils.join(c, ", ");
		}
		if (value instanceof Object[])
		{
			return format(Arrays.asList((Object[]) value));
		}
		return value.toString();
	}

	/**
	 * Thrown when the content parameters given for an e-mail lack one its type needs.
	 */
	public static class InvalidParametersException extends IllegalArgumentException
	{
		private static final long serialVersionUID = 6059427018362419151L;

		private final EmailType emailType;
		private final List<String> missingParameters;

		public InvalidParametersException(EmailType emailType, List<String> missingParameters)
		{
			super("Missing content parameters " + missingParameters + " for e-mail " + emailType);
			this.emailType = emailType;
			this.missingParameters = missingParameters;
		}

		public EmailType getEmailType()
		{
			return emailType;
		}

		public List<String> getMissingParameters()
		{
			return missingParameters;
		}
	}
}
