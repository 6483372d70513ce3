/*
 * Lookup-table access to NonVaProviderSpecialty values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface NonVaProviderSpecialtyDAO
	extends GenericLookupDAO<NonVaProviderSpecialty>
{
}
