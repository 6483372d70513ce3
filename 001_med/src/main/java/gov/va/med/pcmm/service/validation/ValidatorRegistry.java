package gov.va.med.pcmm.service.validation;

import gov.va.med.pcmm.service.validation.validators.Validator;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.util.EnumMap;
import java.util.Set;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * Registers validators by {@link ValidatorType}.<br>
 * <br>
 * All {@link Validator}s should automatically be registered because their constructors 
 * call {@link #registerValidator(Validator)}.<br>
 * <br>
 * The registry guarantees that only one validator can register per validator 
 * type. If two different validators each try to register 
 * as the same {@link ValidatorType} you'll get an exception at initialization.
 */
@Component
public class ValidatorRegistry implements ApplicationListener<ContextRefreshedEvent>{

	/**
	 * The EnumMap holds at most one validator per type, and its keys iterate in enum declaration
	 * order.
	 */
	public EnumMap<ValidatorType, Validator> validatorMap = new EnumMap<>(ValidatorType.class);

	/**
	 * Validator constructors call this. Any second registration for a type throws, even when it is
	 * the same instance.
	 */
	public void registerValidator(Validator validator) {
		Validator existingValidator = validatorMap.get(validator.getType());
		if (existingValidator != null) {
			throw new IllegalStateException("Two different " + Validator.class.getName()
					+ " are attempting to register using the same " + ValidatorType.class.getSimpleName()
					+ " \"" + validator.getType() + "\"" + ": " + existingValidator.getClass()
					+ " and " + validator.getClass());
		}
		validatorMap.put(validator.getType(), validator);
	}

	/**
	 * This returns null for an unregistered type. After the context refresh check passes, every
	 * type is present.
	 */
	public Validator getByType(ValidatorType type) {
		return validatorMap.get(type);
	}

	/**
	 * This runs on each context refresh and fails startup if any ValidatorType has no registered
	 * validator.
	 */
	@Override
	public void onApplicationEvent(ContextRefreshedEvent event)
	{		
		Set<ValidatorType> set = validatorMap.keySet();
		for (ValidatorType type : ValidatorType.values())
		{
			if (!set.contains(type))
			{
				throw new IllegalStateException("No validator class was registered in "
						+ this.getClass().getName() + " for the type " + type);
			}
		}
	}
}
