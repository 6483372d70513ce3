package gov.va.med.pcmm.persistence.dao.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.FacilityType;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

/**
 * Data access for the facility type lookup (SDS).
 */
public interface FacilityTypeDAO extends GenericLookupDAO<FacilityType>
{
}
