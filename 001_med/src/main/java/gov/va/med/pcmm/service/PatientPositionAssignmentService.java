/*
 * Declares one method that takes a patient position assignment id and an IEN string and returns an
 * int.
 */
package gov.va.med.pcmm.service;

public interface PatientPositionAssignmentService
{
    public int updateIEN(long patientPosAsgnId, String IEN);
}
