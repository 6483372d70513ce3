/*
 * Tells whether a patient's assignment at a station may need a multi-PCP record, by checking
 * whether the patient has another pending or active primary care assignment, as of the date, at a
 * different three digit station. The one method looks up the requesting institution, queries the
 * patient's assignments and scans them, stopping at the first match.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.service.MultiPCPService;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MultiPCPServiceImpl extends AbstractPCMMServiceImpl implements MultiPCPService
{
	@Override
	public boolean multiPCPMayNeedToBeCreated(Long patientId, Long stationRequestingAssignmentId, ZonedDateTime asOfDate,
			Long patientAssignmentIdToIgnore)
	{
		Institution requestingStation = institutionDAO.findRequiredByPrimaryKey(stationRequestingAssignmentId);
		String requestingSta3n = StationsUtil.getThreeDigitStationNumber(requestingStation.getStationNumber());

		// the patient's current primary care assignments, wherever they are
		List<PatientAssignment> assignments = patientAssignmentDAO.findAssignmentsForCriteria(
				DateCriteria.activeAsOfDate(asOfDate), null, null, patientId, null,
				LookupCriteria.is(CareType.CareTypeValue.PRIMARY_CARE), null, null,
				LookupCriteria.anyOf(PatientAssignmentStatus.PatientAssignmentStatusType.PENDING, PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE),
				null);

		for (PatientAssignment assignment : assignments)
		{
			// The assignment being changed is skipped so it is not compared with itself; a null ID
			// skips nothing.
			if (patientAssignmentIdToIgnore != null && patientAssignmentIdToIgnore.equals(assignment.getId()))
			{
				continue;
			}
			String sta3n = StationsUtil.getThreeDigitStationNumber(assignment.getTeam().getInstitution().getStationNumber());
			// Assignments whose team's station number gives no three digit station are passed
			// over.
			if (sta3n != null && !sta3n.equals(requestingSta3n))
			{
				return true;
			}
		}
		// Also reached when the query finds no assignments.
		return false;
	}
}
