/*
 * Names the eight operations a staff-assignment request can ask for.
 */
package gov.va.med.pcmm.web.staffAssignment;

public enum StaffAssignmentMode {
    CREATE, UPDATE, CHANGE, END, DELETE,
    ADD_TIMELINE, UPDATE_TIMELINE, DELETE_TIMELINE;
}
