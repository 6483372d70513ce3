package gov.va.med.pcmm.service;

import java.time.ZonedDateTime;

/**
 * Multiple primary care providers (MultiPCP): a patient with primary care at a VistA station who is to be given
 * primary care at another station needs an approved MultiPCP request.
 */
public interface MultiPCPService
{
	/**
	 * Whether assigning the patient to primary care at the station may need a MultiPCP request: the patient has an
	 * active or pending primary care assignment at another three digit station as of the date.
	 * 
	 * @param patientId the patient
	 * @param stationRequestingAssignmentId the institution of the station that wants to assign the patient
	 * @param asOfDate the date of the assignment
	 * @param patientAssignmentIdToIgnore an assignment not to count (e.g. the one being changed); may be null
	 */
	boolean multiPCPMayNeedToBeCreated(Long patientId, Long stationRequestingAssignmentId, ZonedDateTime asOfDate,
			Long patientAssignmentIdToIgnore);
}
