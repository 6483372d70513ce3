/*
 * Exposes two GET endpoints that change an inactive patient team assignment, one converting it to
 * canceled and one reverting it to active. Only users holding one of four team-assignment
 * authorities may call them. Both use the same pattern: a TransactionTemplate runs the service
 * call in a fresh transaction, and the callback fills a shared result map with either a success
 * message or validation details. A validation failure rolls the transaction back but still returns
 * the map. Any other failure is handed out of the callback and rethrown as a ServiceException.
 */
package gov.va.med.pcmm.web.api.teamAssignment;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A REST API controller used to process team assignment-related data.
 */
@RestController
@RequestMapping("/teamAssignment")
public class TeamAssignmentAPIController extends AbstractAPIController {

	private static final Logger log = LoggerFactory.getLogger(TeamAssignmentAPIController.class);

    public TeamAssignmentAPIController() {
		super();
	}

    /**
     * Convert the inactive assignment to a canceled assignment.
     *
     * @param patientAssignmentId The primary key of the PatientTeamAssignment to convert
     * @return A Map containing attribute entries to be converted to a JSON string
     * @throws ServiceException
     */
    @GetMapping(value="/{patientAssignmentId}/convertToCanceled")
    @PreAuthorize("hasAnyAuthority('Assign Patient to PC Team', 'Assign Patient to MH Team', 'Assign Patient to Specialty Team', 'Assign Patient to NVA Care Team')")
    public Map<String, Object> convertInactiveAssignmentToCanceled(@PathVariable(required=true)
            												   	   final long patientAssignmentId) throws ServiceException {
        // Filled inside the transaction callback and returned as the response body; it must be
        // final for the anonymous callback to write to it.
        final Map<String, Object> result = new HashMap<String, Object>();

        final TransactionTemplate transactionTemplate = new TransactionTemplate(tm);

        // REQUIRES_NEW suspends any transaction already bound to the thread, so this change
        // commits or rolls back on its own.
        transactionTemplate.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);

	    // The callback's return value carries any non-validation failure out of the template; null
	    // means the call either succeeded or failed validation.
	    final Throwable t = transactionTemplate.execute(new TransactionCallback<Throwable>() {
	        @Override
	        public Throwable doInTransaction(TransactionStatus status) {
	        	try {
	        		patientAssignmentService.convertInactiveToCanceled(patientAssignmentId, SecurityUtil.getCurrentUser(), true, null);
	        		addSuccess(result, "The inactive assignment was successfully converted to a canceled assignment.");
	        	} catch (ServiceValidationException e) {
		        	populateServiceValidationExceptionInfo(e, result);
		        	// Marks the transaction for rollback so the service's changes are discarded,
		        	// while the response still returns the validation details normally instead of
		        	// raising an error.
		        	status.setRollbackOnly();
		        } catch (Throwable t) {
		        	return t;
		        }

	        	return null;
	        }
	    });

	    // Rethrown only after execute has returned, wrapped so callers see a ServiceException that
	    // carries the original cause.
	    if (t != null)
			throw new ServiceException(t.getMessage(), t);

        return result;
    }

    /**
     * Revert the inactive assignment to an active assignment.
     *
     * @param patientAssignmentId The primary key of the PatientTeamAssignment to revert
     * @return A Map containing attribute entries to be converted to a JSON string
     * @throws ServiceException
     */
    @GetMapping(value="/{patientAssignmentId}/revertInactive")
    @PreAuthorize("hasAnyAuthority('Assign Patient to PC Team', 'Assign Patient to MH Team', 'Assign Patient to Specialty Team', 'Assign Patient to NVA Care Team')")
    public Map<String, Object> revertInactiveAssignment(@PathVariable(required=true)
            										   final long patientAssignmentId) throws ServiceException {
        final Map<String, Object> result = new HashMap<String, Object>();

        // Same new-transaction setup as the convert endpoint: a validation failure rolls back and
        // returns its details in the map, and other failures are rethrown below.
        final TransactionTemplate transactionTemplate = new TransactionTemplate(tm);

        transactionTemplate.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);

	    final Throwable t = transactionTemplate.execute(new TransactionCallback<Throwable>() {
	        @Override
	        public Throwable doInTransaction(TransactionStatus status) {
	        	try {
	        		patientAssignmentService.revertInactive(patientAssignmentId, SecurityUtil.getCurrentUser(), true, null);
	        		addSuccess(result, "The inactive assignment was successfully reverted to an active assignment.");
	        	} catch (ServiceValidationException e) {
		        	populateServiceValidationExceptionInfo(e, result);
		        	status.setRollbackOnly();
		        } catch (Throwable t) {
		        	return t;
		        }

	        	return null;
	        }
	    });

	    if (t != null)
			throw new ServiceException(t.getMessage(), t);

        return result;
    }
}
