/*
 * Lookup-table access to PatientUnassignmentStatusReason values, with no operations beyond those
 * of GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface PatientUnassignmentStatusReasonDAO
		extends GenericLookupDAO<PatientUnassignmentStatusReason>
{
}
