package gov.va.med.pcmm.web;

import gov.va.med.ciss.ui.CISSSession;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.Errors;
import org.springframework.validation.beanvalidation.SpringValidatorAdapter;

/**
 * Base of the form validators. {@link #validate(Object, Errors, boolean, String...)} checks the bean constraints
 * (javax.validation annotations) of the command and of the objects it holds at the given nested paths, then the
 * validator's own rules ({@link #doExtraValidations(Object, Errors)}), recording every error in the
 * {@link Errors}.
 *
 * @param <T> the command type
 */
public abstract class AbstractPCMMValidator<T> {

	@Autowired
	protected CISSSession cissSession;

	@Autowired
	private javax.validation.Validator beanValidator;

	/**
	 * Validates the command.
	 * 
	 * @param command the command
	 * @param errors where the errors are recorded (the binding result of the command)
	 * @param skipExtraValidationsOnErrors true to leave out the validator's own rules when the bean constraints
	 * already failed
	 * @param nestedPaths paths of the command's properties whose objects have their bean constraints checked too;
	 * their errors are recorded under the path (e.g. "group.name")
	 * @throws ValidationException when there is no object at a nested path
	 */
	public void validate(T command, Errors errors, boolean skipExtraValidationsOnErrors, String... nestedPaths)
			throws ValidationException {
		SpringValidatorAdapter adapter = new SpringValidatorAdapter(beanValidator);
		adapter.validate(command, errors);

		BeanWrapperImpl commandWrapper = new BeanWrapperImpl(command);
		for (String nestedPath : nestedPaths) {
			Object nested;
			try {
				nested = commandWrapper.getPropertyValue(nestedPath);
			} catch (BeansException e) {
				throw new ValidationException("Cannot read " + nestedPath + " of " + command.getClass().getSimpleName(), e);
			}
			if (nested == null) {
				throw new ValidationException("No " + nestedPath + " to validate in " + command.getClass().getSimpleName());
			}
			errors.pushNestedPath(nestedPath);
			try {
				adapter.validate(nested, errors);
			} finally {
				errors.popNestedPath();
			}
		}

		if (skipExtraValidationsOnErrors && errors.hasErrors()) {
			return;
		}
		doExtraValidations(command, errors);
	}

	/**
	 * Checks the rules of the command that its bean constraints do not express.
	 */
	public abstract void doExtraValidations(T command, Errors errors);
}
