/*
 * Loads person identity traits by key value through the generic load method of the base DAO.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.person.PersonIdentityTraits;
import gov.va.med.ciss.persistent.PersonDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

/**
 * Hibernate implementation of the Person DAO interface.
 */
public class PersonDAOImpl
extends GenericDAOImpl
implements PersonDAO {
	
	/** Serial Version UID */
    private static final long serialVersionUID = -3460057302986124785L;
    
    /* (non-Javadoc)
     * @see gov.va.med.ciss.persistent.PersonDAO#getPersonIdentityTraits(gov.va.med.fw.model.EntityKey)
     */
    @Override
    public PersonIdentityTraits getPersonIdentityTraits(EntityKey<PersonIdentityTraits> traitsId) {
    	// A null traitsId throws a NullPointerException here. The key value is passed straight to
    	// load, together with the entity class.
    	return (PersonIdentityTraits) load(PersonIdentityTraits.class, traitsId.getKeyValue());
    }

}
