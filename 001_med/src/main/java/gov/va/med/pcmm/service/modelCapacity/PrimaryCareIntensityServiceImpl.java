package gov.va.med.pcmm.service.modelCapacity;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensity;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.service.impl.AbstractPCMMServiceImpl;

import org.springframework.stereotype.Service;

/**
 * Implementation class to keep the primary care intensity of institutions
 *
 */
@Service
public class PrimaryCareIntensityServiceImpl extends AbstractPCMMServiceImpl implements PrimaryCareIntensityService
{
	@Override
	public PrimaryCareIntensity findByInstitution(Institution institution)
	{
		return primaryCareIntensityDAO.findPrimaryCareIntensity(institution);
	}

	/**
	 * An institution has a single intensity: a new entry for an institution that has one updates that one.
	 */
	@Override
	public PrimaryCareIntensity saveOrUpdate(PrimaryCareIntensity primaryCareIntensity)
	{
		if (!primaryCareIntensity.isPersistent())
		{
			PrimaryCareIntensity existing = primaryCareIntensityDAO.findPrimaryCareIntensity(primaryCareIntensity.getInstitution());
			if (existing != null)
			{
				existing.setIntensity(primaryCareIntensity.getIntensity());
				primaryCareIntensity = existing;
			}
		}
		return primaryCareIntensityDAO.saveOrUpdate(primaryCareIntensity);
	}
}
