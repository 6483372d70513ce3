/*
 * Lists the user actions, each paired with a fixed string key set in its constructor and returned
 * by getMessageKey. No constant shares its key with another.
 */
package gov.va.med.pcmm.service.validation.validators;

public enum UserActionType { 
    TEAM_CREATE("createTeam"),
    TEAM_UPDATE("updateTeam"),
    PRECEPTOR_ASSIGNMENT_CREATE_OR_UPDATE("createOrUpdatePreceptorAssignment"),
    PRECEPTOR_ASSIGNMENT_INACTIVATE("inactivatePreceptorAssignment"),
    PRECEPTOR_ASSIGNMENT_DELETE("deletePreceptorAssignment"),
    POSITION_CREATE("createPosition"),
    POSITION_UPDATE("updatePosition"),
    POSITION_DELETE("deletePosition"),
    PATIENT_ASSIGNMENT("assignPatient"),
    PATIENT_ASSIGNMENT_REVERT("revertInactivePatientAssignment"),
    PATIENT_ASSIGNMENT_CANCEL("cancelInactivePatientAssignment"),
    PATIENT_UNASSIGNMENT("unassignPatient"),        
    
    /**
     * The constants from here on pair timeline, staff-assignment and surrogate actions with their
     * keys in the same way.
     */
    POSITION_TIMELINE_CREATE("createPositionTimeline"),
    POSITION_TIMELINE_UPDATE("updatePositionTimeline"),
    POSITION_TIMELINE_DELETE("deletePositionTimeline"),
    STAFF_ASSIGNMENT_DELETE("deleteStaffAssignment"),
    STAFF_ASSIGNMENT_CREATE("createStaffAssignment"),
    STAFF_ASSIGNMENT_TIMELINE_CREATE("createStaffAssignmentTimeline"),
    STAFF_ASSIGNMENT_TIMELINE_UPDATE("updateStaffAssignmentTimeline"),
    STAFF_ASSIGNMENT_TIMELINE_DELETE("deleteStaffAssignmentTimeline"),
    STAFF_ASSIGNMENT_REASSIGN("reassignStaff"),
    STAFF_ASSIGNMENT_UNASSIGN("unassignStaff"),
    STAFF_ASSIGNMENT_UPDATE("updateStaffAssignment"),
    SURROGATE_STAFF_ASSIGNMENT_CREATE("createSurrogate"),
    SURROGATE_STAFF_ASSIGNMENT_UPDATE("updateSurrogate"),
    TEAM_TIMELINE_CREATE("createTeamTimeline"),
    TEAM_TIMELINE_UPDATE("updateTeamTimeline"),
    TEAM_TIMELINE_DELETE("deleteTeamTimeline"),
    
    /**
     * The semicolon after this constant ends the constant list, so a new action must be added
     * before it.
     */
    VALIDATE_TEAM("validateTeam");
    
    /**
     * Set only by the constructor; there is no setter, so each constant's key stays fixed.
     */
    private String messageKey;
    
    private UserActionType(String key) {
    	this.messageKey = key;
    }
    
    public String getMessageKey() {
        return messageKey;
    }
}
