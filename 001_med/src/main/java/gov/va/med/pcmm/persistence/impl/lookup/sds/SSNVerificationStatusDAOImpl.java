/*
 * Exposes SSN verification status lookups through SSNVerificationStatusDAO, with every operation
 * inherited from GenericHibernateLookupDAOImpl.
 */
package gov.va.med.pcmm.persistence.impl.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.SSNVerificationStatus;
import gov.va.med.pcmm.persistence.dao.lookup.sds.SSNVerificationStatusDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class SSNVerificationStatusDAOImpl extends GenericHibernateLookupDAOImpl<SSNVerificationStatus> implements SSNVerificationStatusDAO
{
}
