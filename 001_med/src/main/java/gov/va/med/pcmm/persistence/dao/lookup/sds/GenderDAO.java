package gov.va.med.pcmm.persistence.dao.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.Gender;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

/**
 * Data access for the gender lookup (SDS).
 */
public interface GenderDAO extends GenericLookupDAO<Gender>
{
}
