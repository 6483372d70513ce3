/*
 * Re-runs one validator for a team inside a transaction of its own and reports whether it still
 * produces an error with a given code. The team is reloaded by id, with its timeline, and
 * refreshed before the validator runs on a fresh result. When no team exists for the id, the
 * answer is false.
 */
package gov.va.med.pcmm.service.validation;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.validation.validators.Validator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ValidationServiceProxiedHelper {
    @Autowired
    private ValidatorRegistry registry;

    @Autowired
    private TeamDAO teamDAO;

    @Value("${validator.useSta3nPartitioningOptimization}")
    protected boolean useSta3nPartitioningOptimization = false;


    /**
     * REQUIRES_NEW suspends any caller transaction, so the check reads committed data and its
     * rollback cannot affect the caller.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = ServiceValidationException.class)
    public boolean serviceValidationAlreadyExisted(ValidatorConfig config, ZoneId userZone, String errorCode) {
        Team team = teamDAO.findByPrimaryKey(config.getTeam().getId(), new QueryCustomization(TeamAssociationFieldType.TIMELINE));
        if (team == null) {
            return false;
        }
        // Refreshing drops cached entity state so the validator sees the current database rows.
        teamDAO.refresh(team);
        ValidatorType type = config.getValidatorType();
        Validator teamValidator = registry.getByType(type);
        ValidationResult result = new ValidationResult();
        // When the flag is on, the team's sta3n is copied onto the config before validation.
        if (useSta3nPartitioningOptimization && config != null) {
            config.setSta3n(team.getSta3n());
        }
        teamValidator.doValidation(config, userZone, result);
        // Codes are compared as the validator emits them, without the "validation." prefix; the
        // first match returns true.
        for (ServiceValidationException e : result.getErrors()) {
            if (e.getErrorCode().equals(errorCode)) {
                return true;
            }
        }
        return false;
    }
}
