/*
 * Builds an HQL query over Encounter filtered by station, with an optional patient EDIPI and
 * optional activity-time bounds. The matches are grouped into a two-level map keyed by provider
 * and patient, and each leaf is a TreeSet. Both public methods delegate to getPatientEncounters
 * and differ only in the flag that picks which key comes first.
 */
package gov.va.med.ehr.persistence.impl;

import gov.va.med.ciss.service.vista.SimplePatientEncounterResult;
import gov.va.med.ehr.model.Encounter;
import gov.va.med.ehr.persistence.EhrEncounterDAO;
import gov.va.med.pcmm.util.CollectionUtil;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Data access for EHR Encounter entity.
 */
@Repository()
public class EhrEncounterDAOImpl extends AbstractEhrDAOImpl implements EhrEncounterDAO {

	private static final Logger log = LoggerFactory.getLogger(EhrEncounterDAOImpl.class);
	
	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByPatientEDIPIThenProviderIEN(String stationNumber, 
			String edipi, ZonedDateTime earliestDate, ZonedDateTime latestDate) {
		return getPatientEncounters(false, stationNumber, edipi, earliestDate, latestDate);
	}

	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByProviderIENThenPatientEDIPI(String stationNumber, 
			String edipi, ZonedDateTime earliestDate, ZonedDateTime latestDate) {
		return getPatientEncounters(true, stationNumber, edipi, earliestDate, latestDate);
	}

	protected Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getPatientEncounters(boolean byProviderFirst, String stationNumber, 
			String edipi, ZonedDateTime earliestDate, ZonedDateTime latestDate) {
		log.debug("searching EHR at station {} for patient encounters", stationNumber);
		Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> result = new HashMap<>();

		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<>();
		sb.append("from ").append(Encounter.class.getName());
		sb.append(" where stationNumber = :stationNumber");
		params.put("stationNumber", stationNumber);
		// A blank or null EDIPI adds no patient clause, so every patient at the station is
		// included.
		if (StringUtils.isNotBlank(edipi)) {
			sb.append(" and patient.edipi = :edipi");
			params.put("edipi", edipi);
		}
		
		// Both bounds are inclusive and test activityDatetime. When either bound is given, SQL
		// comparison excludes rows whose activity time is null.
		if (earliestDate != null) {
			sb.append(" and activityDatetime >= :earliestDate");
			params.put("earliestDate", earliestDate);
		}
		if (latestDate != null) {
			sb.append(" and activityDatetime <= :latestDate");
			params.put("latestDate", latestDate);
		}
			
		Query q = query(sb.toString());
		// Parameters are bound after the string is built, so only the names of clauses actually
		// added are set.
		for (Map.Entry<String, Object> param: params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}
		List<Encounter> queryResults = q.getResultList();

		for (Encounter enc: queryResults) {
			// Encounters missing staff or patient are logged and left out of the result rather
			// than failing the call.
			if (enc.getStaff() == null || enc.getPatient() == null) {
				log.error("Found null staff or patient for encounter {}", enc.getCernerId());
			} else {
				// The id becomes a string, the staff EDIPI takes the provider slot, and the
				// encounter datetime, not the activity time, is passed for both date arguments.
				SimplePatientEncounterResult e = new SimplePatientEncounterResult(String.valueOf(enc.getCernerId()), enc.getStaff().getEdipi(), enc.getPatient().getEdipi(),
						enc.getDatetime(), enc.getDatetime());
				// With byProviderFirst true, the outer key is the provider and the inner key the
				// patient. For example, provider P1 and patient X put e under result[P1][X]; false
				// swaps the keys.
				Map<String, SortedSet<SimplePatientEncounterResult>> dateMap = CollectionUtil.getOrInsert(
						byProviderFirst ? e.getProviderIEN() : e.getPatientDfnOrEdipi(), result, new HashMap<>());
				SortedSet<SimplePatientEncounterResult> encounterResults = CollectionUtil.getOrInsert(
						byProviderFirst ? e.getPatientDfnOrEdipi() : e.getProviderIEN(), dateMap, new TreeSet<>());
				
				log.debug("Adding {}", e);
				encounterResults.add(e);
			}
		}
		// Returns an empty map when nothing matches.
		return result;
	}
}
