/*
 * Sorted persistence access to primary care intensity records, with a lookup by institution.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensity;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

public interface PrimaryCareIntensityDAO
	extends GenericSortedDAO<PrimaryCareIntensity>
{
	/**
	 * Returns a single record for the given Institution.
	 */
	public PrimaryCareIntensity findPrimaryCareIntensity(Institution institution);
}
