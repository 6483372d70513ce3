/*
 * Data-access contract for sensitive patient access log entries; it adds nothing to the generic
 * sorted DAO.
 */
package gov.va.med.pcmm.persistence.dao.patient.history;

import gov.va.med.pcmm.model.patient.history.SensitivePatientAccessLogEntry;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

public interface SensitivePatientAccessLogDAO extends GenericSortedDAO<SensitivePatientAccessLogEntry> {

}
