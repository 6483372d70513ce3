/*
 * Carries the inputs for one validator run: the validator type, a scope and one id whose meaning
 * depends on that scope, plus the team, station numbers and afterDate. Each scoped getter returns
 * the id only when the scope matches and null otherwise, so a run reads just the id that fits its
 * scope. AbstractValidator.doValidation reads the team and station number and may set afterDate,
 * so setTeam and setStationNumber must be called before it.
 */
package gov.va.med.pcmm.service.validation.validators;

import gov.va.med.pcmm.model.team.Team;

import java.time.ZonedDateTime;

public class ValidatorConfig {

    private ValidatorType validatorType;
    private Team team;
    private long teamId;
    private String stationNumber;
    /**
     * The one-argument constructor keeps this TEAM default; the other constructors replace it.
     */
    private ValidationScopeType scopeType = ValidationScopeType.TEAM;
    /**
     * Stays null until a scoped constructor sets it or setTeam copies in the team id for TEAM
     * scopes.
     */
    private Long id = null;
    private ZonedDateTime afterDate;
    private String sta3n; 
    
    /**
     * Rejects a scope the validator does not declare. For example, a Team validator, which
     * declares no scopes, throws here even for TEAM.
     */
    public ValidatorConfig(ValidatorType validator, ValidationScopeType scopeType, long id) {
        this(validator);
        if (!validator.supportsScope(scopeType)) {
            throw new IllegalArgumentException("The validator " + validator + " doesn't support a scope of " + scopeType);
        }
        this.scopeType = scopeType;
        this.id = id;
    }

    public ValidatorConfig(ValidatorType validator, ValidationScopeType scopeType, long id, String sta3n) {
        this(validator);
        if (!validator.supportsScope(scopeType)) {
            throw new IllegalArgumentException("The validator " + validator + " doesn't support a scope of " + scopeType);
        }
        this.scopeType = scopeType;
        this.id = id;
        this.sta3n = sta3n;
    }
    
    /**
     * With checkScope false, any scope is accepted without the check; the id stays null until
     * setTeam sets it for TEAM or TEAM_BACKGROUND.
     */
    public ValidatorConfig(ValidatorType validator, ValidationScopeType scopeType, boolean checkScope) {
        this.validatorType = validator;
        if (checkScope && !validator.supportsScope(scopeType)) {
            throw new IllegalArgumentException("The validator " + validator + " doesn't support a scope of " + scopeType);
        }
        this.scopeType = scopeType;
    }
    
    public ValidatorConfig(ValidatorType validator) {
        this.validatorType = validator;        
    }

    /**
     * With scope POSITION and id 42, getPositionId returns 42 while this and every other scoped
     * getter return null.
     */
    public Long getPatientId() {
        return scopeType == ValidationScopeType.PATIENT ? id : null;
    }


    public Long getPatientPositionAssignmentId() {
        return scopeType == ValidationScopeType.PATIENT_POSITION_ASSIGNMENT ? id : null;
    }
    
    public Long getPatientAssignmentId() {
        return scopeType == ValidationScopeType.PATIENT_ASSIGNMENT ? id : null;
    }    
    
    public Long getPositionId() {
        return scopeType == ValidationScopeType.POSITION ? id : null;
    }
    
    public Long getPreceptorAssignmentId() {
        return scopeType == ValidationScopeType.PRECEPTOR_ASSIGNMENT ? id : null;
    }    
    
    public Long getStaffId() {
        return scopeType == ValidationScopeType.STAFF ? id : null;
    }
    
    public Long getStaffAssignmentId() {
        return scopeType == ValidationScopeType.STAFF_ASSIGNMENT ? id : null;
    }
    
    public Long getStaffAssignmentTimelineEventId() {
        return scopeType == ValidationScopeType.STAFF_ASSIGNMENT_TIMELINE_EVENT ? id : null;
    }    
    
    public Long getSurrogateStaffAssignmentId() {
        return scopeType == ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT ? id : null;
    }    

    public String getSta3n() {
        return sta3n;
    }

    public ValidatorType getValidatorType() {
        return validatorType;
    }

    public ValidationScopeType getScopeType() {
        return scopeType;
    }

    public Team getTeam() {
        return team;
    }
    
    public long getTeamId() {
        return teamId;
    }

    /**
     * The id is replaced by the team id only for TEAM or TEAM_BACKGROUND scopes. In a
     * POSITION-scoped config, the position id is kept and only teamId changes.
     */
    public void setTeam(Team team) {
        this.team = team;
        this.teamId = team.getId();
        if (scopeType == ValidationScopeType.TEAM || scopeType == ValidationScopeType.TEAM_BACKGROUND) {
            this.id = team.getId();
        }
    }
    
    public String getStationNumber() {
        return stationNumber;
    }
    
    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }
    
    /**
     * The after date is the transition date for the site.
     * Some validators only check data after this date.
     */
    public ZonedDateTime getAfterDate() {
        return afterDate;
    }
    
    /**
     * AbstractValidator calls this with the site's transition date when the team's care type is
     * restricted.
     */
    public void setAfterDate(ZonedDateTime afterDate) {
        this.afterDate = afterDate;
    }

	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
	
	
}
