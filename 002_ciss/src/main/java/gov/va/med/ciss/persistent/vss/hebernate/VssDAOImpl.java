/*
 * Runs the VSS load and its reconciliation through JPA named queries, looked up by the names held
 * in the constants below, on the entity manager em inherited from CommonLoadDAOImpl. loadData
 * clears the data, reloads it and returns a count. The two patient deletes run update queries
 * bound to a time zone and user name map. The log methods read, persist and merge VssLoadLog
 * entities. Failures reach callers as DAOException.
 */
package gov.va.med.ciss.persistent.vss.hebernate;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.hibernate.CommonLoadDAOImpl;
import gov.va.med.ciss.persistent.vss.VssDAO;
import gov.va.med.ciss.service.vss.VssLoadLog;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * Implementation of VssDAO
 *
 */
public class VssDAOImpl extends CommonLoadDAOImpl implements VssDAO {
	
    private static final Logger logger = LoggerFactory.getLogger(VssDAOImpl.class);
    private static final long serialVersionUID = -3460057302986124785L;
    /**
     * Names passed to em.createNamedQuery, and each must match a defined named query or creating
     * the query fails.
     */
    private static final String TRUNCATE_VSS_DATA_QUERY = "truncateVSSData";
    private static final String LOAD_VSS_DATA_QUERY = "loadVSSData";
    private static final String COUNT_VSS_DATA_QUERY = "countVSSData";
    
    private static final String DELETE_INVALID_PATIENTS = "reconcileVSS_deleteInvalidPatients";
    private static final String DELETE_DUPLICATE_PATIENTS = "reconcileVSS_deleteDuplicatePatients";
    
    private static final String GET_CURRENT_VSS_LOAD_LOG = "vss_GetCurrentVssLoadLog";
    private static final String GET_VSS_LOAD_LOG_HISTORY = "vss_GetVssLoadLogHistory";
    private static final String GET_VSS_RECONCILE_DUTYSTATIONS = "vss_GetReconcileDutyStations";
    
    /**
     * Table and column that getValidEmailDomainQuery uses to build the email cleanup statement.
     */
    private static final String VSS_LOAD_TABLE = "ciss.vss_load";
    private static final String WORK_EMAIL = "emailaddress";
    
    /**
     * Order matters: the delete runs before the load so the new rows do not stack on the last
     * run's data, and the count runs last so it reflects the fresh load. The result is the first
     * value the count query yields, or 0 when it yields no rows.
     */
    @Override
    public Integer loadData() throws DAOException{
        try{
            Query deleteQry = em.createNamedQuery(TRUNCATE_VSS_DATA_QUERY);
            Query loadQry = em.createNamedQuery(LOAD_VSS_DATA_QUERY);
            Query countQry = em.createNamedQuery(COUNT_VSS_DATA_QUERY);
            deleteQry.executeUpdate();
            // JPA reads this hint in milliseconds, so 300000 gives the load statement five
            // minutes; the delete and count keep default timeouts.
            loadQry.setHint("javax.persistence.query.timeout", 300000);
            loadQry.executeUpdate();
            List<Integer> results = countQry.getResultList();
            if (results != null && results.size()>0){
            	return results.iterator().next();
            }
            return 0;
        }catch (DataAccessException e) {
            throw new DAOException("Failed to load VSS Data", e);
        }
    }
	
    /**
     * Returns the number of rows the reconciliation update touched, with utz and userName bound
     * from getParameterMap.
     */
    @Override
    public Integer deleteInvalidPatients() throws DAOException
    {
    	return executeUpdateQuery(DELETE_INVALID_PATIENTS, getParameterMap());
    }
    
    @Override
    public Integer deleteDuplicatePatients() throws DAOException
    {
    	return executeUpdateQuery(DELETE_DUPLICATE_PATIENTS, getParameterMap());
    }

	/**
	 * The statement is built from the load table and its email column; whatever executeQuery
	 * returns is discarded.
	 */
	@Override
	public void deleteNonGovEmailAddress() throws DAOException{
		executeQuery(getValidEmailDomainQuery(VSS_LOAD_TABLE, WORK_EMAIL));
	}

	@Override
	public List<VssLoadLog> getLoadLogHistory() throws DAOException {
		try{
			return em.createNamedQuery(GET_VSS_LOAD_LOG_HISTORY).getResultList();
		}catch(Exception e){
			logger.error("Could not retrive  VssLoadLog History: "+e.getMessage(),e);
			throw new DAOException("Could not retrive  VssLoadLog History: "+e.getMessage(),e);
		}
	}

	/**
	 * Returns the first row the query yields, or null when there is none, so callers must check
	 * for null.
	 */
	@Override
	public VssLoadLog getCurrentLoadLog() throws DAOException {
		try{
			List<VssLoadLog> list = em.createNamedQuery(GET_CURRENT_VSS_LOAD_LOG).getResultList();
			return (list !=null && list.size()>0)?list.get(0):null;
		}catch(Exception e){
			logger.error("Could not retrive Current VssLoadLog : "+e.getMessage(),e);
			throw new DAOException("Could not retrive  VssLoadLog History: "+e.getMessage(),e);
		}
	}

	/**
	 * Returns the very object it was given, after persist.
	 */
	@Override
	public VssLoadLog createLoadLog(VssLoadLog log) throws DAOException {
		try{
			super.persist(log);
			return log;
		}catch(Exception e){
			logger.error("Could not retrive Current VssLoadLog : "+e.getMessage(),e);
			throw new DAOException("Could not retrive  VssLoadLog History: "+e.getMessage(),e);
		}
	}

	/**
	 * Returns the object produced by mergeAndFlush, which need not be the argument passed in.
	 */
	@Override
	public VssLoadLog updateLoadLog(VssLoadLog log) throws DAOException {
		try{
			return (VssLoadLog) mergeAndFlush(log);
		}catch(Exception e){
			logger.error("Could not retrive Current VssLoadLog : "+e.getMessage(),e);
			throw new DAOException("Could not retrive  VssLoadLog History: "+e.getMessage(),e);
		}
	}

	/**
	 * Binds loadId to the query's named parameter load_log_id.
	 */
	@Override
	public List<VAFacility> getReconcileDutyStations(Long loadId) throws DAOException {
		return findByNamedQueryAndNamedParam(GET_VSS_RECONCILE_DUTYSTATIONS, "load_log_id",loadId);
	}
	
	/**
	 * Creates the named query, binds every map entry as a named parameter and returns the update's
	 * row count. Each key must be a parameter the query declares: JPA rejects unknown names with
	 * IllegalArgumentException, which is caught here and wrapped.
	 */
	private Integer executeUpdateQuery(String queryName, Map<String, Object> contextData) throws DAOException {
        try {
            Query q = em.createNamedQuery(queryName);
            for (String paramName : contextData.keySet()) {
                q.setParameter(paramName, contextData.get(paramName));
            }

            return q.executeUpdate();
        } catch ( Exception e ) {
        	logger.error("Named Query Execution Failed: " + queryName + " " + e.getMessage(), e);
            throw new DAOException("Named Query Execution Failed " + queryName, e);
        }
    }
    
    /**
     * This method returns a params map that can be passed into reconciliation queries
     * @return params
     */
    private Map<String, Object> getParameterMap()
    {
        Map<String, Object> map = new HashMap<>();
        // utz holds the time zone's ID string, not an offset.
        map.put("utz", TimeZoneUtils.getTimeZone().getID());
        // Example: with no user in the security context, the map holds utz as the zone ID, such as
        // America/Chicago, and userName as vss.
        String userName = SecurityContextHelper.getUserName();
        map.put("userName", userName == null ? "vss" : userName);
        return map;
    }
}
