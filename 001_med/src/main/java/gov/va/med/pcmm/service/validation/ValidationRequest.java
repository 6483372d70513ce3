/*
 * Collects an ordered list of validator configs together with the user action that triggered the
 * validation. Every builder method returns this request, so calls can be chained, and configs keep
 * the order in which they were added. The convenience methods turn validator types into configs
 * (plain, team background, or with an explicit scope and id), and all of them funnel into the
 * private collection add.
 */
package gov.va.med.pcmm.service.validation;

import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Utility class to build a collection of {@link ValidatorConfig} to execute during 
 * a call to {@link ValidationService#execute(ValidationRequest, long, ZoneId)}.
 */
public class ValidationRequest
{
	private UserActionType userAction;
	/**
	 * Insertion order is preserved and is the order in which ValidationService later runs the
	 * validators, setting team and station data on each config.
	 */
	private List<ValidatorConfig> configs = new ArrayList<ValidatorConfig>();
	
	public ValidationRequest(UserActionType userAction)
	{
		this.userAction = userAction;
	}

	/**
	 * A null varargs array is ignored, so the request is returned unchanged.
	 */
	public ValidationRequest addWithTeamScope(ValidatorType ... types)
	{
		if (types != null)
		{
			addWithTeamScope(Arrays.asList(types));
		}
		
		return this;
	}
	
	public ValidationRequest addWithTeamBackgroundScope(ValidatorType ... types)
	{
		if (types != null)
		{
			addWithTeamBackgroundScope(Arrays.asList(types));
		}
		
		return this;
	}
	
	public ValidationRequest add(ValidatorType type, ValidationScopeType scope, long id)
	{
		add(new ValidatorConfig(type, scope, id));
		
		return this;
	}
	
	public ValidationRequest add(ValidatorType type, ValidationScopeType scope, long id, String sta3n)
	{
		add(new ValidatorConfig(type, scope, id, sta3n));
		
		return this;
	}
	
	/**
	 * Each type becomes a config built from the type alone; a null collection adds nothing.
	 */
	public ValidationRequest addWithTeamScope(Collection<ValidatorType> types)
	{
		if (types != null)
		{
			for (ValidatorType type : types)
			{
				this.add(new ValidatorConfig(type));
			}
		}
		
		return this;
	}
	
	/**
	 * Each type becomes a config with TEAM_BACKGROUND scope and a false flag.
	 */
	public ValidationRequest addWithTeamBackgroundScope(Collection<ValidatorType> types)
	{
		if (types != null)
		{
			for (ValidatorType type : types)
			{
				this.add(new ValidatorConfig(type, ValidationScopeType.TEAM_BACKGROUND, false));
			}
		}
		
		return this;
	}
	
	
	/**
	 * Only a null array is skipped; null elements inside the array are still added to the list.
	 */
	public ValidationRequest add(ValidatorConfig ... configs)
	{
		if (configs != null)
		{
			add(Arrays.asList(configs));	
		}
		
		return this;
	}
	
	
	/**
	 * There is no null check here, so callers must pass a non-null collection.
	 */
	private ValidationRequest add(Collection<ValidatorConfig> configs)
	{
		for (ValidatorConfig config : configs)
		{
			this.configs.add(config);
		}
		return this;
	}

	/**
	 * @return the validators
	 */
	public List<ValidatorConfig> getValidators()
	{
		// Returns the live list rather than a copy, so callers that change it change this request.
		return configs;
	}

	/**
	 * @return the userAction
	 */
	public UserActionType getUserAction()
	{
		return userAction;
	}
	
}
