package gov.va.med.ciss.service.idmgmt;

import gov.va.med.ciss.model.person.IdentityManagementAware;
import gov.va.med.ciss.model.person.PersonIdentityTraits;
import gov.va.med.ciss.model.person.id.PersonEntityKey;
import gov.va.med.ciss.service.PersonSearchCriteria;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ThresholdExceededException;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Base for identity management services. Subclasses supply executeSearch and getIdentityTraits,
 * and search applies the result limit the same way for all of them.
 */
public abstract class AbstractIdentityManagementServiceImpl extends AbstractComponent
                       implements IdentityManagementService {

    //
    // (non-Javadoc)
    // @see gov.va.med.ciss.service.idmgmt.IdentityManagementService#
    //     getIdentityManagementAware(gov.va.med.ciss.model.person.id.PersonEntityKey)
    //
    public IdentityManagementAware getIdentityManagementAware(PersonEntityKey key)
           throws ServiceException {
        // Answers with whatever the subclass returns from getIdentityTraits.
        return this.getIdentityTraits(key);
    }

    /**
     * Convert the Traits information into a PersonSearchCriteria object.
     * @param traits
     * @return
     */
    protected PersonSearchCriteria convertTraits(PersonIdentityTraits traits) {
        PersonSearchCriteria criteria = new PersonSearchCriteria();
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. A
        // date of birth of 4 July 1950 becomes "07/04/1950". The traits and their date of birth
        // must be present.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        criteria.setDateOfBirth(sdf.format(traits.getDateOfBirth()));
        criteria.setFirstName(traits.getFirstName());
        criteria.setLastName(traits.getLastName());
        criteria.setGender(traits.getGender());
        criteria.setSsn(traits.getSsn());
        return criteria;
    }

    // (non-Javadoc)
    // @see gov.va.med.ciss.service.idmgmt.IdentityManagementService#search(gov.va.med.ciss.model.person.PersonIdentityTraits,
    // gov.va.med.ciss.service.idmgmt.SearchMetadata)
    public final List<IdentityManagementAware> search(PersonIdentityTraits traits, SearchMetadata metadata)
            throws ThresholdExceededException, ServiceException {
        // search is final, so every subclass result goes through the limit check, even when
        // executeSearch does not enforce the limit itself.
        List<IdentityManagementAware> results = executeSearch(traits, metadata);
        verifySearchResults(results, metadata);
        return results;
    }

    /**
     * Returns a list of IdentityManagementAware objects that match the search criteria represented by the PersonIdentityTraits.
     * The PersonIdentityTraits represent the stereotypical attributes one would expect to require to do identity management,
     * first name, last name, and one or more additional attributes (such as ssn).
     * 
     * Concrete versions of this method must:
     * - throw a ServiceException based on technical issues like connection problems with system-of-records.  
     * - Throw a ThresholdExceededException if more entries are a found than are allowed based on the requested maximum
     * found in the SearchMetadata.
     * 
     * @param traits The key set of stereotypical identity attributes.
     * @param metadata The metadata to drive specialized behavior for a given search behavior.
     * @return A list of IdentityManagementAware objects that match the given PersonIdentityTraits.
     * @throws ThresholdExceededException Throws when a technically/logically valid search returns more results than
     * requested by the caller in the SearchMetadata.
     * @throws ServiceException Thrown for range of technical problems like Hibernate failure or connection failure to
     * a System-of-Records.
     */
    protected abstract List<IdentityManagementAware> executeSearch(PersonIdentityTraits traits, SearchMetadata metadata)
            throws ThresholdExceededException, ServiceException;

    protected final void verifySearchResults(List<IdentityManagementAware> results, SearchMetadata metadata)
            throws ThresholdExceededException {
        // A count equal to the limit is accepted. With the default limit of 10, eleven results
        // throw. A limit of 0 rejects any non-empty result. The results list must not be null.
        if (results.size() > metadata.getLimit()) {
            throw new ThresholdExceededException(metadata.getLimit(), results.size());
        }
    }
}
