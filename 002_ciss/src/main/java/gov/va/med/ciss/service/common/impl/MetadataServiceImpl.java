package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.service.common.MetadataService;

/**
 * Metadata service implementation.
 */
public class MetadataServiceImpl implements MetadataService {

}
