/*
 * Registered as vaFacilityConverter; all conversion between codes and VAFacility comes from the
 * CISS lookup base class.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.ciss.model.terminology.VAFacility;

import org.springframework.stereotype.Component;

@Component("vaFacilityConverter")
public class VAFacilityConverter extends AbstractStringToCISSLookupConverter<VAFacility> {
	
}
