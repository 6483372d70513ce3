package gov.va.med.pcmm.service.modelCapacity;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensity;
import gov.va.med.pcmm.model.lookup.sds.Institution;

/**
 * Keeps the primary care intensity score of each institution, one of the inputs of the primary care model
 * capacity calculation.
 */
public interface PrimaryCareIntensityService
{
	/**
	 * @return the institution's primary care intensity, or null when none is set
	 */
	PrimaryCareIntensity findByInstitution(Institution institution);

	/**
	 * Sets the institution's primary care intensity score, creating its entry when there is none.
	 * 
	 * @return the saved primary care intensity
	 */
	PrimaryCareIntensity saveOrUpdate(PrimaryCareIntensity primaryCareIntensity);
}
