/*
 * Spring repository for sensitive-patient access log entries, bound to
 * SensitivePatientAccessLogEntry; all of its persistence behaviour comes from the generic sorted
 * Hibernate DAO it extends, and it adds nothing.
 */
package gov.va.med.pcmm.persistence.impl.patient.history;

import gov.va.med.pcmm.model.patient.history.SensitivePatientAccessLogEntry;
import gov.va.med.pcmm.persistence.dao.patient.history.SensitivePatientAccessLogDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class SensitivePatientAccessDAOImpl extends GenericHibernateSortedDAOImpl<SensitivePatientAccessLogEntry> implements 
		SensitivePatientAccessLogDAO
{
    // currently empty, no additional methods
    
}
