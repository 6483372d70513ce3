/*
 * Reads and deletes alerts through JPA. It bulk deletes alerts together with their comments and
 * recipients, and finds alerts per station by recipient type. It also checks whether a user has
 * open alerts, checks for a duplicate open alert, and counts open alerts per station. Query text
 * is assembled from whichever criteria are non-null, with each added clause paired with one named
 * parameter in a map, and many values pass through ESAPIValidator before binding.
 * findAlertsForCriteria relies on populateQueryArrays, which calls addCommonRestrictions, to build
 * one query per recipient type and then groups rows by station. The native SQL queries use the
 * inherited entity manager em.
 */
package gov.va.med.pcmm.persistence.impl.alert;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.AlertComment;
import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.AlertRecipientType;
import gov.va.med.pcmm.model.alert.recipient.CISSUserAlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.RoleAlertRecipient;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.persistence.dao.alert.AlertDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.util.CollectionUtil;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Hibernate/JPA implementation of the AlertDAO interface. 
 */
@Repository
public class AlertDAOImpl extends GenericHibernateSortedDAOImpl<Alert> implements AlertDAO
{
	/**
	 * Sizes the query and parameter arrays in findAlertsForCriteria, one slot per
	 * AlertRecipientType constant; populateQueryArrays puts role recipients in slot 0 and CISS
	 * user recipients in slot 1.
	 */
	private static final int NUM_ALERT_RECIPIENT_TYPES = AlertRecipientType.values().length;
	/**
	 * Largest number of institution ids bound into one getAlertSummary query; a bigger set is
	 * split across several queries.
	 */
	private static final int chunkSize = 2000;

	/**
	 * Execute bulk delete of Alerts, AlertComments, and AbstractAlertRecipients.
	 * 
	 * @param closedStatus Delete alerts with this closed status. Pass null for both open and closed.
	 * @return The number of Alert entities that were deleted.
	 */
	@Override
	public int deleteByCriteria(AlertTemplate.AlertTemplateType type, Boolean closedStatus, Long referenceTeamId, Long referenceStaffId, Long referencePatientId,
			Long referenceMultiPCPId, String sender, String closedBy)
	{
		// First look for matching alerts. Dynamic query.
		StringBuilder queryBuilder = new StringBuilder();
		// Subquery selecting the ids of matching alerts; with every criterion null it has no where
		// clause and matches all alerts, so the three deletes then cover every alert.
		queryBuilder.append("select id from " + Alert.class.getName() + " a");
		// whereClauseItems and paramMap are filled together, so each clause names exactly one key
		// in the map.
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> paramMap = new HashMap<>();

		if (type != null)
		{
			whereClauseItems.add("a.template.code = :code");
			paramMap.put("code", type.getCode());
		}

		if (closedStatus != null)
		{
			whereClauseItems.add("a.closed = :closed");
			paramMap.put("closed", closedStatus);
		}
		
		if (referenceTeamId != null)
		{
			whereClauseItems.add("a.referenceTeam.id = :referenceTeamId");
			paramMap.put("referenceTeamId", referenceTeamId);
		}
		
		if (referenceStaffId != null)
		{
			whereClauseItems.add("a.referenceStaff.id = :referenceStaffId");
			paramMap.put("referenceStaffId", referenceStaffId);
		}
		
		if (referencePatientId != null)
		{
			whereClauseItems.add("a.referencePatient.id = :referencePatientId");
			paramMap.put("referencePatientId", referencePatientId);
		}

		if (referenceMultiPCPId != null)
		{
			whereClauseItems.add("a.referenceMultiPCP.id = :referenceMultiPCPId");
			paramMap.put("referenceMultiPCPId", referenceMultiPCPId);
		}
		if (sender != null)
		{
			whereClauseItems.add("a.sender.userCredentials.userID = :sender");
			paramMap.put("sender", sender);
		}
		if (closedBy != null)
		{
			whereClauseItems.add("a.closedBy.userCredentials.userID = :closedBy");
			paramMap.put("closedBy", closedBy);
		}

		// Add all parts of where clause
		for (ListIterator<String> it = whereClauseItems.listIterator();it.hasNext();)
		{
			// hasPrevious is false only before the first next(), so the first clause gets " where
			// " and later ones " and ". For example, type plus sender gives "... a where
			// a.template.code = :code and a.sender.userCredentials.userID = :sender".
			queryBuilder.append(it.hasPrevious() ? " and " : " where ").append(it.next());
		}

		// Matching AlertComment and AbstractAlertRecipient objects are deleted before the alerts themselves.
		String[] queries = new String[] {"delete from " + AlertComment.class.getName() + " ac where ac.alert.id in (" + queryBuilder.toString() + ")",
			"delete from " + AbstractAlertRecipient.class.getName() + " aar where aar.alert.id in (" + queryBuilder.toString() + ")",
			"delete from " + Alert.class.getName() + " al where al.id in (" + queryBuilder.toString() + ")"};
		
		// Comments and recipients are deleted before alerts because each statement re-runs the
		// same subquery on alerts; deleting alerts first would leave the later subqueries matching
		// nothing. Only the count from the last statement, the Alert delete, is returned.
		int numResults = 0;
		for (int queryIndex = 0; queryIndex < queries.length; queryIndex++)
		{
			// All three statements embed the identical subquery, so each one binds the full
			// parameter map again.
			Query q = query(queries[queryIndex]);
			for (Map.Entry<String, Object> paramEntry : paramMap.entrySet())
			{
				Object objVal = paramEntry.getValue();
				// String values such as sender and closedBy are validated before binding; all
				// other values bind unchanged.
				if (objVal instanceof String)
					q.setParameter(paramEntry.getKey(), ESAPIValidator.validateStringInput((String) objVal, ESAPIValidationType.ACCESS_CONTROL_DB));
				else
					q.setParameter(paramEntry.getKey(), objVal);
			}
			int currResults = q.executeUpdate();
			flushIfDebug();
			if (queryIndex == queries.length - 1)
			{
				numResults = currResults;
			}
		}
		return numResults;
	}

	/**
	 * Find the alerts matching the given criteria, grouped by station.
	 * 
	 * @param user The CISS user to which the alerts are targeted. Pass null for all.
	 * @param closedStatus The Alert.closed value to be matched. Pass null for all.
	 * @return The matching alerts, keyed by the station of their recipient
	 */
	@Override
	public SortedMap<VAFacility, SortedSet<Alert>> findAlertsForCriteria(CISSUser user, Collection<Long> restrictToStationIds,
			ZonedDateTime activeAfterDate, Boolean closedStatus, AlertTemplate.AlertTemplateType type, Long teamId, Long patientId, Long staffId,
			Long multiPCPId)
	{
		// One query per alert recipient type.
		SortedMap<VAFacility, SortedSet<Alert>> resultMap = new TreeMap<VAFacility, SortedSet<Alert>>();
		// queries[i] and params[i] form a pair for one recipient type; both are filled by
		// populateQueryArrays.
		@SuppressWarnings("unchecked")
		final StringBuilder[] queries = new StringBuilder[NUM_ALERT_RECIPIENT_TYPES];
		@SuppressWarnings("unchecked")
		final Map<String, Object>[] params = new HashMap[NUM_ALERT_RECIPIENT_TYPES];
		populateQueryArrays(user, restrictToStationIds, activeAfterDate, closedStatus, type, teamId, patientId, staffId, multiPCPId, queries, params);

		// Rows from all recipient-type queries merge into one map, and a station's TreeSet keeps
		// one entry for alerts that compare equal, so an alert reached through both a role and the
		// user at one station is not listed twice.
		for (int i = 0; i < queries.length; i++)
		{
			final StringBuilder queryBuilder = queries[i];
			final Map<String, Object> paramMap = params[i];
			
			Query q = query(queryBuilder.toString());
			for (Map.Entry<String, Object> paramEntry : paramMap.entrySet())
			{
				// Parameter names are validated as safe strings, as well as the values.
				String keyName = ESAPIValidator.validateStringInput(paramEntry.getKey(), ESAPIValidationType.SAFE_STRING);
				Object objVal = paramEntry.getValue();
				//the next few casts should be safe, since we are adding the parameters in populateQueryArrays()
				if (objVal instanceof String)
					q.setParameter(keyName, ESAPIValidator.validateStringInput((String)objVal, ESAPIValidationType.ACCESS_CONTROL_DB));
				else if (objVal instanceof Integer)
					q.setParameter(keyName, Long.valueOf(ESAPIValidator.validateLongInput(objVal.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)));
				else if (objVal instanceof Long)
					q.setParameter(keyName, Long.valueOf(ESAPIValidator.validateLongInput(objVal.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)));
				else if (objVal instanceof Boolean)
					q.setParameter(keyName, objVal);
				else
					q.setParameter(keyName, objVal);
			}
			@SuppressWarnings("unchecked")
			List<Object[]> resultList = q.getResultList();
			for (Object[] result : resultList)
			{
				// Each row is [station, alert], following the select "ar.station, ar.alert". When
				// a user is given, rows whose station is not one of the user's duty-station
				// facilities are skipped, even when restrictToStationIds included that station.
				VAFacility station = (VAFacility)result[0];
				Alert alert = (Alert)result[1];
				//skip alerts for stations the user is not assigned to
				if (user != null && !isUserAssignedToStation(user, station))
					continue;
				SortedSet<Alert> set = CollectionUtil.getOrInsert(station, resultMap, new TreeSet<Alert>());
				set.add(alert);
			}
		}
		
		return resultMap;
	}

	/**
	 * Rebuilds the user's facility set on every call, so findAlertsForCriteria rebuilds it once
	 * per result row.
	 */
	private boolean isUserAssignedToStation(CISSUser user, VAFacility station)
	{
		Set<VAFacility> assignedFacilitySet = getAssignedFacilities(user);
		return assignedFacilitySet.contains(station);
	}

	/**
	 * Collects the facility of each duty station into a TreeSet, so duplicate facilities collapse
	 * into one entry and lookups depend on VAFacility ordering.
	 */
	private Set<VAFacility> getAssignedFacilities(CISSUser user)
	{
		Set<DutyStation> stations = user.getDutyStations();
		Set<VAFacility> assignedFacilitySet = new TreeSet<VAFacility>();
		for (DutyStation station : stations)
		{
			VAFacility assignedFacility = station.getFacility();
			assignedFacilitySet.add(assignedFacility);
		}
		return assignedFacilitySet;
	}

	/**
	 * Native SQL returns 1 when any open alert (alert_closed_ind=0) has a recipient row for the
	 * user's id or for one of the user's cached role names, and 0 otherwise.
	 */
	@Override
	public boolean userHasActiveAlerts(CISSUser user)
	{
		//the parameter values are taken from the CISSUser object
		StringBuilder sb = new StringBuilder();
		sb.append("select case when ");
		
		//look for alerts sent to this user
		sb.append("exists (select ar.pcmm_alert_recipient_id from pcmm.pcmm_alert_recipient ar ");
		sb.append("join pcmm.pcmm_alert a on a.pcmm_alert_id=ar.pcmm_alert_id and a.alert_closed_ind=0 ");
		sb.append("where ar.app_user_id = :app_user_id ) ");

		sb.append("or ");
		
		//look for alerts sent to this user's roles
		sb.append("exists (select ar.pcmm_alert_recipient_id from pcmm.pcmm_alert_recipient ar ");
		sb.append("join pcmm.pcmm_alert a on a.pcmm_alert_id=ar.pcmm_alert_id and a.alert_closed_ind=0 ");
		sb.append("join ciss.role r on r.role_id=ar.role_id ");
		sb.append("where r.role_name in (:roleNames)) ");

		sb.append("then 1 else 0 end");

		Query q = em.createNativeQuery(sb.toString());
		q.setParameter("app_user_id", user.getId());
		q.setParameter("roleNames", user.getCachedRoles());
		
		Object queryResult = q.getSingleResult();
		// Turns the 1 or 0 from the CASE expression into true or false.
		return ((int)queryResult > 0 ? true : false);
	}

	/**
	 * Counts open alerts that match the given alert on its template, team, staff, patient,
	 * multi-PCP id and job execution result, using only those that are non-null, and returns true
	 * when the count is positive.
	 */
	@Override
	public boolean checkDuplicate(Alert alert)
	{
		StringBuilder sb = new StringBuilder("select count(*) from PCMM.PCMM_ALERT where");
		Map<String, Long> params = new HashMap<String, Long>();
		
		if(alert.getTemplate() != null){
			// A non-empty params map means a clause has already been written, so only later
			// clauses get " and". For example, template plus patient gives "where
			// PCM_STD_ALERT_TEMPLATE_ID=:templateId and PCMM_PATIENT_ID=:patientId and
			// ALERT_CLOSED_IND=0".
			if(!params.isEmpty())
				sb.append(" and");
			sb.append(" PCM_STD_ALERT_TEMPLATE_ID=:templateId");
			params.put("templateId", alert.getTemplate().getId());
		}
		if(alert.getReferenceTeam() != null){
			if(!params.isEmpty())
				sb.append(" and");
			sb.append(" TEAM_ID=:teamId");
			params.put("teamId", alert.getReferenceTeam().getId());
		}
		if(alert.getReferenceStaff() != null){
			if(!params.isEmpty())
				sb.append(" and");
			sb.append(" STAFF_ID=:staffId");
			params.put("staffId", alert.getReferenceStaff().getId());
		}
		if(alert.getReferencePatient() != null){
			if(!params.isEmpty())
				sb.append(" and");
			sb.append(" PCMM_PATIENT_ID=:patientId");
			params.put("patientId", alert.getReferencePatient().getId());
		}
		if(alert.getMultiPCPId() != null){
			if(!params.isEmpty())
				sb.append(" and");
			sb.append(" MULTI_PCP_ID=:multiPCPId");
			params.put("multiPCPId", alert.getMultiPCPId());
		}
		if(alert.getJobExecutionResult() != null){
			if(!params.isEmpty())
				sb.append(" and");
			sb.append(" PCMM_JOB_EXECUTION_RESULT_ID=:jobExecutionResultId");
			params.put("jobExecutionResultId", alert.getJobExecutionResult().getId());
		}
		
		//also exclude closed alerts
		sb.append(" and ALERT_CLOSED_IND=0");
		Query q = em.createNativeQuery(sb.toString());
		for(String key : params.keySet()){			
			Object objVal = params.get(key);
			// A null id binds as null; any other id is validated from its decimal text and bound
			// as a Long.
			Object paramVal = objVal == null ? null : Long.valueOf(ESAPIValidator.validateLongInput(objVal.toString(), ESAPIValidationType.ACCESS_CONTROL_DB));
			q.setParameter(key, paramVal);
		}
		
		Object result = q.getSingleResult();
		// count(*) is read through Number because the numeric type it comes back as depends on the
		// driver.
		int duplicateCount = ((Number)result).intValue();
		return (duplicateCount > 0);
	}
	
	/**
	 * Creates queries[i], params[i] and their where clauses in place, so the caller passes empty
	 * arrays of the same length.
	 */
	private void populateQueryArrays(CISSUser user, Collection<Long> restrictToStationIds, ZonedDateTime activeAfterDate, Boolean closedStatus, AlertTemplate.AlertTemplateType templateType, Long teamId,
			Long patientId, Long staffId, Long multiPCPId, StringBuilder[] queries, Map<String, Object>[] params)
	{
		// A copy of restrictToStationIds, bound as the stationIds parameter. An empty input still
		// adds the station clause, which gives an empty in-list.
		Set<Long> stationIds = new HashSet<Long>();
		if (restrictToStationIds != null)
		{
			stationIds.addAll(restrictToStationIds);
		}
		// Where clause items for each query.
		@SuppressWarnings("unchecked")
		List<String>[] whereClauseItems = new ArrayList[queries.length];
		// Initialize
		for (int i = 0; i < queries.length; i++)
		{
			// Each query selects the recipient's station and alert; the recipient entity name is
			// appended next.
			queries[i] = new StringBuilder("select ar.station, ar.alert from ");
			whereClauseItems[i] = new ArrayList<String>();
			params[i] = new HashMap<String, Object>();
		}

		queries[0].append(RoleAlertRecipient.class.getName()).append(" ar");
		// With no user, neither query restricts by recipient, so every recipient row that meets
		// the common criteria is returned.
		if (user != null)
		{
			whereClauseItems[0].add("ar.role.name in (:roleNames)");
			params[0].put("roleNames", user.getCachedRoles());
		}
		queries[1].append(CISSUserAlertRecipient.class.getName()).append(" ar");
		if (user != null)
		{
			whereClauseItems[1].add("ar.user.id = :cissUserId");
			params[1].put("cissUserId", user.getId());
		}

		// Add all parts of where clause
		for (int i = 0; i < queries.length; i++)
		{
			final StringBuilder queryBuilder = queries[i];
			final List<String> whereClauseList = whereClauseItems[i];
			final Map<String, Object> paramMap = params[i];
			
			// Common criteria go after the recipient-specific clause, so when a user is given the
			// where clause starts with the role or user condition.
			addCommonRestrictions(restrictToStationIds, activeAfterDate, closedStatus, templateType, teamId, patientId, staffId, multiPCPId, stationIds, whereClauseList,
					paramMap);
			for (ListIterator<String> it = whereClauseList.listIterator();it.hasNext();)
			{
				queryBuilder.append(it.hasPrevious() ? " and " : " where ").append(it.next());
			}
		}
	}

	/**
	 * Adds one clause and one parameter for each non-null criterion. The station clause tests the
	 * recipient's station, and every other clause tests the recipient's alert (ar.alert).
	 */
	private void addCommonRestrictions(Collection<Long> restrictToStationIds, ZonedDateTime activeAfterDate, Boolean closedStatus, AlertTemplate.AlertTemplateType type, Long teamId,
			Long patientId, Long staffId, Long multiPCPId, Set<Long> stationIds, List<String> whereClauseList, Map<String, Object> paramMap)
	{
		// Add restrictions to stations if provided
		if (restrictToStationIds != null)
		{
			whereClauseList.add("ar.station.id in (:stationIds)");
			paramMap.put("stationIds", stationIds);
		}
		if (activeAfterDate != null)
		{
			whereClauseList.add("ar.alert.activationDate >= :activeAfterDate");
			paramMap.put("activeAfterDate", activeAfterDate);
		}
		if (closedStatus != null)
		{
			whereClauseList.add("ar.alert.closed = :closedStatus");
			paramMap.put("closedStatus", closedStatus);
		}
		if (type != null)
		{
			whereClauseList.add("ar.alert.template.code = :alertTemplateTypeCode");
			paramMap.put("alertTemplateTypeCode", type.getCode());
		}
		if (teamId != null)
		{
			whereClauseList.add("ar.alert.referenceTeam.id = :teamId");
			paramMap.put("teamId", teamId);
		}
		if (patientId != null)
		{
			whereClauseList.add("ar.alert.referencePatient.id = :patientId");
			paramMap.put("patientId", patientId);
		}
		if (staffId != null)
		{
			whereClauseList.add("ar.alert.referenceStaff.id = :staffId");
			paramMap.put("staffId", staffId);
		}
		if (multiPCPId != null)
		{
			whereClauseList.add("ar.alert.referenceMultiPCP.id = :multiPCPId");
			paramMap.put("multiPCPId", multiPCPId);
		}
	}

	/**
	 * Counts open-alert recipient rows per institution across the user's duty stations, matching
	 * recipients addressed to the user's id or to one of the user's cached roles.
	 */
	@Override
	public SortedMap<VAFacility, Long> getAlertSummary(CISSUser user)
	{
		SortedMap<VAFacility, Long> resultMap = new TreeMap<VAFacility, Long>();
		// The left outer join to role keeps rows addressed to the user that have no role, and the
		// where clause then accepts either kind of match.
		StringBuilder sb = new StringBuilder("select i.id as institutionId, count(ar.pcmm_alert_recipient_id) as total from pcmm.pcmm_alert_recipient ar ").
				append(" join sdsadm.std_institution i on i.id=ar.va_facility_id and i.id in :institutionIds").
				append(" join pcmm.pcmm_alert a on a.pcmm_alert_id=ar.pcmm_alert_id and a.ALERT_CLOSED_IND=0").
				append(" left outer join ciss.role r on r.role_id=ar.role_id").
				append(" where (r.role_name in :roleNames or app_user_id = :userId)").
				append(" group by i.id");
		Collection<String> roleNames = user.getCachedRoles();
		Set<Long> institutionIds = new HashSet<Long>();
		// Institution ids are the identifiers of the duty-station facilities; the set removes
		// duplicates.
		for(DutyStation ds : user.getDutyStations()){
			institutionIds.add(ds.getFacility().getIdentifier());
		}
		
		//page through the institution ids in chunks of chunkSize
		List<Long> institutionIdsList = new ArrayList<Long>(institutionIds.size());
		institutionIdsList.addAll(institutionIds);
		List<Long> institutionIdsChunk = new ArrayList<Long>();
		// Each pass takes up to chunkSize ids from the front of the list. For example, 4500 ids
		// run as queries of 2000, 2000 and 500. With no duty stations, no query runs and the map
		// is empty.
		while(!institutionIdsList.isEmpty()){
			
			institutionIdsChunk.clear();
			for(int i = 0; i < chunkSize; i++){
				// remove(0) on an ArrayList shifts every remaining element down by one on each
				// call.
				institutionIdsChunk.add(institutionIdsList.get(0));
				institutionIdsList.remove(0);
				if(institutionIdsList.isEmpty())
					break;
			}
		
			Query q = em.createNativeQuery(sb.toString());
			q.setParameter("institutionIds", ESAPIValidator.validateLongListInput(institutionIdsChunk, ESAPIValidationType.ACCESS_CONTROL_DB));
			q.setParameter("roleNames", roleNames);
			q.setParameter("userId", Long.valueOf(ESAPIValidator.validateLongInput(user.getId().toString(), ESAPIValidationType.ACCESS_CONTROL_DB)));
			
			@SuppressWarnings("unchecked")
			List<Object[]> results = q.getResultList();
			for(Object obj : results){
				Object[] parts = (Object[])obj;
				long institutionId = ((Number)parts[0]).longValue();
				long count = ((Number)parts[1]).longValue();
				
				// Each row's institution id is matched back to every duty-station facility with
				// that identifier, and the count is stored under that facility; a facility with no
				// open alerts gets no entry.
				for(DutyStation ds : user.getDutyStations()){
					VAFacility vaFacility = ds.getFacility();
					if(vaFacility != null && vaFacility.getIdentifier().longValue()==institutionId){
						resultMap.put(vaFacility, count);
					}
				}
			}
		}
		
		return resultMap;
	}
	
	
}
