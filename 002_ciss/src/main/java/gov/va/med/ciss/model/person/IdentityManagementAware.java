package gov.va.med.ciss.model.person;

/**
 * Interface that each identity management-aware model class should implement. 
 * 
 */
public interface IdentityManagementAware
{
    /**
     * Returns the identity traits.
     * 
     * @return Person identity traits
     */
    PersonIdentityTraits getIdentityTraits();
}
