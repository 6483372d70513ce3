/*
 * Repository bean for PatientUnassignmentStatusReason lookup rows; it declares no methods of its
 * own, so all of its queries come from the generic Hibernate lookup base class.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.persistence.dao.lookup.PatientUnassignmentStatusReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class PatientUnassignmentStatusReasonDAOImpl extends
		GenericHibernateLookupDAOImpl<PatientUnassignmentStatusReason>
		implements PatientUnassignmentStatusReasonDAO {

	
}
