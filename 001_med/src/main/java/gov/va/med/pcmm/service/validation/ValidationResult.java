package gov.va.med.pcmm.service.validation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Class returned from a {@link ValidationService} execution containing the list of
 * {@link ServiceValidationException}s produced by executing at least one 
 * {@link ValidatorConfig} against domain objects related to a {@link Team}.<br>
 * <br>
 * Clients of {@link ValidationService#execute(ValidationRequest, long, ZoneId)} will already have the
 * {@link ValidatorConfig} available and can associate individual exceptions to the validator config that caused it. If a 
 * validator's responsible for more than one validator config it's responsible for setting the config's 
 * id on the exception when adding it to this result.
 */
public class ValidationResult implements Serializable
{
	private static final long serialVersionUID = -838811302866296621L;
	
	/**
	 * The list stays null until getErrors first reads it. hasErrors and getFirstError read the
	 * field directly, so they never create it.
	 */
	private List<ServiceValidationException> errors;
	
	/**
	 * The service appends one newline-terminated line per validator that was skipped as not
	 * applicable.
	 */
	private String timings = "";

	public void addResult(ServiceValidationException exception)
	{
		getErrors().add(exception);
	}
	
	/**
	 * The errors are in insertion order, so this throws the first error reported by the earliest
	 * validator that ran.
	 */
	public void throwFirstErrorIfPresent() throws ServiceValidationException
	{
		List<ServiceValidationException> errors = getErrors();
		if (! errors.isEmpty())
		{
			throw errors.get(0);
		}
	}
	
	public ServiceValidationException getFirstError()
	{
		return hasErrors() ? this.errors.get(0) : null;
	}
	
	public boolean hasErrors()
	{
		return CollectionUtils.isNotEmpty(this.errors);
	}

	public List<ServiceValidationException> getErrors()
	{
		if (this.errors == null)
		{
			this.errors = new ArrayList<ServiceValidationException>();
		}
		return this.errors;
	}

	/**
	 * If null is set here, the next getErrors call replaces it with a new empty list.
	 */
	public void setErrors(List<ServiceValidationException> errors)
	{
		this.errors = errors;
	}

	public String getTimings()
	{
		return timings;
	}

	public void setTimings(String timings)
	{
		this.timings = timings;
	}
}
