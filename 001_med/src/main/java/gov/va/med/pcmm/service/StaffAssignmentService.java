/*
 * Declares the contract for staff assignments on teams: create, update, change, unassign, delete
 * and IEN update. Create, update and change take boxed Boolean flags for isPrimary and
 * populateNall, so a null can be passed where a primitive could not.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZonedDateTime;

public interface StaffAssignmentService
{

    /**
     * assignPercent is a BigDecimal, and positionID is a boxed Long that may be null at the call
     * site.
     */
    StaffAssignment createStaffAssignment(long staffId, long teamId, BigDecimal assignPercent, ZonedDateTime startDate,
                                          ZonedDateTime endDate, Long positionID, StaffRole role, UserPrincipal<?> userPrincipal,
                                          Serializable reason, Boolean isPrimary, Boolean populateNall) throws ServiceValidationException;

    /**
     * Unlike create and change, update takes no assignPercent but does take an end date.
     */
    StaffAssignment updateStaffAssignment(long staffAssignmentId, long teamId, ZonedDateTime startDate,
                                          ZonedDateTime endDate, Long positionID, StaffRole role,
                                          UserPrincipal<?> userPrincipal, Serializable reason,
                                          Boolean isPrimary, Boolean populateNall) throws ServiceValidationException;

    /**
     * Takes a start date but no end date or position id.
     */
    StaffAssignment changeStaffAssignment(long staffAssignmentId, long teamId, BigDecimal assignPercent, ZonedDateTime startDate, StaffRole role, UserPrincipal<?> userPrincipal, Serializable reason, Boolean primary, Boolean populateNall) throws ServiceValidationException;

    /**
     * reasonId is a raw id rather than a typed reason.
     */
    StaffAssignment unassignStaff(long staffAssignmentId, ZonedDateTime endDate, long reasonId, UserPrincipal<?> userPrincipal, Serializable reason) throws ServiceValidationException;

    void delete(long staffAssignmentId, UserPrincipal<?> userPrincipal, Serializable reason)
            throws ServiceValidationException;

    /**
     * Takes two IENs, the staff assignment's first and then the staff member's.
     */
    int updateIENs(long tmpStffAssignmentId, String tmpStaffAssignmentIEN, String tmpStaffIEN);

}
