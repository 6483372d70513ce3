package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

/**
 * Data access for the team status change reason lookup.
 */
public interface TeamStatusChangeReasonDAO extends GenericLookupDAO<TeamStatusChangeReason>
{
}
