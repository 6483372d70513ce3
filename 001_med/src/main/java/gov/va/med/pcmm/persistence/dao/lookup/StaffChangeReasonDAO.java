/*
 * Lookup-table access whose entity type is StaffUnassignReason, inheriting everything from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface StaffChangeReasonDAO
	extends GenericLookupDAO<StaffUnassignReason>
{
}
