package gov.va.med.ciss.service.idmgmt;

import gov.va.med.ciss.model.person.IdentityManagementAware;
import gov.va.med.ciss.model.person.PersonIdentityTraits;
import gov.va.med.ciss.model.person.id.PersonEntityKey;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ThresholdExceededException;

import java.util.List;

/**
 * Provides access to a system to identify and return representations of individuals in a system of records.
 *
 */
public interface IdentityManagementService {
    /**
     * Loads the identity attributes of the person the key names. The abstract base also returns
     * this as its answer to getIdentityManagementAware, so both lookups behave alike there.
     */
    PersonIdentityTraits getIdentityTraits(PersonEntityKey key) throws ServiceException;

    /**
     * Binds the given PersonEntityKey into its best possible IdentityManagementAware implementation.
     * @param key
     * @return IdentityManagementAware
     * @throws ServiceException
     */
    IdentityManagementAware getIdentityManagementAware(PersonEntityKey key) throws ServiceException;
    
    /**
     * Search a resource of record for a set of person entities matched by the given PersonIdentityTraits criteria.
     * @param criteria
     * @param metadata Search configurations to drive behavior.
     * @return A list of PersonEntity objects matching the given search criteria (traits).
     * @throws ThresholdExceededException
     * @throws ServiceException
     */
    List<IdentityManagementAware> search(PersonIdentityTraits criteria, SearchMetadata metadata)
            throws ThresholdExceededException, ServiceException;
}
