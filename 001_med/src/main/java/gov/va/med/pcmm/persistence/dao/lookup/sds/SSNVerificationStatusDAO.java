package gov.va.med.pcmm.persistence.dao.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.SSNVerificationStatus;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

/**
 * Data access for the SSN verification status lookup (SDS).
 */
public interface SSNVerificationStatusDAO extends GenericLookupDAO<SSNVerificationStatus>
{
}
