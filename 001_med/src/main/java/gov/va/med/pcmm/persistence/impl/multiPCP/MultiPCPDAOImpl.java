/*
 * Queries and bulk-deletes multi-PCP data. Every findByCriteria overload and findPendingOrApproved
 * collects HQL where-clause fragments plus a map of named parameters, then hands both to the
 * inherited constructQuery to assemble and bind. Station filters either compare institution ids
 * exactly or, with checkAcross3DStations, look up the station number through a native query and
 * match institution codes by prefix. The overloads without that flag delegate with it set to
 * false. deleteByCriteria builds its own where clause and removes approval rows in one bulk
 * statement.
 */
package gov.va.med.pcmm.persistence.impl.multiPCP;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus.MultiPCPStatusType;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPDAOImpl extends GenericHibernateSortedDAOImpl<MultiPCP> implements MultiPCPDAO {

	@Override
	public List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId,
			Long destinationStationId, boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate,
			MultiPCPStatusType limitToStatusType, MultiPCPStatusType excludeStatusType) {
		// Same as the flagged overload with checkAcross3DStations false, so stations are compared
		// by institution id.
		return findByCriteria(patientId, sourceStationId, destinationStationId, excludeDestinationStation, effectiveAsOfDate, limitToStatusType, excludeStatusType, false);
	}
	
	/**
	 * Reads an institution's station number with SQL against sdsadm.std_institution and reduces it
	 * with StationsUtil to the prefix used in LIKE patterns; callers reach it only with non-null
	 * ids.
	 */
	private String getStation3DNumber(Long institutionId) {
		// here we have to go to the database to get the station number and find the first three digits of the corresponding station number
		Query q = em.createNativeQuery("select stationNumber from sdsadm.std_institution where id=" + String.valueOf(institutionId.longValue()));
		// getSingleResult throws NoResultException when no institution has this id, which aborts
		// the whole search; the value is cast to String, so the column must map to a string.
		Object stationNumber = q.getSingleResult();
		String station3DNumber = StationsUtil.getThreeDigitStationNumber((String) stationNumber);
		return station3DNumber;
	}

	/**
	 * Each non-null argument adds exactly one condition and its parameter; with every filter null
	 * and no effective date, no condition is added at all.
	 */
	@Override
	public List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId,
			Long destinationStationId, boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate,
			MultiPCPStatusType limitToStatusType, MultiPCPStatusType excludeStatusType, boolean checkAcross3DStations) {
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();

		StringBuilder sb = new StringBuilder();
		sb.append(" from " + MultiPCP.class.getName());

		if (patientId != null) {
			whereClauseItems.add("patient.id = :patientId");
			params.put("patientId", patientId);
		}

		if (limitToStatusType != null) {
			whereClauseItems.add("status.code = :statusTypeCode");
			params.put("statusTypeCode", limitToStatusType.getCode());
		}

		if (excludeStatusType != null) {
			whereClauseItems.add("status.code <> :exclStatusTypeCode");
			params.put("exclStatusTypeCode", excludeStatusType.getCode());
		}

		if (sourceStationId != null) {
			if (checkAcross3DStations) {
				String sourceStation3DNumber = getStation3DNumber(sourceStationId);
				// Example: if the helper gives 640 for the source station, the parameter becomes
				// 640% and matches any source institution whose code starts with 640.
				whereClauseItems.add("sourceInstitution.code like :sourceStation3DNumber");
				params.put("sourceStation3DNumber", sourceStation3DNumber + "%");
			} else {
				whereClauseItems.add("sourceInstitution.id = :sourceStationId");
				params.put("sourceStationId", sourceStationId);
			}
		}

		if (destinationStationId != null) {
			// excludeDestinationStation flips the destination test: false keeps only that station
			// or its prefix group, true keeps every other one.
			if (!excludeDestinationStation) {
				if (checkAcross3DStations) {
					String destinationStation3DNumber = getStation3DNumber(destinationStationId);
					whereClauseItems.add("destinationInstitution.code like :destinationStation3DNumber");
					params.put("destinationStation3DNumber", destinationStation3DNumber + "%");
				} else {
					whereClauseItems.add("destinationInstitution.id = :destinationStationId");
					params.put("destinationStationId", destinationStationId);
				}
			} else {
				if (checkAcross3DStations) {
					String destinationStation3DNumber = getStation3DNumber(destinationStationId);
					// With both flags set, every destination sharing the three-digit prefix is
					// dropped, not just the given station.
					whereClauseItems.add("destinationInstitution.code not like :destinationStation3DNumber");
					params.put("destinationStation3DNumber", destinationStation3DNumber + "%");
				} else {
					whereClauseItems.add("destinationInstitution.id <> :destinationStationId");
					params.put("destinationStationId", destinationStationId);
				}
			}
		}

		if (effectiveAsOfDate != null) {
			// A row qualifies if it was approved on or after the date or created on or after it;
			// both tests are inclusive, so a record created exactly at effectiveAsOfDate is
			// included.
			whereClauseItems.add("((requestApprovedDate is not null AND requestApprovedDate >= :effectiveAsOfDate) OR (recordCreatedDate >= :effectiveAsOfDate))");
			params.put("effectiveAsOfDate", effectiveAsOfDate);
		}


		// Every key in params has a matching named parameter in whereClauseItems, because each
		// branch above adds the two together.
		Query q = constructQuery(em, sb, whereClauseItems, params, null);

		@SuppressWarnings("unchecked")
		List<MultiPCP> queryResults = (List<MultiPCP>) q.getResultList();

		return queryResults;
	}


	@Override
	public List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId, Long destinationStationId,
			boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate, MultiPCPStatusType limitToStatusType,
			List<MultiPCPStatusType> excludeStatusTypes) {
		return findByCriteria(patientId, sourceStationId, destinationStationId, excludeDestinationStation, effectiveAsOfDate, limitToStatusType, excludeStatusTypes, false);
	}
	
	/**
	 * Identical to the single-exclusion overload, except that several statuses can be excluded at
	 * once through one not in clause.
	 */
	@Override
	public List<MultiPCP> findByCriteria(Long patientId, Long sourceStationId, Long destinationStationId,
			boolean excludeDestinationStation, ZonedDateTime effectiveAsOfDate, MultiPCPStatusType limitToStatusType,
			List<MultiPCPStatusType> excludeStatusTypes, boolean checkAcross3DStations) {
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();

		StringBuilder sb = new StringBuilder();
		sb.append(" from " + MultiPCP.class.getName());

		if (patientId != null) {
			whereClauseItems.add("patient.id = :patientId");
			params.put("patientId", patientId);
		}

		if (limitToStatusType != null) {
			whereClauseItems.add("status.code = :statusTypeCode");
			params.put("statusTypeCode", limitToStatusType.getCode());
		}

		// A null or empty list adds no condition, so an empty list excludes nothing.
		if (excludeStatusTypes != null && !excludeStatusTypes.isEmpty()) {
			whereClauseItems.add("status.code not in (:exclStatusTypeCodes)");
			// Codes go into a list because a collection-valued parameter expands into the not in
			// list; a duplicate status only repeats its code.
			List<String> excludedStatusTypeCodes = new ArrayList<String>(excludeStatusTypes.size());
			for (MultiPCPStatusType st : excludeStatusTypes) {
				excludedStatusTypeCodes.add(st.getCode());
			}
			params.put("exclStatusTypeCodes", excludedStatusTypeCodes);
		}

		if (sourceStationId != null) {
			if (checkAcross3DStations) {
				String sourceStation3DNumber = getStation3DNumber(sourceStationId);
				whereClauseItems.add("sourceInstitution.code like :sourceStation3DNumber");
				params.put("sourceStation3DNumber", sourceStation3DNumber + "%");
			} else {
				whereClauseItems.add("sourceInstitution.id = :sourceStationId");
				params.put("sourceStationId", sourceStationId);
			}
		}

		if (destinationStationId != null) {
			if (!excludeDestinationStation) {
				if (checkAcross3DStations) {
					String destinationStation3DNumber = getStation3DNumber(destinationStationId);
					whereClauseItems.add("destinationInstitution.code like :destinationStation3DNumber");
					params.put("destinationStation3DNumber", destinationStation3DNumber + "%");
				} else {
					whereClauseItems.add("destinationInstitution.id = :destinationStationId");
					params.put("destinationStationId", destinationStationId);
				}
			} else {
				if (checkAcross3DStations) {
					String destinationStation3DNumber = getStation3DNumber(destinationStationId);
					whereClauseItems.add("destinationInstitution.code not like :destinationStation3DNumber");
					params.put("destinationStation3DNumber", destinationStation3DNumber + "%");
				} else {
					whereClauseItems.add("destinationInstitution.id <> :destinationStationId");
					params.put("destinationStationId", destinationStationId);
				}
			}
		}

		if (effectiveAsOfDate != null) {
			whereClauseItems.add("((requestApprovedDate is not null AND requestApprovedDate >= :effectiveAsOfDate) OR (recordCreatedDate >= :effectiveAsOfDate))");
			params.put("effectiveAsOfDate", effectiveAsOfDate);
		}


		Query q = constructQuery(em, sb, whereClauseItems, params, null);

		@SuppressWarnings("unchecked")
		List<MultiPCP> queryResults = (List<MultiPCP>) q.getResultList();

		return queryResults;
	}

	/**
	 * Bulk-deletes MultiPCPApproval rows, not MultiPCP rows, whose traveling veteran coordinator
	 * has the given user id, and returns how many were removed; with a null tvcUsername the
	 * subquery has no where clause and every approval row is deleted.
	 */
	@Override
	public int deleteByCriteria(String tvcUsername) {
		StringBuilder queryBuilder = new StringBuilder();

		// the delete target is represented by 'al' and the search object is
		// represented by 'a'
		queryBuilder.append("select id from " + MultiPCPApproval.class.getName() + " a");

		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> paramMap = new HashMap<>();

		if (tvcUsername != null) {
			whereClauseItems.add("a.travelingVeteranCoordinator.userCredentials.userID = :username");
			paramMap.put("username", tvcUsername);
		}

		// add all of the where clauses
		ListIterator<String> it = whereClauseItems.listIterator();
		while (it.hasNext()) {
			// If there is no 'previous' element, this is the first time thru
			// the loop, so add the 'where'
			// otherwise, add the 'and'
			queryBuilder.append(it.hasPrevious() ? " and " : " where ").append(it.next());
		}

		// The coordinator path is resolved inside the select subquery and the delete matches only
		// ids; as a bulk statement it skips entities already loaded in the persistence context.
		String queryStr = "delete from " + MultiPCPApproval.class.getName() + " al where al.id in (" + queryBuilder.toString() + ")";

		Query q = query(queryStr);

		// add all of the parameters
		for (Entry<String, Object> paramEntry : paramMap.entrySet()) {
			q.setParameter(paramEntry.getKey(), paramEntry.getValue());
		}

		// executeUpdate needs an active transaction and returns the count of deleted rows; the
		// inherited flushIfDebug hook runs afterwards.
		int currResults = q.executeUpdate();
		flushIfDebug();
		return currResults;
	}
	
	/**
	 * Finds a patient's multi-PCP records that are pending or approved, go to a destination whose
	 * code starts with the given three-digit prefix, and became effective on or after the cutoff;
	 * all three arguments are always bound, none is optional.
	 */
	@Override
	public List<MultiPCP> findPendingOrApproved(Long patientId, String destinationStation3DNumber,
			ZonedDateTime cutoffEffectiveDate) {
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();

		StringBuilder sb = new StringBuilder();
		sb.append(" from " + MultiPCP.class.getName());

		// find again, by the same patient...
		whereClauseItems.add("patient.id = :patientId");
		params.put("patientId", patientId);

		// of the following statuses...
		whereClauseItems.add("status.code in (:statusTypeCodes)");
		// Unlike findByCriteria, the status test is a fixed in list of two codes rather than
		// caller-supplied.
		params.put("statusTypeCodes", Arrays.asList(MultiPCPStatusType.PENDING.getCode(), MultiPCPStatusType.APPROVED.getCode()));

		// ... where the destination station is in the same 3 digit group
	    whereClauseItems.add("destinationInstitution.code like :destinationStation3DNumber");
	    // The prefix gets % appended directly, so the caller passes the three-digit number itself,
	    // such as 640 giving 640%.
	    params.put("destinationStation3DNumber", destinationStation3DNumber + "%");

		// and where the effectiveAsOfDate begins after the cutoff date
		whereClauseItems.add("((requestApprovedDate is not null AND requestApprovedDate >= :effectiveAsOfDate) OR (recordCreatedDate >= :effectiveAsOfDate))");
		params.put("effectiveAsOfDate", cutoffEffectiveDate);


		Query q = constructQuery(em, sb, whereClauseItems, params, null);

		@SuppressWarnings("unchecked")
		List<MultiPCP> queryResults = (List<MultiPCP>) q.getResultList();

		return queryResults;
	}
}
