/*
 * Spring service that sets the IEN of one patient position assignment by id, returning the int
 * from the inherited DAO's updateIEN.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.service.PatientPositionAssignmentService;

import org.springframework.stereotype.Service;

@Service
public class PatientPositionAssignmentServiceImpl extends AbstractPCMMServiceImpl implements PatientPositionAssignmentService {

	@Override
	public int updateIEN(long patientPositionAssignmentId, String ien) {
		return patientPositionAssignmentDAO.updateIEN(patientPositionAssignmentId, ien);
	}

}
