/*
 * Looks up Patient records with query text built at run time and turns matches into the result
 * types callers receive: search entries, death-date change events, a full patient entry or just a
 * date of death. Each method builds the query text and a map of named parameters side by side,
 * creates the query through the inherited query helper, binds every map entry, then maps the
 * result rows. Sensitive patients have birth date, death date and SSN replaced by a marker only in
 * search results; the single-patient lookups return them as stored.
 */
package gov.va.med.ehr.persistence.impl;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.rpc.PatientEventType;
import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ehr.model.Patient;
import gov.va.med.ehr.persistence.EhrPatientDAO;
import gov.va.med.pcmm.web.conversion.json.VistaDateSerializer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class EhrPatientDAOImpl extends AbstractEhrDAOImpl implements EhrPatientDAO {
	private static final Logger log = LoggerFactory.getLogger(EhrPatientDAOImpl.class);

	/**
	 * Marker shown instead of birth date, death date and SSN for sensitive patients in search
	 * results.
	 */
	public static final String SENSITIVE = "*SENSITIVE*";

	/**
	 * Combines every non-blank criterion with "and"; when all four are blank no where clause is
	 * written, so every patient row is read and mapped.
	 */
	@Override
	public List<SearchPatientEntry> searchPatients(String stationNumber, String firstName, String lastName, String last5, String ssn) {
		log.debug("searching Patients at station {}", stationNumber);

		List<SearchPatientEntry> results = new ArrayList<>();

		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();

		sb.append("from ").append(Patient.class.getName());
		if (StringUtils.isNotBlank(firstName) || StringUtils.isNotBlank(lastName) || 
				StringUtils.isNotBlank(last5) || StringUtils.isNotBlank(ssn)) {
			sb.append(" where ");
			// Tracks whether a clause is already written so later ones get a leading "and"; for
			// example, lastName "Sm" plus last5 "S1234" give "lastName like :lastName and last5 =
			// :last5".
			boolean alreadyWhereClauseExists = false;
			
			if (StringUtils.isNotBlank(firstName)) {
				sb.append(" firstName like :firstName");
				// Names match by prefix: "Jo" is bound as "Jo%", matching "John" and "Jones".
				params.put("firstName", firstName + "%");
				alreadyWhereClauseExists = true;
			}
			if (StringUtils.isNotBlank(lastName)) {
				if (!alreadyWhereClauseExists) {
					sb.append(" lastName like :lastName");
					alreadyWhereClauseExists = true;
				} else {
					sb.append(" and lastName like :lastName");
				}
				params.put("lastName", lastName + "%");
			}
			if (StringUtils.isNotBlank(last5)) {
				if (!alreadyWhereClauseExists) {
					sb.append(" last5 = :last5");
					alreadyWhereClauseExists = true;
				} else {
					sb.append(" and last5 = :last5");
				}
				params.put("last5", last5);
			}
			if (StringUtils.isNotBlank(ssn)) {
				if (!alreadyWhereClauseExists) {
					sb.append(" ssn = :ssn");
					alreadyWhereClauseExists = true;
				} else {
					sb.append(" and ssn = :ssn");
				}
				// Dashes are removed, so "123-45-6789" is compared as "123456789".
				params.put("ssn", ssn.replaceAll("-", ""));
			}
		}

		Query q = query(sb.toString());

		// Each clause appended above put its parameter in the map, so binding the whole map sets
		// exactly the names the query text uses.
		for (java.util.Map.Entry<String, Object> param : params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}

		List<Patient> queryResults = q.getResultList();
		List<String> alreadyAddedPatientICNs = new ArrayList<String>();
		for (Patient enc : queryResults) {
			VistaDate dob = null;
			// For a sensitive patient both dates become the marker even when none is recorded;
			// otherwise a missing date stays null.
			if (enc.isSensitivePatient()) {
				dob = new VistaDate(SENSITIVE);
			} else if (enc.getDateOfBirth() != null) {
				dob = new VistaDate(enc.getDateOfBirth());
			}
			VistaDate dod = null;
			if (enc.isSensitivePatient()) {
				dod = new VistaDate(SENSITIVE);
			} else if (enc.getDateOfDeath() != null) {
				dod = new VistaDate(enc.getDateOfDeath());
			}
			// The ssn parameter is reused from here on to hold the value shown for this row, not
			// the search input.
			ssn = enc.getSsn();
			if (enc.isSensitivePatient()) {
				ssn = SENSITIVE;
			}

			// The display name is assembled from prefix, name parts and suffix; the two null
			// arguments are left unset.
			SearchPatientEntry spe = new SearchPatientEntry(enc.getEdipi(), 
					gov.va.med.pcmm.model.patient.Patient.getDisplayName(enc.getPrefix(), enc.getFirstName(), enc.getMiddleName(), enc.getLastName(), enc.getSuffix()),
					null, ssn, null, enc.getLast5());
			spe.setDobVistaDate(dob);
			spe.setDodVistaDate(dod);
			// Rows sharing an ICN are collapsed: only the first in query order is kept, and later
			// ones are built but not added.
			if (!alreadyAddedPatientICNs.contains(enc.getIcn())) {
				alreadyAddedPatientICNs.add(enc.getIcn());
				results.add(spe);
			}
		}

		return results;
	}
	
	/**
	 * Produces one event per patient whose death-date update time falls in the range; toDate may
	 * be null, leaving the range open at the end.
	 */
	@Override
	public List<PcmmPatientEvent> findPatientDateOfDeathChanges(String stationNumber, ZonedDateTime fromDate, ZonedDateTime toDate) {
		if (fromDate == null || stationNumber == null) {
			throw new IllegalArgumentException("stationNumber and fromDate are required");
		}
		log.debug("searching Patients at station {} for deceased flag changes", stationNumber);

		List<PcmmPatientEvent> results = new ArrayList<>();

		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();

		sb.append("from ").append(Patient.class.getName());
		sb.append(" where deathDateLastUpdated >= :fromDate");
		params.put("fromDate", fromDate);
		if (toDate != null) {
			sb.append(" and deathDateLastUpdated <= :toDate");
			params.put("toDate", toDate);
		}

		Query q = query(sb.toString());

		for (java.util.Map.Entry<String, Object> param : params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}

		List<Patient> queryResults = q.getResultList();
		for (Patient enc : queryResults) {
			// A recorded death date yields DEATH_UNASSIGNMENT with the formatted update time as
			// its date-time; no death date yields REACTIVATED_DUE_TO_RESCINDED_DEATH with no
			// date-time.
			PcmmPatientEvent spe = new PcmmPatientEvent(null, enc.getEdipi(), null, 
					(enc.getDateOfDeath() != null ? PatientEventType.DEATH_UNASSIGNMENT.getCode() : PatientEventType.REACTIVATED_DUE_TO_RESCINDED_DEATH.getCode()),
					(enc.getDateOfDeath() != null ? VistaDate.formatDateTime(enc.getDeathDateLastUpdated()) : null));
			// The event's VistaDate carries the death date itself, or null when none is recorded.
			spe.setVistaDate(enc.getDateOfDeath() != null ? new VistaDate(enc.getDateOfDeath()) : null);
			results.add(spe);
		}
		return results;
	}


  /**
   * Builds the entry from the first patient with the given EDIPI, or returns null when none
   * matches.
   */
  @Override
  public GetPatientEntry getPatient(String stationNumber, String edipi) {
    String queryStr = "from " + Patient.class.getName() + " where edipi = :edipi";

    List<Patient> resultList = query(queryStr).setParameter("edipi", edipi).getResultList();
    if (resultList.isEmpty()) {
      return null;
    }

    Patient p = resultList.get(0);

    //Get name
    //Lastname  Suffix, Firstname Middlename
    StringBuilder nameBuilder = new StringBuilder();
    // Name layout is "Last Suffix, First Middle": DOE, JR, JOHN and A give "DOE JR, JOHN A"; an
    // empty suffix, first or middle name is skipped along with its separator.
    nameBuilder.append(p.getLastName());
    if(!StringUtils.isEmpty(p.getSuffix())){
      nameBuilder.append(" ").append(StringUtils.defaultString(p.getSuffix()));
    }
    if (!StringUtils.isEmpty(p.getFirstName())) {
      nameBuilder.append(", ").append(StringUtils.defaultString(p.getFirstName()));
    }
    if(!StringUtils.isEmpty(p.getMiddleName())){
      nameBuilder.append(" ").append(StringUtils.defaultString(p.getMiddleName()));
    }

    // Unlike searchPatients, birth date, death date and SSN are returned as stored; sensitivity is
    // passed separately as "1" or "0".
    return new GetPatientEntry(
        nameBuilder.toString(),
        p.getGender(),
        (p.getDateOfBirth() != null ? new VistaDate(p.getDateOfBirth()) : null),
        (p.getDateOfDeath() != null ? new VistaDate(p.getDateOfDeath()) : null),
        p.getSsn(),
        (p.isSensitivePatient() ? "1" : "0"),
        p.getIcn(),
        p.getAddressCity(),
        p.getAddressState(),
        p.getEdipi(),
        p.getPhoneNumber(),
        p.getPrefix(),
        p.getSuffix(),
        p.getLastName(),
        p.getFirstName(),
        p.getMiddleName()
    );
  }


  /**
   * Same EDIPI lookup as getPatient but returns only the date of death, null when no patient
   * matches or none is recorded; the annotation has Jackson serialize the value with
   * VistaDateSerializer.
   */
  @Override
  public @JsonSerialize(using=VistaDateSerializer.class) VistaDate getPatientDoD(String stationNumber, String edipi) {
    String queryStr = "from " + Patient.class.getName() + " where edipi = :edipi";

    List<Patient> resultList = query(queryStr).setParameter("edipi", edipi).getResultList();
    if (resultList.isEmpty()) {
      return null;
    }

    Patient p = resultList.get(0);

    return (p.getDateOfDeath() != null ? new VistaDate(p.getDateOfDeath()) : null);
  }
}
