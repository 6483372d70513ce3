/*
 * Loads PatientAssignmentHistory rows whose teamPatientAssignId is in a given id list. It returns
 * them as a TreeSet ordered by the entity's compareTo.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignmentHistory;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentHistoryDAO;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

@Repository
public class PatientAssignmentHistoryDAOImpl extends GenericHibernateSortedDAOImpl<PatientAssignmentHistory> implements PatientAssignmentHistoryDAO
{
	@Override
	public Set<PatientAssignmentHistory> findHistory(List<Long> teamPatientAssignIds)
	{
		String q = "select pah from " + PatientAssignmentHistory.class.getName() + " pah "
				+ " where pah.teamPatientAssignId in (:teamPatientAsignIds)";
		// The id list passes through ESAPIValidator before binding to the IN clause. The parameter
		// name must be spelled identically here and in the HQL string.
		List<PatientAssignmentHistory> results = query(q)
				.setParameter("teamPatientAsignIds", ESAPIValidator.validateLongListInput(teamPatientAssignIds, ESAPIValidationType.ACCESS_CONTROL_DB))
				.getResultList();
		// Entries that compare as equal collapse to one in the returned set.
		return new TreeSet<>(results);
	}
}
