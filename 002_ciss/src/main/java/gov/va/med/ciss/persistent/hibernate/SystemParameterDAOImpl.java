/*
 * Reads SystemParameter entities through the entity manager inherited from GenericDAOImpl,
 * building JPQL from the entity's fully qualified class name and filtering by the application's
 * name. Both lookups call Validate.notNull on the application first, so a null application throws
 * before any query runs.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.common.SystemParameter;
import gov.va.med.ciss.persistent.SystemParameterDAO;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.security.Application;

import java.util.List;

import javax.persistence.Query;

import org.apache.commons.lang3.Validate;

public class SystemParameterDAOImpl extends GenericDAOImpl implements SystemParameterDAO {

    private static final long serialVersionUID = -293210152403225487L;

    @Override
    public List<SystemParameter> findAll(Application application) {
        Validate.notNull(application);

        StringBuilder query = new StringBuilder("select l from ");
        query.append(SystemParameter.class.getName());
        query.append(" l");

        if (application != null) {
            query.append(" where l.application.applicationName = :applicationName");
        }

        Query q = em.createQuery(query.toString());
        if (application != null) {
            q.setParameter("applicationName", application.getApplicationName());
        }

        // Returns every parameter that belongs to the given application; when none exist the list
        // is empty.
        return (List<SystemParameter>) q.getResultList();
    }

    @Override
    public SystemParameter getByName(Application application, String name) {
        Validate.notNull(application);

        String query = "select l from " + SystemParameter.class.getName()
                + " l where l.name = :name and l.application.applicationName = :applicationName";

        List<SystemParameter> list = (List<SystemParameter>) em.createQuery(query.toString())
                .setParameter("name", name)
                .setParameter("applicationName", application.getApplicationName()).getResultList();
        // Several parameters with the same name in one application are not rejected: the first row
        // returned wins, and an empty result gives null.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
