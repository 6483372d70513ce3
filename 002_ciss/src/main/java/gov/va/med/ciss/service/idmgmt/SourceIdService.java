package gov.va.med.ciss.service.idmgmt;

import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.ServiceException;

/**
 * Defines the service that generates unique source identifiers.
 * 
 */
public interface SourceIdService {
    
    /**
     * Generates the next unique identifier.
     * @return the new unique identifier
     * @throws ServiceException on unexpected issue in the form of exceptions.
     */
    public String generateUniqueIdentifier() throws ServiceException;
    
    /**
     * Generates the next unique identifier.
     * @return the new unique identifier
     * @throws ServiceException on unexpected issue in the form of exceptions.
     */
    public String generateUniqueIdentifier(Application.ApplicationType application) throws ServiceException;

}
