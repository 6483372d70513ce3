/*
 * Looks up terminology entities through JPQL and named queries on the inherited entity manager,
 * plus two native SQL searches for ICD codes and drugs. Most finders build JPQL from the class
 * name passed as the type and bind codes, names or descriptions as a collection parameter. The
 * single-value finders wrap their argument in a one-element list, call the matching collection
 * finder and return its first row or null. findAllQueryMap, filled through its setter, can map a
 * type name to a named query that replaces the built-in query in findAll and in findAllActive.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.TerminologyDAO;
import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.fw.model.lookup.AbstractActiveLookup;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * This class will most likely not support all of the terminology look up
 * types in one class.
 */
public class TerminologyDAOImpl extends GenericDAOImpl implements TerminologyDAO {

    private static final long serialVersionUID = -8225278338802392588L;

    /**
     * Keys are type names as passed to findAll, which for the Class overloads means getName();
     * values are named-query names. It is empty by default, so every type uses the built-in query
     * until the map is set.
     */
    private Map<String, String> findAllQueryMap = new HashMap<String, String>();

    @Override
    public <T extends Lookup> List<T> findAll(Class<T> terminologyType) {
        return findAll(terminologyType.getName());

    }

    @Override
    public <T extends Lookup> List<T> findAll(String terminologyType) {
        // A mapped named query runs as it stands, so it has to supply its own ordering.
        String query = findAllQueryMap.get(terminologyType);
        if (query == null) {
            query = "select l from " + terminologyType + " l order by l.name asc";
            return em.createQuery(query).getResultList();
        } else {
            return em.createNamedQuery(query).getResultList();
        }

    }

    @Override
    public <T extends Lookup> List<T> findAllActive(Class<T> terminologyType) {

        // Only subclasses of AbstractActiveLookup are queried on an active field; any other type
        // gets every row from findAll.
        if (AbstractActiveLookup.class.isAssignableFrom(terminologyType)) {
            return (List<T>) findAllActive(terminologyType.getName());
        } else {
            return findAll(terminologyType.getName());
        }
    }

    @Override
    public <T extends Lookup> List<T> getByCodes(Class<T> terminologyType, Collection<String> codes) {
        String query = "select l from " + terminologyType.getName() + " l where l.code in (:codes)";
        // Codes pass through ESAPIValidator with the ACCESS_CONTROL_DB type before they are bound
        // to the IN list.
        List<T> list = em.createQuery(query).setParameter(
                "codes",
                ESAPIValidator.validateStringCollectionInput(codes,
                        ESAPIValidationType.ACCESS_CONTROL_DB)).getResultList();
        return list;
    }

    @Override
    public <T extends Lookup> T getByCode(Class<T> terminologyType, String code) {
        List<T> list = getByCodes(terminologyType, Arrays.asList(new String[] { code }));
        // The query has no ORDER BY, so when several rows share a code, which one comes first
        // depends on the database.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public <T extends Lookup> List<T> getByNames(Class<T> terminologyType, Collection<String> names) {
        String query = "select l from " + terminologyType.getName() + " l where l.name in (:names)";
        List<T> list = em.createQuery(query).setParameter("names", names).getResultList();
        return list;
    }

    @Override
    public <T extends Lookup> T getByName(Class<T> terminologyType, String name) {
        List<T> list = getByNames(terminologyType, Arrays.asList(new String[] { name }));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public Map<String, String> getFindAllQueryMap() {
        return findAllQueryMap;
    }

    public void setFindAllQueryMap(Map<String, String> findAllQueryMap) {
        this.findAllQueryMap = findAllQueryMap;
    }

    @Override
    public <T extends Lookup> T getById(Class<T> terminologyType, Long id) {
        // should be safe
        return (T) em.find(terminologyType, id);
    }

    @Override
    public Lookup getById(String terminologyType, Long id) {
        // The id is appended as literal text and matched against the identifier property; a null
        // id throws NullPointerException from toString before any query is built.
        String query = "select l from " + terminologyType + " l where l.identifier = " + id.toString();
        List<Lookup> list = em.createQuery(query).getResultList();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<? extends Lookup> searchMedicalCode(String terminologyType, String name) {

        StringBuilder query = new StringBuilder();
        query.append("select l from " + terminologyType + " l where ");
        query.append("(l.code like :name or l.description like :name) ");

        // Types whose name ends in SNOMEDCode are searched whatever their inactive flag; every
        // other type only returns rows whose inactiveFlag is null.
        if (!terminologyType.endsWith("SNOMEDCode")) {
            query.append(" and l.inactiveFlag is null");
        }

        // The term is wrapped in % for a substring match on code or description, so "250" matches
        // a code such as "E250.1".
        List<? extends Lookup> list = em.createQuery(query.toString())
                .setParameter("name", "%" + name + "%")
                .getResultList();
        // Gives null rather than an empty list when nothing matches, so callers must check for
        // null.
        if (list != null && list.size() > 0) {
            return list;
        }
        return null;

    }

    @Override
    public List<InactiveReason> searchInactiveReasons(Application.ApplicationType type, Boolean activeFlag) {
        StringBuilder query = new StringBuilder();
        query.append("select l from " + InactiveReason.class.getName() + " l");
        query.append(" where l.application.applicationName = :name");

        // A null activeFlag adds no condition, so both active and inactive reasons of the
        // application are returned.
        if (activeFlag != null) {
            query.append(" and l.active = :active");
        }
        Query q = em.createQuery(query.toString());
        q.setParameter("name", type.getName());
        if (activeFlag != null) {
            q.setParameter("active", activeFlag);
        }
        return (List<InactiveReason>) q.getResultList();
    }

    @Override
    public List<TermType> searchDiagnosisMedicalCode(String terminologyType, String name, String encounterDate) {

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("name", "%" + name + "%");
        paramMap.put("encounterDate", encounterDate);

        // Runs the named native query "icdCodes" with the wrapped search term and the encounter
        // date string passed on unchanged.
        List<Object[]> results = executeNamedSQLQuery("icdCodes", paramMap);

        List<TermType> icdCodes = new ArrayList<TermType>();

        if (results != null && results.size() > 0) {
            Iterator<Object[]> iter = results.iterator();
            while (iter.hasNext()) {
                Object[] result = (Object[]) iter.next();
                // Column 1 of each row becomes TermType's first argument and column 0 its second.
                icdCodes.add(new TermType((String) result[1], (String) result[0]));
            }
        }

        return icdCodes;
    }

    @Override
    public List<TermType> searchDrug(String name) {

        List<TermType> result = new LinkedList<TermType>();

        QueryAndParams<String> queryAndParams = new QueryAndParams<String>(
                "select * from VAADERS.VAADERS_DIM_PRODUCT_VIEW v ");
        // A null or empty name skips the WHERE clause, so every row of the view is returned.
        if (name != null && name.length() > 0) {
            queryAndParams.append(" where (v.GENERIC like :generic)");
            queryAndParams.addParam("generic", "%" + name + "%");
        }
        List<String> list = executeSQLQuery(queryAndParams);
        for (String r : list) {
            // Each row value serves as both TermType arguments.
            TermType tt = new TermType(r, r);
            result.add(tt);
        }
        // "Other" is always appended last, so the list is never empty, even when the search finds
        // nothing.
        result.add(new TermType("Other", "Other"));
        return result;
    }

    @Override
    public List<VAFacility> getReportStations() {
        return em.createNamedQuery("reportStations").getResultList();
    }

    private List<?> findAllActive(String terminologyType) {
        // This shares the map with findAll, so a type mapped there runs the same named query here
        // and gets no active condition added.
        String query = findAllQueryMap.get(terminologyType);
        if (query == null) {
            query = "select l from " + terminologyType + " l where l.active = true order by l.name asc";
            return em.createQuery(query).getResultList();
        } else {
            return em.createNamedQuery(query).getResultList();
        }
    }

    @Override
    public <T extends AbstractLookup> T mergeAndFlushAndWrapException(T lookup) {
        return (T) mergeAndFlush(lookup);
    }

    /**
     * Resolves the entity through getByCode with the code carried by the TerminologyType.
     */
    @Override
    public <T extends Lookup> T getByType(Class<T> clazz, InactiveReason.TerminologyType<T> type) {
        return getByCode(clazz, type.getCode());
    }

    @Override
    public <T extends Lookup> T getByDescription(Class<T> terminologyType, String description) {

        List<T> list = getByDescriptions(terminologyType, Arrays.asList(new String[] { description }));
        // Unlike getByName, this does not check the list for null before testing whether it is
        // empty.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public <T extends Lookup> List<T> getByDescriptions(Class<T> terminologyType, Collection<String> descriptions) {
        String query = "select l from " + terminologyType.getName() + " l where l.description in (:descriptions)";
        List<T> list = em.createQuery(query).setParameter("descriptions", descriptions).getResultList();
        return list;
    }

}
