/*
 * Declares lookup of terminology entries, addressed either by a lookup name string or by the
 * lookup class. Entries can be listed all or active only, fetched singly by code, name or id, or
 * fetched in batches returned as string-keyed maps for given codes, names or descriptions. Text
 * searches cover medical codes within a code system, drugs, and diagnosis codes with an alternate
 * search text. The service also lists report stations and updates a lookup entry.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.ui.model.TermType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface TerminologyService {
	public List<? extends Lookup> findAll(String lookupName);

	public <T extends Lookup> List<T> findAll(Class<T> type);

	public <T extends Lookup> List<T> findAllActive(Class<T> type);

	public <T extends Lookup> Map<String, T> getByCodes(Class<T> type, Collection<String> codes);

	public <T extends Lookup> T getByCode(Class<T> type, String code);

	public <T extends Lookup> T getByName(Class<T> type, String name);

	public <T extends Lookup> Map<String, T> getByNames(Class<T> type, Collection<String> names);

	public <T extends Lookup> Map<String, T> getByDescriptions(Class<T> type, Collection<String> descriptions);

	public List<? extends Lookup> searchMedicalCode(String codeSystem, String searchText);

	public List<TermType> searchDrug(String searchText);

	public Lookup getById(String lookupName, Long id);

	public <T extends Lookup> T getById(Class<T> type, Long id);

	public List<VAFacility> getReportStations();

	public <T extends AbstractLookup> T update(T domainLookup);

	public List<TermType> searchDiagnosisMedicalCode(String codeSystem, String searchText, String alternateSearchText);


}
