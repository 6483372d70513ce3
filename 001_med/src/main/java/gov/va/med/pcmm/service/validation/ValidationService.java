package gov.va.med.pcmm.service.validation;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.Validator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.DateUtil;
import gov.va.med.pcmm.util.SecurityUtil;

import java.time.ZoneId;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Executes validations to enforce business rules relative to a PCMM 
 * {@link Team}.<br>
 * <br>
 * If some business rules are not met it will return a ValidationResult with the errors.
 */
@Service
public class ValidationService
{
	/**
	 * This prefix is the i18n bundle prefix for all business rules validations.
	 */
	public static final String VALIDATION_CODE_PREFIX = "validation.";
	
	@Autowired
	private ValidatorRegistry registry;
	
	@Autowired
	private InstitutionDAO institutionDAO;
	
	@Autowired
	private TeamDAO teamDAO;
	
	@PersistenceContext(unitName="pcmmEntityManagerFactory")
	private EntityManager em;

	@Value("#{pcmmProperties['teamValidationsEnabled']}")
	protected boolean validationsEnabled = false;
	
	@Value("${validator.useSta3nPartitioningOptimization}")
	protected boolean useSta3nPartitioningOptimization = false;
	
	/**
	 * Validations are off when the property is false or the current user holds the "Data Cleanup"
	 * permission.
	 */
	protected boolean validationsEnabled(UserPrincipal<?> currentUser)
	{
		// disable new team validations during the running of data clean-up
		return validationsEnabled && !SecurityUtil.hasPermission("Data Cleanup");
	}
	
	/**
	 * Executes this configuration in the user's time zone, or returns an empty result when
	 * validations are disabled.
	 */
	public ValidationResult execute(ValidationRequest request, long teamId, UserPrincipal<?> currentUser)
	{
		boolean validationDisabled = !validationsEnabled(currentUser);
		// When validations are disabled, the result is empty, so callers see no errors rather than
		// a skipped check.
		if (validationDisabled)
		{
			return new ValidationResult();
		}
		return execute(request, teamId, DateUtil.getUserTimeZone(currentUser));
	}

	/**
	 * Executes this configuration without flushing pending changes of the active transaction.
	 */
	public ValidationResult executeReadOnly(ValidationRequest request, long teamId, ZoneId userZone)
	{
		return executeInternal(request, teamId, userZone, false);
	}

	/**
	 * Executes this configuration after flushing pending changes if a transaction is active.
	 */
	public ValidationResult execute(ValidationRequest request, long teamId, ZoneId userZone)
	{
		return executeInternal(request, teamId, userZone, true);
	}

	/**
	 * teamId must name an existing team, because the team is used below without a null check. With
	 * flushChanges false inside a transaction, validators see the unflushed in-memory state.
	 */
	protected ValidationResult executeInternal(ValidationRequest request, long teamId, ZoneId userZone, boolean flushChanges)
	{
		// Flush only inside an actual transaction, because EntityManager.flush throws
		// TransactionRequiredException without one.
		if (TransactionSynchronizationManager.isActualTransactionActive() && flushChanges) {
			em.flush();
		}


		Team team = teamDAO.findByPrimaryKey(teamId, new QueryCustomization(TeamAssociationFieldType.TIMELINE));
		// refresh overwrites the in-memory team with database values. It is skipped for read-only
		// calls inside a transaction, where it would discard unflushed changes.
		if (flushChanges || !TransactionSynchronizationManager.isActualTransactionActive()) {
			teamDAO.refresh(team);
		}

		// This replaces any sta3n passed through ValidationRequest.add for every config.
		if (useSta3nPartitioningOptimization) {
			for (ValidatorConfig vc : request.getValidators())
			{
				vc.setSta3n(team.getSta3n());
			}
		}

		
		Institution i = institutionDAO.findByPrimaryKey(team.getInstitution().getId());
		ValidationResult result = new ValidationResult();
		for (ValidatorConfig config : request.getValidators())
		{
			config.setTeam(team);
			config.setStationNumber(i.getStationNumber());

			ValidatorType type = config.getValidatorType();
			Validator teamValidator = registry.getByType(type);
			// getByType returns a registered validator here, because ValidatorRegistry fails
			// startup if any type is missing.
			if (teamValidator.isApplicable(config))
			{
				teamValidator.doValidation(config, userZone, result);
			} 
			else 
			{
				// For example, a skipped type adds the line "<TYPE> not applicable\n" to the
				// timings.
				String timingStr = config.getValidatorType().name() + " not applicable\n";
				result.setTimings(result.getTimings() + timingStr);
			}
		}
		
		// The prefix is applied once per error of this fresh result. For example, "foo" becomes
		// "validation.foo".
		for (ServiceValidationException problem : result.getErrors())
		{
			UserActionType userAction = request.getUserAction();
			problem.setUserAction(userAction);
			String errorCode = problem.getErrorCode();
			errorCode = VALIDATION_CODE_PREFIX + errorCode;
			problem.setErrorCode(errorCode);
		}
		return result;
	}
}
