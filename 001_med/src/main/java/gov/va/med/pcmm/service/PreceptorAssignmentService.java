/*
 * Declares operations on preceptor assignments: a combined create-or-update, inactivate, two
 * delete forms and an update of two IEN values.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.io.Serializable;
import java.time.ZonedDateTime;

public interface PreceptorAssignmentService
{

    /**
     * One entry point serves both create and update, taking boxed Long ids for the staff
     * assignment, trainee and preceptor.
     */
    PreceptorAssignment assignOrUpdatePreceptionAssignment(Long staffAssignmentId, ZonedDateTime startDate,
            ZonedDateTime endDate, Long traineeId, Long preceptorId, UserPrincipal<?> userPrincipal, Serializable comments,
            boolean populateNall) throws ServiceValidationException;


    /**
     * Takes no UserPrincipal, unlike deletePreceptionAssignment below, which also takes an id.
     */
    void delete(long preceptorAssignmentId, Serializable comments) throws ServiceValidationException;

    public void inactivatePreceptionAssignment(Long tmpPreceptionAssignmentId, UserPrincipal<?> userPrincipal,
            Serializable reason) throws ServiceValidationException;

    public void deletePreceptionAssignment(Long tmpPreceptionAssignmentId, UserPrincipal<?> userPrincipal,
            Serializable reason) throws ServiceValidationException;

    /**
     * Carries two IEN strings, first the trainee assignment's and then the preceptor's.
     */
    int updateIENs(long aPreceptionId, String aTraineeAssignIEN, String aPreceptorIEN);

}
