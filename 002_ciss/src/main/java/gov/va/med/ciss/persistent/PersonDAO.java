package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.person.PersonIdentityTraits;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOOperations;

/**
 * Interface to be implemented by DAOs to support person data.
 */
public interface PersonDAO
extends DAOOperations {
	
	/**
	 * Gets the PersonIdentityTraits instance with the given identifier.
	 * 
	 * @param traitsId
	 * @return
	 */
	public PersonIdentityTraits getPersonIdentityTraits(EntityKey<PersonIdentityTraits> traitsId);
	
}
