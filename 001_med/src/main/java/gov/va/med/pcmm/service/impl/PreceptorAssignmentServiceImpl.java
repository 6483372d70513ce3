package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.PreceptorAssignmentService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidationScopeType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * Implementation of the preceptor assignment service. Handles the business requirements for
 * assigning, creating, edit, and delete preceptor assignments.
 * </p>
 */
@Service
public class PreceptorAssignmentServiceImpl extends AbstractPCMMServiceImpl implements PreceptorAssignmentService {

    /**
     * <p>
     * Create a PreceptorAssignment, or Update a PreceptorAssignment if preceptionAssignmentId is non null
     * </p>
     *
     * @param preceptionAssignmentId could be null if a new record is to be created
     * @param startDate the start date of the preceptor assignment
     * @param endDate the end date of the preceptor assignment
     * @param preceptorStaffAssignmentId
     * @param precepteeStaffAssignmentId
     * @param vistaAuthToken
     * @param isReassign
     * @return the newly created or reassigned Preceptor Assignment
     * @throws ServiceValidationException in the case of validation failures
     */
    @Override
    public PreceptorAssignment assignOrUpdatePreceptionAssignment(Long preceptionAssignmentId, ZonedDateTime startDate,
            ZonedDateTime endDate, Long preceptorStaffAssignmentId, Long precepteeStaffAssignmentId, UserPrincipal<?> currentUser,
            Serializable vistaAuthToken, boolean isReassign)
            throws ServiceValidationException {
        // Every call overwrites both dates and both staff assignments, so an edit must pass all of
        // them, not just the changed ones. A null id creates a new assignment.
        PreceptorAssignment pa;

        // If Preception Assignment ID is provided, then this assignment is either an
        // edit, a duplication, or a reassignment. Otherwise it is a new assignment
        if( preceptionAssignmentId != null) {
            pa = preceptorAssignmentDAO.findByPrimaryKey(preceptionAssignmentId);
        }
        else {
            pa = new PreceptorAssignment();
        }

        pa.setStartDate(startDate);
        pa.setEndDate(endDate);

        pa.setPreceptee(staffAssignmentDAO.findByPrimaryKey(precepteeStaffAssignmentId));
        pa.setPreceptor(staffAssignmentDAO.findByPrimaryKey(preceptorStaffAssignmentId));

        // Saved before validating because every validator is addressed by pa.getId(), which a new
        // assignment only has after this save.
        pa = preceptorAssignmentDAO.saveOrUpdate(pa);
        // The preceptee's team scopes the validation and is the team flagged for update.
        Team team = pa.getPreceptee().getTeam();

        // A reassignment runs the same checks except the team-scoped
        // PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES check.
        if(isReassign) {
            // CREATE_OR_UPDATE Validations without the team-scoped preceptee dates check
            validationService.execute(
                    new ValidationRequest(UserActionType.PRECEPTOR_ASSIGNMENT_CREATE_OR_UPDATE)
                            .add(ValidatorType.PRECEP_STAFF_ASSN_NO_OVERLAP, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                            .add(ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                            .add(ValidatorType.PRECEP_ROLES_COMPATIBLE, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                            , team.getId(), currentUser).throwFirstErrorIfPresent();
        }
        else {
            // CREATE_OR_UPDATE Validations
            validationService.execute(
                    new ValidationRequest(UserActionType.PRECEPTOR_ASSIGNMENT_CREATE_OR_UPDATE)
                            .add(ValidatorType.PRECEP_STAFF_ASSN_NO_OVERLAP, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                            .add(ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                            .addWithTeamScope(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES)
                            .add(ValidatorType.PRECEP_ROLES_COMPATIBLE, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                            , team.getId(), currentUser).throwFirstErrorIfPresent();
        }
        // mark parent team for validation
        team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
        team = teamDAO.saveOrUpdate(team);

        return pa;
    }

    @Override
    public void inactivatePreceptionAssignment(Long preceptionAssignmentId, UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {

        PreceptorAssignment pa = preceptorAssignmentDAO.findRequiredByPrimaryKey(preceptionAssignmentId);
        // Inactivation keeps the record and sets its end date to the current moment. The same
        // checks as a regular create or update then run.
        pa.setEndDate(ZonedDateTime.now());
        pa = preceptorAssignmentDAO.saveOrUpdate(pa);
        Team team = pa.getPreceptee().getTeam();

        // INACTIVATE Validations
        validationService.execute(
                new ValidationRequest(UserActionType.PRECEPTOR_ASSIGNMENT_INACTIVATE)
                        .add(ValidatorType.PRECEP_STAFF_ASSN_NO_OVERLAP, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                        .add(ValidatorType.PRECEP_DATES_WITHIN_STAFF_ASSN_OVERLAP, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                        .addWithTeamScope(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES)
                        .add(ValidatorType.PRECEP_ROLES_COMPATIBLE, ValidationScopeType.PRECEPTOR_ASSIGNMENT, pa.getId())
                        , team.getId(), currentUser).throwFirstErrorIfPresent();

        // mark parent team for validation
        team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
        team = teamDAO.saveOrUpdate(team);
    }

    @Override
    public void deletePreceptionAssignment(Long preceptionAssignmentId,
            UserPrincipal<?> currentUser, Serializable vistaAuthToken) throws ServiceValidationException {

        PreceptorAssignment preceptionAssignment = preceptorAssignmentDAO.findRequiredByPrimaryKey(preceptionAssignmentId);

        // Read before the delete, while the assignment can still be loaded.
        Team team = preceptionAssignment.getPreceptee().getTeam();

        // Only the team-scoped check runs after the delete, since the assignment no longer exists
        // to address the per-assignment checks.
        preceptorAssignmentDAO.delete(preceptionAssignmentId);

        // DELETE Validations
        validationService.execute(
                new ValidationRequest(UserActionType.PRECEPTOR_ASSIGNMENT_DELETE)
                        .addWithTeamScope(ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES)
                        , team.getId(), currentUser).throwFirstErrorIfPresent();

        // mark parent team for validation
        team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
        team = teamDAO.saveOrUpdate(team);
    }


    /**
     * Removes any preceptor-preceptee relationships that exist for the staff assignment
     * currently on the given position.
     * @param positionId
     */
    @Override
    public void delete(long positionId, Serializable vistaAuthToken) throws ServiceValidationException {
        // Get the position's staff assignment.
        StaffAssignment precepteeStaffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(positionId, ZonedDateTime.now());

        // With no staff assignment on the position at the current moment, nothing is deleted and
        // the team is not flagged. Only rows using this staff assignment as preceptee are removed,
        // and those where it is the preceptor stay. No validation runs here, and the team is
        // flagged once after all deletions.
        if (precepteeStaffAssignment != null) {
            // Get all preceptor assignments that use this staff assignment as the preceptee
            List<PreceptorAssignment> preceptorAssignments =
                    preceptorAssignmentDAO.findByCriteria(null
                            , Arrays.asList( new Long[]{ precepteeStaffAssignment.getId()} )
                            , null, null, null,  null, null);

            // remove each preceptor assignment in this list
            for (PreceptorAssignment preceptorAssignment : preceptorAssignments) {
                preceptorAssignmentDAO.delete(preceptorAssignment.getId());
            }

            // now prep the team for an update.
            Team team = precepteeStaffAssignment.getPosition().getTeam();
            team.flagForValidationAndVistaUpdate(true, vistaAuthToken);
            team = teamDAO.saveOrUpdate(team);
        }
    }

    @Override
    public int updateIENs(long preceptorAssignmentId, String startDateIen, String endDateIen) {
        return preceptorAssignmentDAO.updateIENs(preceptorAssignmentId, startDateIen, endDateIen);
    }

}
