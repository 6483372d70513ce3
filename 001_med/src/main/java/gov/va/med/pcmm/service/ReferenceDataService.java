/*
 * Declares one operation that takes a reference data type, an id string, a name string and a
 * PCMMLookup value, and returns a PCMMLookup or throws ServiceValidationException.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.ReferenceDataType;
import gov.va.med.pcmm.persistence.PCMMLookup;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

public interface ReferenceDataService
{

    PCMMLookup<?, ?> updateReferenceData(ReferenceDataType tmpRefType,
            String tmpRefId, String tmpRefName, PCMMLookup<?, ?> tmpData) throws ServiceValidationException;

}
