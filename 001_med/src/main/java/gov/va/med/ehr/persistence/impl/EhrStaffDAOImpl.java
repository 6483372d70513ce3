/*
 * Searches Staff records for a station and maps each match to a SearchProviderEntry, translating
 * the record's taxonomy code into a VA code through PersonClassDAO. Both search methods build
 * query text and a parameter map together, bind every map entry to the query from the inherited
 * helper, and convert rows the same way. A provider is reported active exactly when no termination
 * date is recorded.
 */
package gov.va.med.ehr.persistence.impl;

import gov.va.med.ciss.model.rpc.SearchProviderEntry;
import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ehr.model.Staff;
import gov.va.med.ehr.persistence.EhrStaffDAO;
import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.persistence.dao.lookup.sds.PersonClassDAO;
import gov.va.med.pcmm.util.StationsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EhrStaffDAOImpl extends AbstractEhrDAOImpl implements EhrStaffDAO {
	private static final Logger log = LoggerFactory.getLogger(EhrStaffDAOImpl.class);
	
	/**
	 * Injected by Spring and used only to translate taxonomy codes.
	 */
	@Autowired
	private PersonClassDAO personClassDAO;
	
	/**
	 * Returns the VA code of the person class whose NUCC code equals taxonomy, or null when
	 * taxonomy is null or nothing matches.
	 */
	private String lookupVaCode(String taxonomy) {
		if (taxonomy == null) return null;
		
		PersonClass pc = personClassDAO.findByNuccCode(taxonomy);
		return (pc == null) ? null : pc.getVaCode();
	}

	/**
	 * Station is always a clause, so each non-blank optional filter is simply added with "and";
	 * blank ones are left out.
	 */
	@Override
	public List<SearchProviderEntry> searchStaff(String stationNumber, String firstName, String middleName, String lastName,
			String ssn, String edipi) {
		// Station numbers are reduced to three-digit form before matching.
		stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
		
		log.debug("searching Staff at station {}", stationNumber);
		
		List<SearchProviderEntry> results = new ArrayList<>();
		
		firstName = StringUtils.trim(firstName);
		lastName = StringUtils.trim(lastName);
		// SSN is trimmed and stripped of dashes, so " 123-45-6789" becomes "123456789";
		// middleName, unlike the other names, is used untrimmed.
		ssn = StringUtils.replace(StringUtils.trim(ssn), "-", "");
		
		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();

		sb.append("from ").append(Staff.class.getName());
		sb.append(" where stationNumber = :stationNumber");
		params.put("stationNumber", stationNumber);
		
		if (StringUtils.isNotBlank(firstName)) {
			sb.append(" and firstName like :firstName");
			// Name filters match by prefix: "Sm" is bound as "Sm%", matching "Smith".
			params.put("firstName", firstName + "%");
		}
		if (StringUtils.isNotBlank(middleName)) {
			sb.append(" and middleName like :middleName");
			params.put("middleName", middleName + "%");
		}
		if (StringUtils.isNotBlank(lastName)) {
			sb.append(" and lastName like :lastName");
			params.put("lastName", lastName + "%");
		}
		if (StringUtils.isNotBlank(ssn)) {
			sb.append(" and ssn = :ssn");
			params.put("ssn", ssn);
		}
		if (StringUtils.isNotBlank(edipi)) {
			sb.append(" and edipi = :edipi");
			params.put("edipi", edipi);
		}

		Query q = query(sb.toString());
		
		for (java.util.Map.Entry<String, Object> param : params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}

		List<Staff> queryResults = q.getResultList();
		for (Staff s : queryResults) {
			// The active flag is true only when no termination date exists; cernerId is unboxed
			// and rewrapped through Long.valueOf, and the VA code comes from lookupVaCode.
			SearchProviderEntry spe = new SearchProviderEntry(s.getEdipi(), s.getLastName(), s.getFirstName(), s.getMiddleName(), 
					s.getSsn(), (s.getDateOfBirth() != null) ? new VistaDate(s.getDateOfBirth()) : null, 
					s.getAddressLine1(), s.getAddressLine2(), s.getAddressLine3(), 
					s.getAddressCity(), s.getAddressState(), s.getAddressZip(), 
					s.getPhoneNumber(), s.getBeeperNumber(), s.getEmailAddress(),
					lookupVaCode(s.getTaxonomy()), null, s.getTitle(), 
					(s.getTerminationDate() != null) ? new VistaDate(s.getTerminationDate()) : null, (s.getTerminationDate() == null), 
					Long.valueOf(s.getCernerId().longValue()), null);

			results.add(spe);
		}

		return results;
	}

	/**
	 * Finds staff with the given Cerner id at the station; stationNumber is bound as passed,
	 * without the three-digit conversion the other overload applies.
	 */
	@Override
	public List<SearchProviderEntry> searchStaff(Long cernerId, String stationNumber) {
		log.debug("searching Staff by id {}", cernerId);
		
		List<SearchProviderEntry> results = new ArrayList<>();
		
		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();

		sb.append("from ").append(Staff.class.getName());
		sb.append(" where cernerId = :cernerId");
		sb.append(" and stationNumber = :stationNumber");
		params.put("cernerId", cernerId);
		params.put("stationNumber", stationNumber);

		Query q = query(sb.toString());
		
		for (java.util.Map.Entry<String, Object> param : params.entrySet()) {
			q.setParameter(param.getKey(), param.getValue());
		}

		List<Staff> queryResults = q.getResultList();
		for (Staff s : queryResults) {
			// Built with the same arguments as the other searchStaff, so both overloads return
			// entries of identical shape.
			SearchProviderEntry spe = new SearchProviderEntry(s.getEdipi(), s.getLastName(), s.getFirstName(), s.getMiddleName(), 
					s.getSsn(), (s.getDateOfBirth() != null) ? new VistaDate(s.getDateOfBirth()) : null, 
					s.getAddressLine1(), s.getAddressLine2(), s.getAddressLine3(), 
					s.getAddressCity(), s.getAddressState(), s.getAddressZip(), 
					s.getPhoneNumber(), s.getBeeperNumber(), s.getEmailAddress(),
					lookupVaCode(s.getTaxonomy()), null, s.getTitle(), 
					(s.getTerminationDate() != null) ? new VistaDate(s.getTerminationDate()) : null, (s.getTerminationDate() == null), 
					Long.valueOf(s.getCernerId().longValue()), null);
			results.add(spe);
		}

		return results;
	}
}
