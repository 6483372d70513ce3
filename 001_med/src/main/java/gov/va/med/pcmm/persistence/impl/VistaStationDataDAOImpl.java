/*
 * Reads and updates per-station VistaStationData rows through JPQL, and keeps station lookups in a
 * Spring cache. findByStationNumber and findEhrStations fill the cache named
 * queries.vistaStationDataDAO. Each public update method here, and clearCache, evicts all of that
 * cache's entries so later reads see the new values. updateWithFields checks the station and
 * passes its values on to updateInternal, which builds a set clause from only the non-null
 * arguments; findByCriteria builds a where clause the same way from only the non-null filters.
 * isEHRFacility caches in a separate cache that none of these methods evict.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

/**
 * The query helpers used below (query, em, constructQuery, flushIfDebug) are not declared in this
 * class and come from the superclass chain.
 */
@Repository
public class VistaStationDataDAOImpl extends GenericHibernateDAOImpl<VistaStationData> implements VistaStationDataDAO 
{	
	/**
	 * The cache key is the argument as passed in, before it is converted on the next line.
	 */
	@Override
	@Cacheable("queries.vistaStationDataDAO")
	public VistaStationData findByStationNumber(String stationNumber)
	{
		// The station is converted through StationsUtil first, so both validation and the query
		// use the converted value.
		stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
		try
		{
			// Validation runs on the value being bound. getSingleResult throws NoResultException
			// when no row matches, and that is turned into null below.
			return (VistaStationData) query("from " + VistaStationData.class.getName() + " where stationNumber = :stationNumber")
					.setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB))
					.getSingleResult();
		}
		catch(NoResultException e)
		{
			// Callers get null for an unknown station; isEHRFacility calls a method on this result
			// directly, so it throws NullPointerException for such a station.
			return null;
		}
	}
	
	/**
	 * The method takes no arguments, so one cached entry serves every call until something evicts
	 * this cache.
	 */
	@Override
	@Cacheable("queries.vistaStationDataDAO")
	public List<String> findEhrStations()
	{
		try
		{
			List<String> result = new ArrayList<String>();
			// Only rows with searchEHR set to true are selected; when none match, the loop below
			// adds nothing and an empty list comes back.
			Query q = query("from " + VistaStationData.class.getName() + " where searchEHR = :searchEhr").setParameter("searchEhr", true);
			@SuppressWarnings("unchecked")
			List<Object> dataList = q.getResultList();
			// Each matching entity is reduced to its station number.
			for (Object obj : dataList)
				result.add(((VistaStationData)obj).getStationNumber());
			return result;
		}
		catch(NoResultException e)
		{
			return null;
		}
	}
	
	// Do nothing; just used to clear cache
	@Override
	@CacheEvict(value="queries.vistaStationDataDAO", allEntries=true)
	public void clearCache() 
	{
	}
	
	/**
	 * All entries are evicted because the cached lookups hold whole VistaStationData objects that
	 * this update can change.
	 */
	@CacheEvict(value="queries.vistaStationDataDAO", allEntries=true)
	@Override
	public int updateWithFields(String stationNumber, Boolean cprsHeaderSyncProcessEnabled, ZonedDateTime cprsHeaderSyncLastExecutionDate,
			Boolean patientInactivationProcessEnabled, ZonedDateTime patientInactivationLastExecutionDate,
			Integer patientInactivationLastCompletedStep,
			Boolean staffUpdateProcessEnabled, ZonedDateTime staffUpdateLastExecutionDate,
			Boolean vistaCleanupProcessEnabled, ZonedDateTime vistaCleanupLastExecutionDate,
			Boolean vistaSyncProcessEnabled)
	{
		// stationNumber is the only required argument; a null value fails here before any query is
		// built.
		if (stationNumber == null)
			throw new NullPointerException("Required field stationNumber missing");
		
		// The arguments are reordered here to match updateInternal's parameter list, which puts
		// vistaSyncProcessEnabled before the cleanup and staff-update values; keep both lists in
		// step when adding a field.
		return updateInternal(stationNumber, cprsHeaderSyncProcessEnabled, cprsHeaderSyncLastExecutionDate, patientInactivationProcessEnabled, patientInactivationLastExecutionDate,
				patientInactivationLastCompletedStep,
				vistaSyncProcessEnabled, vistaCleanupProcessEnabled, vistaCleanupLastExecutionDate, staffUpdateProcessEnabled, staffUpdateLastExecutionDate);
	}
	
	/**
	 * This method needs to only be callable by methods in this class that use the cache evict annotation - otherwise the cache isn't evicted.
	 */
	private int updateInternal(String stationNumber, Boolean cprsHeaderSyncProcessEnabled, ZonedDateTime cprsHeaderSyncLastExecutionDate,
			Boolean patientInactivationProcessEnabled, ZonedDateTime patientInactivationLastExecutionDate,
			Integer patientInactivationLastCompletedStep, Boolean vistaSyncProcessEnabled, Boolean vistaCleanupProcessEnabled,
			ZonedDateTime vistaCleanupLastExecutionDate, Boolean staffUpdateProcessEnabled, ZonedDateTime staffUpdateLastExecutionDate)
	{
		// At least one value must be given: with all ten null, the join below would leave an empty
		// set clause and an invalid update statement.
		if (patientInactivationProcessEnabled == null && cprsHeaderSyncProcessEnabled == null && cprsHeaderSyncLastExecutionDate == null &&
				patientInactivationLastExecutionDate == null && vistaSyncProcessEnabled == null && vistaCleanupProcessEnabled == null &&
				vistaCleanupLastExecutionDate == null && staffUpdateProcessEnabled == null && staffUpdateLastExecutionDate == null &&
				patientInactivationLastCompletedStep == null)
			throw new IllegalArgumentException("No updates specified");
			
		// updateItems and params are filled in step, so each set fragment's :name placeholder has
		// a matching key in params.
		List<String> updateItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<>();
		
		// A null argument leaves its column unchanged, so this method cannot set a column to null.
		// Example: cprsHeaderSyncProcessEnabled=false plus staffUpdateLastExecutionDate=d gives
		// "set cprsHeaderSyncProcessEnabled = :cprsHeaderSyncProcessEnabled,
		// staffUpdateLastExecutionDate = :staffUpdateLastExecutionDate", in the order of these
		// checks.
		if (cprsHeaderSyncProcessEnabled != null)
		{
			updateItems.add("cprsHeaderSyncProcessEnabled = :cprsHeaderSyncProcessEnabled");
			params.put("cprsHeaderSyncProcessEnabled", cprsHeaderSyncProcessEnabled);
		}
		if (patientInactivationProcessEnabled != null)
		{
			updateItems.add("patientInactivationProcessEnabled = :patientInactivationProcessEnabled");
			params.put("patientInactivationProcessEnabled", patientInactivationProcessEnabled);
		}
		if (cprsHeaderSyncLastExecutionDate != null)
		{
			updateItems.add("cprsHeaderSyncLastExecutionDate = :cprsHeaderSyncLastExecutionDate");
			params.put("cprsHeaderSyncLastExecutionDate", cprsHeaderSyncLastExecutionDate);
		}
		if (patientInactivationLastExecutionDate != null)
		{
			updateItems.add("patientInactivationLastExecutionDate = :patientInactivationLastExecutionDate");
			params.put("patientInactivationLastExecutionDate", patientInactivationLastExecutionDate);
		}
		if (patientInactivationLastCompletedStep != null)
		{
			updateItems.add("patientInactivationLastCompletedStep = :patientInactivationLastCompletedStep");
			params.put("patientInactivationLastCompletedStep", patientInactivationLastCompletedStep);
		}
		if (vistaSyncProcessEnabled != null)
		{
			updateItems.add("vistaSyncProcessEnabled = :vistaSyncProcessEnabled");
			params.put("vistaSyncProcessEnabled", vistaSyncProcessEnabled);
		}
		if (vistaCleanupProcessEnabled != null)
		{
			updateItems.add("vistaCleanupProcessEnabled = :vistaCleanupProcessEnabled");
			params.put("vistaCleanupProcessEnabled", vistaCleanupProcessEnabled);
		}
		if (vistaCleanupLastExecutionDate != null)
		{
			updateItems.add("vistaCleanupLastExecutionDate = :vistaCleanupLastExecutionDate");
			params.put("vistaCleanupLastExecutionDate", vistaCleanupLastExecutionDate);
		}		
		if (staffUpdateProcessEnabled != null)
		{
			updateItems.add("staffUpdateProcessEnabled = :staffUpdateProcessEnabled");
			params.put("staffUpdateProcessEnabled", staffUpdateProcessEnabled);
		}
		if (staffUpdateLastExecutionDate != null)
		{
			updateItems.add("staffUpdateLastExecutionDate = :staffUpdateLastExecutionDate");
			params.put("staffUpdateLastExecutionDate", staffUpdateLastExecutionDate);
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("update ").append(VistaStationData.class.getName()).append(" set ");		
		sb.append(StringUtils.join(updateItems, ", "));
		// The where clause limits the update to the one station, and the station value is
		// validated before binding, as in findByStationNumber.
		if (stationNumber != null)
			sb.append(" where stationNumber = :stationNumber");
		
		Query q = em.createQuery(sb.toString());
		
		if (stationNumber != null)
			q.setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB));
		
		// Binds the values collected above; each key matches a placeholder in the set clause.
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			q.setParameter(param.getKey(), param.getValue());
		}
		
		// The bulk update runs in the database and returns the number of rows changed, which is 0
		// when the station has no row.
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}
	
	/**
	 * Each non-null filter adds one condition, and a null filter adds none.
	 */
	@Override
	public List<VistaStationData> findByCriteria(Collection<String> stationNumbers, Boolean cprsHeaderSyncProcessEnabled, 
			ZonedDateTime cprsHeaderSyncLastExecutionDateBefore, Boolean patientInactivationProcessEnabled, QueryCustomization... customization)
	{
        StringBuilder sb = new StringBuilder("from ").append(VistaStationData.class.getName()).append(" t");
        // Only the first customization adds joins here, using the alias t; the whole array is
        // still passed on to constructQuery.
        if (ArrayUtils.isNotEmpty(customization))
        	customization[0].appendRemainingJoins(sb, "t");
        
        List<String> whereClauseItems = new ArrayList<String>();
        Map<String, Object> params = new HashMap<>();
        
        if (stationNumbers != null)
        {
        	whereClauseItems.add("t.stationNumber in (:stationNumbers)");
        	params.put("stationNumbers", stationNumbers);
        }
        
        if (cprsHeaderSyncProcessEnabled != null)
		{
			whereClauseItems.add("t.cprsHeaderSyncProcessEnabled = :cprsHeaderSyncProcessEnabled");
			params.put("cprsHeaderSyncProcessEnabled", cprsHeaderSyncProcessEnabled);
		}
		if (cprsHeaderSyncLastExecutionDateBefore != null)
		{
			// Stations with no recorded run (a null date) are treated as earlier than any cutoff,
			// so they are selected too.
			whereClauseItems.add("(t.cprsHeaderSyncLastExecutionDate is null or t.cprsHeaderSyncLastExecutionDate < :cprsHeaderSyncLastExecutionDate)");
			params.put("cprsHeaderSyncLastExecutionDate", cprsHeaderSyncLastExecutionDateBefore);
		}
		if (patientInactivationProcessEnabled != null)
		{
			whereClauseItems.add("t.patientInactivationProcessEnabled = :patientInactivationProcessEnabled");
			params.put("patientInactivationProcessEnabled", patientInactivationProcessEnabled);
			// Asking for enabled stations also requires a recorded last patient-inactivation run;
			// asking for disabled ones adds no such condition.
			if (patientInactivationProcessEnabled == true)
				whereClauseItems.add("t.patientInactivationLastExecutionDate is not null");
		}
        
        // constructQuery receives the clauses, parameters and customizations to assemble and bind
        // the final query.
        Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);
        
        @SuppressWarnings("unchecked")
		List<VistaStationData> dataResults = q.getResultList();
		
        return dataResults;
	}
	
	/**
	 * Stamps one execution date onto the listed stations, skipping rows whose
	 * cprsHeaderSyncProcessEnabled is not true, and returns the count changed. Example: three
	 * stations passed with one disabled gives 2 when all three rows exist.
	 */
	@Override
	@CacheEvict(value="queries.vistaStationDataDAO", allEntries=true)
	public int updateCPRSHeaderSyncLastExecutionDatesForEnabledStations(Collection<String> stationNumbers, ZonedDateTime executionDate) 
	{
		StringBuilder sb = new StringBuilder();
    	sb.append("update ").append(VistaStationData.class.getName()).append(" set cprsHeaderSyncLastExecutionDate = :cprsHeaderSyncLastExecutionDate");    	
    	sb.append(" where stationNumber in (:stationNumbers)");
    	sb.append(" and cprsHeaderSyncProcessEnabled = true");
    	    	
    	Query q = em.createQuery(sb.toString());
    	
    	q.setParameter("cprsHeaderSyncLastExecutionDate", executionDate);
    	q.setParameter("stationNumbers", stationNumbers);
    	
    	int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * Uses a separate cache that clearCache and the update methods here don't evict, so a cached
	 * answer stays in place after searchEHR changes through them.
	 */
	@Override
	@Cacheable("queries.vistaStationDataDAO.eternal")
	public boolean isEHRFacility(String sta3n) 
	{
		return findByStationNumber(sta3n).isSearchEHR();
	}
}
