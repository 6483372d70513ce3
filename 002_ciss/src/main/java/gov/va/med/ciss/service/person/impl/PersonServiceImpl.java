package gov.va.med.ciss.service.person.impl;

import gov.va.med.ciss.model.person.Person;
import gov.va.med.ciss.persistent.PersonDAO;
import gov.va.med.ciss.service.person.PersonService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang3.Validate;

public class PersonServiceImpl extends AbstractComponent implements PersonService {
    private static final long serialVersionUID = -1167633049420638791L;

    private PersonDAO personDAO = null;

    /**
     * Returns a particular type of Person object by using it's key.
     *
     * @param traitsId The key of the type of Person traits used to retrieve it
     * @return The identity traits that match the identity key, or null if not found
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getByKey(EntityKey<T> traitsId) {
        // A null key is rejected with a NullPointerException before the DAO is called.
        Validate.notNull(traitsId);

        // The cast is unchecked; if the stored entity is not a T, the ClassCastException appears
        // where the caller assigns the result, not here.
        return (T) personDAO.getByKey(traitsId);
    }

    @Override
    public <T> void create(Person<T> entity) {
        Validate.notNull(entity);
        personDAO.insertObject(entity);
    }

    @Override
    public <T> Person<T> update(Person<T> entity) {
        Validate.notNull(entity);
        // A null entity is rejected above; the return value is the DAO's merge result, cast to the
        // caller's type.
        return (Person<T>) personDAO.mergeAndFlush(entity);
    }

    public PersonDAO getPersonDAO() {
        return personDAO;
    }

    public void setPersonDAO(PersonDAO personDAO) {
        this.personDAO = personDAO;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        // Startup fails if no DAO was injected, since the methods above use it unchecked.
        Validate.notNull(personDAO, "Missing required person DAO");
    }
}
