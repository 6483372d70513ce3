package gov.va.med.pcmm.service.validation;

import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.DateUtil;

import java.io.Serializable;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;

import org.springframework.context.MessageSourceResolvable;

/**
 * A business rule broken by a service operation. The exception is its own message: its error code is the
 * message key and its arguments fill the message (resolve it with {@code messageSource.getMessage(e, locale)}).
 * <br>
 * Validators raise it with their {@link ValidatorType}, whose code is the error code ({@link ValidationService}
 * then prefixes it with {@link ValidationService#VALIDATION_CODE_PREFIX} and records the {@link UserActionType}).
 * Such a code also names the messages explaining the rule ({@link #getRuleMessageKey()}) and what the user can do
 * about it ({@link #getRecommendationMessageKey()}).
 * <br>
 * Date arguments are shown in their own time zone, or in the {@link #getTimeZoneOverride() override} when set;
 * a two element date array is shown as a date range.
 */
public class ServiceValidationException extends Exception implements MessageSourceResolvable
{
	private static final long serialVersionUID = -2461578813425720476L;

	public static final String RULE_SUFFIX = ".rule";
	public static final String RECOMMENDATION_SUFFIX = ".recommendation";

	private String errorCode;
	private String fieldName;
	private Serializable[] rawArguments;
	private ValidatorType validatorType;
	private UserActionType userAction;
	private ZoneId timeZoneOverride;

	/**
	 * @param errorCode the message key
	 * @param arguments the message arguments
	 */
	public ServiceValidationException(String errorCode, Serializable... arguments)
	{
		super(errorCode);
		this.errorCode = errorCode;
		this.rawArguments = arguments;
	}

	/**
	 * @param fieldName the field of the submitted object the error is about
	 * @param errorCode the message key
	 * @param arguments the message arguments
	 */
	public ServiceValidationException(String fieldName, String errorCode, Serializable[] arguments)
	{
		this(errorCode, arguments);
		this.fieldName = fieldName;
	}

	/**
	 * @param validatorType the validator whose rule is broken; its code is the message key
	 * @param arguments the message arguments
	 */
	public ServiceValidationException(ValidatorType validatorType, Serializable... arguments)
	{
		this(validatorType.getCode(), arguments);
		this.validatorType = validatorType;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public ValidatorType getValidatorType()
	{
		return validatorType;
	}

	public UserActionType getUserAction()
	{
		return userAction;
	}

	public void setUserAction(UserActionType userAction)
	{
		this.userAction = userAction;
	}

	public ZoneId getTimeZoneOverride()
	{
		return timeZoneOverride;
	}

	public void setTimeZoneOverride(ZoneId timeZoneOverride)
	{
		this.timeZoneOverride = timeZoneOverride;
	}

	/**
	 * The key of the message describing the broken rule.
	 */
	public String getRuleMessageKey()
	{
		return errorCode + RULE_SUFFIX;
	}

	/**
	 * The key of the message recommending what to do: the one for the user's action when the action is known.
	 */
	public String getRecommendationMessageKey()
	{
		return userAction == null ? errorCode + RECOMMENDATION_SUFFIX
				: errorCode + RECOMMENDATION_SUFFIX + "." + userAction.getMessageKey();
	}

	@Override
	public String[] getCodes()
	{
		return new String[] { errorCode };
	}

	/**
	 * The message arguments, dates formatted for display.
	 */
	@Override
	public Object[] getArguments()
	{
		if (rawArguments == null)
		{
			return new Object[0];
		}
		Object[] arguments = new Object[rawArguments.length];
		for (int i = 0; i < rawArguments.length; i++)
		{
			arguments[i] = formatArgument(rawArguments[i]);
		}
		return arguments;
	}

	@Override
	public String getDefaultMessage()
	{
		return errorCode + (rawArguments == null || rawArguments.length == 0 ? "" : " " + Arrays.toString(getArguments()));
	}

	@Override
	public String getMessage()
	{
		return getDefaultMessage();
	}

	private Object formatArgument(Serializable argument)
	{
		if (argument instanceof ZonedDateTime)
		{
			ZonedDateTime date = (ZonedDateTime) argument;
			return DateUtil.localFormat(zoneFor(date), date);
		}
		if (argument instanceof ZonedDateTime[])
		{
			ZonedDateTime[] range = (ZonedDateTime[]) argument;
			ZonedDateTime start = range.length > 0 ? range[0] : null;
			ZonedDateTime end = range.length > 1 ? range[1] : null;
			if (start == null && end == null)
			{
				return "(unspecified)";
			}
			return DateUtil.getDateRangeDescription(zoneFor(start != null ? start : end), start, end);
		}
		return argument;
	}

	private ZoneId zoneFor(ZonedDateTime date)
	{
		return timeZoneOverride != null ? timeZoneOverride : date.getZone();
	}
}
