package gov.va.med.pcmm.persistence.impl.patient;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Repository
public class PatientDAOImpl extends GenericHibernateSortedDAOImpl<Patient> implements PatientDAO {
	
	/**
	 * Returns the Patient from the DB whose base ICN matches the passed in icn
	 * @param icn
	 * @return - the first matching patient, or null if none is found
	 */
	@Override
	@Cacheable(value="queries.patientDAO")
	public Patient findByICN(String icn) {
		//Drop everything from the string starting at index of 'v'
		int vIndex = icn.toLowerCase().indexOf("v");
		// Everything from the first 'v' or 'V' on is cut, so "123V45" is looked up as "123". An
		// icn with no 'v' is used whole.
		if (vIndex != -1) {
			icn = icn.substring(0,vIndex);
		}
		StringBuilder sb = new StringBuilder("from ")
			.append(Patient.class.getName())
			.append(" p where p.baseICN = :icn");
		
		List<Patient> lst = em.createQuery(sb.toString())
				.setParameter("icn", ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.getResultList();
		
		// If several patients share the base ICN, only the first is returned, and the query fixes
		// no order.
		return lst.isEmpty() ? null : lst.get(0);
	}
	
	/**
	 * Search method that returns all entries whose ICNs are equal to either 
	 * the passed in icn or to 'Q' followed by any ten characters and then
	 * the passed in icn.
	 * @param icn
	 * @return the matching patients
	 */
	@Override
	public List<Patient> findByICNWithQuasi(String icn) {
		StringBuilder sb = new StringBuilder("from ")
		.append(Patient.class.getName())
		.append(" p where (p.ICN like :ICN1 or p.ICN = :ICN2)");

		// Each '_' matches exactly one character, so ICN1 matches 'Q', then any ten characters,
		// then the icn. For icn "123", "Q0000000000123" matches.
		Query q = em.createQuery(sb.toString())
				.setParameter("ICN1", "Q__________" + ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ICN2", ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB));
		List<Patient> lst = q.getResultList();
		return lst;
	}
	
	/**
	 * Search method that returns all entries whose ICNs are equal to either 
	 * the passed in icn or to 'Q' followed by any ten characters and then
	 * the passed in icn, AND whose institution station number is like the
	 * passed in station number.
	 * @param icn
	 * @param stationNumber
	 * @return the matching patients mapped to their VistA patient entries
	 */
	@Override
	public Map<Patient, VistaPatient> findByICNWithQuasiWithStationFilter(String icn,
			String stationNumber) {
		Map<Patient, VistaPatient> resultsMap = new HashMap<Patient, VistaPatient>();
		StringBuilder sb = new StringBuilder("select p, vp from ")
		.append(Patient.class.getName())
		.append(" p join p.vistaPatients vp ")
		.append("where (p.ICN like :ICN1 or p.ICN = :ICN2)") 
		.append("  and (vp.institution.stationNumber like :stationNumber)");

		Query q = em.createQuery(sb.toString())
				.setParameter("ICN1", "Q__________" + ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ICN2", ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB));
		List<Object []> tmp = q.getResultList();
		// A patient with several matching VistA entries appears only once in the map. A later row
		// replaces an earlier one, so the row order decides which entry is kept.
		for (Object [] arr : tmp) {
			resultsMap.put((Patient)arr[0], (VistaPatient)arr[1]);
		}
		
		return resultsMap;
	}
	
	@Override
	public List<PatientSearchResult> findByCriteria(String sta3n, String exactSSN, String lastNameInitialAndSSN, String firstNameStartsWith, String lastNameStartsWith, Integer maxResults) {

		// This writes pending changes so the named queries see patients saved earlier in this
		// transaction. The flush is skipped when no transaction is active.
		if (TransactionSynchronizationManager.isActualTransactionActive()) {
			em.flush();
		}

		Query query = null;
		
		// Only one search runs. A full SSN takes precedence over last-name initial plus SSN, which
		// takes precedence over the name search. In the name search, a null first or last name is
		// bound as "" with no '%'. A given name becomes a prefix pattern, so "Ab" becomes "Ab%".
		if (!StringUtils.isEmpty(exactSSN)) {
			//Search by full SSN
			query = em.createNamedQuery("findPatientsByFullSSN")
					.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
					.setParameter("exactSSN", ESAPIValidator.validateStringInput(StringUtils.defaultString(exactSSN),ESAPIValidationType.ACCESS_CONTROL_DB));
			query = em.createNamedQuery("findPatientsByFullSSN")
					.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
					.setParameter("exactSSN", ESAPIValidator.validateStringInput(StringUtils.defaultString(exactSSN),ESAPIValidationType.ACCESS_CONTROL_DB));
		} else if (!StringUtils.isEmpty(lastNameInitialAndSSN)) {
			//Search by last name initial and SSN
			query = em.createNamedQuery("findPatientsByLastNameInitialAndSSN")
					.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
					.setParameter("lastNameInitialAndSSN", ESAPIValidator.validateStringInput(StringUtils.defaultString(lastNameInitialAndSSN), ESAPIValidationType.ACCESS_CONTROL_DB));
		} else {
			//Finally, search simply by first and/or last name being 'like' the passed in values
			query = em.createNamedQuery("findPatientsByName")
					.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
					.setParameter("firstNameStartsWith", firstNameStartsWith == null ? "" : ESAPIValidator.validateStringInput(firstNameStartsWith, ESAPIValidationType.ACCESS_CONTROL_DB) + "%")
					.setParameter("lastNameStartsWith", lastNameStartsWith == null ? "" : ESAPIValidator.validateStringInput(lastNameStartsWith, ESAPIValidationType.ACCESS_CONTROL_DB) + "%");
		}
		
		// A null maxResults leaves the row count unlimited.
		if (maxResults != null) {
			query.setMaxResults(maxResults);
		}
		
		List<Object []> queryResults = query.getResultList();
		
		List<PatientSearchResult> results = new ArrayList<PatientSearchResult>();
		// Columns are read by position, so all three named queries must select the same columns in
		// the same order. Column 0 is read through Number, so any numeric type converts to long.
		// Column 1 counts as sensitive unless it equals "N" in any case, and a null also counts as
		// sensitive. A non-empty column 12 marks the patient as Cerner-active. Columns 13 and 14
		// may be missing or null. When present, they must be text that LocalDate.parse accepts, in
		// yyyy-MM-dd form.
		for (Object [] arr : queryResults) {
			//Map the result columns to a PatientSearchResult object; the two date columns are optional
			PatientSearchResult pa = new PatientSearchResult(((Number)arr[0]).longValue(),
					!"N".equalsIgnoreCase((String)arr[1]),
					(String)arr[2],
					(String)arr[3],
					(String)arr[4],
					(String)arr[5],
					(String)arr[6],
					(String)arr[7],
					(String)arr[8],
					(String)arr[9],
					(String)arr[10],
					(String)arr[11],
					!StringUtils.isEmpty((String)arr[12]),
					arr.length > 13 && arr[13] != null ? LocalDate.parse(arr[13].toString()) : null,
					arr.length > 14 && arr[14] != null ? LocalDate.parse(arr[14].toString()) : null);
			
			results.add(pa);
		}
		
		return results;
	}
}
