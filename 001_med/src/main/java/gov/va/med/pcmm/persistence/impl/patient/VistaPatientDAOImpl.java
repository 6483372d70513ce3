package gov.va.med.pcmm.persistence.impl.patient;

import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer.RegistrationStatusType;
import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Data access for the records of the patients at the VistA stations. A station is matched by its station number
 * (e.g. "442GA") or its three digit station number.
 */
@Repository
public class VistaPatientDAOImpl extends GenericHibernateSortedDAOImpl<VistaPatient> implements VistaPatientDAO
{
	/** The most values bound in one "in" list. */
	private static final int MAX_IN_LIST_SIZE = 1000;

	/** Search criteria key: patient IDs, separated by commas. */
	public static final String PATIENT_ID_SET = "patientIdSet";
	/** Search criteria key: patient ID and station number pairs ("idxstation"), separated by commas. */
	public static final String PATIENT_IDENTIFIER_STATION_SET = "patientIdentifierStatinSet";

	private static final String VP = VistaPatient.class.getName();

	private static final String AT_STATION = "(vp.institution.stationNumber = :station or vp.sta3n = :station)";

	@SuppressWarnings("unchecked")
	private VistaPatient first(Query q)
	{
		List<VistaPatient> results = q.setMaxResults(1).getResultList();
		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * @param flInitialsLast4SSN the first letter of the last name followed by the last four digits of the SSN
	 */
	@Override
	public VistaPatient findByFLInitialsLastSSN(String flInitialsLast4SSN)
	{
		if (flInitialsLast4SSN == null || flInitialsLast4SSN.length() < 5)
		{
			return null;
		}
		return first(query("select vp from " + VP + " vp where vp.patient.lastName like :initial and vp.patient.ssn like :last4")
				.setParameter("initial", flInitialsLast4SSN.substring(0, 1).toLowerCase() + "%")
				.setParameter("last4", "%" + flInitialsLast4SSN.substring(flInitialsLast4SSN.length() - 4)));
	}

	@Override
	public VistaPatient findByDfnOrEdipiAndStationNumber(String dfnOrEdipi, String stationNumber)
	{
		if (dfnOrEdipi == null || stationNumber == null)
		{
			return null;
		}
		return first(query("select vp from " + VP + " vp where vp.dfn = :dfn and " + AT_STATION)
				.setParameter("dfn", ESAPIValidator.validateStringInput(dfnOrEdipi, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("station", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB)));
	}

	/**
	 * @param sites the station numbers to look at (null: all)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<VistaPatient> findByEdipi(String edipi, List<String> sites)
	{
		if (sites != null && sites.isEmpty())
		{
			return new ArrayList<>();
		}
		Query q = query("select vp from " + VP + " vp where vp.dfn = :edipi"
				+ (sites == null ? "" : " and vp.institution.stationNumber in (:sites)"))
				.setParameter("edipi", edipi);
		if (sites != null)
		{
			q.setParameter("sites", sites);
		}
		return q.getResultList();
	}

	/**
	 * Finds by one of the two keys: {@link #PATIENT_ID_SET} (patient IDs) or {@link #PATIENT_IDENTIFIER_STATION_SET}
	 * (patient ID "x" station number). Both keys, or none, make an ambiguous search, which finds nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SortedSet<VistaPatient> findBySearchCriteria(Map<String, String> searchCriteria)
	{
		SortedSet<VistaPatient> results = new TreeSet<>();
		String ids = searchCriteria == null ? null : searchCriteria.get(PATIENT_ID_SET);
		String pairs = searchCriteria == null ? null : searchCriteria.get(PATIENT_IDENTIFIER_STATION_SET);
		if ((ids == null) == (pairs == null))
		{
			return results;
		}
		if (ids != null)
		{
			List<Long> patientIds = new ArrayList<>();
			for (String id : StringUtils.split(ids, ", "))
			{
				patientIds.add(Long.valueOf(id));
			}
			if (!patientIds.isEmpty())
			{
				results.addAll(query("select vp from " + VP + " vp where vp.patient.id in (:ids)")
						.setParameter("ids", patientIds).getResultList());
			}
			return results;
		}
		for (String pair : StringUtils.split(pairs, ", "))
		{
			int x = pair.indexOf('x');
			if (x <= 0 || x == pair.length() - 1)
			{
				continue;
			}
			results.addAll(findByPatientIdAndStation(Long.valueOf(pair.substring(0, x)), pair.substring(x + 1), true));
		}
		return results;
	}

	/**
	 * @param isActive true for the records of a living patient (no date of death at the station), false for the others
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<VistaPatient> findByPatientIdAndStation(Long patientId, String stationNumber, boolean isActive)
	{
		return query("select vp from " + VP + " vp where vp.patient.id = :patientId and " + AT_STATION
				+ (isActive ? " and vp.deathDate is null" : " and vp.deathDate is not null"))
				.setParameter("patientId", patientId)
				.setParameter("station", stationNumber)
				.getResultList();
	}

	/**
	 * The patients that have a record at a station not yet registered in MVI.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findPatientIDsRequiringMVIProcessing()
	{
		return query("select distinct vp.patient.id from " + VP + " vp where vp.registrationStatusTypeCode = :notTried")
				.setParameter("notTried", RegistrationStatusType.NOT_TRIED.getCode())
				.getResultList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<VistaPatient> findByDfnListAndStationNumber(Collection<String> dfnList, String stationNumber)
	{
		List<VistaPatient> results = new ArrayList<>();
		if (dfnList == null || dfnList.isEmpty())
		{
			return results;
		}
		List<String> dfns = new ArrayList<>(dfnList);
		for (int from = 0; from < dfns.size(); from += MAX_IN_LIST_SIZE)
		{
			results.addAll(query("select vp from " + VP + " vp join fetch vp.patient where vp.dfn in (:dfns) and " + AT_STATION)
					.setParameter("dfns", dfns.subList(from, Math.min(dfns.size(), from + MAX_IN_LIST_SIZE)))
					.setParameter("station", stationNumber)
					.getResultList());
		}
		return results;
	}

	/**
	 * Updates the record's CPRS header synchronization fields without changing its version. This model keeps no
	 * active flag, site priority or inactivation code on the record: those arguments change nothing.
	 * 
	 * @param requiresProcessing the new "CPRS header synchronization needed" flag (null: unchanged)
	 * @param cprsSyncFlaggedTimestamp the new CPRS header synchronization date (null: unchanged)
	 */
	@Override
	public int updateFields(long id, boolean active, Integer sitePriority, String inactivationCode, Boolean requiresProcessing,
			ZonedDateTime cprsSyncFlaggedTimestamp)
	{
		List<String> setItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		if (requiresProcessing != null)
		{
			setItems.add("cprsHeaderLineSynchronizationNeeded = :syncNeeded");
			params.put("syncNeeded", requiresProcessing);
		}
		if (cprsSyncFlaggedTimestamp != null)
		{
			setItems.add("cprsHeaderLastSynchronizedDate = :syncDate");
			params.put("syncDate", cprsSyncFlaggedTimestamp);
		}
		if (setItems.isEmpty())
		{
			return 0;
		}
		Query q = em.createQuery("update " + VP + " set " + StringUtils.join(setItems, ", ") + " where id = :id");
		q.setParameter("id", id);
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			q.setParameter(param.getKey(), param.getValue());
		}
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * The records with the DFNs flagged for CPRS header synchronization and not synchronized since the date, by
	 * patient.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Patient, List<VistaPatient>> findVistaPatientsRequiringCPRSHeaderSync(Collection<String> dfnList, ZonedDateTime asOfDate)
	{
		Map<Patient, List<VistaPatient>> results = new LinkedHashMap<>();
		if (dfnList == null || dfnList.isEmpty())
		{
			return results;
		}
		List<String> dfns = new ArrayList<>(dfnList);
		for (int from = 0; from < dfns.size(); from += MAX_IN_LIST_SIZE)
		{
			Query q = query("select vp from " + VP + " vp join fetch vp.patient where vp.dfn in (:dfns)"
					+ " and vp.cprsHeaderLineSynchronizationNeeded = true"
					+ (asOfDate == null ? "" : " and (vp.cprsHeaderLastSynchronizedDate is null or vp.cprsHeaderLastSynchronizedDate < :asOfDate)"))
					.setParameter("dfns", dfns.subList(from, Math.min(dfns.size(), from + MAX_IN_LIST_SIZE)));
			if (asOfDate != null)
			{
				q.setParameter("asOfDate", asOfDate);
			}
			for (VistaPatient vp : (List<VistaPatient>) q.getResultList())
			{
				results.computeIfAbsent(vp.getPatient(), k -> new ArrayList<>()).add(vp);
			}
		}
		return results;
	}

	/**
	 * @param stationNumber the station of the records to flag (null: all stations)
	 */
	@Override
	public int flagForCPRSHeaderSyncByCriteria(Collection<Long> patientIdList, String stationNumber)
	{
		if (patientIdList == null || patientIdList.isEmpty())
		{
			return 0;
		}
		int changes = 0;
		List<Long> ids = new ArrayList<>(patientIdList);
		for (int from = 0; from < ids.size(); from += MAX_IN_LIST_SIZE)
		{
			Query q = em.createQuery("update " + VP + " set cprsHeaderLineSynchronizationNeeded = true where id in (select vp.id from "
					+ VP + " vp where vp.patient.id in (:ids)" + (stationNumber == null ? "" : " and " + AT_STATION) + ")")
					.setParameter("ids", ids.subList(from, Math.min(ids.size(), from + MAX_IN_LIST_SIZE)));
			if (stationNumber != null)
			{
				q.setParameter("station", stationNumber);
			}
			changes += q.executeUpdate();
		}
		flushIfDebug();
		return changes;
	}

	@Override
	public int flagForCPRSHeaderSync(Long patientId)
	{
		List<Long> ids = new ArrayList<>();
		ids.add(patientId);
		return flagForCPRSHeaderSyncByCriteria(ids, null);
	}

	@Override
	public VistaPatient findByDfnAndStationId(String dfn, long stationId)
	{
		return first(query("select vp from " + VP + " vp where vp.dfn = :dfn and vp.institution.id = :stationId")
				.setParameter("dfn", dfn)
				.setParameter("stationId", stationId));
	}

	/**
	 * @param stationFilter the station of the records (null: any; a patient with several gets one of them)
	 * @return the record of each patient found, by patient ID
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, VistaPatient> findByPatientPrimaryKeys(List<Long> patientPrimaryKeys, String stationFilter)
	{
		Map<Long, VistaPatient> results = new LinkedHashMap<>();
		if (patientPrimaryKeys == null || patientPrimaryKeys.isEmpty())
		{
			return results;
		}
		for (int from = 0; from < patientPrimaryKeys.size(); from += MAX_IN_LIST_SIZE)
		{
			Query q = query("select vp from " + VP + " vp join fetch vp.patient where vp.patient.id in (:ids)"
					+ (stationFilter == null ? "" : " and " + AT_STATION))
					.setParameter("ids", patientPrimaryKeys.subList(from, Math.min(patientPrimaryKeys.size(), from + MAX_IN_LIST_SIZE)));
			if (stationFilter != null)
			{
				q.setParameter("station", stationFilter);
			}
			for (VistaPatient vp : (List<VistaPatient>) q.getResultList())
			{
				results.putIfAbsent(vp.getPatient().getId(), vp);
			}
		}
		return results;
	}

	/**
	 * Flags for CPRS header synchronization the records at the station of the patients assigned to a team of the
	 * institution (or of the institutions under the root institution) at some time between the dates, that were
	 * not synchronized since <code>syncLastUpdateBeforeDate</code>.
	 */
	@Override
	public int flagForCPRSHeaderSyncByCriteria(Long rootInstitutionId, Long institutionId, ZonedDateTime startDate,
			ZonedDateTime endDate, ZonedDateTime syncLastUpdateBeforeDate, String stationNumber)
	{
		StringBuilder sub = new StringBuilder("select vp.id from ").append(VP).append(" vp, ")
				.append(PatientAssignment.class.getName()).append(" pt where pt.patient = vp.patient");
		Map<String, Object> params = new HashMap<>();
		if (institutionId != null)
		{
			sub.append(" and pt.team.institution.id = :institutionId");
			params.put("institutionId", institutionId);
		}
		if (rootInstitutionId != null)
		{
			sub.append(" and (pt.team.institution.id = :rootInstitutionId or pt.team.institution.parent.id = :rootInstitutionId)");
			params.put("rootInstitutionId", rootInstitutionId);
		}
		if (startDate != null)
		{
			sub.append(" and (pt.endDate is null or pt.endDate > :startDate)");
			params.put("startDate", startDate);
		}
		if (endDate != null)
		{
			sub.append(" and (pt.startDate is null or pt.startDate <= :endDate)");
			params.put("endDate", endDate);
		}
		if (syncLastUpdateBeforeDate != null)
		{
			sub.append(" and (vp.cprsHeaderLastSynchronizedDate is null or vp.cprsHeaderLastSynchronizedDate < :syncBefore)");
			params.put("syncBefore", syncLastUpdateBeforeDate);
		}
		if (stationNumber != null)
		{
			sub.append(" and ").append(AT_STATION);
			params.put("station", stationNumber);
		}
		Query q = em.createQuery("update " + VP + " set cprsHeaderLineSynchronizationNeeded = true where id in (" + sub + ")");
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			q.setParameter(param.getKey(), param.getValue());
		}
		int changes = q.executeUpdate();
		flushIfDebug();
		return changes;
	}

	/**
	 * The patients whose record at the station is flagged for CPRS header synchronization, the longest waiting
	 * first.
	 * 
	 * @param maxResults the most patient IDs returned (a batch)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findPatientIDsRequiringCPRSHeaderSync(String stationNumber, int maxResults)
	{
		List<Object[]> rows = query("select vp.patient.id, min(vp.cprsHeaderLastSynchronizedDate) from " + VP + " vp where "
				+ AT_STATION + " and vp.cprsHeaderLineSynchronizationNeeded = true group by vp.patient.id"
				+ " order by min(vp.cprsHeaderLastSynchronizedDate)")
				.setParameter("station", stationNumber)
				.setMaxResults(maxResults)
				.getResultList();
		List<Long> ids = new ArrayList<>();
		for (Object[] row : rows)
		{
			ids.add((Long) row[0]);
		}
		return ids;
	}
}
