/*
 * Declares create, update and delete for surrogate staff assignments; create and update take the
 * whole SurrogateStaffAssignment with the acting UserPrincipal and return a
 * SurrogateStaffAssignment.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.surrogateStaffAssignment.SurrogateStaffAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface SurrogateStaffAssignmentService
{
    SurrogateStaffAssignment createSurrogate(SurrogateStaffAssignment surrogate, UserPrincipal<?> userPrincipal) throws ServiceValidationException;

    public SurrogateStaffAssignment updateSurrogate(SurrogateStaffAssignment surrogate, UserPrincipal<?> userPrincipal) throws ServiceValidationException;

    /**
     * Delete works by id and takes no UserPrincipal.
     */
    void deleteSurrogateStaffAssignment(long surrogateStaffAssignmentId) throws ServiceValidationException;
}
