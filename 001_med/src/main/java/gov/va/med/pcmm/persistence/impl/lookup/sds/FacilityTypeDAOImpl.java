/*
 * Exposes facility type lookups through FacilityTypeDAO, with every operation inherited unchanged
 * from GenericHibernateLookupDAOImpl.
 */
package gov.va.med.pcmm.persistence.impl.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.FacilityType;
import gov.va.med.pcmm.persistence.dao.lookup.sds.FacilityTypeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class FacilityTypeDAOImpl extends GenericHibernateLookupDAOImpl<FacilityType> implements FacilityTypeDAO
{
}
