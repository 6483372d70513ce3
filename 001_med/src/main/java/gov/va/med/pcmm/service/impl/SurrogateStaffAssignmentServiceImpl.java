/*
 * Saves, updates and deletes surrogate staff assignments for callers holding any of four
 * team-update authorities. Create and update both save first, then run three validators against
 * the saved id, scoped to the assignment's team: no duplicate within a position, no overlap within
 * a position, and no surrogate assigned to self. Each throws the first validation error found.
 * Delete removes by id with no validation step.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.surrogateStaffAssignment.SurrogateStaffAssignment;
import gov.va.med.pcmm.service.SurrogateStaffAssignmentService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

@Service
public class SurrogateStaffAssignmentServiceImpl extends AbstractPCMMServiceImpl implements SurrogateStaffAssignmentService
{

    @Override
    @PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
    public SurrogateStaffAssignment createSurrogate(SurrogateStaffAssignment ssa, UserPrincipal<?> currentUser)
            throws ServiceValidationException {
        // Saving comes first because the validators are keyed by the saved assignment's id; a
        // failing check therefore throws after the save has run.
        ssa = surrogateStaffAssignmentDAO.saveOrUpdate(ssa);
        validationService.execute(getValidationRequest(ssa.getId(), UserActionType.SURROGATE_STAFF_ASSIGNMENT_CREATE),
                ssa.getTeam().getId(), currentUser)
                .throwFirstErrorIfPresent();
        return ssa;
    }
    
    /**
     * Create and update share these three checks; only the user action type passed in differs
     * between them.
     */
    private ValidationRequest getValidationRequest(long id, UserActionType scope) {
        return new ValidationRequest(scope)
                .add(ValidatorType.SURROGATE_STAFF_ASSIGNMENT_WITHIN_POSITION_HAS_NO_DUPLICATE, ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT, id)
                .add(ValidatorType.SURROGATE_STAFF_ASSIGNMENT_WITHIN_POSITION_DO_NOT_OVERLAP, ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT, id)
                .add(ValidatorType.SURROGATE_STAFF_IS_NOT_ASSIGNED_TO_SELF, ValidationScopeType.SURROGATE_STAFF_ASSIGNMENT, id);
    }

    @Override
    @PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
    public SurrogateStaffAssignment updateSurrogate(SurrogateStaffAssignment ssa, UserPrincipal<?> currentUser)
            throws ServiceValidationException {
        ssa = surrogateStaffAssignmentDAO.saveOrUpdate(ssa);
        validationService.execute(getValidationRequest(ssa.getId(), UserActionType.SURROGATE_STAFF_ASSIGNMENT_UPDATE),
                ssa.getTeam().getId(), currentUser)
                .throwFirstErrorIfPresent();
        return ssa;
    }

    @Override
    @PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
    public void deleteSurrogateStaffAssignment(long surrogateStaffId) throws ServiceValidationException
    {
        // Unlike create and update, no validation runs here, so only the authority check guards
        // deletion.
        surrogateStaffAssignmentDAO.delete(surrogateStaffId);
    }
}
