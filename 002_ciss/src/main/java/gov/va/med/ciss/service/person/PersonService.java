package gov.va.med.ciss.service.person;

import gov.va.med.ciss.model.person.Person;
import gov.va.med.fw.model.EntityKey;

import java.io.Serializable;

public interface PersonService extends Serializable {

    /**
     * Returns a particular type of Person object by using it's key.
     * @param traitsId The key of the type of Person traits used to retrieve it
     * @return The identity traits that match the identity key, or null if not found
     */
    public <T> T getByKey(EntityKey<T> traitsId);


    /**
     * Returns nothing; callers keep the instance they passed in.
     */
    public <T> void create(Person<T> entity);


    /**
     * Callers get back the result of the DAO merge.
     */
    public <T> Person<T> update(Person<T> entity);

}
