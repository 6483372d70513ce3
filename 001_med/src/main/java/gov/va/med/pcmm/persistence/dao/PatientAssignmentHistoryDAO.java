/*
 * Extends the sorted DAO for PatientAssignmentHistory with one query that takes a list of
 * assignment ids and returns a Set.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.patientAssignment.PatientAssignmentHistory;

import java.util.List;
import java.util.Set;

public interface PatientAssignmentHistoryDAO extends GenericSortedDAO<PatientAssignmentHistory> 
{
	Set<PatientAssignmentHistory> findHistory(List<Long> patientAssignmentId);
}
