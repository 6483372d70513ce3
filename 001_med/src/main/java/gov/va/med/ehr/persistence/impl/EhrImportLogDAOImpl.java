/*
 * HQL queries over ImportLog. One lists logs filtered by an optional type and an optional
 * half-open time window. The other finds the latest log of a type strictly before a given time,
 * using a max subquery.
 */
package gov.va.med.ehr.persistence.impl;

import gov.va.med.ehr.model.ImportLog;
import gov.va.med.ehr.persistence.EhrImportLogDAO;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Data access for EHR Import Log entity.
 */
@Repository()
public class EhrImportLogDAOImpl extends AbstractEhrDAOImpl implements EhrImportLogDAO {

	private static final Logger log = LoggerFactory.getLogger(EhrImportLogDAOImpl.class);
	
	public List<ImportLog> findByCriteria(ImportLogType importType, ZonedDateTime onOrAfterTime, ZonedDateTime beforeTime) {
		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<>();
		// The "1=1" lets each optional clause begin with " and".
		sb.append("from ").append(ImportLog.class.getName()).append(" where 1=1");
		
		if (importType != null) {
			sb.append(" and importType = :importType");
			// The enum's display name is stored, for example ENCOUNTER becomes "Encounter".
			params.put("importType", importType.getName());
		}
		if (onOrAfterTime != null) {
			sb.append(" and importDate >= :onOrAfterTime");
			params.put("onOrAfterTime", onOrAfterTime);
		}
		if (beforeTime != null) {
			// The window is half-open, [onOrAfterTime, beforeTime), so back-to-back windows never
			// count the same log twice.
			sb.append(" and importDate < :beforeTime");
			params.put("beforeTime", beforeTime);
		}
		
		Query q = query(sb.toString());
		for (Map.Entry<String, Object> param: params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}
		List<ImportLog> queryResults = q.getResultList();
		return queryResults;
	}
	
	public ImportLog findLatestImportLogPriorTo(ImportLogType importType, ZonedDateTime date) {
		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<>();
		sb.append("from ").append(ImportLog.class.getName()).append(" l where 1=1");
		
		sb.append(" and l.importType = :importType");
		// importType is required here, since a null value throws NullPointerException on getName.
		params.put("importType", importType.getName());
		
		// The subquery finds the greatest importDate of this type strictly before date, and the
		// outer query matches the logs at exactly that time.
		sb.append(" and l.importDate = (select max(m.importDate) from ")
		.append(ImportLog.class.getName()).append(" m where m.importType = :importType")
		.append(" and m.importDate < :beforeTime)");
		params.put("beforeTime", date);
		
		Query q = query(sb.toString());
		for (Map.Entry<String, Object> param: params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}
		List<ImportLog> queryResults = q.getResultList();
		// Returns null when no earlier log exists. When several logs share the maximum time, only
		// the first returned is kept.
		return queryResults.isEmpty() ? null : queryResults.get(0);
	}

}
