package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.ui.model.TermType;

import java.util.Collection;
import java.util.List;

/**
 * Interface to be implemented by DAOs to support terminology data.
 */
public interface TerminologyDAO {
    
    /**
     * Obtain the list of instances for the given Lookup type name.
     * 
     * @return the List of type
     */
    public <T extends Lookup> List<T> findAll(String cpccType);
    
    /**
     * Obtain the list of instances for the given Lookup type.
     * 
     * @return the List of type
     */
    public <T extends Lookup> List<T> findAll(Class<T> type);
    
    /**
     * Obtain the list of active instances for the given Lookup type.
     * 
     * @return the List of type
     */
    public <T extends Lookup> List<T> findAllActive(Class<T> type);
    
    /**
     * Get the Lookup type's instance having the specified terminology type
     * @param clazz
     * @param type
     * @return
     */
    public <T extends Lookup> T getByType(Class<T> clazz, InactiveReason.TerminologyType<T> type);
    
    /**
     * Get the Lookup type's instance having the specified code value
     * @param type
     * @param code
     * @return
     */
    public <T extends Lookup> T getByCode(Class<T> type, String code);
    
    /**
     * Get the Lookup type's instance having the one of the specified code values.
     * @param type
     * @param code
     * @return
     */
    public <T extends Lookup> List<T> getByCodes(Class<T> type, Collection<String> code);
    
    /**
     * Get the Lookup type's instance having the specified name value
     * @param type
     * @param name
     * @return
     */
    public <T extends Lookup> T getByName(Class<T> type, String name);
    
    /**
     * Get the Lookup type's instance having one of the specified name values
     * @param type
     * @param name
     * @return
     */
    public <T extends Lookup> List<T> getByNames(Class<T> type, Collection<String> name);
    
    /**
     * Get the Lookup type's instance having the specified description value
     * @param type
     * @param description
     * @return
     */
    public <T extends Lookup> T getByDescription(Class<T> type, String description);
    
    /**
     * Get the Lookup type's instance having one of the specified description values
     * @param type
     * @param description
     * @return
     */
    public <T extends Lookup> List<T> getByDescriptions(Class<T> type, Collection<String> description);
    
    /**
     * Get the Lookup type's instance having the specified id value
     * @param type
     * @param id
     * @return
     */
    public Lookup getById(String type, Long id);
    
    /**
     * Get the Lookup type's instance having the specified id value
     * @param type
     * @param id
     * @return
     */
    public <T extends Lookup> T getById(Class<T> type, Long id);
    
    /**
     * Return the list of medical codes of a particular type.
     * @param searchText
     * @param codingSystem
     * @return
     */
    public List<? extends Lookup> searchMedicalCode(String searchText, String codingSystem);
    
    /**
     * Obtain the list of medical codes matching the search text.
     * 
     * @param searchText
     * @param vocabulary
     * @param returnDesc
     * @return
     */
    public List<TermType> searchDiagnosisMedicalCode(String searchText, String vocabulary, String returnDesc);
    
    /**
     * Obtain the list of drugs matching the search text.
     * 
     * @param searchText
     * @return
     */
    public List<TermType> searchDrug(String searchText);
    
    /**
     * Obtain the list of InactiveReasons having the specified application and active values.
     * 
     * @param application
     * @param active
     * @return
     */
    public List<InactiveReason> searchInactiveReasons(Application.ApplicationType application, Boolean active);
    
    /**
     * Get all report stations
     * @return
     */
    List<VAFacility> getReportStations();
    
    <T extends AbstractLookup> T mergeAndFlushAndWrapException(T entity);
	
}
