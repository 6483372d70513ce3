package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.TerminologyDAO;
import gov.va.med.ciss.service.common.TerminologyService;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Terminology Service Implementation
 */
public class TerminologyServiceImpl extends AbstractComponent implements TerminologyService {

	private TerminologyDAO terminologyDAO;

	/**
	 * This method will inspect the terminology type string passed in and if it
	 * is an enum then it will return the contents of the enum, if not it will
	 * query the DAO for the results. This is used when the terminology type
	 * consumer is NOT aware from our code where the data lies. (i.e., in a dumb
	 * UI and table for example)
	 * 
	 * @see gov.va.med.ciss.service.common.TerminologyService#findAll(java.lang.String)
	 */
	@Override
	public List<? extends Lookup> findAll(String terminologyType) {
		// A little JAVA reflection hoop to jump thru here. We need to determine
		// whether the terminology is configured as an enum
		// or an entity. Since the terminology type is passed as a string that
		// could be either, we have to try and obtain the class
		// and then test that class to see if it is an enum when possible. If
		// not we will skip and query the DAO.
		try {
			// The enum path needs a fully qualified class name. Any other string, and any class
			// that is not a Lookup enum, is passed to the DAO unchanged.
			Class<?> clazz = Class.forName(terminologyType);
			if (clazz.isEnum() && Lookup.class.isAssignableFrom(clazz)) {
				List<Lookup> x = new ArrayList<Lookup>();
				Object[] enumConstants = clazz.getEnumConstants();
				for (Object constant : enumConstants) {
					// This cast cannot fail, because the class was checked above to be assignable
					// to Lookup.
					x.add((Lookup) constant);
				}
				return x;
			}
		} catch (ClassNotFoundException ignored) {
			// do not rethrow because we simply fall through to the DAO query
			// if the class could not be found
			logger.debug(ignored.getMessage(), ignored);
		}

		return terminologyDAO.findAll(terminologyType);
	}

	/**
	 * @param terminologyType
	 * @return
	 */
	@Override
	public <T extends Lookup> List<T> findAll(Class<T> terminologyType) {
		// Arrays.asList gives a fixed-size list backed by the constants array, so callers cannot
		// add to or remove from it.
		if (terminologyType.isEnum() && Lookup.class.isAssignableFrom(terminologyType)) {
			return Arrays.asList(terminologyType.getEnumConstants());
		}
		return terminologyDAO.findAll(terminologyType);
	}

	/**
	 * @param terminologyType
	 * @return
	 */
	@Override
	public <T extends Lookup> List<T> findAllActive(Class<T> terminologyType) {
		// Enums have no active filter, so every constant is returned.
		if (terminologyType.isEnum() && Lookup.class.isAssignableFrom(terminologyType)) {
			return Arrays.asList(terminologyType.getEnumConstants());
		}
		return terminologyDAO.findAllActive(terminologyType);
	}

	/**
	 * @param terminologyType
	 * @param codes
	 * @return
	 */
	@Override
	public <T extends Lookup> Map<String, T> getByCodes(Class<T> terminologyType, Collection<String> codes) {
		// Keyed by code. Codes with no match are simply absent, and if two results share a code,
		// the later one replaces the earlier.
		Map<String, T> results = new HashMap<String, T>();
		if (terminologyType.isEnum() && Lookup.class.isAssignableFrom(terminologyType)) {
			for (T l : terminologyType.getEnumConstants()) {
				if (codes.contains(l.getCode())) {
					results.put(l.getCode(), l);
				}
			}
		} else {
			List<T> resultList = terminologyDAO.getByCodes(terminologyType, codes);
			for (T e : resultList) {
				results.put(e.getCode(), e);
			}
		}
		return results;
	}

	/**
	 * @param terminologyType
	 * @param code
	 * @return
	 */
	@Override
	public <T extends Lookup> T getByCode(Class<T> terminologyType, String code) {
		// Returns null when the code is unknown. If the DAO returns several rows with this code,
		// the last one put into the map is returned.
		Map<String, T> map = getByCodes(terminologyType, Arrays.asList(code));
		return map.isEmpty() ? null : map.values().iterator().next();
	}

	/**
	 * @param terminologyType
	 * @param name
	 * @return return a specific referencedata
	 */
	@Override
	public <T extends Lookup> T getByName(Class<T> terminologyType, String name) {
		// Same rules as getByCode, matched on name instead of code.
		Map<String, T> map = getByNames(terminologyType, Arrays.asList(name));
		return map.isEmpty() ? null : map.values().iterator().next();
	}

	/**
	 * @param terminologyType
	 * @param searchCriteria
	 * @return
	 */
	@Override
	public List<? extends Lookup> searchMedicalCode(String terminologyType, String searchCriteria) {
		return terminologyDAO.searchMedicalCode(terminologyType, searchCriteria);
	}

	/**
	 * @param terminologyType
	 * @param searchCriteria
	 * @param encounterDate
	 * @return
	 */
	@Override
	public List<TermType> searchDiagnosisMedicalCode(String terminologyType, String searchCriteria, String encounterDate) {
		return terminologyDAO.searchDiagnosisMedicalCode(terminologyType, searchCriteria, encounterDate);
	}

	/**
	 * @param searchCriteria
	 * @return
	 */
	@Override
	public List<TermType> searchDrug(String searchCriteria) {
		return terminologyDAO.searchDrug(searchCriteria);
	}

	/**
	 * @param type
	 * @param activeFlag
	 * @return
	 */
	public List<InactiveReason> searchInactiveReasons(Application.ApplicationType type, Boolean activeFlag) {
		return terminologyDAO.searchInactiveReasons(type, activeFlag);
	}

	/**
	 * @param terminologyType
	 * @param id
	 * @return
	 */
	@Override
	public <T extends Lookup> T getById(Class<T> terminologyType, Long id) {
		return terminologyDAO.getById(terminologyType, id);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * gov.va.med.ciss.service.common.TerminologyService#getById(java.lang.String, java.lang.Long)
	 */
	@Override
	public Lookup getById(String terminologyType, Long id) {
		return terminologyDAO.getById(terminologyType, id);
	}

	/**
	 * @return
	 */
	@Override
	public List<VAFacility> getReportStations() {
		return terminologyDAO.getReportStations();
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.service.common.TerminologyService#update(gov.va.med.fw.model.lookup.AbstractLookup)
	 */
	@Override
	public <T extends AbstractLookup> T update(T lookup) {
		// Lookups are written through the DAO and flushed immediately.
		return terminologyDAO.mergeAndFlushAndWrapException(lookup);
	}

	// injected

	public void setTerminologyDAO(TerminologyDAO terminologyDAO) {
		this.terminologyDAO = terminologyDAO;
	}

	@Override
	public <T extends Lookup> Map<String, T> getByNames(Class<T> terminologyType, Collection<String> names) {
		Map<String, T> results = new HashMap<String, T>();
		if (terminologyType.isEnum() && Lookup.class.isAssignableFrom(terminologyType)) {
			for (T l : terminologyType.getEnumConstants()) {
				// Matching relies on the contains method of the collection passed in.
				if (names.contains(l.getName())) {
					results.put(l.getName(), l);
				}
			}
		} else {
			List<T> resultList = terminologyDAO.getByNames(terminologyType, names);
			for (T e : resultList) {
				results.put(e.getName(), e);
			}
		}
		return results;
	}

	@Override
	public <T extends Lookup> Map<String, T> getByDescriptions(Class<T> terminologyType, Collection<String> descriptions) {
		Map<String, T> results = new HashMap<String, T>();
		if (terminologyType.isEnum() && Lookup.class.isAssignableFrom(terminologyType)) {
			for (T l : terminologyType.getEnumConstants()) {
				// Keyed by description, so two lookups with the same description keep only the
				// later one.
				if (descriptions.contains(l.getDescription())) {
					results.put(l.getDescription(), l);
				}
			}
		} else {
			List<T> resultList = terminologyDAO.getByDescriptions(terminologyType, descriptions);
			for (T e : resultList) {
				results.put(e.getDescription(), e);
			}
		}
		return results;
	}

}
