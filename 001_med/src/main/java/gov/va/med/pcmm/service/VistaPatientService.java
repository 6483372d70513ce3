package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.concurrent.Future;

/**
 * Several methods report how many rows they changed, so a result of 0 means no record matched.
 * calculateAndSyncCPRSHeader returns a Future, so the calculation may still be running when it
 * returns; call get() on it before using the VistaPatient. Its jobExecutionResult may be null, and
 * then no result items are recorded. updateFields and the flagging methods change only the fields
 * they name, which lets them run apart from whatever transaction holds the full VistaPatient.
 */
public interface VistaPatientService {

	/**
	 * persists the updates made to the provided VistaPatient instance
	 * @param vistaPatient - the VistaPatient instance to persist
	 * @return the persisted instance 
	 */
	public VistaPatient saveOrUpdateVistaPatient(VistaPatient vistaPatient);

	/**
	 * 2nd Pass update on VistaPatient so that the record is not left in an outside transaction.
	 * 
	 * @param id the VistaPatient id
	 * @param shouldImport if true, set Vista Patient Import date to now and active to true.  If false, set fields to specified values
	 * @param statusCode the status code to set
	 * @param statusReason the status reason to set (if shouldImport is false)
	 * @param active the active flag to set (if shouldImport is false)
	 * @param inactivateDate the inactivate date to set (if shouldImport is false)
	 * @return the number of rows modified (should be 0 or 1)
	 */
	public int updateFields(long id, boolean shouldImport, Integer statusCode, String statusReason, Boolean active, ZonedDateTime 
			inactivateDate);
	
	
	/**
	 * Mark all VistaPatients corresponding to one of the provided entity IDs as not synced with Vista for later CPRS header propagation
	 * 
	 * @param entityIds the entity IDs
	 */
	public void flagLaterForCPRSHeaderSyncByCriteria(Collection<Long> entityIds);
	
	/**
	 * Mark all Inactive VistaPatients corresponding to one of the provided entity IDs as not synced with Vista for immediate
	 * CPRS header propagation.  Enqueue a job to execute a 2nd pass propagation ASAP.
	 * 
	 * @param entityIds the entity IDs
	 * @return the number of rows updated
	 */
	public int flagNowForCPRSHeaderSyncByCriteria(Collection<Long> entityIds);

	/**
	 * Flags appropriate Patients records for synchronization to Vista.  Criteria is based on dates and/or specific team 
	 * 
	 * @param teamId team id OR null
	 * @param positionId position id OR null
	 * @param startDate only include VistaPatients with an interestDate >= startDate
	 * @param endDate only include VistaPatients with an interestDate <= endDate
	 * @param updateDate explicitly set date/time as lastSyncWithVistaDate
	 * @param stationNumber the station number
	 * @return the number of rows updated
	 */
	public int flagForCPRSHeaderSyncByCriteria(Long teamId, Long positionId, ZonedDateTime startDate, ZonedDateTime endDate,
			ZonedDateTime updateDate, String stationNumber);
	
	/**
	 * Finds patients in a StaffAssignment and flags them for a cprs header sync
	 * 
	 * @param staffAssignment patients in this assignment need to be sync'd
	 * @return the number of rows updated
	 */
	public int flagForCPRSHeaderSyncForStaffAssignment(StaffAssignment staffAssignment);
	
	
	/**
	 * Calculates an appropriate provider and CPRS header for the identified patient and flags the patient for synchronization.
	 * After calculating appropriate Provider and CPRS header and synchronizing, actual Vista update is then scheduled.
	 * 
	 * @param jobExecutionResult the job execution result to be used if result items are desired; result items are not added if null.
	 * @param patientId the patient id
	 * @param createAlertsOnTimeout whether to create alerts on timeout
	 */
	public Future<VistaPatient> calculateAndSyncCPRSHeader(JobExecutionResult jobExecutionResult, long patientId, 
			boolean createAlertsOnTimeout);
	
}
