/*
 * Lists each validation rule with a string code and the set of scopes it accepts. ValidatorConfig
 * constructors call supportsScope to reject a scope the type does not declare, and getWithCode
 * maps a code back to its constant. toString returns the code, so messages that concatenate a type
 * show the code, while AbstractValidator's timing uses name(). Constants declared with only a
 * code, such as the Team group, get an empty scope set, so supportsScope is false for every scope.
 */
package gov.va.med.pcmm.service.validation.validators;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.EnumSet;
import java.util.Set;

public enum ValidatorType {
    
// Position validators
    POS_CONFLICTS_WITH_OTHER_LEAD_POS("positionConflictsWithOtherLeadPosition",
            ValidationScopeType.POSITION),
    POS_CONFLICTS_WITH_OTHER_PRIMARY_CONTACT_POS("positionConflictsWithOtherPrimaryContactPosition",
            ValidationScopeType.POSITION),
    POS_CONFLICTS_WITH_OTHER_SECONDARY_CONTACT_POS("positionConflictsWithOtherSecondaryContactPosition",
            ValidationScopeType.POSITION),
    POS_ROLE_ALLOWS_ONE_ACTIVE("positionRoleAllowsOneActiveAtAnyTime",
            ValidationScopeType.POSITION),  
            
// Team
    TEAM_NAME_UNIQUE_WITHIN_THREE_DIGIT_STATION("teamNameAlreadyExists"),
    TEAM_WITH_ONLY_ONE_OEF_WITHIN_THREE_DIGIT_STATION("teamWithOEFAlreadyExists"),
    TEAM_NO_SEQUENTIAL_TIMELINE_STATUSES("sameSequentialTeamStatuses"),
    TEAM_TIMELINE_NO_ENTRIES_WITH_SAME_EFFECTIVE_DATE("multipleTeamTimelineEntriesWithSameEffectiveDate"),

// Staff Assignment
    STAFF_FTEE_IN_BOUNDS("staffExceedsFTEE",
            ValidationScopeType.STAFF),
    STAFF_ASSNS_WITHIN_TEAM_DO_NOT_OVERLAP("overlappingStaffAssignments",
            ValidationScopeType.STAFF),
    /**
     * Declares two scopes, so configs for this type may use either STAFF or POSITION.
     */
    STAFF_ASSIGNMENT_OVERLAP_TO_POSITION("overlappingStaffAssignmentIntervalsToPosition",
            ValidationScopeType.STAFF, ValidationScopeType.POSITION),
    STAFF_ASSNS_ACTIVE_OVER_POSITION_ACTIVE_RANGES("positionInactiveButStaffMemberActive",
            ValidationScopeType.STAFF_ASSIGNMENT,ValidationScopeType.POSITION),
    STAFF_ASSN_TIMELINE_WITHIN_STAFF_ASSN_DATE_RANGE("staffAssignmentInactiveButStaffAssignentTimelineEventActive",
            ValidationScopeType.STAFF_ASSIGNMENT),
    STAFF_ASSN_TIMELINE_EVENTS_HAVE_UNIQUE_EFFECTIVE_DATES("staffAssignmentTimelineEventDuplicateDates",
            ValidationScopeType.STAFF_ASSIGNMENT_TIMELINE_EVENT),
    
// Surrogate Staff Assignment
    SURROGATE_STAFF_ASSIGNMENT_WITHIN_POSITION_DO_NOT_OVERLAP("overlappingSurrogateStaffAssignments",
            ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT),
    SURROGATE_STAFF_IS_NOT_ASSIGNED_TO_SELF("surrogateStaffIsNotAssignedToSelf",
            ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT),
    SURROGATE_STAFF_ASSIGNMENT_WITHIN_POSITION_HAS_NO_DUPLICATE("staffAlreadyExistInSurrogateStaffAssignments",
            ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT), 

// Position Timeline
    POS_NO_SEQUENTIAL_TIMELINE_STATUSES("sameSequentialPositionStatuses",
            ValidationScopeType.POSITION),
    POS_TIMELINE_NO_ENTRIES_WITH_SAME_EFFECTIVE_DATE("multiplePositionTimelineEntriesWithSameEffectiveDate",
            ValidationScopeType.POSITION),
    POS_ACTIVE_RANGES_WITHIN_TEAM_ACTIVE_RANGES("positionOutsideActiveTeamInterval",
            ValidationScopeType.POSITION),
    POS_NO_DUAL_PCP_ON_PRIMARY_CARE_TEAM("pcpAlreadyExists",
            ValidationScopeType.POSITION),
            
// Preceptor
    PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP("preceptorDatesDoNotOverlapPrecepteeDates",
            ValidationScopeType.PRECEPTOR_ASSIGNMENT, ValidationScopeType.STAFF_ASSIGNMENT),
    PRECEP_ROLES_COMPATIBLE("preceptorRoleIncompatibleWithPrecepteeRole",
            ValidationScopeType.PRECEPTOR_ASSIGNMENT),     
    PRECEP_STAFF_ASSN_NO_OVERLAP("preceptorAssignmentIntervalConflicts",
            ValidationScopeType.PRECEPTOR_ASSIGNMENT),
      
// Patient Assignment
    PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES("patientAssignedToAPPrecepteePositionOutsideActiveInterval",
            ValidationScopeType.PATIENT_ASSIGNMENT,ValidationScopeType.POSITION),
    PAT_ASSN_TO_DCP_INSIDE_PCP_DATES("patientAssignedToDCPPositionOutsidePCPAssignmentInterval",
            ValidationScopeType.PATIENT_ASSIGNMENT,ValidationScopeType.POSITION),
    PAT_ASSN_NO_OVERLAP_WITHIN_TEAM("patientAlreadyAssignedToTeam",
            ValidationScopeType.PATIENT, ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_NO_DUAL_PCP_WITHIN_SAME_STATION("multiplePrimaryCareForSameStation",
            ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_MISSING_EXPLICIT_DCP_ASSIGNMENT("missingExplicitDCPAssignment",
            ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_MULTIPLE_EXPLICIT_DCP_ASSIGNMENT("multipleExplicitDCPAssignment",
            ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_HBPC_NO_OVERLAP_PC_WITHIN_SAME_STATION("homeBasedPrimaryCareDoNotOverlapPrimaryCareForSameStation",
            ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_PC_NO_OVERLAP_HBPC_WITHIN_SAME_STATION("primaryCareDoNotOverlapHomeBasedPrimaryCareForSameStation",
            ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_NO_DUAL_HBPC_WITHIN_SAME_THREE_DIGIT_STATIONS("existingHBPCAssignment",
            ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_ASSN_ACTIVE_WHEN_TEAM_ACTIVE("teamInactiveDuringPatientAssignment",
            ValidationScopeType.PATIENT_ASSIGNMENT),  
            
// Patient Position Assignment
    PAT_POS_ASSN_ENSURE_POSITION_ACTIVE("positionNotActive",
            ValidationScopeType.PATIENT_POSITION_ASSIGNMENT,ValidationScopeType.POSITION),    
    PAT_POS_ASSN_NO_OVERLAP_WITHIN_TEAM("patientAlreadyAssignedToPosition",
            ValidationScopeType.PATIENT, ValidationScopeType.PATIENT_POSITION_ASSIGNMENT),  
    PAT_POS_ASSN_RANGES_WITHIN_STAFF_ASSN_RANGES("patientPositionAssignmentMissingStaffAssignment",
            ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ValidationScopeType.POSITION),
    PAT_POS_ASSN_TO_UNIQUE_ROLES("patientPositionAssignmentsWithDuplicateRoles",
    		ValidationScopeType.PATIENT_ASSIGNMENT),
    PAT_POS_ASSN_TEAM_ROLE_ONLY_ALLOWED_ONE_WITHIN_THREE_DIGIT_STATION("teamWithSta3nRestrictedRoleAlreadyExists",
    		ValidationScopeType.PATIENT_POSITION_ASSIGNMENT, ValidationScopeType.POSITION);

     
    /**
     * Looked up by getWithCode and returned by toString.
     */
    private String code;
    /**
     * Filled once in a constructor; only the varargs constructor wraps it with unmodifiableSet.
     */
    private Set<ValidationScopeType> supportedScopes;
    
    /**
     * A constant given only a code resolves to the String constructor below, not to this one with
     * zero scopes, because Java prefers the non-varargs match.
     */
    ValidatorType(String code, ValidationScopeType... supportedScopes) {
        // Delegating first sets the code and creates the empty EnumSet that the loop below fills.
        this(code);
        
        for (ValidationScopeType type : supportedScopes) {
            this.supportedScopes.add(type);
        }
        
        this.supportedScopes = Collections.unmodifiableSet(this.supportedScopes);
    }
    
    ValidatorType(String code) {
        this.code = code;
        // An empty EnumSet; for constants built by this constructor alone, it is what getScopes
        // returns.
        this.supportedScopes = EnumSet.noneOf(ValidationScopeType.class);
    }    

    public String getCode() {
        return code;
    }
    
    /**
     * Returns the code, not the constant name, so "The validator " + validator in ValidatorConfig
     * prints the code.
     */
    public String toString() {
        return code;
    }
    
    /**
     * Walks every constant in order and returns the first whose code equals the argument; an
     * unknown or null code returns null. For example, "pcpAlreadyExists" yields
     * POS_NO_DUAL_PCP_ON_PRIMARY_CARE_TEAM.
     */
    public static ValidatorType getWithCode(String code) {
        for (ValidatorType type : ValidatorType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
    
    /**
     * Only true for scopes passed to the varargs constructor; a Team constant returns false for
     * TEAM as well.
     */
    public boolean supportsScope(ValidationScopeType scopeType) {
        return supportedScopes.contains(scopeType);
    }
    
    public Set<ValidationScopeType> getScopes() {
        return supportedScopes;
    }
}
